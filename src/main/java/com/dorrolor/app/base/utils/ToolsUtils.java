/*
 * Provides app-wide static helpers that lazily resolve client identity values (channel, device id,
 * version, server address, text size) and cache them in static fields. The values come from
 * assets, manifest meta-data, package info and SPUtils, and are assembled into common request
 * parameter maps. Route strings of the form "class?key=value&..." are parsed, and reflection opens
 * the named Activity, hosts a named Fragment, or forwards "link-service" routes to a web page,
 * passing the whole route as an extra. Further helpers launch detail screens by class name, format
 * dates and hash files. Cached fields are filled on the first successful call and reused
 * afterward; only the text size is updated through a setter, which writes both the cache and
 * storage.
 */
package com.dorrolor.app.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorrolor.app.base.bean.NewsDetail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.DeviceUtils;

public class ToolsUtils {
    /**
     * Sent as the "platform" value by both parameter builders.
     */
    public static String PLATFORM = "2";
    /**
     * Caches for the lazy getters below; each stays null (UUID stays empty) until its first
     * successful load.
     */
    private static String CLIENT_VERSION;
    private static String CHANNEL_CODE;
    private static String UUID = "";
    private static String TEXT_SIZE_LEVEL;

    private static String SERVER_URL;

    /**
     * Routing helpers store the full route string under URL_PARAMS, and the detail variant adds
     * the NewsDetail under NEWS_DETAIL.
     */
    public static String URL_PARAMS = "url_params";
    public static String NEWS_DETAIL = "news_detail";

    private static double latitude;
    private static double longitude;

    public static void share(Context context,NewsDetail detail){
    }

    public static boolean isLogin(Context context) {
        // getUid falls back to "0" when no user id is stored, so "0" acts as the logged-out
        // marker.
        return !"0".equals(getUid());
    }

