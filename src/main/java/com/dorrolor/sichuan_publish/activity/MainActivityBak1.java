package com.dorrolor.sichuan_publish.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.MessageCountInfo;
import com.dorrolor.app.base.bean.Smartinterface;
import com.dorrolor.app.base.bean.SoftUpdate;
import com.dorrolor.app.base.dialog.DownloadDialog;
import com.dorrolor.app.base.utils.Constants;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.FocusOneWebFragment;
import com.dorrolor.sichuan_publish.fragment.HotsNewsFragment;
import com.dorrolor.sichuan_publish.fragment.IndexFragment;
import com.dorrolor.sichuan_publish.fragment.ReleaseFragment;
import com.dorrolor.sichuan_publish.keep.DownloadService;
import com.dorrolor.sichuan_publish.keep.GuardService;
import com.dorrolor.sichuan_publish.keep.StepService;
import com.dorrolor.sichuan_publish.live.fragment.LiveFragment;
import com.dorrolor.sichuan_publish.login.activity.MyActivity;
import com.dorrolor.sichuan_publish.push.MessageIntentService;
import com.dorrolor.sichuan_publish.push.MessagePushService;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.utils.SamartInterfaceUtil;
import com.dorrolor.sichuan_publish.view.Builder;
import com.dorrolor.sichuan_publish.view.ClearEditText;
import com.dorrolor.sichuan_publish.view.UsualDialogger;
import com.igexin.sdk.PushManager;

import derson.com.multipletheme.colorUi.widget.ColorRadioButton;
import derson.com.multipletheme.colorUi.widget.ColorRadioGroup;

import hisw.news.detail.act.BaseNewsDetailActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.Logs;
import th.eltavo.base.utils.TimeUtils;

public class MainActivityBak1 extends BarCompatOneActivity implements HotsNewsFragment.OnChangeListener,View.OnClickListener {

    @BindView(R.id.baseLayout)
    RelativeLayout mBaseLayout;
    private ColorRadioGroup mRadioGroup;
    private ColorRadioButton yiZhanTongButton,subscriptionBtn,liveBtn;
    private ImageView ibSlide;


    private TextView newsCountTv;
    private View llImportantMsg,ivCloseImportantMsg;
    private TextView tvImportantMsg;
    private ClearEditText searchNews;
    private TextView liveCenter;
    private View.OnClickListener onSlideClickListener,onCloseClickListener;
    //Fragment框架
    private FragmentManager manager;
    private FragmentTransaction tran;
    private IndexFragment yaoWenFrg;
    private FocusOneWebFragment yiZhanTongFrg;
    private ReleaseFragment subscriptionFragment;
    private LiveFragment liveFragment;
    private boolean destroyed = false;
    private static final int MESSAGE_CODE = 100;
    private String title="一站通";
    private Builder builder;
    private AlertDialog dialog;
    private JSONObject getuiData;
    private static final int REQUEST_CODE_WRITE=Constants.generatePermissionRequestCode();

