package com.dorrolor.sichuan_publish.utils;

/**
 * 防止连续点击
 */
public class FastDoubleUtils {

    /** 两次点击的最小间隔（毫秒） */
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * One timestamp is shared by every caller, so a click on one button within 500 ms of a click
     * on another is rejected too. It starts at 0, so the first click passes.
     */
    private static long lastClickTime;

    /**
     * @return true when the previous click was less than 500 ms ago; that click is then to be
     * ignored. Only clicks that pass count as the previous click.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
