package com.dorrolor.app.base.bean;

/**
 * A city entry sorted by pinyin; no field of it is read.
 */
public class SortModel {
}
