/*
 * Rescales an activity's display metrics and the application's so that the screen's pixel width
 * spans a fixed number of dp, and can restore the system values. setup records the original
 * density, scaled density and dpi, and keeps the scaled density in step with font-size changes.
 * match writes computed values into both metrics objects, and cancelMatch writes the recorded
 * values back. setup must run before either of them.
 */
package th.eltavo.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

/**
 * 屏幕适配：按设计稿宽度（dp）修改density，使屏幕宽度正好等于设计稿宽度
 */
public class ScreenAdapter {
    /**
     * Set by setup. Without it, match and cancelMatch fail when they reach the application's
     * metrics.
     */
    private static Application sApplication;
    /**
     * 系统原始的density、scaledDensity、densityDpi
     */
    private static float sSystemDensity;
    private static float sSystemScaledDensity;
    private static int sSystemDensityDpi;

    /**
     * 在Application中调用一次，记下系统原始值；用户修改字体大小后同步更新scaledDensity
     */
    public static void setup(@NonNull final Application application) {
        sApplication = application;
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        sSystemDensity = appMetrics.density;
        sSystemScaledDensity = appMetrics.scaledDensity;
        sSystemDensityDpi = appMetrics.densityDpi;
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
                if (newConfig.fontScale > 0) {
                    // This is rebuilt from the recorded system density, not the adapted one, so
                    // the next match applies the new font scale.
                    sSystemScaledDensity = newConfig.fontScale * sSystemDensity;
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * 按设计稿宽度适配activity，如designWidth为375时屏幕宽度即为375dp
     */
    public static void match(@NonNull Activity activity, float designWidth) {
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        // Example: a screen 1080 px wide with designWidth 375 gives density 2.88.
        float targetDensity = activityMetrics.widthPixels / designWidth;
        // The font scale the user chose is kept: scaledDensity keeps its ratio to density.
        float targetScaledDensity = targetDensity * (sSystemScaledDensity / sSystemDensity);
        // DENSITY_DEFAULT is 160, so density 2.88 becomes 460 dpi after truncation.
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);
        apply(activityMetrics, targetDensity, targetScaledDensity, targetDensityDpi);
        // The application's metrics get the same values, so sizes resolved through the application
        // context match the activity's.
        apply(sApplication.getResources().getDisplayMetrics(), targetDensity, targetScaledDensity, targetDensityDpi);
    }

    /**
     * 取消适配，恢复系统原始值
     */
    public static void cancelMatch(@NonNull Activity activity) {
        apply(activity.getResources().getDisplayMetrics(), sSystemDensity, sSystemScaledDensity, sSystemDensityDpi);
        apply(sApplication.getResources().getDisplayMetrics(), sSystemDensity, sSystemScaledDensity, sSystemDensityDpi);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }
}
