/*
 * Declares an empty class with no fields or methods.
 */
package com.dorrolor.app.base.bean;

public class BrowsePosition {
}
