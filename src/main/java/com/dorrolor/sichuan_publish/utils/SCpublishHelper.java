/*
 * Static helpers that keep app settings in SharedPreferences, plus a few package and device
 * lookups and one network report call. Most keys live in the SP_CONFIG_NAME file. The index color,
 * the splash seconds and the province string share a file named PROVINCE, and the city-chosen flag
 * sits alone in a file named CHOOSE_CITY. Every setter opens an editor and calls commit(), which
 * writes synchronously on the calling thread, and every getter supplies its own default for a
 * missing key. report() links the parts: it is gated by the permissions flag, posts device
 * parameters, and on success stores the returned location through setCity, where getCityName and
 * getCityID then read it.
 */
package com.dorrolor.sichuan_publish.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.Clazz;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.ReportResult;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.application.App;

import java.io.File;
import java.util.List;
import java.util.Map;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

public class SCpublishHelper {
    /**
     * Name of the main settings file. Every key written here shares one namespace, including the
     * arbitrary guids from setImageLoadState and the column keys from setDwellTime. A string that
     * matches another constant overwrites that setting, and reading it back with a different type
     * throws ClassCastException.
     */
    private static final String SP_CONFIG_NAME = "com.dorrolor.config.file";//配置文件名称


    /**
     * Used both as a file name and as the only key inside that file, so saveChooseCity and
     * getChooseCity never touch SP_CONFIG_NAME.
     */
    private static final String CHOOSE_CITY = "com.dorrolor.choose_city";//是否选择过城市
    /**
     * Used both as a preferences file name and as the key of the province string inside it. The
     * index color and splash seconds are stored in this same file rather than in SP_CONFIG_NAME.
     */
    private static final String PROVINCE="province";

    private static final String APP_THEME = "com.dorrolor.APP_THEME";//APP 主题

    private static final String IS_LOGIN = "com.dorrolor.IS_LOGIN"; //登录状态
    private static final String ADDRESS_ID = "com.dorrolor.ADDRESS_ID";//Address_id
    private static final String READ_MODE = "com.dorrolor.READ_MODE";//阅读模式
    private static final String TEXT_SIZE = "com.dorrolor.TEXT_SIZE";//文字大小
    private static final String CITY_NAME = "com.dorrolor.CITY_NAME";////城市的名称
    private static final String CITY_ID = "com.dorrolor.CITY_ID";////城市的ID
    private static final String SECTION_ID = "com.dorrolor.SECTION_ID";////城市的段 id
    private static final String IS_ADD_FIRST = "com.dorrolor.IS_ADD_FIRST";////栏目头条是否添加为首页
    private static final String GT_ID="com.dorrolor.GT_ID";//个推ID

    private static final String SPLASH_AD_SHOW_TIME="splashAdShowTime";//闪屏页秒数
    private static final String INDEX_COLOR="indexColor";//首页色调