    public static String initChannelCode(Context context) {
        // An empty asset makes readLine return null, which leaves the cache null so the asset is
        // read again on the next call.
        if (CHANNEL_CODE != null) {
            return CHANNEL_CODE;
        }
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(
                    context.getAssets().open("channel"), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing channel asset falls back to a fixed channel name, which is then cached
            // like a read value.
            CHANNEL_CODE = "yingyongbao";
            return CHANNEL_CODE;
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        try {
            CHANNEL_CODE = reader.readLine();
        } catch (IOException e) {
            // This value is used when the asset cannot be opened or reading the line fails.
            CHANNEL_CODE = "yingyongbao";
        }
        return CHANNEL_CODE;
    }

    public static void updateLocation(double lat,double lng){
        latitude = lat;
        longitude = lng;
        // Keeps the in-memory copy and the persisted copy in step; coordinates are stored as
        // decimal strings.
        SPUtils.saveLocation(String.valueOf(lat),String.valueOf(lng));
    }

    public static boolean isSaveLocation(){
        return SPUtils.isSaveLocation();
    }

    // 服务器动态域名
    public static String initServerUrl(Context context) {
        // Reads the SERVER_URL entry from the manifest meta-data. If the meta-data bundle is
        // absent, the resulting exception selects the fixed fallback address. An absent key
        // returns null, which leaves the cache unset and repeats the lookup on the next call.
        if (SERVER_URL != null) {
            return SERVER_URL;
        }
        try {
            SERVER_URL = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("SERVER_URL");
        } catch (Exception e) {
            e.printStackTrace();
            SERVER_URL = "https://appservices.example";
        }
        return SERVER_URL;
    }

    public static String getUUID(Context context) {
        // Resolution order is memory, then SPUtils, then a newly generated id that is written back
        // through SPUtils so later reads find it; at each stage both null and the empty string
        // count as unset.
        if (UUID == null || UUID.equals("")) {
            UUID = SPUtils.readUUID(context);
            if (UUID == null || UUID.equals("")) {
                UUID = DeviceUtils.getUUID(context);
                SPUtils.writeUUID(context, UUID);
            }
        }
        return UUID;
    }

    public static String getUid() {
        return (String) SPUtils.getInstance().get("userId", "0");
    }

    public static String getClientVersion(Context context) {
        if (CLIENT_VERSION != null) {
            return CLIENT_VERSION;
        }
        Context app = context.getApplicationContext();
        PackageInfo packageInfo;
        try {
            packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            // API 28 introduced getLongVersionCode, which also carries the high version-code bits;
            // older releases only expose the int versionCode field.
            if (Build.VERSION.SDK_INT >= 28) {
                CLIENT_VERSION = String.valueOf(packageInfo.getLongVersionCode());
            } else {
                CLIENT_VERSION = String.valueOf(packageInfo.versionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any lookup failure caches this fixed version string instead.
            CLIENT_VERSION = "117";
        }
        return CLIENT_VERSION;
    }

    public static String getTextSizeLevel() {
        // Loaded once from SPUtils; setTextSizeLevel updates both the cache and storage, so they
        // stay consistent.
        if (TEXT_SIZE_LEVEL == null) {
            TEXT_SIZE_LEVEL = SPUtils.getInstance().readTextSizeLevel();
        }
        return TEXT_SIZE_LEVEL;
    }

    public static void setTextSizeLevel(String level) {
        TEXT_SIZE_LEVEL = level;
        SPUtils.getInstance().writeTextSizeLevel(level);
    }

    /**
     * 从url串中解析出参数表
     *
     * @param url 格式为：xxx/xxxx/xxxx?param1=xx&param2=yy
     * @return map if not found will return empty
     */
    public static Map<String, String> parseParamsFromUrl(String url) {
        // A route without "?" splits into one element, so an empty map is returned; for example
        // "com.x.A" yields {} while "com.x.A?id=5" yields {id=5}.
        String[] clzAndParams = parseClzAndParams(url);
        if (clzAndParams.length == 1) {
            return new HashMap<>();
        }
        return parseParams(clzAndParams[1]);
    }

    /**
     * 从url串中解析出类名
     *
     * @param url 格式为：xxx/xxxx/xxxx?param1=xx&param2=yy
     */
    public static String parseClzNameFromUrl(String url) {
        return parseClzAndParams(url)[0];
    }

    public static String[] parseClzAndParams(String url) {
        // String.split drops trailing empty strings: "A?" gives ["A"], "" gives [""], and a bare
        // "?" gives an empty array. That is why length zero is rejected alongside routes
        // containing more than one "?".
        String[] split = url.split("\\?");
        if (split.length == 0 | split.length > 2) {
            throw new IllegalArgumentException("the number of '?' must be less than two");
        }
        return split;
    }

    private static Map<String, String> parseParams(String paramStr) {
        Map<String, String> map = new HashMap<>();
        // lastParamIndex marks the start of the pair being read; each pass stores one key/value
        // pair and advances past its "&".
        int lastParamIndex = 0;
        do {
            int andIndex = paramStr.indexOf("&", lastParamIndex);
            int equalIndex = paramStr.indexOf("=", lastParamIndex);
            // With no further "=", trailing text such as "flag" in "a=1&flag" is dropped and the
            // pairs collected so far are returned.
            if (equalIndex == -1) {
                return map;
            }
            if (andIndex == -1) {
                map.put(paramStr.substring(lastParamIndex, equalIndex),
                        paramStr.substring(equalIndex + 1, paramStr.length()));
                break;
            }
            // An "&" before the next "=" marks a segment without "="; that segment is kept inside
            // the key, so "x&a=1&b=2" stores "x&a" -> "1" and then continues at "b=2".
            if (andIndex < equalIndex) {
                int tempAndIndex = paramStr.indexOf("&", equalIndex + 1);
                if (tempAndIndex == -1) {
                    map.put(paramStr.substring(lastParamIndex, equalIndex),
                            paramStr.substring(equalIndex + 1, paramStr.length()));
                    lastParamIndex = paramStr.length();
                } else {
                    map.put(paramStr.substring(lastParamIndex, equalIndex),
                            paramStr.substring(equalIndex + 1, tempAndIndex));
                    lastParamIndex = tempAndIndex + 1;
                }
            } else {
                // Normal case, e.g. "a=1&b=2": "=" at 1 and "&" at 3 give "a" -> "1", and the next
                // pass starts at 4; a repeated key overwrites the earlier value, and a trailing
                // "&" moves the index to the end, which stops the loop.
                map.put(paramStr.substring(lastParamIndex, equalIndex),
                        paramStr.substring(equalIndex + 1, andIndex));
                lastParamIndex = andIndex + 1;
            }
        } while (lastParamIndex < paramStr.length());
        return map;
    }

    public static void startAboutService(Context context, String url) {
        try {
            // Routes starting with "link-service" skip class lookup and open the web page instead.
            if (url.startsWith("link-service")) {
                startLinkService(context, url);
                return;
            }

            //FIXME 简单的解决方式
            Class clz = Class.forName(parseClzNameFromUrl(url));
            if (Activity.class.isAssignableFrom(clz)) {
                startActivity(context, clz, url);
            } else if (Fragment.class.isAssignableFrom(clz)) {
                startActivity(context, Class.forName("com.dorrolor.sichuan_publish.activity.HostActivity"), url);
            }
        } catch (Exception e) {
            AppUtils.showShort("暂不支持相关类型");
        }
    }

    public static void startAboutService(Context context, String url,NewsDetail detail) {
        try {
            // Same dispatch as the two-argument form, except that an Activity also receives detail
            // under NEWS_DETAIL; the Fragment path does not pass it on.
            if (url.startsWith("link-service")) {
                startLinkService(context, url);
                return;
            }

            //FIXME 简单的解决方式
            Class clz = Class.forName(parseClzNameFromUrl(url));
            if (Activity.class.isAssignableFrom(clz)) {
                startActivity(context, clz, url,detail);
            } else if (Fragment.class.isAssignableFrom(clz)) {
                startActivity(context, Class.forName("com.dorrolor.sichuan_publish.activity.HostActivity"), url);
            }
        } catch (Exception e) {
            AppUtils.showShort("暂不支持相关类型");
        }
    }

    public static void startLinkService(Context context, String url) {
        int index = url.indexOf("?");
        if (index == -1) {
            AppUtils.showShort("未找到对应的远程服务");
        } else {
            url = url.substring(index + 1, url.length());
            Intent intent = new Intent();
            intent.setClassName(context, "com.dorrolor.sichuan_publish.activity.WebActivity");
            intent.putExtra("url", url);
            intent.putExtra("title", "");
            context.startActivity(intent);
        }
    }

    public static void url2clz(String url) {
        if (url == null || "".equals(url)) {
            throw new IllegalArgumentException("url cannot be null or empty");
        }
        String clzName = parseClzNameFromUrl(url);
        try {
            Class clz = Class.forName(clzName);
            if (Fragment.class.isAssignableFrom(clz)) {
            } else if (Activity.class.isAssignableFrom(clz)) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按url中的类名创建Fragment，并把url作为参数传入
     */
    public static Fragment makeFragment(String url) throws Exception {
        // The class is loaded by name; the private makeFragment below instantiates it and attaches
        // the whole route as its arguments.
        Class clz = Class.forName(parseClzNameFromUrl(url));
        return makeFragment(clz, url);
    }

    public static Map<String, String> obtainPublicParams() {
        Map<String, String> map = new HashMap<>();
        // Every value comes from the cached getters above, so the first call may read assets,
        // package info and SPUtils.
        map.put("channelCode", ToolsUtils.initChannelCode(AppManager.getContext()));
        map.put("uuid", ToolsUtils.getUUID(AppManager.getContext()));
        map.put("clientversion", ToolsUtils.getClientVersion(AppManager.getContext()));
        map.put("platform", ToolsUtils.PLATFORM);
        String uid = ToolsUtils.getUid();
        // uid is added only for a logged-in user, while uuid is always present here.
        if (uid != null && !"0".equals(uid)) {
            map.put("uid", ToolsUtils.getUid());
        }
        return map;
    }

    public static Map<String, String> obtainIntellignetParams() {
        Map<String, String> map = new HashMap<>();
        map.put("channelCode", ToolsUtils.initChannelCode(AppManager.getContext()));
        map.put("clientversion", ToolsUtils.getClientVersion(AppManager.getContext()));
        map.put("platform", ToolsUtils.PLATFORM);
        String uid = ToolsUtils.getUid();
        // Unlike obtainPublicParams, exactly one identity is sent: uid when logged in, otherwise
        // uuid.
        if (uid != null && !"0".equals(uid)) {
            map.put("uid", ToolsUtils.getUid());
        } else {
            map.put("uuid", ToolsUtils.getUUID(AppManager.getContext()));
        }
        return map;
    }

    /**
     * 绑定新闻数据
     */
    public static void bindNewsDetails(Context context, String newsId) {
        Intent intent = new Intent();
        intent.setClassName(context, "hisw.news.detail.act.BaseNewsDetailActivity");
        intent.putExtra("newsid", newsId);
        // FLAG_ACTIVITY_NEW_TASK lets these launchers be called with a non-Activity context such
        // as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void bindMediaVedioNewsDetails(Context context, String newsId) {
        Intent intent = new Intent();
        intent.setClassName(context, "hisw.news.detail.act.BaseNewsDetailActivity");
        intent.putExtra("newsid", newsId);
        // Opens the same screen as bindNewsDetails, with the extra "isMicroVedio" set to true.
        intent.putExtra("isMicroVedio", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void bindNewsDetails(Context context, String newsId, String type) {
        // Type "22" routes to the public benefit detail screen with isPersonal false; every other
        // type, including null, opens the news detail screen.
        if ("22".equals(type)) {
            bindPublicBenefitDetails(context, newsId, false);
        } else {
            bindNewsDetails(context, newsId);
        }
    }

    public static void bindNewsDetails(Context context, String newsId, String type, boolean hasFlag) {
        Intent intent = new Intent();
        intent.setClassName(context, "hisw.news.detail.act.BaseNewsDetailActivity");
        intent.putExtra("newsid", newsId);
        // hasFlag is passed to the detail screen as "isFromSplash".
        intent.putExtra("isFromSplash", hasFlag);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 公益 详情
     */
    public static void bindPublicBenefitDetails(Context context, String newsId, boolean isPersonal) {
        Intent intent = new Intent();
        intent.setClassName(context, "hisw.news.detail.act.PublicBenefitDetailActivity");
        // The id is sent under "publicWelfareId" rather than "newsid", matching the donate
        // launcher below.
        intent.putExtra("publicWelfareId", newsId);
        intent.putExtra("isPersonal", isPersonal);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 运营机构 填写爱心捐赠
     */
    public static void bindDonateActivity(Context context, String publicWelfareId, boolean isPersonal) {
        Intent intent = new Intent();
        intent.setClassName(context, "hisw.news.detail.act.IntegralDonateActivity");
        intent.putExtra("publicWelfareId", publicWelfareId);
        intent.putExtra("isPersonal", isPersonal);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getDateFormatStr(long date, String param) {
        Date d = new Date(date);
        // A new SimpleDateFormat is created per call, so no instance of this non-thread-safe class
        // is shared. date is in epoch milliseconds, and Locale.CHINA fixes localized names such as
        // weekdays.
        SimpleDateFormat sdf = new SimpleDateFormat(param, Locale.CHINA);
        return sdf.format(d);
    }

    public static String getFileMd5(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BigInteger bi = null;
        try {
            // Reads the file in 8 KB chunks, so a large file is hashed without being loaded whole.
            byte[] buffer = new byte[8192];
            int len = 0;
            MessageDigest md = MessageDigest.getInstance("MD5");
            FileInputStream in = null;
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            in.close();
            byte[] b = md.digest();
            // Signum 1 makes the digest a non-negative number. toString(16) drops leading zero
            // digits, so the result can have fewer than 32 characters. Null is returned for a
            // missing file or any read or algorithm failure.
            bi = new BigInteger(1, b);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bi == null) {
            return null;
        }

        return bi.toString(16);
    }

    private static void startActivity(Context context, Class<?> clz, String params) {
        Intent intent = new Intent();
        intent.setClass(context, clz);
        intent.putExtra(URL_PARAMS, params);
        context.startActivity(intent);
    }

    private static void startActivity(Context context, Class<?> clz, String params, NewsDetail detail) {
        Intent intent = new Intent();
        intent.setClass(context, clz);
        intent.putExtra(URL_PARAMS, params);
        // putExtra only accepts detail here because NewsDetail matches a Serializable or
        // Parcelable overload.
        intent.putExtra(NEWS_DETAIL,detail);
        context.startActivity(intent);
    }

    private static Fragment makeFragment(Class<?> clz, String params) throws Exception {
        // newInstance needs an accessible no-argument constructor. A class that is not a Fragment
        // fails the cast with ClassCastException, and every such error propagates to the caller.
        Fragment fragment = (Fragment) clz.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(URL_PARAMS, params);
        fragment.setArguments(bundle);
        return fragment;
    }
}
