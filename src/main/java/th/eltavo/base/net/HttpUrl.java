package th.eltavo.base.net;

import th.eltavo.base.utils.DeviceUtils;

/**
 * The key the app signs its requests with (sign = md5(fields + "$" + KEY)), and the digest.
 */
public class HttpUrl {

    /**
     * Appended after "$" to the joined fields before hashing into the sign.
     */
    public static final String KEY = "YOUR_SIGN_KEY";

    public static String md5(String content) {
        return DeviceUtils.getMD5(content, false);
    }
}
