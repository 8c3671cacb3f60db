package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK (a sharing service), which no registry serves: keeps each platform's
 * registration (app id, secret, "Enable"); OnekeyShare refuses a platform registered with Enable
 * "false".
 */
public class ShareSDK {

    private static final Map<String, HashMap<String, Object>> DEV_INFO = new HashMap<>();

    public static synchronized void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
        DEV_INFO.put(platform, new HashMap<>(info));
    }

    public static synchronized boolean isDisabled(String platform) {
        HashMap<String, Object> info = DEV_INFO.get(platform);
        return info != null && "false".equals(String.valueOf(info.get("Enable")));
    }
}
