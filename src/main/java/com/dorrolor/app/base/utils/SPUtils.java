/*
 * Stores app settings and per-user activity records in Android SharedPreferences. The instance
 * methods use one preference file, opened once by a lazily created singleton, and they share a
 * single Editor. So a staged change, such as one from remove(), is written by the next apply() or
 * commit() on that editor. The static methods open a second file on every call through
 * AppManager's application context, and each uses a fresh editor. Most of their reward keys are
 * built by putting ToolsUtils.getUid() in front of a fixed suffix, so each user's values stay
 * apart; the search history is kept as one comma-joined string.
 */
package com.dorrolor.app.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import th.eltavo.base.app.AppManager;

//用于保存一些数据

public class SPUtils {
    /**
     * Declared volatile so the double-checked read in getInstance sees a fully built object. It is
     * set either by init or by the first getInstance call, and nothing in the class sets it back
     * to null.
     */
    private static volatile SPUtils instance;

    public static final String iskai = "iskai";

    /**
     * Opened through the application context, so the singleton keeps no reference to a
     * shorter-lived context passed in by the caller.
     */
    private final SharedPreferences mSharedPreferences;
    /**
     * One editor, made in the constructor and reused by every instance write. Staged puts and
     * removals collect in it until apply() or commit() runs, and every thread that uses the
     * singleton shares it.
     */
    private final SharedPreferences.Editor editor;
    public static final String isLogin = "login";
    /**
     * File used only by the singleton; the static helpers below use SP_FILE instead. The same key
     * string in the two groups therefore names two separate stored values.
     */
    public static final String FILE_NAME = "sichufabu_data";
    public static final String HEAD_PIC = "headPic";
    public static final String HEAD_PIC_TIME = "headPicTime";
    public static final String NICKNAME = "nickName";
    public static final String USER_ID = "userId";
    public static final String WEBCAT_SHARE = "webcatShare";
    public static final String SPLASH_ACTIVITY_DEVICE_REASON_SHOWN = "SPLASH_ACTIVITY_DEVICE_REASON_SHOWN";
    public static final String SPLASH_ACTIVITY_DEVICE_REASON_AGREED = "SPLASH_ACTIVITY_DEVICE_REASON_AGREED";
    public static final String MAIN_ACTIVITY_LOCATION_REASON_SHOWN = "MAIN_ACTIVITY_LOCATION_REASON_SHOWN";
    public static final String MAIN_ACTIVITY_LOCATION_REASON_AGREED = "MAIN_ACTIVITY_LOCATION_REASON_AGREED";
    public static final String CITY_SELECT_ACTIVITY_LOCATION_REASON_SHOWN = "CITY_SELECT_ACTIVITY_LOCATION_REASON_SHOWN";
    public static final String CITY_SELECT_ACTIVITY_LOCATION_REASON_AGREED = "CITY_SELECT_ACTIVITY_LOCATION_REASON_AGREED";
    public static final String IS_BEFORE_136_VERSION = "IS_BEFORE_136_VERSION";
    /**
     * Private, so outside this class the level is reached through the package-private text size
     * methods or by passing the same literal to put and get.
     */
    private static final String TEXT_SIZE_LEVEL = "TEXT_SIZE_LEVEL";

