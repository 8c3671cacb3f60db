/*
 * Static helpers that read and write app settings in SharedPreferences and query the package
 * manager and system services. Most values live in one private preferences file under the key
 * constants below. The chosen-city flag and the province string each live in their own file, named
 * after their key. Every setter builds an editor and calls commit, which writes synchronously and
 * whose result is ignored. Every getter supplies a default that callers see until the matching
 * setter has run.
 */
package com.dorrolor.app.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.dorrolor.app.base.bean.Clazz;

import java.io.File;
import java.util.List;

public class SCpublishBaseHelper {
    /**
     * Names the preferences file used by most methods here. Changing it leaves every value saved
     * under the old name unreadable through these helpers.
     */
    private static final String SP_CONFIG_NAME = "com.dorrolor.config.file";
    private static final String READ_MODE = "com.dorrolor.READ_MODE";
    private static final String TEXT_SIZE = "com.dorrolor.TEXT_SIZE";
    private static final String APP_THEME = "com.dorrolor.APP_THEME";
    private static final String IS_LOGIN = "com.dorrolor.IS_LOGIN";
    private static final String CITY_NAME = "com.dorrolor.CITY_NAME";
    private static final String CITY_ID = "com.dorrolor.CITY_ID";
    private static final String SECTION_ID = "com.dorrolor.SECTION_ID";
    private static final String IS_ADD_FIRST = "com.dorrolor.IS_ADD_FIRST";
    private static final String GT_ID = "com.dorrolor.GT_ID";//推送的id
    private static final String ADDRESS_ID="com.dorrolor.ADDRESS_ID";//对应的城市id
    private static final String PROVINCE="province";//省份的地域信息
    private static final String CHOOSE_CITY="com.dorrolor.choose_city";//针对首次定位之后城市切换

    /**
     * Key for the release channel sync flag, stored in the same file as the prefixed keys.
     */
    private static final String SYNC_RELEASE_CHANNEL_FLAG = "release_channel";

    /**
     * These public keys are unprefixed strings that share the config file with the prefixed ones,
     * so a new key must not repeat any of them.
     */
    public static final String IS_FIRST_OPEN = "is_first_open";
    public static final String PUSH_SWITCH = "push_switch";
    public static final String PROVINCE_TRAFFIC_SWITCH = "province_traffic_switch";
    public static final String INTELLIGNET_SWITCH = "intelligent_switch";
    public static final String SMART_INTERFACE = "smart_interface";
    /**
     * The *_DWWLL_TIME strings are keys for per-section int values. setDwellTime and getDwellTime
     * write and read them, and initAllDwellTime resets them together.
     */
    public static final String HEADLINES_DWWLL_TIME = "headlines";
    public static final String AUTHORITATIVE_DWWLL_TIME = "authoritativePublication";
    public static final String GOVERNMENTPOLICY_DWWLL_TIME = "governmentPolicy";
    public static final String CITY_DWWLL_TIME = "city";
    public static final String LIVELIHOOD_DWWLL_TIME = "livelihood";
    public static final String DATAREPORT_DWWLL_TIME = "dataReport";
    public static final String POLITICS_DWWLL_TIME = "politics";
    public static final String PUBLICWELFARE_DWWLL_TIME = "publicWelfare";
    public static final String MEDIUMPRODUCTS_DWWLL_TIME = "mediumProducts";
    public static final String ONESTOP_DWWLL_TIME = "oneStop";
    public static final String RELEASES_DWWLL_TIME = "releases";
    public static final String LIVE_DWWLL_TIME = "live";



    /**
     * Returns 0 without reading any storage.
     */
    public static long getUID() {
        return 0;
    }

    /**
     * Writes nothing and returns 0.
     */
    public static long saveUID() {
        return 0;
    }

