/*
 * Declares an empty class with no fields or methods.
 */
package com.dorrolor.sichuan_publish.adapter;

public class FansAdapter {
}
