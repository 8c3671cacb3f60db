package th.eltavo.base.utils;

import android.util.Log;

/**
 * Log lines under one tag, written in debug builds only.
 */
public class Logs {

    private static final String TAG = "Logs";

    public static void e(String msg) {
        // Release builds skip the call entirely.
        if (BuildConfig.DEBUG) {
            // A null message is written as the text "null".
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (BuildConfig.DEBUG) {
            Log.w(TAG, String.valueOf(msg));
        }
    }
}