    /**
     * Stores the id that getAId reads back. getAId returns -1 until this has run.
     */
    public static void saveAId(Context context, int AId) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt(ADDRESS_ID, AId);
        edit.commit();
    }

    /**
     * Returns the installed package's versionName, or null if the package lookup throws.
     */
    public static String getAppversionName(Context context) {

        String versionName = null;
        try {

            PackageManager pm = context.getPackageManager();
            // Flags 0 asks for the basic PackageInfo only, which is enough for the version fields.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;

    }

    /**
     * 获取当前版本号
     */
    public static int getAppversionCode(Context context) {
        // 0 is returned if the lookup throws before versionCode is read.
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Reads the flag written by saveSyncReleaseChannelFlag and returns false until one has been
     * saved.
     */
    public static boolean getReleaseChannel(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(SYNC_RELEASE_CHANNEL_FLAG, false);
    }

    public static void saveSyncReleaseChannelFlag(Context context, boolean state){
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(SYNC_RELEASE_CHANNEL_FLAG, state);
        edit.commit();
    }

    /**
     * 判断服务是否已经启动
     */
    public static boolean isServiceExisted(Context context ,String className){
        // Casts the system service to ActivityManager, so context must be able to supply
        // ACTIVITY_SERVICE.
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Passing Integer.MAX_VALUE as the limit means the count caps nothing.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        // An empty list returns false early. The loop below would give the same answer.
        if (!(serviceList.size()>0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // Matches the full class name with an exact, case-sensitive equals and returns at the
            // first match.
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * 得到對應的城市id
     */
    public static int getAId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // -1 marks that no city id has been saved yet.
        return sp.getInt(ADDRESS_ID, -1);
    }

    /**
     * 获取推送的id
     */
    public static String getGtId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Returns an empty string until saveGtId has stored an id.
        return sp.getString(GT_ID, "");
    }

    public static void saveGtId(Context context, String guid) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(GT_ID, guid);
        edit.commit();
    }

    public static int getReadMode(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Falls back to TEXT_WIHT_PICTURE_MODE (102), as SCpublishBaseConfigs starts.
        return sp.getInt(READ_MODE, SCpublishBaseConfigs.ReadMode.TEXT_WIHT_PICTURE_MODE);
    }

    /**
     * Stores any int under READ_MODE without checking that it is a ReadMode constant.
     */
    public static void saveReadMode(Context context, int guid) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt(READ_MODE, guid);
        edit.commit();
    }

    public static void saveChooseCity(Context context, boolean chooseCity) {
        // Uses a separate preferences file named CHOOSE_CITY, not the shared config file, with the
        // same string as the key. Clearing the config file therefore leaves this flag in place.
        SharedPreferences sp = context.getSharedPreferences(CHOOSE_CITY, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(CHOOSE_CITY, chooseCity);
        edit.commit();
    }

    /**
     * Returns a boxed Boolean that is false until saveChooseCity stores a value.
     */
    public static Boolean getChooseCity(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CHOOSE_CITY, Context.MODE_PRIVATE);
        return sp.getBoolean(CHOOSE_CITY, false);
    }

    /**
     * 存储地域信息
     */
    public static void savePROVINCE(Context context, String citys) {
        // Uses its own preferences file named PROVINCE, with PROVINCE as the key, apart from the
        // config file.
        SharedPreferences sp = context.getSharedPreferences(PROVINCE, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(PROVINCE, citys);
        edit.commit();
    }

    /**
     * 得到地域信息
     */
    public static String getPROVINCE(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PROVINCE, Context.MODE_PRIVATE);
        // With nothing saved, the default is the text -1 and the city name that getCityName falls
        // back to, joined by a comma.
        String address = sp.getString(PROVINCE, "-1,成都");
        return address;
    }

    public static int getTextSize(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Falls back to MIDDLE_SIZE (2) when no size has been saved.
        return sp.getInt(TEXT_SIZE, SCpublishBaseConfigs.TextSize.MIDDLE_SIZE);
    }

    public static void saveTextSize(Context context, int textSize) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt(TEXT_SIZE, textSize);
        edit.commit();
    }

    public static int getTheme(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Falls back to Theme.DAY (100) when no theme has been saved.
        return sp.getInt(APP_THEME, SCpublishBaseConfigs.Theme.DAY);
    }

    public static void setTheme(Context context, int theme) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt(APP_THEME, theme);
        edit.commit();
    }

    public static void setLoginState(Context context, boolean isLogin) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(IS_LOGIN, isLogin);
        edit.commit();
    }

    public static String getCityName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Returns the default city name until setCity has stored one.
        return sp.getString(CITY_NAME, "成都");
    }

    public static long getCityID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Returns 0 until setCity stores an id, and getSectionID defaults to 0 the same way.
        return sp.getLong(CITY_ID, 0);
    }

    public static long getSectionID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        return sp.getLong(SECTION_ID, 0);
    }

    /**
     * Writes the name, id and section id through one editor and one commit, so the three getters
     * change together. clazz must not be null: a null throws at the first getter call, before
     * anything is written.
     */
    public static void setCity(Context context, Clazz clazz) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(CITY_NAME, clazz.getName());
        edit.putLong(CITY_ID, clazz.getId());
        edit.putLong(SECTION_ID, clazz.getSectionid());
        edit.commit();
    }


    public static String getChannelId(Context context) {

        // Returns "server" only if reading the metadata throws, for example when the application
        // has no meta-data bundle. If the bundle exists but lacks the key, getString gives null
        // and this method returns null.
        String CHANNELID = "server";

        try {
            PackageManager pm = context.getPackageManager();
            // GET_META_DATA is needed for ApplicationInfo.metaData to be filled at all.
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            //Bundle中保存的数据是以键值对的形式保存的
            Bundle bundle = ai.metaData;
            CHANNELID = bundle.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return CHANNELID;
    }

    /**
     * Returns false until setAddOrderLanMu stores a value.
     */
    public static boolean isAddOrderLanMu(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(IS_ADD_FIRST, false);
    }

    public static void setAddOrderLanMu(Context context, boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(IS_ADD_FIRST, flag);
        edit.commit();
    }

    /**
     * The url string itself is the key in the shared config file, so each url gets its own flag
     * beside the setting keys. isLoadImageState reads it back and returns false by default.
     */
    public static void setImageLoadState(Context context, boolean flag,String url) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(url, flag);
        edit.commit();
    }

    public static Boolean isLoadImageState(Context context,String url) {
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(url, false);
    }

    /**
     * 得到广告的文件路径
     */
    public static String getGuangGaoFilePath() {
        // Builds a path only when external storage is mounted. Otherwise the empty string is
        // returned.
        boolean exists = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String file = "";
        if (exists) {
            // mkdir creates only the last directory level, and the returned path does not depend
            // on whether it succeeded.
            String rootPath = Environment.getExternalStorageDirectory() + "/scfb/";
            File rootFileDir = new File(rootPath);
            if (!rootFileDir.exists()) {
                rootFileDir.mkdir();
            }
            // Only the path string is built. No file is created or checked here.
            file = rootFileDir.getAbsolutePath() + "/" + "scfb_image.jpg";
        }
        return file;
    }

    public static void setIntelligentSwitch(Context context, boolean flag){
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(INTELLIGNET_SWITCH, flag);
        edit.commit();
    }

    public static boolean getIntelligentSwitch(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so the switch reads as on until set to false.
        return sp.getBoolean(INTELLIGNET_SWITCH, true);
    }

    public static void setPushSwitch(Context context, boolean flag){
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(PUSH_SWITCH, flag);
        edit.commit();
    }

    public static boolean getPushSwitch(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Defaults to true, like the intelligent switch.
        return sp.getBoolean(PUSH_SWITCH, true);
    }

    public static void setProvinceTrafficSwitch(Context context, boolean flag){
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(PROVINCE_TRAFFIC_SWITCH, flag);
        edit.commit();
    }

    public static boolean getProvinceTrafficSwitch(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Defaults to false, unlike the push and intelligent switches.
        return sp.getBoolean(PROVINCE_TRAFFIC_SWITCH, false);
    }

    public static void setIsFirstOpen(Context context, boolean flag){
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(IS_FIRST_OPEN, flag);
        edit.commit();
    }

    public static boolean getIsFirstOpen(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Returns true until setIsFirstOpen has stored false.
        return sp.getBoolean(IS_FIRST_OPEN, true);
    }

    public static void setSmartInterface(Context context, int interfaceName){
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt(SMART_INTERFACE, interfaceName);
        edit.commit();
    }

    public static int getSmartInterface(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Returns 0 until setSmartInterface has stored a value.
        return sp.getInt(SMART_INTERFACE, 0);
    }

    /**
     * key is meant to be one of the *_DWWLL_TIME constants. Any string is accepted, though, and it
     * shares the file with every other setting.
     */
    public static void setDwellTime(Context context, String key, int time){
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt(key, time);
        edit.commit();
    }

    public static int getDwellTime(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Returns 0 for a key never written. That is the same value initAllDwellTime writes.
        return sp.getInt(key, 0);
    }

    /**
     * Sets all twelve dwell-time keys to 0 in one commit. A reset key therefore reads the same as
     * one never written.
     */
    public static void initAllDwellTime(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt(HEADLINES_DWWLL_TIME, 0);
        edit.putInt(AUTHORITATIVE_DWWLL_TIME, 0);
        edit.putInt(GOVERNMENTPOLICY_DWWLL_TIME, 0);
        edit.putInt(CITY_DWWLL_TIME, 0);
        edit.putInt(LIVELIHOOD_DWWLL_TIME, 0);
        edit.putInt(DATAREPORT_DWWLL_TIME, 0);
        edit.putInt(POLITICS_DWWLL_TIME, 0);
        edit.putInt(PUBLICWELFARE_DWWLL_TIME, 0);
        edit.putInt(MEDIUMPRODUCTS_DWWLL_TIME, 0);
        edit.putInt(ONESTOP_DWWLL_TIME, 0);
        edit.putInt(RELEASES_DWWLL_TIME, 0);
        edit.putInt(LIVE_DWWLL_TIME, 0);
        edit.commit();
    }
}
