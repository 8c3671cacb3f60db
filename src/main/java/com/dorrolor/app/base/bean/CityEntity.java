/*
 * Declares only an empty nested City, which hides the package's City bean inside this class.
 */
package com.dorrolor.app.base.bean;

public class CityEntity extends RootEntity{

    public static class City {
    }
}
