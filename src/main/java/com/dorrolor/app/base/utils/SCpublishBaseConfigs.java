/*
 * Holds display settings in memory: three picture URL strings that start empty, plus a read mode,
 * a theme mode and a text size, each with a plain getter and setter. It also holds the constant
 * groups those ints come from. Theme uses 100 and 101 and ReadMode uses 102 to 104, so the two
 * sets never overlap, while TextSize runs 1 to 4. Nothing here is persisted.
 */
package com.dorrolor.app.base.utils;

public class SCpublishBaseConfigs {
    //置顶文章的图片
    private String topPicUrl = "";
    private String listPicUrl = "";
    private String detailPicUrl = "";
    public String getTopPicUrl() {
        return topPicUrl;
    }

    public void setTopPicUrl(String topPicUrl) {
        this.topPicUrl = topPicUrl;
    }

    public String getListPicUrl() {
        return listPicUrl;
    }

    public void setListPicUrl(String listPicUrl) {
        this.listPicUrl = listPicUrl;
    }

    public String getDetailPicUrl() {
        return detailPicUrl;
    }

    public void setDetailPicUrl(String detailPicUrl) {
        this.detailPicUrl = detailPicUrl;
    }

    public static class Theme {
        public static final int DAY = 100;
        public static final int NIGHT = 101;
    }

    public static class ReadMode {
        public static final int TEXT_WIHT_PICTURE_MODE = 102;
        public static final int TEXT_MODE = 103;
        public static final int WIFI_MODE = 104;
    }

    /**
     * readMode starts at 102, the ReadMode.TEXT_WIHT_PICTURE_MODE value, and ThemeMode starts at
     * 100, the Theme.DAY value; callers see these values until set.
     */
    private int readMode = 102;
    private int ThemeMode=100;
    public int getReadMode() {
        return readMode;
    }

    /**
     * Any int is accepted. Nothing checks that it is one of the ReadMode constants, and
     * setThemeMode and setTextSize behave the same way.
     */
    public void setReadMode(int readMode) {
        this.readMode = readMode;
    }

    public int getThemeMode() {
        return ThemeMode;
    }

    public void setThemeMode(int themeMode) {
        ThemeMode = themeMode;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public static class TextSize {
        public static final int SMALL_SIZE = 1;
        public static final int MIDDLE_SIZE = 2;
        public static final int LARGE_SIZE = 3;
        public static final int XLARGE_SIZE = 4;
    }

    /**
     * Starts at SMALL_SIZE (1), while SCpublishBaseHelper.getTextSize falls back to MIDDLE_SIZE
     * (2) when nothing is stored.
     */
    private int textSize = TextSize.SMALL_SIZE;

    /**
     * A non-final static, so one value is shared by every instance and every caller.
     */
    public static int PAGE_SIZE = 20;
}
