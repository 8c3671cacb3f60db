package com.dorrolor.app.base.bean;

/**
 * Response of the WeChat release list; no field of it is read.
 */
public class WeixinReleaseBean {
}
