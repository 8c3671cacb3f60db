/*
 * Application subclass whose real startup happens in doOnMainProcess. The static block sets
 * SmartRefreshLayout defaults and the header for every refresh layout, and attachBaseContext wraps
 * the base context so receiver registrations are logged. doOnMainProcess starts push, crash
 * reporting, sharing and location only when SCpublishHelper.getIsPerssions returns false. Other
 * code reads state from static fields (context, mClientid, longitude, latitude, notifications and
 * the shared Gson) that are set during doOnMainProcess, so reads before it runs see null or the
 * default coordinates.
 */
package com.dorrolor.sichuan_publish.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.green.hand.library.EmojiManager;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.location.LocationHelper;
import com.dorrolor.sichuan_publish.utils.LoginUtils;
import com.dorrolor.sichuan_publish.utils.MyMobCustomController;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.utils.TypefaceUtil;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

import org.json.JSONObject;

import th.eltavo.base.app.BaseApp;
import th.eltavo.base.utils.DynamicTimeFormat;
import th.eltavo.base.utils.ScreenAdapter;

public class App extends BaseApp {

    /**
     * Single Gson shared through getGsonInstance; HTML escaping is off, so characters such as <
     * and = are written as they are.
     */
    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Set to this application in doOnMainProcess; null until then.
     */
    public static Context context;
    public static String mClientid;//个推id
    /**
     * Created only on the same branch as push and sharing setup, so it stays null when
     * getIsPerssions returns true.
     */
    public LocationHelper mLocationHelper;
    /**
     * These defaults hold until doOnMainProcess overwrites both with coordinates read through
     * SPUtils.
     */
    public static String longitude = "104.072227";//经度（默认值）
    public static String latitude = "30.663456";//纬度（默认值）
    private static final String TAG = "App";
    /**
     * Cleared to null on each doOnMainProcess run.
     */
    public static JSONObject notifications;

    static {
        //启用矢量图兼容
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.setEnableLoadMore(false);//关闭加载更多
            layout.setEnableAutoLoadMore(true);//启用自动加载更多
            layout.setEnableOverScrollDrag(false);//禁止越界拖动
            layout.setEnableOverScrollBounce(true);//启用越界回弹功能
            layout.setEnableLoadMoreWhenContentNotFull(true);
            layout.setEnableScrollContentWhenRefreshed(true);
        });

        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //设置头部颜色
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
            return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat("更新于 %s"));//指定为经典Header
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping before super stores the context sends registerReceiver and unregisterReceiver
        // calls made on the application context through the wrapper's logging.
        super.attachBaseContext(new PackageListenerContextWrapper(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * After the privacy grant, registers AppId, AppSecret and Enable for WeChat, WeChat Moments,
     * QZone and QQ in turn; each platform gets a new map rather than a reused one, so no entries
     * are shared between platforms.
     */
    public static void initShare(){
        // 向MobSDK提交隐私协议授权结果
        MobSDK.submitPolicyGrantResult(new MyMobCustomController(), true);
        HashMap<String, Object> devInfoMap = new HashMap();

        devInfoMap.put("AppId", "YOUR_WECHAT_APP_ID");
        devInfoMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        devInfoMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, devInfoMap);

        devInfoMap = new HashMap<>();
        devInfoMap.put("AppId", "YOUR_WECHAT_APP_ID");
        devInfoMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        devInfoMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, devInfoMap);

        //QZONE
        devInfoMap = new HashMap<>();
        devInfoMap.put("AppId", "YOUR_QQ_APP_ID");
        devInfoMap.put("AppSecret", "YOUR_QQ_APP_SECRET");
        devInfoMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QZone.NAME, devInfoMap);

        //QQ
        devInfoMap = new HashMap<>();
        devInfoMap.put("AppId", "YOUR_QQ_APP_ID");
        devInfoMap.put("AppSecret", "YOUR_QQ_APP_SECRET");
        devInfoMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QQ.NAME, devInfoMap);
    }

    /**
     * Initialises the push SDK and then reads its client id into mClientid, both only when
     * getIsPerssions returns false; otherwise mClientid stays null.
     */
    private void initGetui() {
        if (!SCpublishHelper.getIsPerssions(this)){
            PushManager.getInstance().initialize(this);
        }
        if (!SCpublishHelper.getIsPerssions(this)) {
            mClientid = PushManager.getInstance().getClientid(this);
            Log.e(TAG, "initGetui: mClientid = " + mClientid);
        }
    }

    private static void logPushMessage(String msg) {
        Log.e(TAG, "push message = " + msg);
    }

    @Override
    public void doOnProcess(int mPid) {

    }

    /**
     * Registered in doOnMainProcess; every callback is empty.
     */
    private Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Order of startup: push, crash reporting, the static context and screen adapter, stored
     * coordinates, sharing and location, lifecycle callbacks, emoji and font setup, then a
     * one-time logout of login data from before 136.
     */
    @Override
    public void doOnMainProcess() {
        initGetui();
        if (!SCpublishHelper.getIsPerssions(this)) {
            // Starts only on the same condition as push; the false argument turns the crash
            // reporter's debug mode off.
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }
        // Assigned after push and crash setup, so App.context is still null while those run.
        context = this;
        ScreenAdapter.setup(this);
        longitude = SPUtils.readLongitude();
        latitude = SPUtils.readLatitude();

        if (!SCpublishHelper.getIsPerssions(this)) {
            initShare();
            mLocationHelper = new LocationHelper(getApplicationContext());
        }
        registerActivityLifecycleCallbacks(callbacks);
        notifications = null;
        EmojiManager.init(this);
        TypefaceUtil.replaceSystemDefaultFont(this, "fonts/SourceHanSerifCN-Medium.otf");
        //清除136之前的登录信息
        SPUtils instance = SPUtils.getInstance();
        // The flag is cleared right after logout, so logout runs only on the first start where
        // isBefore136Version returns true.
        if (instance.isBefore136Version()) {
            LoginUtils.logout();
            instance.notBefore136Version();
        }
    }

    public static Gson getGsonInstance() {
        return gson;
    }

}
