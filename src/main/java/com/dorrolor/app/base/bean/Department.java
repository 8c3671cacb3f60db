package com.dorrolor.app.base.bean;

/**
 * A department entry of v2/depart/list; no field of it is read.
 */
public class Department {
}
