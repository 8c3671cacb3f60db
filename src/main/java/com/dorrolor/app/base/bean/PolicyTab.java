/*
 * Declares an empty class with no fields or methods, only the implicit default constructor.
 */
package com.dorrolor.app.base.bean;

public class PolicyTab {
}
