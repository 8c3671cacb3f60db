/*
 * Holds the WeChat app ID as a compile-time constant for use across the app.
 */
package com.dorrolor.sichuan_publish.activity;

public class Config {

    //微信
    public static final String    APP_ID_WX      = "YOUR_WX_APP_ID";

}
