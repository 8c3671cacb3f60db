package com.dorrolor.app.base.bean;

/**
 * Response of v2/util/clazz-list; no field of it is read.
 */
public class AreaListBean {
}
