/*
 * Exposes the app's custom permission name as a string constant, grouped under a nested permission
 * class.
 */
package com.dorrolor.sichuan_publish;

/**
 * 存放Manifest标签变量
 */

public final class Manifest {

    public static final class permission {
        public static final String sichuan_publish = "getui.permission.GetuiService.com.hisw.sichuan_publish";
    }
}
