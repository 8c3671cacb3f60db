package th.eltavo.base.utils;

import android.content.Context;

/**
 * The screen's size in pixels and the status bar's height.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        // ScreenAdapter changes only density, scaledDensity and densityDpi, so widths and heights
        // here stay real pixels.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight(Context context) {
        return DeviceUtils.getStatusHeight(context);
    }
}
