package com.dorrolor.app.base.bean;

/**
 * Advertisement attached to InterDataEntity.InterDataDetail; no field of it is read.
 */
public class Advertisement {
}
