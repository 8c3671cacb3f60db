/*
 * Plain holder for app settings: three image URL strings that start empty, plus reading mode,
 * theme and text size stored as ints. The named values for those ints are the constants in the
 * nested Theme, ReadMode and TextSize classes. PAGE_SIZE is a static page length shared by all
 * instances.
 */
package com.dorrolor.sichuan_publish.application;

public class SCpublishConfigs {

    /**
     * Not final, so any code can change the page length for every reader of it.
     */
    public static int PAGE_SIZE = 20;
    /**
     * 列表页电视图片路径
     */
    private String topPicUrl = "";
    /**
     * 列表页广播图片路径
     */
    private String listPicUrl = "";
    /**
     * 详情页图片路径
     */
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



    /**
     * readMode starts at 102, the ReadMode.TEXT_WIHT_PICTURE_MODE value, while ThemeMode starts at
     * 100, the Theme.DAY value. The setters accept any int without checking it.
     */
    private int readMode = 102;
    /**
     * Capitalised field name; its setter assigns it without this., since the parameter name
     * differs only in case.
     */
    private int ThemeMode = 100;
    /**
     * Starts at SMALL_SIZE, value 1; sizes run from 1 for SMALL to 4 for XLARGE.
     */
    private int textSize = TextSize.SMALL_SIZE;


    public static class Theme {
        public static final int DAY = 100;
        public static final int NIGHT = 101;
    }

    /**
     * Values 102 to 104 continue after Theme's 100 and 101, so no reading-mode value equals a
     * theme value.
     */
    public static class ReadMode {
        public static final int TEXT_WIHT_PICTURE_MODE = 102;
        public static final int TEXT_MODE = 103;
        public static final int WIFI_MODE = 104;
    }

    public int getReadMode() {
        return readMode;
    }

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
}