    /**
     * Private so that only init and getInstance create the object, and each of them checks for an
     * existing instance first.
     */
    private SPUtils(Context context) {
        this.mSharedPreferences =
                context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * Optional early setup with an explicit context. A static synchronized method locks
     * SPUtils.class, the same lock getInstance takes, so the two cannot each build an instance.
     * Once an instance exists, later calls do nothing, even when a different context is passed.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SPUtils(context);
        }
    }

    /**
     * Returns the singleton, building it on first use from AppManager.getContext() if init was not
     * called earlier. The outer null check avoids locking after creation. The inner check stops a
     * thread that waited on the lock from building a second instance.
     */
    public static SPUtils getInstance() {
        if (instance == null) {
            synchronized (SPUtils.class) {
                if (instance == null) {
                    instance = new SPUtils(AppManager.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Stages the level in the shared editor and writes it with apply(), so any other changes
     * staged on the singleton are written with it.
     */
    void writeTextSizeLevel(String textSizeLevel) {
        editor.putString(TEXT_SIZE_LEVEL, textSizeLevel);
        editor.apply();
    }

    /**
     * Falls back to the element at index 1 of Constants.TEXT_SIZE_LEVEL when no level has been
     * stored.
     */
    String readTextSizeLevel() {
        return mSharedPreferences.getString(TEXT_SIZE_LEVEL, Constants.TEXT_SIZE_LEVEL[1]);
    }

    /**
     * 存储
     */
    public void put(String key, Object object) {

        // A null value is ignored instead of being stored, so any earlier value stays. The method
        // also returns before apply(), so edits already staged in the shared editor stay
        // unwritten.
        if (object == null) {
            return;
        }

        // The runtime type picks the branch. For example, put("k", 5) stores an int, while a
        // Double 1.5 falls to the last branch and is saved as the string "1.5", which get can then
        // read back only with a String default.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        // apply() writes every change staged in the shared editor, including earlier remove()
        // calls. It updates memory at once and the disk in the background.
        editor.apply();
    }

    /**
     * 获取保存的数据
     */
    public Object get(String key, Object defaultObject) {
        // The type of defaultObject decides which typed getter runs, so the caller must pass a
        // default of the same type as the stored value. A String default for a key holding an int
        // makes the platform getter throw ClassCastException. A null default, or an unlisted type
        // such as Double, returns null without reading anything.
        if (defaultObject instanceof String) {
            return mSharedPreferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return mSharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mSharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mSharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mSharedPreferences.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * 移除某个key值已经对应的值
     */
    public void remove(String key) {
        // Only stages the removal in the shared editor. The key stays readable until commit(),
        // put() or another writing instance method flushes the editor.
        editor.remove(key);
    }

    /**
     * Flushes whatever the shared editor has staged using apply(), so it returns before the disk
     * write finishes.
     */
    public void commit() {
        editor.apply();
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        // Empties only the singleton's file, not SP_FILE. It uses commit(), so the write has
        // finished when the method returns.
        editor.clear();
        editor.commit();
    }

    /**
     * 判断在1.3.6版本之前
     *
     * @return true在1.3.6以前
     */
    public boolean isBefore136Version() {
        // Defaults to true, so this reports true until notBefore136Version has stored false.
        return mSharedPreferences.getBoolean(IS_BEFORE_136_VERSION, true);
    }

    /**
     * 确认为在1.3.6版本之后
     */
    public void notBefore136Version() {
        editor.putBoolean(IS_BEFORE_136_VERSION, false);
        editor.apply();
    }

    /**
     * 查询某个key是否存在
     */
    public boolean contains(String key) {
        return mSharedPreferences.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public Map<String, ?> getAll() {
        return mSharedPreferences.getAll();
    }


    //----------------------写一些当前页面存储的变量，命名应该有规律-------------------------------------------------------------

    /**
     * 闪屏页设备权限理由是否已经展示
     */
    public boolean isSplashActivityDeviceReasonShown() {
        // This flag and the other shown and agreed flags below default to false when their key has
        // never been written.
        return mSharedPreferences.getBoolean(SPLASH_ACTIVITY_DEVICE_REASON_SHOWN, false);
    }

    /**
     * 设置闪屏页设备理由是否已经展示
     */
    public void setSplashActivityDeviceReasonShown(boolean isShown) {
        // Each shown/agreed setter follows the same pattern: stage one boolean in the shared
        // editor, then apply() it together with any other pending edits.
        editor.putBoolean(SPLASH_ACTIVITY_DEVICE_REASON_SHOWN, isShown);
        editor.apply();
    }

    /**
     * 闪屏页设备权限是否已同意
     */
    public boolean isSplashActivityDeviceReasonAgreed() {
        return mSharedPreferences.getBoolean(SPLASH_ACTIVITY_DEVICE_REASON_AGREED, false);
    }

    /**
     * 设置闪屏页设备权限理由是否同意
     */
    public void setSplashActivityDeviceReasonAgreed(boolean isAgreed) {
        editor.putBoolean(SPLASH_ACTIVITY_DEVICE_REASON_AGREED, isAgreed);
        editor.apply();
    }

    /**
     * 首页位置权限理由是否已经展示
     */
    public boolean isMainActivityLocationReasonShown() {
        return mSharedPreferences.getBoolean(MAIN_ACTIVITY_LOCATION_REASON_SHOWN, false);
    }

    /**
     * 设置首页位置权限理由是否已经展示
     */
    public void setMainActivityLocationReasonShown(boolean isShown) {
        editor.putBoolean(MAIN_ACTIVITY_LOCATION_REASON_SHOWN, isShown);
        editor.apply();
    }

    /**
     * 首页位置权限是否已同意
     */
    public boolean isMainActivityLocationReasonAgreed() {
        return mSharedPreferences.getBoolean(MAIN_ACTIVITY_LOCATION_REASON_AGREED, false);
    }

    /**
     * 设置首页位置权限理由是否同意
     */
    public void setMainActivityLocationReasonAgreed(boolean isAgreed) {
        editor.putBoolean(MAIN_ACTIVITY_LOCATION_REASON_AGREED, isAgreed);
        editor.apply();
    }

    /**
     * 城市选择页面位置权限理由是否已经展示
     */
    public boolean isCitySelectActivityLocationReasonShown() {
        return mSharedPreferences.getBoolean(CITY_SELECT_ACTIVITY_LOCATION_REASON_SHOWN, false);
    }

    /**
     * 设置城市选择页面位置权限理由是否已经展示
     */
    public void setCitySelectActivityLocationReasonShown(boolean isShown) {
        editor.putBoolean(CITY_SELECT_ACTIVITY_LOCATION_REASON_SHOWN, isShown);
        editor.apply();
    }

    /**
     * 城市选择页面位置权限是否已同意
     */
    public boolean isCitySelectActivityLocationReasonAgreed() {
        return mSharedPreferences.getBoolean(CITY_SELECT_ACTIVITY_LOCATION_REASON_AGREED, false);
    }

    /**
     * 设置城市选择页面位置权限理由是否同意
     */
    public void setCitySelectActivityLocationReasonAgreed(boolean isAgreed) {
        editor.putBoolean(CITY_SELECT_ACTIVITY_LOCATION_REASON_AGREED, isAgreed);
        editor.apply();
    }

    /**
     * File used by the static helpers. It is separate from FILE_NAME, so clear() does not erase
     * these values and getAll() does not list them.
     */
    private static final String SP_FILE = "com.dorrolor.sichuan_publish";
    private static final String SP_UUID = "SP_UUID";
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";
    private static final String SIGN_GET_INTEGRAL = "isSignGetIntegral";
    private static final String LOGIN_GET_INTEGRAL = "isLoginGetIntegral";
    private static final String SIGN_TIME = "signTime";
    private static final String LOGIN_TIME = "loginTime";

    /**
     * Writes through the application context. readUUID opens the same file by name, so either kind
     * of context reaches the same data.
     */
    public static void writeUUID(Context context, String uuid) {
        SharedPreferences sharedPreferences =
                context.getApplicationContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SP_UUID, uuid);
        editor.apply();
    }

    public static String readUUID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // Returns an empty string when no id has been written.
        return sharedPreferences.getString(SP_UUID, "");
    }

    /**
     * Both coordinates go into one editor and one apply(), so they are stored together.
     */
    public static void saveLocation(String latitude, String longitude) {
        SharedPreferences sp = AppManager.getContext().getApplicationContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LATITUDE, latitude);
        editor.putString(LONGITUDE, longitude);
        editor.apply();
    }

    public static String readLongitude() {
        SharedPreferences sp = AppManager.getContext().getApplicationContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // Returns this fixed fallback string when nothing is stored under the longitude key;
        // readLatitude does the same with its own fallback.
        return sp.getString(LONGITUDE, "104.072227");
    }

    public static String readLatitude() {
        SharedPreferences sp = AppManager.getContext().getApplicationContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sp.getString(LATITUDE, "30.663456");
    }

    public static boolean isSaveLocation() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // Only the longitude read uses null as its default, so the first test is what tells
        // whether a longitude string is stored. The latitude read falls back to an empty string.
        return sharedPreferences.getString(LONGITUDE, null) != null &&
                sharedPreferences.getString(LATITUDE, "") != null;
    }


    /**
     * 签到是否获取积分
     */
    public static boolean isSignGetIntegral() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // The key is the user id followed by the suffix. For example, an id of "42" reads
        // "42isSignGetIntegral", so a different logged-in id reads a different flag, which starts
        // as false.
        return sharedPreferences.getBoolean(ToolsUtils.getUid() + SIGN_GET_INTEGRAL, false);
    }


    /**
     * 保存签到是否获取积分是否成功
     */
    public static void saveSignGetIntegral(boolean isGetIntegral) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        // Written under the same id-prefixed key that isSignGetIntegral reads, so the id at the
        // moment of writing decides whose flag is set.
        editor.putBoolean(ToolsUtils.getUid() + SIGN_GET_INTEGRAL, isGetIntegral);
        editor.apply();
    }

    /**
     * 保存登录是否获得积分是否成功
     */
    public static void saveLoginGetIntegral(boolean isGetIntegral) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        // Stored under the current id followed by LOGIN_GET_INTEGRAL, and applied at once with a
        // new editor.
        editor.putBoolean(ToolsUtils.getUid() + LOGIN_GET_INTEGRAL, isGetIntegral);
        editor.apply();
    }


    /**
     * 保存签到成功的时间
     */
    public static void saveSignDate(String date) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        // The date string is stored as given, with no parsing. getSignTime returns it unchanged,
        // or an empty string for a user with nothing stored.
        editor.putString(ToolsUtils.getUid() + SIGN_TIME, date);
        editor.apply();
    }

    /**
     * 保存登录成功的时间
     */
    public static void saveLoginDate(String date) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        editor.putString(ToolsUtils.getUid() + LOGIN_TIME, date);
        editor.apply();
    }

    /**
     * 获取签到成功的时间
     */
    public static String getSignTime() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(ToolsUtils.getUid() + SIGN_TIME, "");
    }

    /**
     * 获取登录成功的时间
     */
    public static String getLoginTime() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // An empty string here means no login date has been saved for the current id.
        return sharedPreferences.getString(ToolsUtils.getUid() + LOGIN_TIME, "");
    }

    /*-----------------------------------评论---------------------------------------------------------------*/
    private static final String COMMENT_GET_INTEGRAL = "isCommentGetIntegral";
    /**
     * Comment reward state uses the same layout as read, share, collect and publish: an
     * id-prefixed flag, a date string and a counter.
     */
    private static final String COMMENT_TIME = "commentTime";
    private static final String COMMENT_COUNT = "commentCount";

    /**
     * 是否评论获取积分
     */
    public static boolean isCommentGetIntegral() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // False until saveCommentGetIntegral stores true for the same id.
        return sharedPreferences.getBoolean(ToolsUtils.getUid() + COMMENT_GET_INTEGRAL, false);
    }

    /**
     * 保存评论是否获取积分是否成功或失败
     */
    public static void saveCommentGetIntegral(boolean isGetIntegral) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(ToolsUtils.getUid() + COMMENT_GET_INTEGRAL, isGetIntegral);
        editor.apply();
    }

    /**
     * 保存评论成功的时间
     */
    public static void saveCommentDate(String date) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        editor.putString(ToolsUtils.getUid() + COMMENT_TIME, date);
        editor.apply();
    }

    /**
     * 获取评论成功的时间
     */
    public static String getCommentTime() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(ToolsUtils.getUid() + COMMENT_TIME, "");
    }

    /**
     * 保存评论次数
     */
    public static void saveCommentCount(int count) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();

        // A count of 0 resets the stored counter. Any other value only signals an increment, and
        // the counter goes up by exactly one: stored 3 with count 5 gives 4. The read and the
        // write are separate steps, so two calls at once can both read 3 and both store 4.
        if (count == 0) {
            editor.putInt(ToolsUtils.getUid() + COMMENT_COUNT, count);
        } else {
            editor.putInt(ToolsUtils.getUid() + COMMENT_COUNT, getCommentCount() + 1);
        }
        editor.apply();
    }

    /**
     * 获取评论次数
     */
    public static int getCommentCount() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // Starts at 0 for an id with no counter stored.
        return sp.getInt(ToolsUtils.getUid() + COMMENT_COUNT, 0);
    }

    /*----------------------------------阅读------------------------------------------------------------*/
    private static final String READ_GET_INTEGRAL = "isReadGetIntegral";
    private static final String READ_TIME = "readTime";
    private static final String READ_COUNT = "readCount";

    /**
     * 是否阅读获取积分
     */
    public static boolean isReadGetIntegral() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // Reads the read-reward flag for the current id, false by default.
        return sharedPreferences.getBoolean(ToolsUtils.getUid() + READ_GET_INTEGRAL, false);
    }

    /**
     * 获取阅读次数
     */
    public static int getReadCount() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // Zero when nothing is stored for the current id, which is also the value saveReadCount
        // builds on.
        return sp.getInt(ToolsUtils.getUid() + READ_COUNT, 0);
    }

    /**
     * 保存阅读是否获取积分是否成功或失败
     */
    public static void saveReadGetIntegral(boolean isReadGetIntegral) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(ToolsUtils.getUid() + READ_GET_INTEGRAL, isReadGetIntegral);
        editor.apply();
    }

    /**
     * 保存阅读成功的时间
     */
    public static void saveReadDate(String date) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        editor.putString(ToolsUtils.getUid() + READ_TIME, date);
        editor.apply();
    }

    /**
     * 获取阅读成功的时间
     */
    public static String getReadTime() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(ToolsUtils.getUid() + READ_TIME, "");
    }

    /**
     * 保存阅读次数
     */
    public static void saveReadCount(int count) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();

        // Same rule as saveCommentCount: 0 resets, and anything else adds one to getReadCount().
        // With nothing stored, saveReadCount(2) stores 1.
        if (count == 0) {
            editor.putInt(ToolsUtils.getUid() + READ_COUNT, count);
        } else {
            editor.putInt(ToolsUtils.getUid() + READ_COUNT, getReadCount() + 1);
        }
        editor.apply();
    }

    /*----------------------------------------分享-----------------------------------------------*/
    private static final String SHARE_GET_INTEGRAL = "isShareGetIntegral";
    private static final String SHARE_TIME = "shareTime";
    private static final String SHARE_COUNT = "shareCount";

    /**
     * 是否获取分享积分
     */
    public static boolean isShareGetIntegral() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(ToolsUtils.getUid() + SHARE_GET_INTEGRAL, false);
    }

    /**
     * 获取分享次数
     */
    public static int getShareCount() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sp.getInt(ToolsUtils.getUid() + SHARE_COUNT, 0);
    }

    /**
     * 保存分享是否获取积分是否成功或失败
     */
    public static void saveShareGetIntegral(boolean isShareGetIntegral) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        // Stored under the current id followed by SHARE_GET_INTEGRAL and written at once with
        // apply().
        editor.putBoolean(ToolsUtils.getUid() + SHARE_GET_INTEGRAL, isShareGetIntegral);
        editor.apply();
    }

    /**
     * 保存分享成功的时间
     */
    public static void saveShareDate(String date) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        editor.putString(ToolsUtils.getUid() + SHARE_TIME, date);
        editor.apply();
    }

    /**
     * 获取分享成功的时间
     */
    public static String getShareTime() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(ToolsUtils.getUid() + SHARE_TIME, "");
    }

    /**
     * 保存分享次数
     */
    public static void saveShareCount(int count) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();

        // Passing 0 resets the share counter; any other value adds one, whatever its size or sign.
        if (count == 0) {
            editor.putInt(ToolsUtils.getUid() + SHARE_COUNT, count);
        } else {
            editor.putInt(ToolsUtils.getUid() + SHARE_COUNT, getShareCount() + 1);
        }
        editor.apply();
    }


    /*----------------------------------------收藏---------------------------------------------*/
    private static final String COLLECT_GET_INTEGRAL = "isCollectGetIntegral";
    private static final String COLLECT_TIME = "collectTime";
    private static final String COLLECT_COUNT = "collectCount";

    /**
     * 是否获取收藏积分
     */
    public static boolean isCollectGetIntegral() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(ToolsUtils.getUid() + COLLECT_GET_INTEGRAL, false);
    }

    /**
     * 保存收藏是否获取积分是否成功或失败
     */
    public static void saveCollectGetIntegral(boolean isShareGetIntegral) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        // The flag passed in is written to the collect key, the one isCollectGetIntegral reads.
        editor.putBoolean(ToolsUtils.getUid() + COLLECT_GET_INTEGRAL, isShareGetIntegral);
        editor.apply();
    }

    /**
     * 保存收藏成功的时间
     */
    public static void saveCollectDate(String date) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        editor.putString(ToolsUtils.getUid() + COLLECT_TIME, date);
        editor.apply();
    }

    /**
     * 获取收藏成功的时间
     */
    public static String getCollectTime() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(ToolsUtils.getUid() + COLLECT_TIME, "");
    }

    /**
     * 保存收藏的次数
     */
    public static void saveCollectCount(int count) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();

        // Same reset-or-add-one rule as the other counters: stored 2 and count 7 gives 3.
        if (count == 0) {
            editor.putInt(ToolsUtils.getUid() + COLLECT_COUNT, count);
        } else {
            editor.putInt(ToolsUtils.getUid() + COLLECT_COUNT, getCollectCount() + 1);
        }
        editor.apply();
    }

    /**
     * 获取收藏的次数
     */
    public static int getCollectCount() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sp.getInt(ToolsUtils.getUid() + COLLECT_COUNT, 0);
    }

    /*-------------------------------------订阅投稿--------------------------------------------------------------*/
    private static final String SUBSCRIPTION_PUBLISH_GET_INTEGRAL = "isSubscriptionPublish";
    /**
     * The stored suffix of the flag above is "isSubscriptionPublish", so anything reading the raw
     * key must use that exact string.
     */
    private static final String SUBSCRIPTION_PUBLISH_TIME = "subscriptionPublishTime";
    private static final String SUBSCRIPTION_PUBLISH_COUNT = "subscriptionPublishCount";

    /**
     * 是否获取订阅投稿积分
     */
    public static boolean isSubscriptionPublishIntegral() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(ToolsUtils.getUid() + SUBSCRIPTION_PUBLISH_GET_INTEGRAL, false);
    }

    /**
     * 保存订阅投稿是否获取积分是否成功或失败
     */
    public static void saveSubscriptionPublishGetIntegral(boolean isSubscriptionPublishGetIntegral) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(ToolsUtils.getUid() + SUBSCRIPTION_PUBLISH_GET_INTEGRAL, isSubscriptionPublishGetIntegral);
        editor.apply();
    }

    /**
     * 保存订阅投稿成功的时间
     */
    public static void saveSubscriptionPublishDate(String date) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        editor.putString(ToolsUtils.getUid() + SUBSCRIPTION_PUBLISH_TIME, date);
        editor.apply();
    }

    /**
     * 获取订阅投稿成功的时间
     */
    public static String getSubscriptionPublishTime() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(ToolsUtils.getUid() + SUBSCRIPTION_PUBLISH_TIME, "");
    }

    /**
     * 保存订阅投稿的次数
     */
    public static void saveSubscriptionPublishCount(int count) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();

        // Zero resets the publish counter; any other value adds one to
        // getSubscriptionPublishCount().
        if (count == 0) {
            editor.putInt(ToolsUtils.getUid() + SUBSCRIPTION_PUBLISH_COUNT, count);
        } else {
            editor.putInt(ToolsUtils.getUid() + SUBSCRIPTION_PUBLISH_COUNT, getSubscriptionPublishCount() + 1);
        }
        editor.apply();
    }

    /**
     * 获取订阅投稿的次数
     */
    public static int getSubscriptionPublishCount() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sp.getInt(ToolsUtils.getUid() + SUBSCRIPTION_PUBLISH_COUNT, 0);
    }

    /*----------------------------------获取积分---------------------------------------------------------*/
    private static final String TODAY_GET_INTEGRAL_COUNT = "todayGetIntegralCount";
    private static final String TODAY_GET_INTEGRAL_TIME = "todayGetIntegralTime";

    /**
     * 保存当天获取积分的时间
     *
     * @param date 时间
     */
    public static void saveTodayGetIntegralDate(String date) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        // The date string is kept as given, under the current id, for callers to compare with the
        // current day.
        editor.putString(ToolsUtils.getUid() + TODAY_GET_INTEGRAL_TIME, date);
        editor.apply();
    }

    /**
     * 获取当天获取积分的时间
     */
    public static String getTodayGetIntegralDate() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(ToolsUtils.getUid() + TODAY_GET_INTEGRAL_TIME, "");
    }

    /**
     * 保存当天获取积分的次数
     *
     * @param count 次数
     */
    public static void saveTodayGetIntegralCount(int count) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();

        // Unlike the other counters, a non-zero count is added in full: stored 10 with count 5
        // gives 15, and a negative count lowers the total. Zero resets the counter to 0.
        if (count == 0) {
            editor.putInt(ToolsUtils.getUid() + TODAY_GET_INTEGRAL_COUNT, count);
        } else {
            editor.putInt(ToolsUtils.getUid() + TODAY_GET_INTEGRAL_COUNT, getTodayGetIntegralCount() + count);
        }
        editor.apply();
    }

    /**
     * 保存当天获取积分的次数
     *
     * @param count  次数
     * @param prefix 用户id
     */
    public static void saveTodayGetIntegralCount(int count, String prefix) {
        // Same rule, but the key prefix comes from the caller instead of ToolsUtils.getUid(), so
        // it can update the counter for any prefix. getTodayGetIntegralCount(prefix) reads the
        // same key.
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();

        if (count == 0) {
            editor.putInt(prefix + TODAY_GET_INTEGRAL_COUNT, count);
        } else {
            editor.putInt(prefix + TODAY_GET_INTEGRAL_COUNT, getTodayGetIntegralCount(prefix) + count);
        }
        editor.apply();
    }

    /**
     * 获取当天获取积分的次数
     */
    public static int getTodayGetIntegralCount() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sp.getInt(ToolsUtils.getUid() + TODAY_GET_INTEGRAL_COUNT, 0);
    }

    /**
     * 获取当天获取积分的次数
     *
     * @param prefix 用户id
     */
    public static int getTodayGetIntegralCount(String prefix) {
        // Builds the key as prefix plus the suffix, with no id lookup; an unknown prefix reads 0.
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sp.getInt(prefix + TODAY_GET_INTEGRAL_COUNT, 0);
    }

    /*----------------完善认证资料是否获取积分--------------------*/
    private static final String COMPLETE_INFO = "isCompleteInfo";

    /**
     * 是否完善了认证资料获取积分
     */
    public static boolean isCompleteInfo() {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // Per-user flag, false until saveCompleteInfo stores true for the current id.
        return sharedPreferences.getBoolean(ToolsUtils.getUid() + COMPLETE_INFO, false);
    }

    /**
     * 保存完善了认证资料获取积分
     */
    public static void saveCompleteInfo(boolean isCompleteInfo) {
        Context context = AppManager.getContext().getApplicationContext();
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(ToolsUtils.getUid() + COMPLETE_INFO, isCompleteInfo);
        editor.apply();
    }

    /*---------------------------------------用于存放搜索数据----------------------------------------------------------------*/
    private static final String SEARCH_HISTORY = "linya_history";

    /**
     * 保存搜索数据
     *
     * @param result 搜索内容
     */
    public static void saveSearchHistory(String result) {
        // Reads the comma-joined list, moves or inserts result at the front, trims the list to
        // eight entries and writes it synchronously with commit(). Empty or null input returns
        // before anything is read or written.
        SharedPreferences sp = AppManager.getContext().getApplicationContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // 避免结果为空
        if (TextUtils.isEmpty(result)) {
            return;
        }
        String longHistory = sp.getString(SEARCH_HISTORY, "");
        // split drops trailing empty strings, so a stored "a,b," becomes [a, b], while an empty
        // stored string gives one empty element.
        String[] tempHistory = longHistory.split(",");
        List<String> history = new ArrayList<>(Arrays.asList(tempHistory));
        SharedPreferences.Editor editor = sp.edit();
        // 原来的历史记录不为空,添加到最前面
        if (history.size() > 0) {
            int i = 0;
            for (; i < history.size(); i++) {
                // Only the first equal entry is removed, so searching the same text again moves it
                // to the front instead of listing it twice.
                if (result.equals(history.get(i))) {
                    history.remove(i);
                    break;
                }
            }
            // Worked case: stored "b,a," with result "a" gives [b, a], then [b], then [a, b],
            // saved as "a,b,". On a first save the list is [""], so the new string is "x,,", whose
            // trailing empty pieces the next split drops.
            history.add(0, result);
            // At most one entry is dropped, the last and oldest, so eight old entries plus a new
            // ninth becomes eight.
            if (history.size() > 8) {
                // 2、历史搜索数量超过8个剔除掉最早的一个搜索纪录
                history.remove(history.size() - 1);
            }

            // Every entry is followed by a comma, including the last one, so readers depend on
            // split discarding the trailing empty piece.
            StringBuilder stringBuilder = new StringBuilder();
            for (i = 0; i < history.size(); i++) {
                stringBuilder.append(history.get(i) + ",");
            }
            // 3、存入sp中
            editor.putString(SEARCH_HISTORY, stringBuilder.toString());
            editor.commit();
        }
        // 原来的历史记录为空,直接添加到sp
        else {
            editor.putString(SEARCH_HISTORY, result + ",");
            editor.commit();
        }
    }

    /**
     * Removes the first entry equal to result and rewrites the list with commit(). A value not in
     * the list leaves the order as it was but still rewrites the string. Empty or null input
     * returns without changes.
     */
    public static void deleteSearchHistory(String result) {
        SharedPreferences sp = AppManager.getContext().getApplicationContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // 避免结果为空
        if (TextUtils.isEmpty(result)) {
            return;
        }
        String longHistory = sp.getString(SEARCH_HISTORY, "");
        String[] tempHistory = longHistory.split(",");
        List<String> history = new ArrayList<String>(Arrays.asList(tempHistory));
        SharedPreferences.Editor editor = sp.edit();
        // 原来的历史记录不为空,从中删除该记录
        if (history.size() > 0) {
            int i = 0;
            for (; i < history.size(); i++) {
                if (result.equals(history.get(i))) {
                    history.remove(i);
                    break;
                }
            }
            if (history.size() > 8) {
                // 2、历史搜索数量超过8个剔除掉最早的一个搜索纪录
                history.remove(history.size() - 1);
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (i = 0; i < history.size(); i++) {
                stringBuilder.append(history.get(i) + ",");
            }
            // 3、存入sp中
            editor.putString(SEARCH_HISTORY, stringBuilder.toString());
            editor.commit();
        }
    }

    /**
     * Returns a new ArrayList on each call, so changing it does not change what is stored.
     */
    public static List<String> getSearchHistory() {
        SharedPreferences sp = AppManager.getContext().getApplicationContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        String longHistory = sp.getString(SEARCH_HISTORY, "");
        String[] tempHistory = longHistory.split(",");
        // 转成集合返回
        List<String> history = new ArrayList<String>(Arrays.asList(tempHistory));
        // An empty store splits into one empty string. Clearing it means the caller sees an empty
        // list instead of one blank entry.
        if (history.size() == 1 && history.get(0).equals("")) {
            history.clear();
        }
        return history;
    }

}