    /**
     * 设置首页色调
     */
    public static void saveIndexColor(Context mContext, String indexColor) {
        // Writes to the PROVINCE file, which is the same file getIndexColor reads. Writing
        // anywhere else would make the getter keep returning its default.
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PROVINCE, Context.MODE_PRIVATE).edit();
        editor.putString(INDEX_COLOR, indexColor);
        editor.commit();
    }
    /**
     * 获取色调
     */
    public static String getIndexColor(Context mContext) {
       // Returns "1" until saveIndexColor has stored a value. Clearing SP_CONFIG_NAME does not
       // reset it, because it lives in the PROVINCE file.
       return  mContext.getSharedPreferences(PROVINCE, Context.MODE_PRIVATE).getString(INDEX_COLOR,"1");
    }


    /**
     *保存闪屏页图片展示秒数
     */
    public static void saveSplashAdShowTime(Context mContext, int time) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PROVINCE, Context.MODE_PRIVATE).edit();
        editor.putInt(SPLASH_AD_SHOW_TIME, time);
        editor.commit();
    }
    /**
     * 闪屏页图片展示秒数
     */
    public static int getSplashAdShowTime(Context mContext) {
       // Returns 5 when saveSplashAdShowTime has never run. The stored value is an int, so it must
       // be saved through putInt as above.
       return  mContext.getSharedPreferences(PROVINCE, Context.MODE_PRIVATE).getInt(SPLASH_AD_SHOW_TIME,5);
    }


    /**
     * 保存AddressId
     */
    public static void saveAId(Context mContext, int aid) {
        // getAId reads this key from the same file and returns -1 until this method has run once.
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(ADDRESS_ID, aid);
        editor.commit();
    }
    //获取应用版本名
    public static String getAppversionName(Context context) {
       // Stays null when the package lookup throws, so callers receive null instead of an
       // exception and must check for it.
       String AppVersion=null;
        try {
            AppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppVersion;
    }
    //获取应用版本号
    public static int getAppversionCode(Context context) {
        int AppVersion = 0;
        try {
            // Stays 0 if the lookup throws, so a result of 0 means the code could not be read.
            AppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppVersion;
    }

    //查看是否已同步发布频道
    public static boolean getReleaseChannel(Context context){
        SharedPreferences preferences = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Reads the flag written by saveSyncReleaseChannelFlag and is false until that method has
        // stored true.
        boolean hasSync = preferences.getBoolean(SYNC_RELEASE_CHANNEL_FLAG, false);
        return  hasSync;
    }

    private static final String SYNC_RELEASE_CHANNEL_FLAG = "release_channel";

    public static void saveSyncReleaseChannelFlag(Context context, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SYNC_RELEASE_CHANNEL_FLAG, flag);
        editor.commit();
    }
    /**
     * 判断服务是否存活
     * @param name   服务类名
     */

    public static boolean isServiceExisted(Context context, String name) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will list. On Android 8.0
        // and later, this list holds only the calling app's own services.
        List<ActivityManager.RunningServiceInfo> info = activityManager.getRunningServices(Integer.MAX_VALUE);
        // An empty list returns false at once. The loop below would give the same answer.
        if (info.size() <= 0) return false;
        for (int i = 0; i < info.size(); i++) {
            // Compares the fully qualified class name exactly, so name must include the package,
            // for example com.example.MyService rather than MyService.
            if (info.get(i).service.getClassName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取 addressId
     */
    public static int getAId(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // -1 is returned when saveAId has never been called.
        return preferences.getInt(ADDRESS_ID, -1);
    }
    public static String getGtId(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Returns the empty string, not null, when saveGtId has never stored an id.
        return preferences.getString(GT_ID,"");
    }
    /**
     * 保存个推ID
     */
    public static void saveGtId(Context mContext, String gtid) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(GT_ID, gtid);
        editor.commit();
    }


    /**
     * 获取模式
     */
    public static int getReadMode(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Returns 102 until saveReadMode stores a mode.
        return preferences.getInt(READ_MODE, 102);
    }

    /**
     * 保存模式
     */
    public static void saveReadMode(Context mContext, int mode) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(READ_MODE, mode);
        editor.commit();
    }

    /**
     * 保存是否选择过城市
     */
    public static void saveChooseCity(Context mContext, boolean mode) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(CHOOSE_CITY, Context.MODE_PRIVATE).edit();
        editor.putBoolean(CHOOSE_CITY, mode);
        editor.commit();
    }
    /**
     * 获取是否选择过城市
     */
    public static Boolean getChooseCity(Context mContext){
        SharedPreferences preferences = mContext.getSharedPreferences(CHOOSE_CITY, Context.MODE_PRIVATE);
      // The primitive is autoboxed to Boolean. The result is never null, because getBoolean falls
      // back to false.
      return   preferences.getBoolean(CHOOSE_CITY, false);
    }
    /**
     * 保存PROVINCE
     */
    public static void savePROVINCE(Context mContext, String mode) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PROVINCE, Context.MODE_PRIVATE).edit();
        editor.putString(PROVINCE, mode);
        editor.commit();
    }
    /**
     * 获取PROVINCE
     */
    public static String getPROVINCE(Context mContext){
        SharedPreferences preferences = mContext.getSharedPreferences(PROVINCE, Context.MODE_PRIVATE);
        // The default "-1,成都" is a comma-joined pair, so a caller that splits on the comma gets
        // two parts even before savePROVINCE runs. savePROVINCE stores any string unchecked.
        return   preferences.getString(PROVINCE, "-1,成都");
    }





    /**
     * 文体大小
     */
    public static int getTextSize(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Returns 2 until saveTextSize stores a position.
        return preferences.getInt(TEXT_SIZE, 2);
    }


    /**
     * 保存文体大小
     */
    public static void saveTextSize(Context mContext, int position) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(TEXT_SIZE, position);
        editor.commit();
    }

    /**
     * 获取主题
     */
    public static int getTheme(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        // Returns 100 until setTheme stores a theme.
        return preferences.getInt(APP_THEME, 100);
    }

    /**
     * 设置主题
     */
    public static void setTheme(Context mContext, int theme) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(APP_THEME, theme);
        editor.commit();
    }


    //设置或保存登录状态
    public static void setLoginState(Context context, boolean state) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_LOGIN, state);
        editor.commit();
    }

    //获取城市的名称
    public static String getCityName(Context mContext) {
        // Before setCity runs, this default name is paired with id 0 from getCityID and section id
        // 0 from getSectionID.
        return mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).getString(CITY_NAME, "成都");
    }

    //获取城市的ID
    public static long getCityID(Context mContext) {
        // The value is stored with putLong, so reading this key with getInt anywhere would throw
        // ClassCastException.
        return mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).getLong(CITY_ID, 0);
    }

    //获取城市的段ID
    public static long getSectionID(Context mContext) {
        // Returns 0 until setCity has stored a section id.
        return mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).getLong(SECTION_ID, 0);
    }


    //保存当前的城市
    public static void setCity(Context mContext, Clazz clazz) {
        // Name, id and section id are replaced in one commit, so all three always come from the
        // same Clazz. report() passes a Clazz with only id and name set, so the section id saved
        // then is whatever a new Clazz returns from getSectionid(), not the previous value.
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(CITY_NAME, clazz.getName());
        editor.putLong(CITY_ID, clazz.getId());
        editor.putLong(SECTION_ID, clazz.getSectionid());
        editor.commit();
    }


    public static long getUID() {
        return 0;
    }

    public static long saveUID() {
        return 0;
    }

    /**
     * 获取渠道id便于做渠道统计
     *
     * @return 返回渠道ID
     */
    public static String getChannelId(Context mContext) {
        // Returns one of three results. On success it returns the meta-data value. If the lookup
        // throws, for example because metaData is null, it returns "server". If metaData exists
        // but lacks the key, Bundle.getString returns null and that null is returned.
        String channelId = ""; // 渠道id
        try {
            //这里调用了getApplicationInfo
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            // metaData is filled only because GET_META_DATA is requested above. Without that flag
            // it would be null, and this line would fall into the catch.
            channelId = appInfo.metaData.getString("UMENG_CHANNEL"); // 渠道id在清单文件中
        } catch (Exception e) {
            e.printStackTrace();
            channelId = "server";
        }

        return channelId;
    }


    //判断是否是增加过新的栏目到首页位置
    public static boolean isAddOrderLanMu(Context mContext) {
        return mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(IS_ADD_FIRST, false);
    }

    //设置是否是增加过新的栏目到首页位置
    public static void setAddOrderLanMu(Context mContext, boolean IsAddFirst) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_ADD_FIRST, IsAddFirst);
        editor.commit();
    }


    //设置AppWidget 图片是否已经加载过
    public static void setImageLoadState(Context mContext, boolean state, String guid) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        // The guid itself is the key, with one boolean per image in SP_CONFIG_NAME. This class has
        // no code that removes these entries.
        editor.putBoolean(guid, state);
        editor.commit();
    }

    //获取AppWidget 图片是否已经加载过
    public static Boolean isLoadImageState(Context mContext, String guid) {
        // Returns false for any guid that setImageLoadState has never written.
        return mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(guid, false);
    }

    public static String getGuangGaoFilePath() {
        // Returns the empty string when external storage is not mounted, so callers must check the
        // result before opening the path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory() + "/scfb/";
            File file = new File(path);
            if (!file.exists()) {
                // Only the last directory level is created, and a failed mkdir is not reported, so
                // the path is returned either way.
                file.mkdir();
            }
            path = file.getAbsolutePath();
            // Every call returns the same file name, scfb_image.jpg inside the scfb folder on
            // external storage.
            path = path + "/scfb_image.jpg";
            return path;
        }
        return "";
    }
    //公共接口上报
    public static void report() {
        // Returns without sending anything while IS_SHOW_PERSSIONS is true, which is its default.
        // The report goes out only after setIsPerssions(context, false) has been called.
        if(getIsPerssions(AppManager.getContext())){
            return;
        }


        String channelCode = com.dorrolor.sichuan_publish.utils.Util.getChannel(AppManager.getContext());
        // A null channel from Util.getChannel is replaced by a fixed code, so channelCode is never
        // null in the map.
        if (channelCode == null) {
            channelCode = "yingyongbao";
        }
        String uuid = ToolsUtils.getUUID(AppManager.getContext());
        String uid = ToolsUtils.getUid();
        String clientVersion = ToolsUtils.getClientVersion(AppManager.getContext());
        String clientid = App.mClientid;
        // Starts from the shared public parameters and adds the device fields. put replaces any
        // public parameter with the same name.
        Map<String, String> map = ToolsUtils.obtainPublicParams();
        map.put("uid", uid);
        map.put("uuid", uuid);
        map.put("platform", "2");// 安卓
        map.put("clientversion", clientVersion);// 版本号，app内获取
        map.put("osversion", "1");
        map.put("channelCode", channelCode);
        // Longitude comes first. For example, longitude 104.06 and latitude 30.67 are sent as
        // "104.06,30.67", using whatever App holds when report runs.
        map.put("location", App.longitude + "," + App.latitude);
        // clientid is left out entirely, rather than sent as null, while App.mClientid is null.
        if (null != clientid) {
            map.put("clientid", clientid);// 推送用户id
        }
        map.put("type", "0");
        OnNextListener onNextListener = (OnNextListener<HttpResult<ReportResult>>) result -> {
            // Only a result with breturn true changes the stored city. Any other result leaves the
            // previous city name and id in place.
            if (result.breturn) {
                ReportResult data = result.getData();
                int locationid = data.getLocationid();
                String locationname = data.getLocationname();
                Clazz clazz = new Clazz();
                clazz.setId(locationid);
                clazz.setName(locationname);
                setCity(AppManager.getContext(), clazz);
            }
        };
        NoProgressSubscriber subscriber = new NoProgressSubscriber(onNextListener);
        RxManager.toSubscribe(Api.getInstance().postReport(map), subscriber);

    }

    public static final String INTELLIGNET_SWITCH = "intelligent_switch";

    //保存是否智能推送开关
    public static void setIntelligentSwitch(Context context, boolean state) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(INTELLIGNET_SWITCH, state);
        editor.commit();
    }

    //获取是否智能推送开关
    public static boolean getIntelligentSwitch(Context context) {
        // Returns true until setIntelligentSwitch stores false.
        return context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(INTELLIGNET_SWITCH, true);
    }
