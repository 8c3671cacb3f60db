/*
 * Detects MIUI by reading a system property through reflection and caches the answer in a static
 * field after the first check.
 */
package th.eltavo.base.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 系统ROM判断
 */
public class RomUtil {
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * Null until isMiui first runs, then it holds the cached answer.
     */
    private static Boolean isMiui;

    /**
     * 是否小米MIUI系统：MIUI会设置ro.miui.ui.version.name属性。结果只读取一次
     */
    public static boolean isMiui() {
        if (isMiui == null) {
            // A missing or empty property counts as not MIUI. So does a failed reflective read,
            // which gives null.
            isMiui = !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME));
        }
        return isMiui;
    }

    /**
     * Reads a system property through android.os.SystemProperties; an unreadable property gives
     * null.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