    private boolean isSmartIntefaceInter=false;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };
    public static boolean isActive=false;

   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);



        // On recreation the fragment manager restores the old tab fragments, but the fields that
        // track them start as null, so setSelectFragment would add a second copy on top; removing
        // every restored fragment first keeps one instance per tab.
        if(savedInstanceState != null){
            manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            List<Fragment> fragments = manager.getFragments();
            for (Fragment fragment : fragments){
                transaction.remove(fragment);
            }
            transaction.commit();
        }

        isActive=true;
        findView();
        addListener();
        init();
        // 检测版本
        checkVersion();

        searchNews.setOnClickListener(this);
        // 启动获取信息服务

        bindService(new Intent(MainActivityBak1.this, com.dorrolor.sichuan_publish.push.MessageIntentService.class),
                mGetuiMsgIntentSC,BIND_AUTO_CREATE);


        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);

        // The smart-interface prompt never runs on the first launch, which only clears the
        // first-open flag. On later launches, 0 means no choice is stored, so the server is asked
        // whether to suggest one; 10 is what the "不需要" button stores, so the user is not asked
        // again; any other value selects the stored tab.
        if(SCpublishHelper.getIsFirstOpen(getApplicationContext())){
            SCpublishHelper.setIsFirstOpen(getApplicationContext(),false);
        }else {
            if(SCpublishHelper.getIntelligentSwitch(getApplicationContext())){
                int smartInterface = SCpublishHelper.getSmartInterface(this);
                Log.e("smartInterface-------",smartInterface+"");
                if(smartInterface==0){
                    isSetSmartinterface();
                }else if(smartInterface!=10){
                    setSmartIntefaceChecked(smartInterface);
                }
            }
        }


    }


    /**
     * 2, 3 and 4 pick the bottom tabs by checking their radio buttons, which runs CheckedListener
     * and so setSelectFragment. Any other value is passed to the index fragment, which already
     * exists because init selected tab 0 before this runs.
     */
    private void setSmartIntefaceChecked(int smartInterface) {
        switch (smartInterface){
            case 2:
                yiZhanTongButton.setChecked(true);
                break;
            case 3:
                subscriptionBtn.setChecked(true);
                break;
            case 4:
                isSmartIntefaceInter=true;
                liveBtn.setChecked(true);
                break;
            default:
                yaoWenFrg.setSmartInterface(smartInterface);
                break;
        }
    }

    /**
     * [启动所需的服务，如计步中的服务]
     */
    private void startAllServices() {
        startService(new Intent(this, StepService.class));
        startService(new Intent(this, GuardService.class));
    }
    @Override
    protected void onResume() {
        super.onResume();
        PushManager.getInstance().initialize(this.getApplicationContext(), MessagePushService.class);

        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(),
                MessageIntentService.class);

        createNewsDialog();
        // The unread message count is fetched only for a logged-in user, so a user who logs out no
        // longer sees an old badge on resume.
        boolean isLogin= (boolean) SPUtils.getInstance().get("isLogin",false);
        if(isLogin){
            getMessagesCount();
        }else{
            newsCountTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void findView() {
        mRadioGroup = (ColorRadioGroup) findViewById(R.id.bottom_radiogroup);
        yiZhanTongButton = (ColorRadioButton) findViewById(R.id.rb_YiZhanTong);
        subscriptionBtn = (ColorRadioButton) findViewById(R.id.rb_application);
        liveBtn = (ColorRadioButton) findViewById(R.id.rb_mine);

        ibSlide = (ImageView) findViewById(R.id.main_slide);
        newsCountTv = (TextView) findViewById(R.id.news_count);
        tvImportantMsg = (TextView) findViewById(R.id.tv_important_msg);
        ivCloseImportantMsg = findViewById(R.id.iv_close_msg);
        llImportantMsg = findViewById(R.id.ll_important_msg);
        onSlideClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MainActivityBak1.this, MyActivity.class);
                MainActivityBak1.this.startActivity(intent);
                MainActivityBak1.this.overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
            }
        };

        onCloseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yiZhanTongFrg.backToHome();
            }
        };
        ibSlide.setOnClickListener(onSlideClickListener);
        searchNews = (ClearEditText) findViewById(R.id.search_news);
        liveCenter = (TextView) findViewById(R.id.live_center);
    }

    private void addListener() {
        mRadioGroup.setOnCheckedChangeListener(CheckedListener);
        ivCloseImportantMsg.setOnClickListener(this);
    }

    private void init() {
        // Tab 0 is added here, before the daily counters and before setSmartIntefaceChecked, which
        // can rely on yaoWenFrg being non-null.
        setSelectFragment(0);


        // 设置签到状态切换
        String currentTime = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
        String signTime = SPUtils.getSignTime();
        if ("".equals(signTime) || !signTime.equals(currentTime)) {
            SPUtils.saveSignGetIntegral(false);
        }
        String commentTime = SPUtils.getCommentTime();
        if ("".equals(commentTime) || !commentTime.equals(currentTime)) {
            SPUtils.saveCommentCount(0);
            SPUtils.saveCommentGetIntegral(false);
        }
        String readTime = SPUtils.getReadTime();
        if ("".equals(readTime) || !readTime.equals(currentTime)) {
            SPUtils.saveReadCount(0);
            SPUtils.saveReadGetIntegral(false);
        }

        String shareTime = SPUtils.getShareTime();
        if ("".equals(shareTime) || !shareTime.equals(currentTime)) {
            SPUtils.saveShareCount(0);
            SPUtils.saveShareGetIntegral(false);
        }

        String collectTime = SPUtils.getCollectTime();
        if ("".equals(collectTime) || !collectTime.equals(currentTime)) {
            SPUtils.saveCollectCount(0);
            SPUtils.saveCollectGetIntegral(false);
        }
        String subscriptionPublishTime = SPUtils.getSubscriptionPublishTime();
        if ("".equals(subscriptionPublishTime) || !subscriptionPublishTime.equals(currentTime)) {
            SPUtils.saveSubscriptionPublishCount(0);
            SPUtils.saveSubscriptionPublishGetIntegral(false);
        }
        String todayGetIntegralDate = SPUtils.getTodayGetIntegralDate();
        if ("".equals(todayGetIntegralDate) || !todayGetIntegralDate.equals(currentTime)) {
            SPUtils.saveTodayGetIntegralCount(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void checkVersion() {
        Observable<HttpResult<SoftUpdate>> observable = Api.getInstance().checkVersion(getParams(0));
        DisposableObserver<HttpResult<SoftUpdate>> observer =new DisposableObserver<HttpResult<SoftUpdate>>() {
            @Override
            public void onNext(HttpResult<SoftUpdate> httpResult) {
                try {
                    if(httpResult.isBreturn()){
                        SoftUpdate data = httpResult.getData();
                        // A force flag of "1" makes the dialog impossible to dismiss by back or
                        // outside touch, and cancelling it or denying the storage permission
                        // closes the activity.
                        boolean isForce="1".equals(data.getForceflag());
                        AlertDialog.Builder builder =new AlertDialog.Builder(MainActivityBak1.this);
                        builder.setTitle("应用更新")
                                .setCancelable(!isForce)
                                .setMessage("四川发布出新版了：\n"+data.getDetail())
                                .setPositiveButton("确认", (dialogInterface, i) -> {
                                    dialogInterface.dismiss();

                                    // All three branches request the same storage permission; the
                                    // download dialog opens only from onPermissionGranted.
                                    if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O){
                                        boolean canInstallPkg=getPackageManager().canRequestPackageInstalls();
                                        if(canInstallPkg){
                                            requestPermissions(REQUEST_CODE_WRITE,data,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                        }else{
                                            requestPermissions(REQUEST_CODE_WRITE,data,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                        }
                                    }else{
                                        requestPermissions(REQUEST_CODE_WRITE,data,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                    }
                                })
                                .setNegativeButton("取消", (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                    if(data.getForceflag().equals("1")){
                                        MainActivityBak1.this.finish();
                                    }
                                }).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {}
            @Override
            public void onComplete() {}
        };
        // The disposable is registered before subscribing so the base activity can dispose the
        // request together with the activity.
        registerDisposable();
        RxManager.toSubscribe(observable,observer);
    }


    private void isSetSmartinterface() {
        Observable<HttpResult<Smartinterface>> observable = Api.getInstance().checkSmartinterface(getParams(0));
        DisposableObserver<HttpResult<Smartinterface>> observer =new DisposableObserver<HttpResult<Smartinterface>>() {
            @Override
            public void onNext(HttpResult<Smartinterface> httpResult) {
                try {
                    if(httpResult.isBreturn()){
                        Smartinterface data = httpResult.getData();
                        // The suggestion dialog is shown only when the server reports isReach as
                        // 1.
                        if(data.getIsReach()==1){
                            createNewsDialog(data.getSmartInterface());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {}
            @Override
            public void onComplete() {}
        };
        registerDisposable();
        RxManager.toSubscribe(observable,observer);
    }
    @Override
    public <T> void onPermissionGranted(int requestCode, T object, String... permissions) {
        if(requestCode==REQUEST_CODE_WRITE){
            new DownloadDialog(this,(SoftUpdate)object).show();
        }
    }


    @Override
    public <T> boolean onPermissionDenied(int requestCode, T object,  String... permissions) {
        if(requestCode==REQUEST_CODE_WRITE){
            if("1".equals(((SoftUpdate)object).getForceflag())){
                finish();
            }
        }
        return true;
    }

    public void setSelectFragment(int i) {
        // Once onDestroy has run, no transaction is started, so a late check from the radio group
        // or a network callback cannot touch a dead fragment manager.
        if(destroyed){
            return;
        }
        manager = getSupportFragmentManager();
        tran = manager.beginTransaction();
        // 先隐藏所有fragment
        hideFragment();
        switch (i) {
            // 首页要闻
            case 0:
                showSearch();
                if (yaoWenFrg == null) {
                    yaoWenFrg = new IndexFragment();
                    tran.add(R.id.content_layout, yaoWenFrg);
                } else
                    tran.show(yaoWenFrg);
                break;
            // 一站通
            case 1:
                showWebTitle();
                if (yiZhanTongFrg == null) {
                    yiZhanTongFrg = new FocusOneWebFragment();
                    tran.add(R.id.content_layout, yiZhanTongFrg);
                } else
                    tran.show(yiZhanTongFrg);
                // The start time is reset on every visit, including the first, so the fragment
                // measures time from when its tab was last selected.
                yiZhanTongFrg.setStartTime(System.currentTimeMillis());
                break;
            //发布系
            case 2:
                showSearch();
                if (subscriptionFragment == null) {
                    subscriptionFragment = new ReleaseFragment();
                    tran.add(R.id.content_layout, subscriptionFragment);
                } else
                    tran.show(subscriptionFragment);
                subscriptionFragment.setStartTime(System.currentTimeMillis());
                break;

            // 直播中心
            case 3:
                showLiveCenter();
                if (liveFragment == null) {
                    liveFragment = new LiveFragment();
                    tran.add(R.id.content_layout, liveFragment);
                } else
                    tran.show(liveFragment);
                Logs.e("isSmartIntefaceInter=================="+isSmartIntefaceInter);

                // When the smart interface opens the live tab at startup, isSmartIntefaceInter is
                // set just before liveBtn is checked; the flag skips the isExistsLiving check once
                // and is then cleared, so later manual visits run it again.
                if(isSmartIntefaceInter){
                    isSmartIntefaceInter=false;
                }else {
                    liveFragment.isExistsLiving();
                }
                liveFragment.setStartTime(System.currentTimeMillis());
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a tab switch go through even after state is saved, for
        // example when an update or smart-interface callback arrives late; the visible tab is then
        // lost on recreation, which onCreate clears anyway.
        tran.commitAllowingStateLoss();
    }

    private void showSearch(){
        ibSlide.setImageResource(R.drawable.main_slide);
        ibSlide.setOnClickListener(onSlideClickListener);
        searchNews.setVisibility(View.VISIBLE);
        liveCenter.setVisibility(View.GONE);
    }
    private void showLiveCenter(){
        ibSlide.setImageResource(R.drawable.main_slide);
        ibSlide.setOnClickListener(onSlideClickListener);
        searchNews.setVisibility(View.GONE);
        liveCenter.setText("直播中心");
        liveCenter.setVisibility(View.VISIBLE);
    }
    private void showWebTitle(){
        searchNews.setVisibility(View.GONE);
        liveCenter.setVisibility(View.VISIBLE);
        if(title.equals("一站通")){
            ibSlide.setImageResource(R.drawable.main_slide);
            ibSlide.setOnClickListener(onSlideClickListener);
        }else{
            ibSlide.setImageResource(R.drawable.ic_action_close);
            ibSlide.setOnClickListener(onCloseClickListener);
        }
        liveCenter.setText(title);
    }
    /**
     * Any title other than "一站通" switches the slide button to a close icon that sends the 一站通
     * fragment back home; showWebTitle uses the stored title to restore the same state when the
     * tab is selected again.
     */
    public void setTitle(String title){
        if(title.equals("一站通")){
            this.title=title;
            ibSlide.setImageResource(R.drawable.main_slide);
            ibSlide.setOnClickListener(onSlideClickListener);
        }else{
            this.title=title;
            ibSlide.setImageResource(R.drawable.ic_action_close);
            ibSlide.setOnClickListener(onCloseClickListener);
        }
        liveCenter.setText(this.title);
    }
    private void hideFragment() {
        if (yaoWenFrg != null)
            tran.hide(yaoWenFrg);
        if (yiZhanTongFrg != null)
            tran.hide(yiZhanTongFrg);
        if (subscriptionFragment != null)
            tran.hide(subscriptionFragment);
        if (liveFragment != null)
            tran.hide(liveFragment);
    }

    // 推送的普通新闻消息以弹窗提示
    private void createNewsDialog(){
        try {
            // Only msgtype "0" pushes use this dialog; msgtype "1" pushes use the
            // important-message banner instead. getuiData is cleared after showing so the same
            // push is not shown again when onResume runs later; with no pending push, an open
            // dialog is dismissed.
            if(getuiData!=null&&getuiData.getString("msgtype").equals("0")){
                final String newsid = getuiData.getString("newsid");
                // The dialog and its ignore button are built once and reused; the view listener
                // and the text are replaced for each push so the view button opens the latest news
                // id.
                if(builder==null){
                    builder=new Builder(this);
                    View view = LayoutInflater.from(this).inflate(R.layout.fragment_push_dialog,null);
                    builder.setView(view);
                    builder.setNextListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog=builder.create();
                    dialog.setCanceledOnTouchOutside(true);
                }
                builder.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(MainActivityBak1.this, BaseNewsDetailActivity.class);
                            intent.putExtra("newsid", newsid);
                            MainActivityBak1.this.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                builder.setTvContent(getuiData.getString("title"));
                builder.setTvSure("查看");
                builder.setTvNext("忽略");
                if(!dialog.isShowing()){
                    dialog.show();
                }
                getuiData=null;
            }else if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        } catch (Exception ex) {
            Logs.w(ex.getMessage());
        }
    }

    private RadioGroup.OnCheckedChangeListener CheckedListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.rb_YaoWen:
                    setSelectFragment(0);
                    break;
                case R.id.rb_YiZhanTong:
                    setSelectFragment(1);
                    // Choosing any tab other than the index removes message 0 from the
                    // smart-interface handler, so a pending automatic jump does not fire after the
                    // user picks a tab.
                    SamartInterfaceUtil.handler.removeMessages(0);
                    break;
                case R.id.rb_application:
                    setSelectFragment(2);
                    SamartInterfaceUtil.handler.removeMessages(0);
                    break;
                case R.id.rb_mine:
                    setSelectFragment(3);
                    SamartInterfaceUtil.handler.removeMessages(0);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onChange() {
        mRadioGroup.check(R.id.rb_YiZhanTong);

    }

    private ServiceConnection mGetuiMsgIntentSC = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder iBinder) {
            messageIntentService= ((MessageIntentService.MessageIntentBinder) iBinder).getService();

            messageIntentService.addReceiveMsgListener(onReceiveMsgListener);
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // The listener is removed when the push service disconnects, so the service does not
            // keep calling into this activity.
            messageIntentService.removeReceiveMsgListener(onReceiveMsgListener);

        }
    };
    private MessageIntentService messageIntentService;
    private MessageIntentService.OnReceiveMsgListener onReceiveMsgListener = new MessageIntentService.OnReceiveMsgListener() {

        @Override
        public void OnReceiveMsg(final JSONObject data) {
            // The push callback can come from any thread; this hands the field update and banner
            // change to the main thread, which is the only thread allowed to touch views.
            Observable.create(new ObservableOnSubscribe<Object>(){
                @Override
                public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                    getuiData=data;
                    showImportantMsg();
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();

        }
    };
    @Override
    public void onClick(View view) {


        switch (view.getId()){
            case R.id.search_news:
                startActivity(new Intent(this,NewSearchActivity.class));
                break;
            case R.id.iv_close_msg:
                llImportantMsg.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onDestroy() {
        // The flags are set before super.onDestroy so any tab switch that arrives during teardown
        // is skipped.
        isActive = false;
        destroyed = true;
        super.onDestroy();
        // Both connections were bound in onCreate, so both are unbound here; DownloadService was
        // also started and keeps running after the unbind.
        unbindService(mServiceConnection);
        unbindService(mGetuiMsgIntentSC);
    }

    @Override
    public void onBackPressed() {
        //一站通界面可见时，先交由其处理返回

        if (yiZhanTongFrg != null && !yiZhanTongFrg.isHidden() ){
            if(yiZhanTongFrg.onBackPressed()){
                return;
            }else{
                if (Jzvd.backPress()) {
                    return;
                }
                super.onBackPressed();
            }
        }else{
            if (Jzvd.backPress()) {
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Videos are released on pause so a hidden player does not keep playing in the background.
        Jzvd.releaseAllVideos();
    }

    private UsualDialogger dialog2=null;
    /**
     * The number maps to a readable tab or channel name for the message; a number not listed
     * leaves the name empty.
     */
    public void  createNewsDialog(final int smartInterface){
        String smartInterfaceStr="";
        switch (smartInterface){
            case 2:
                smartInterfaceStr="一站通";
                break;
            case 3:
                smartInterfaceStr="发布系";
                break;
            case 17:
                smartInterfaceStr="问政";
                break;
            case 18:
                smartInterfaceStr="融媒产品";
                break;
            case 12:
                smartInterfaceStr="政务政策";
                break;
            case 11:
                smartInterfaceStr="权威发布";
                break;
            case 15:
                smartInterfaceStr="数据报告";
                break;
            case 13:
                smartInterfaceStr="城市";
                break;
            case 16:
                smartInterfaceStr="公益";
                break;
            case 14:
                smartInterfaceStr="民生";
                break;
            case 4:
                smartInterfaceStr="直播";
                break;
            case 10:
                smartInterfaceStr="头条";
                break;
        }
        String content="系统发现你经常观看\""+smartInterfaceStr+"\",已自动将\""
                +smartInterfaceStr+"\"设置为应用启动后自动进入的界面你是否需要？";
        dialog2=UsualDialogger.Builder(this)
                .setMessage(content)
                .setOnConfirmClickListener("需要", getAppointmentNotifyListener(smartInterface))
                .setOnCancelClickListener("不需要", getNoAppointmentNotifyListener())
                .build().shown();
    }
    private View.OnClickListener getAppointmentNotifyListener(final int smartInterface) {
        return view -> {
            if(dialog2!=null){
                dialog2.dismiss();
            }
            // Confirming stores the choice locally at once and also sends it to the server, which
            // stores it again once the call succeeds.
            SCpublishHelper.setSmartInterface(MainActivityBak1.this,smartInterface);
            setSmartInterface(smartInterface);

        };
    }

    private View.OnClickListener getNoAppointmentNotifyListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog2!=null){
                    dialog2.dismiss();
                }
                // 10 is the value that stops onCreate from asking again on later launches.
                SCpublishHelper.setSmartInterface(MainActivityBak1.this,10);
            }
        };
    }
    public void setSmartInterface(final int smartInterface) {
        OnNextListener<HttpResult> myNextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult paramHttpResult) {
                if (paramHttpResult.isSuccess()) {
                    // 当结果为 true 时，将智能界面设置保存到本地
                    SCpublishHelper.setSmartInterface(MainActivityBak1.this,smartInterface);
                }
            }
        };

        Map<String, String> params = ToolsUtils.obtainPublicParams();

        params.put("smartInterface", ""+ smartInterface);

        // The subscriber given to registerDisposable is a separate instance from the one that is
        // subscribed.
        registerDisposable(new NoProgressSubscriber(myNextListener));
        RxManager.toSubscribe(Api.getInstance()
                .setSmartinterface(params), new NoProgressSubscriber<HttpResult>(myNextListener));
    }
    private void showImportantMsg() throws JSONException {

        // Only msgtype "1" pushes use the banner; tapping it hides the banner and opens the news
        // detail page.
        if(getuiData!=null&&getuiData.getString("msgtype").equals("1")){
            final String newsid = getuiData.getString("newsid");
            String title = getuiData.getString("title");
            llImportantMsg.setVisibility(View.VISIBLE);
            tvImportantMsg.setText(title);
            llImportantMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivityBak1.this, BaseNewsDetailActivity.class);
                    intent.putExtra("newsid", newsid);
                    llImportantMsg.setVisibility(View.GONE);
                    MainActivityBak1.this.startActivity(intent);
                }
            });
        }
    }

    private void getMessagesCount() {
        OnNextListener<HttpResult<MessageCountInfo>> onNextListener = httpResult -> {
            if(httpResult.isBreturn()){
                MessageCountInfo data = httpResult.getData();
                int newsCount = data.getLatestMessageQuantity();
                // The badge shows only a count above zero; a failed response or zero hides it.
                if(newsCount>0){
                    newsCountTv.setVisibility(View.VISIBLE);
                    newsCountTv.setText(newsCount+"");
                }else{
                    newsCountTv.setVisibility(View.GONE);
                }
            }else{
                newsCountTv.setVisibility(View.GONE);
            }
        };

        NoProgressSubscriber myNextListener = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(myNextListener);
        RxManager.toSubscribe(Api.getInstance().getMessageCount(getParams(0)),
                myNextListener);
    }

}