//保存个推是否开启////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String PUSH_SWITCH = "push_switch";

    /**
     * 设置推送开关
     */
    public static void setPushSwitch(Context context, boolean state) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PUSH_SWITCH, state);
        editor.commit();
    }

    /**
     * 获取推送开关
     */
    public static boolean getPushSwitch(Context context) {
        // Returns true until setPushSwitch stores false.
        return context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(PUSH_SWITCH, true);
    }


    //设置是否是省交通换成//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String PROVINCE_TRAFFIC_SWITCH = "province_traffic_switch";

    /**
     * 设置频道开关
     */
    public static void setProvinceTrafficSwitch(Context context, boolean state) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PROVINCE_TRAFFIC_SWITCH, state);
        editor.commit();
    }

    /**
     * 获取频道开关
     */
    public static boolean getProvinceTrafficSwitch(Context context) {
        // Returns false until setProvinceTrafficSwitch stores true.
        return context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(PROVINCE_TRAFFIC_SWITCH, false);
    }

    //设置是否是第一次打开APP////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String IS_FIRST_OPEN = "is_first_open";

    /**
     * 设置是否第一次打开
     */
    public static void setIsFirstOpen(Context context, boolean isFirstOpen) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_FIRST_OPEN, isFirstOpen);
        editor.commit();
    }

    /**
     * 获取是否第一个打开
     */
    public static boolean getIsFirstOpen(Context context) {
        // Returns true while the key is absent, so the app counts as first opened until
        // setIsFirstOpen(context, false) runs.
        return context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(IS_FIRST_OPEN, true);
    }


    //设置初始化智能//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String IS_INIT_INTELLIGENT = "is_init_intelligent";

    /**
     * 设置是否初始智能
     */
    public static void setIsInitIntelligent(Context context, boolean isInitIntelligent) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_INIT_INTELLIGENT, isInitIntelligent);
        editor.commit();
    }

    /**
     * 获取是否初始智能
     */
    public static boolean getIsInitIntelligent(Context context) {
        // Returns true until setIsInitIntelligent stores false.
        return context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(IS_INIT_INTELLIGENT, true);
    }

    //智能界面类型//
    public static final String SMART_INTERFACE = "smart_interface";

    /**
     * 设置智能界面类型
     */
    public static void setSmartInterface(Context context, int smart_interface) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(SMART_INTERFACE, smart_interface);
        editor.commit();
    }
    //同意弹窗与权限提示////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String IS_SHOW_CONSENT = "is_show_consent";
    public static final String IS_SHOW_PERSSIONS = "is_show_perssions";
    /**
     * 设置是否显示同意弹窗
     */
    public static void setIsShowConsent(Context context, boolean isShow) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_SHOW_CONSENT, isShow);
        editor.commit();
    }    /**
     * 设置是否显示权限提示
     */
    public static void setIsPerssions(Context context, boolean isPerssions) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_SHOW_PERSSIONS, isPerssions);
        editor.commit();
    }

    /**
     * 获取是否显示同意弹窗
     */
    public static boolean getIsShowConsent(Context context) {
        // Returns true until setIsShowConsent stores false.
        return context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(IS_SHOW_CONSENT, true);
    }    /**
     * 获取是否显示权限提示
     */
    public static boolean getIsPerssions(Context context) {
        // The default of true also makes report() return early, so this flag gates reporting as
        // well as the prompt.
        return context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(IS_SHOW_PERSSIONS, true);
    }

    /**
     * 获取智能界面类型
     */
    public static int getSmartInterface(Context context) {
        // Returns 0 until SamartInterfaceUtil saves a type after the server has accepted it.
        return context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).getInt(SMART_INTERFACE, 0);
    }


    //栏目排序的停留时间////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String HEADLINES_DWWLL_TIME = "headlines";//头条停留时间
    /**
     * These dwell-time keys are plain words in SP_CONFIG_NAME and each holds an int. A guid passed
     * to setImageLoadState that equals one of them would store a boolean under it.
     */
    public static final String AUTHORITATIVE_DWWLL_TIME = "authoritativePublication";//权威发布停留时间
    public static final String GOVERNMENTPOLICY_DWWLL_TIME = "governmentPolicy";//政务政策停留时间
    public static final String CITY_DWWLL_TIME = "city";//城市停留时间
    public static final String LIVELIHOOD_DWWLL_TIME = "livelihood";//民生停留时间
    public static final String DATAREPORT_DWWLL_TIME = "dataReport";//数据报告停留时间
    public static final String POLITICS_DWWLL_TIME = "politics";//问政停留时间
    public static final String PUBLICWELFARE_DWWLL_TIME = "publicWelfare";//公益停留时间
    public static final String MEDIUMPRODUCTS_DWWLL_TIME = "mediumProducts";//融媒产品停留时间
    public static final String ONESTOP_DWWLL_TIME = "oneStop";//一站通停留时间

    public static final String RELEASES_DWWLL_TIME = "releases";//发布系停留时间
    public static final String LIVE_DWWLL_TIME = "live";//直播停留时间


    /**
     * 设置停留时间
     *
     * @param SET_TYPE 栏目类型
     * @param interfaceType 停留时间
     */
    public static void setDwellTime(Context context, String SET_TYPE, int interfaceType) {
        // SET_TYPE should be one of the *_DWWLL_TIME constants, but any key is accepted. A key
        // that already holds a boolean makes later getInt calls on it throw ClassCastException.
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(SET_TYPE, interfaceType);
        editor.commit();
    }

    /**
     * 获取停留时间
     */
    public static int getDwellTime(Context context, String TYPE) {
        // Returns 0 for any key never written, the same value initAllDwellTime stores, so reset
        // and unset columns look alike.
        return context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).getInt(TYPE, 0);
    }

    /**
     * 初始化所有数据停留时间
     */
    public static void initAllDwellTime(Context context) {
        // Sets all twelve column constants to 0 in one commit. Other keys written through
        // setDwellTime keep their values.
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(SCpublishHelper.HEADLINES_DWWLL_TIME, 0);
        editor.putInt(SCpublishHelper.AUTHORITATIVE_DWWLL_TIME, 0);//权威
        editor.putInt(GOVERNMENTPOLICY_DWWLL_TIME, 0); //政务政策
        editor.putInt(CITY_DWWLL_TIME, 0);
        editor.putInt(LIVELIHOOD_DWWLL_TIME, 0);   //民生
        editor.putInt(DATAREPORT_DWWLL_TIME, 0);
        editor.putInt(POLITICS_DWWLL_TIME, 0);
        editor.putInt(PUBLICWELFARE_DWWLL_TIME, 0);
        editor.putInt(MEDIUMPRODUCTS_DWWLL_TIME, 0);   //融媒产品
        editor.putInt(ONESTOP_DWWLL_TIME, 0);
        editor.putInt(RELEASES_DWWLL_TIME, 0);
        editor.putInt(LIVE_DWWLL_TIME, 0);
        editor.commit();
    }


}
