/*
 * Runs the app's main screen: a bottom radio group switches four content fragments inside one
 * container, and a header bar changes its slide icon, search box and title text to match each tab.
 * On creation it may turn the whole window greyscale and drops any fragments restored from saved
 * state. It then wires views and listeners, resets daily counters kept in preferences, and may
 * pick a starting tab from a stored smart-entry value. Last, it may claim a daily login reward and
 * checks for an app update. Push payloads arrive through a registered listener and are kept in
 * getuiData: type "1" shows an inline banner at once, while type "0" becomes a dialog on the next
 * onResume. currentTab remembers the last tab shown, so onResume can restore the selection after
 * the mini program tab leaves the screen.
 */
package com.dorrolor.sichuan_publish.activity;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.Jzvd;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.MessageCountInfo;
import com.dorrolor.app.base.bean.Smartinterface;
import com.dorrolor.app.base.bean.SoftUpdate;
import com.dorrolor.app.base.dialog.DownloadDialog;
import com.dorrolor.app.base.utils.Constants;
import com.dorrolor.app.base.utils.PermissionUtils;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.FocusOneWebFragment;
import com.dorrolor.sichuan_publish.fragment.HotsNewsFragment;
import com.dorrolor.sichuan_publish.fragment.IndexFragment;
import com.dorrolor.sichuan_publish.fragment.ReleaseFragment;
import com.dorrolor.sichuan_publish.live.fragment.LiveFragment;
import com.dorrolor.sichuan_publish.login.activity.MyActivity;
import com.dorrolor.sichuan_publish.push.MessageListeners;
import com.dorrolor.sichuan_publish.utils.MonitorUtils;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.utils.SamartInterfaceUtil;
import com.dorrolor.sichuan_publish.utils.SkipUtils;
import com.dorrolor.sichuan_publish.view.Builder;
import com.dorrolor.sichuan_publish.view.ClearEditText;
import com.dorrolor.sichuan_publish.view.UsualDialogger;

import derson.com.multipletheme.colorUi.widget.ColorRadioButton;
import derson.com.multipletheme.colorUi.widget.ColorRadioGroup;

import hisw.news.detail.act.BaseNewsDetailActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.Logs;
import th.eltavo.base.utils.TimeUtils;

/**
 * Implements HotsNewsFragment.OnChangeListener so a child fragment can select the rb_YiZhanTong
 * button through onChange. Also acts as the click listener for the search box and the banner's
 * close icon.
 */
public class MainActivity extends BarCompatOneActivity implements HotsNewsFragment.OnChangeListener, View.OnClickListener {

    private ColorRadioGroup mRadioGroup;
    private ColorRadioButton yaoWenButton;
    private ColorRadioButton yiZhanTongButton;
    private ColorRadioButton liveBtn;
    private ColorRadioButton subscriptionBtn;
    /**
     * The four tab fragments are created lazily by setSelectFragment and kept in these fields.
     * Each stays null until its tab is first shown; after that, switching tabs hides and shows it
     * instead of recreating it.
     */
    private IndexFragment yaoWenFrg;
    private FocusOneWebFragment yiZhanTongFrg;
    private LiveFragment liveFragment;
    private ImageView ibSlide;
    private ReleaseFragment subscriptionFragment;
    private static final int MESSAGE_CODE = 100;
    private final int LOCATION_REQUEST_CODE = Constants.generatePermissionRequestCode();
    /**
     * Set in onDestroy; setSelectFragment returns early when it is true, so no fragment
     * transaction is begun after destruction.
     */
    private boolean destroyed = false;

    private FragmentManager manager;
    /**
     * Shared by setSelectFragment and hideFragment; hideFragment works only on a transaction that
     * setSelectFragment has just begun.
     */
    private FragmentTransaction tran;

    /**
     * Static flag, true from onCreate until onDestroy, readable from other classes without an
     * instance.
     */
    public static boolean isActive = false;
    private ClearEditText searchNews;
    private TextView liveCenter;
    private View.OnClickListener onSlideClickListener;
    private View.OnClickListener onCloseClickListener;
    /**
     * Header text for the web tab. While it equals "一站通", the slide icon opens MyActivity; any
     * other value swaps in a close icon that calls backToHome on the web fragment.
     */
    private String title = "一站通";
    /**
     * tag
     */
    private static final String TAG = "MainActivity";

    /**
     * Set when smart entry selects the live tab, so the switch it triggers skips
     * liveFragment.isExistsLiving. That switch clears it again.
     */
    private boolean isSmartIntefaceInter = false;

    /**
     * Set whenever the rb_YiZhanTong path launches the mini program. onResume consumes it and
     * re-checks the button for currentTab, because that path leaves currentTab unchanged.
     */
    private boolean isClickFocusOne = false;

    private static final int REQUEST_CODE_WRITE = Constants.generatePermissionRequestCode();
    private TextView newsCountTv;
    private TextView tvImportantMsg;
    private View llImportantMsg;
    private View ivCloseImportantMsg;
    /**
     * Latest push payload, written by onReceiveMsgListener. createNewsDialog clears it once its
     * dialog is shown.
     */
    private JSONObject getuiData;

    /**
     * Index of the last fragment tab: this class writes only 0 (index), 2 (release) or 3 (live),
     * never 1.
     */
    public int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //切换黑白主题
        String indexColor = SCpublishHelper.getIndexColor(getApplicationContext());
        // Index colour "2" applies a saturation-0 colour matrix through a hardware layer on the
        // decor view, which renders every child in greyscale.
        if ("2".equals(indexColor)){
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        setContentView(R.layout.activity_main);
        // After a restore, the FragmentManager re-adds the old fragments while the fields above
        // are still null. Removing them all first stops init from stacking new copies on top of
        // the restored ones.
        if (savedInstanceState != null) {
            this.manager = getSupportFragmentManager();

            FragmentTransaction ft = manager.beginTransaction();
            for (Fragment fragment : manager.getFragments()) {
                ft.remove(fragment);
            }
            ft.commit();
        }

        // The order matters: findView must run before addListener and init, because init calls
        // setSelectFragment(0), which uses ibSlide and searchNews.
        isActive = true;
        findView();
        addListener();
        init();
        //初始化界面
        searchNews.setOnClickListener(this);
        //监听推送消息
        MessageListeners.getInstance().addListener(onReceiveMsgListener);

        //智能进入界面
        if (SCpublishHelper.getIsFirstOpen(getApplicationContext())) {
            // On the very first launch only the flag is cleared, so smart entry is considered from
            // the second launch on.
            SCpublishHelper.setIsFirstOpen(getApplicationContext(), false);
        } else {
            // Applies only to a logged-in user with the intelligent switch on. Value 0 asks the
            // server for a suggestion; 10, which the decline button stores, skips everything; any
            // other value selects a tab directly.
            if ((boolean) SPUtils.getInstance().get("isLogin", false)) {//智能推荐权限检测
                if (SCpublishHelper.getIntelligentSwitch(getApplicationContext())) {
                    int smart = SCpublishHelper.getSmartInterface(this);
                    if (smart == 0) {
                        isSetSmartinterface();
                    } else if (smart != 10) {
                        setSmartIntefaceChecked(smart);
                    }
                }
            }
        }


        if((boolean)SPUtils.getInstance().get("isLogin", false)){ //判断用户登录后第一次打开
            String date = SPUtils.getLoginTime();
            String sysDate = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
            // An empty or older login date triggers integralGet. integralGet stores today's date
            // when the server answers with breturn, so the reward is requested at most once per
            // day unless the call fails.
            if ("".equals(date)|| !date.equals(sysDate)) {
                //增加积分
                integralGet();
            }
        }

        // Runs on every creation; the update dialog appears only when the server returns update
        // data.
        checkVersion();
    }

    /**
     * Checking a button fires CheckedListener, which switches the fragment. Codes outside 2–4 go
     * to the index fragment: for example, smart 12 calls yaoWenFrg.setSmartInterface(12). That
     * field is non-null because init has already added tab 0.
     */
    private void setSmartIntefaceChecked(int smart) {
        //2:一站通、3:发布系、4:直播，其余交给首页处理
        switch (smart) {
            case 2:
                yiZhanTongButton.setChecked(true);
                break;
            case 3:
                subscriptionBtn.setChecked(true);
                break;
            case 4:
                // Set before setChecked, so that the setSelectFragment(3) call fired by the
                // listener already sees the flag.
                isSmartIntefaceInter = true;
                liveBtn.setChecked(true);
                break;
            default:
                yaoWenFrg.setSmartInterface(smart);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isAsk = intent.getBooleanExtra("isAsk",false);
        if (isAsk) {
            // Checking an already-checked RadioButton does not fire the listener, so this only
            // switches tabs when another tab is showing. gotoPolitics then runs on the index
            // fragment either way.
            if(!yaoWenButton.isChecked()){
                yaoWenButton.setChecked(true);
            }
            yaoWenFrg.gotoPolitics();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows a pending type-"0" push dialog, or dismisses an open one once the payload has been
        // consumed.
        createNewsDialog();
        if ((boolean) SPUtils.getInstance().get("isLogin", false)) {
            // Refreshes the unread badge for logged-in users; logged-out users get a hidden badge.
            getMessagesCount();
        } else {
            newsCountTv.setVisibility(View.GONE);
        }

        if (isClickFocusOne) {
            isClickFocusOne = false;
            // Reached after the mini program path: re-checks the tab that was showing before.
            // Value 1, or any other value, leaves the group as it is.
            switch (currentTab) {
                case 0:
                    yaoWenButton.setChecked(true);
                    break;
                case 2:
                    subscriptionBtn.setChecked(true);
                    break;
                case 3:
                    liveBtn.setChecked(true);
                    break;
                default:
            }
        }
    }
    /**
     * 设置选中注入fragment
     */
    public void setSlectedTab() {
        // Same mapping as onResume but without consuming isClickFocusOne. Re-checking the current
        // button does nothing, because RadioButton ignores setting an unchanged state.
        switch (currentTab){
            case 0 :
                yaoWenButton.setChecked(true);
            break;
            case 2:
                subscriptionBtn.setChecked(true);
            break;
            case 3:
                liveBtn.setChecked(true);
                break;

        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void findView() {
        mRadioGroup = (ColorRadioGroup) findViewById(R.id.bottom_radiogroup);
        yaoWenButton = (ColorRadioButton) findViewById(R.id.rb_YaoWen);
        yiZhanTongButton = (ColorRadioButton) findViewById(R.id.rb_YiZhanTong);
        subscriptionBtn = (ColorRadioButton) findViewById(R.id.rb_application);
        liveBtn = (ColorRadioButton) findViewById(R.id.rb_mine);
        ibSlide = (ImageView) findViewById(R.id.main_slide);
        newsCountTv = (TextView) findViewById(R.id.news_count);
        tvImportantMsg = (TextView) findViewById(R.id.tv_important_msg);
        ivCloseImportantMsg = findViewById(R.id.iv_close_msg);
        llImportantMsg = findViewById(R.id.ll_important_msg);
        // Opens MyActivity with a left-to-right slide animation. showSearch, showLiveCenter and
        // setTitle rebind this listener whenever the icon returns to the slide image.
        onSlideClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, MyActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        };
        // Bound to the header icon only while the web title differs from "一站通"; it asks the web
        // fragment to return to its home page.
        onCloseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yiZhanTongFrg.backToHome();
            }
        };
        ibSlide.setOnClickListener(onSlideClickListener);
        searchNews = (ClearEditText) findViewById(R.id.search_news);
        liveCenter = (TextView) findViewById(R.id.live_center);
    }

    private void addListener() {
        mRadioGroup.setOnCheckedChangeListener(CheckedListener);
        ivCloseImportantMsg.setOnClickListener(this::onClick);
    }

    private void init() {
        // Shows tab 0 first, which creates and adds the IndexFragment that later smart-entry and
        // onNewIntent code relies on.
        this.setSelectFragment(0);
        // Each block below compares a stored "yyyy-MM-dd" string with today's. An empty string or
        // a different day resets that activity's count to 0 and its reward flag to false: for
        // example, a read date saved yesterday clears the read count and re-enables the read
        // reward.
        String sysDate = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
        //判断签到
        String signDate = SPUtils.getSignTime();
        if ("".equals(signDate) || !signDate.equals(sysDate)) {
            SPUtils.saveSignGetIntegral(false);
        }

        //判断评论
        String commentDate = SPUtils.getCommentTime();
        if ("".equals(commentDate) || !commentDate.equals(sysDate)) {
            SPUtils.saveCommentCount(0);
            SPUtils.saveCommentGetIntegral(false);
        }


        //判断阅读
        String readDate = SPUtils.getReadTime();
        if ("".equals(readDate) || !readDate.equals(sysDate)) {
            SPUtils.saveReadCount(0);
            SPUtils.saveReadGetIntegral(false);
        }

        //判断分享
        String shareDate = SPUtils.getShareTime();
        if ("".equals(shareDate) || !shareDate.equals(sysDate)) {
            SPUtils.saveShareCount(0);
            SPUtils.saveShareGetIntegral(false);
        }


        //判断收藏
        String collectDate = SPUtils.getCollectTime();
        if ("".equals(collectDate) || !collectDate.equals(sysDate)) {
            SPUtils.saveCollectCount(0);
            SPUtils.saveCollectGetIntegral(false);
        }

        //判断订阅源发表信息
        String subScriptionPublishDate = SPUtils.getSubscriptionPublishTime();
        if ("".equals(subScriptionPublishDate) || !subScriptionPublishDate.equals(sysDate)) {
            SPUtils.saveSubscriptionPublishCount(0);
            SPUtils.saveSubscriptionPublishGetIntegral(false);
        }


        // The daily total of earned points is reset the same way, with no reward flag attached.
        String todayGetIntegralCountDate = SPUtils.getTodayGetIntegralDate();
        if ("".equals(todayGetIntegralCountDate) || !todayGetIntegralCountDate.equals(sysDate)) {
            SPUtils.saveTodayGetIntegralCount(0);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tabs 0, 2 and 3 record currentTab and switch fragments. rb_YiZhanTong only launches the mini
     * program and sets isClickFocusOne, so no fragment changes and onResume can restore the old
     * tab. Choosing tab 2 or 3 also removes pending what=0 messages from
     * SamartInterfaceUtil.handler.
     */
    private RadioGroup.OnCheckedChangeListener CheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_YaoWen:
                    currentTab = 0;
                    setSelectFragment(0);
                    break;
                case R.id.rb_YiZhanTong:
                    isClickFocusOne = true;
                    sartWebcatSmallProgram();
                    break;
                case R.id.rb_application:
                    currentTab = 2;
                    setSelectFragment(2);
                    SamartInterfaceUtil.handler.removeMessages(0);
                    break;
                case R.id.rb_mine:
                    currentTab = 3;
                    setSelectFragment(3);
                    SamartInterfaceUtil.handler.removeMessages(0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @描述: 判断设备是否需要升级
     */
    private void checkVersion() {

        // Sends the base class's getParams(0) to the update endpoint; errors reach the empty
        // onError, so a failed check shows nothing.
        Observable<HttpResult<SoftUpdate>> checkVersion = Api.getInstance().checkVersion(getParams(0));
        DisposableObserver<HttpResult<SoftUpdate>> disposableObserver = new DisposableObserver<HttpResult<SoftUpdate>>() {
            @Override
            public void onNext(HttpResult<SoftUpdate> obj) {
                try {
                    // A dialog appears only when breturn is true and data is present. A forceflag
                    // of "1" makes it non-cancelable, and its cancel button then finishes the
                    // activity.
                    if (obj.isBreturn()) {
                        final SoftUpdate softUpdate = obj.getData();
                        if (softUpdate != null) {
                            final boolean forceUpdate = "1".equals(softUpdate.getForceflag());//强制更新
                            (new AlertDialog.Builder(MainActivity.this))
                                    .setTitle("应用更新")
                                    .setCancelable(!forceUpdate)
                                    .setMessage("四川发布出新版了：\n" + softUpdate.getDetail())
                                    .setPositiveButton("确认", (dialogInterface, i) -> {
                                        // Confirming always continues to
                                        // requestWriteStoragePermission, which opens the download
                                        // dialog once file access is granted.
                                        dialogInterface.dismiss();
                                        //在此更新
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            boolean b = getPackageManager().canRequestPackageInstalls();

                                            if (b) {
                                                requestWriteStoragePermission(softUpdate);
                                            } else {
                                                requestWriteStoragePermission(softUpdate);
                                            }
                                        } else {
                                            requestWriteStoragePermission(softUpdate);
                                        }
                                    })
                                    .setNegativeButton("取消", (dialogInterface, i) -> {
                                        dialogInterface.dismiss();
                                        if (softUpdate.getForceflag().equals("1")) {
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onComplete() {
            }
        };
        registerDisposable();
        RxManager.toSubscribe(checkVersion, disposableObserver);
    }


    /**
     * @描述: 判断是否设置智能进入
     */
    private void isSetSmartinterface() {

        // Asks the server whether a suggested entry screen exists. The prompt is shown only when
        // isReach equals 1; a null data object throws inside the try and is only printed.
        Observable<HttpResult<Smartinterface>> checkVersion = Api.getInstance().checkSmartinterface(getParams(0));
        DisposableObserver<HttpResult<Smartinterface>> disposableObserver = new DisposableObserver<HttpResult<Smartinterface>>() {
            @Override
            public void onNext(HttpResult<Smartinterface> obj) {
                try {
                    if (obj.isBreturn()) {
                        Smartinterface smartinterface = obj.getData();
                        if ((smartinterface.getIsReach() == 1)) {
                            createNewsDialog(smartinterface.getSmartInterface());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        RxManager.toSubscribe(checkVersion, disposableObserver);
    }

    /***
     * @描述:更新Fragment图标状态
     */
    public void setSelectFragment(int i) {
        // Once the activity is destroyed no transaction is started, so callbacks arriving late do
        // not touch the FragmentManager.
        if (destroyed) {
            return;
        }
        // Each call begins a fresh transaction, hides every fragment created so far, then adds or
        // shows exactly one. commitAllowingStateLoss lets the commit go through after the state is
        // saved instead of throwing.
        manager = getSupportFragmentManager();
        tran = manager.beginTransaction();
        hideFragment();
        switch (i) {
            case 0:
                currentTab = 0;
                showSearch();
                if (yaoWenFrg == null) {
                    yaoWenFrg = new IndexFragment();
                    tran.add(R.id.content_layout, yaoWenFrg);
                } else {
                    tran.show(yaoWenFrg);
                }

                break;
            // The radio listener never passes 1. This branch launches the mini program as well as
            // showing the web fragment, and it does not update currentTab.
            case 1:
                showWebTitle();
                isClickFocusOne = true;
                sartWebcatSmallProgram();
                if (yiZhanTongFrg == null) {
                    yiZhanTongFrg = new FocusOneWebFragment();
                    tran.add(R.id.content_layout, yiZhanTongFrg);
                } else {
                    tran.show(yiZhanTongFrg);
                }
                // Each fragment is stamped with the time it was last shown, both on first add and
                // on every later show.
                yiZhanTongFrg.setStartTime(System.currentTimeMillis());
                break;
            case 2:
                currentTab = 2;
                showSearch();
                if (subscriptionFragment == null) {
                    subscriptionFragment = new ReleaseFragment();
                    tran.add(R.id.content_layout, subscriptionFragment);
                } else {
                    tran.show(subscriptionFragment);
                }
                subscriptionFragment.setStartTime(System.currentTimeMillis());
                break;
            case 3:
                currentTab = 3;
                showLiveCenter();
                if (liveFragment == null) {
                    liveFragment = new LiveFragment();
                    tran.add(R.id.content_layout, liveFragment);
                } else {
                    tran.show(liveFragment);
                }
                //如果菜单切换到直播时如果已经出现智能切换则不发请求
                if (isSmartIntefaceInter) {
                    isSmartIntefaceInter = false;
                } else {
                    liveFragment.isExistsLiving();
                }
                liveFragment.setStartTime(System.currentTimeMillis());
                break;
        }
        tran.commitAllowingStateLoss();
    }

    /**
     * Header layout for tabs 0 and 2: slide icon, visible search box, hidden title.
     */
    private void showSearch() {
        ibSlide.setImageResource(R.drawable.main_slide);
        ibSlide.setOnClickListener(onSlideClickListener);
        searchNews.setVisibility(View.VISIBLE);
        liveCenter.setVisibility(View.GONE);
    }

    /**
     * Header layout for the live tab: search box hidden, fixed title text shown.
     */
    private void showLiveCenter(){
        ibSlide.setImageResource(R.drawable.main_slide);
        ibSlide.setOnClickListener(onSlideClickListener);
        searchNews.setVisibility(View.GONE);
        liveCenter.setText("直播中心");
        liveCenter.setVisibility(View.VISIBLE);
    }


    /**
     * Header layout for the web tab, built from the current title field, so a title set earlier by
     * setTitle is kept when returning to this tab.
     */
    private void showWebTitle() {
        searchNews.setVisibility(View.GONE);
        liveCenter.setVisibility(View.VISIBLE);
        if (title.equals("一站通")) {
            ibSlide.setImageResource(R.drawable.main_slide);
            ibSlide.setOnClickListener(onSlideClickListener);
        } else {
            ibSlide.setImageResource(R.drawable.ic_action_close);
            ibSlide.setOnClickListener(onCloseClickListener);
        }
        liveCenter.setText(title);
    }

    //设置标题
    public void setTitle(String title) {
        if (title.equals("一站通")) {
            this.title = title;
            ibSlide.setImageResource(R.drawable.main_slide);
            ibSlide.setOnClickListener(onSlideClickListener);
        } else {
            this.title = title;
            ibSlide.setImageResource(R.drawable.ic_action_close);
            ibSlide.setOnClickListener(onCloseClickListener);
        }
        liveCenter.setText(this.title);
    }

    /**
     * Hides only fragments that exist; the caller then shows the single selected one in the same
     * transaction.
     */
    private void hideFragment() {
        if (yaoWenFrg != null) {
            tran.hide(yaoWenFrg);
        }
        if (yiZhanTongFrg != null) {
            tran.hide(yiZhanTongFrg);
        }
        if (subscriptionFragment != null) {
            tran.hide(subscriptionFragment);
        }
        if (liveFragment != null) {
            tran.hide(liveFragment);
        }
    }

    /**
     * Non-null while a push dialog is open; createNewsDialog returns early instead of stacking a
     * second one.
     */
    private AlertDialog dialog;
    private Builder builder;

    /**
     * Builds a dialog for a type-"0" payload with "查看" opening the news and "忽略" closing it. Any
     * other state, including a payload already consumed, dismisses an open dialog, so a dialog
     * still open at the next onResume is closed there.
     */
    private void createNewsDialog() {
        try {
            // getString throws JSONException when "msgtype", "newsid" or "title" is missing; the
            // catch below only logs the message.
            if (getuiData != null && getuiData.getString("msgtype").equals("0")) {
                if (dialog != null) {
                    return;
                }
                final String nid = getuiData.getString("newsid");
                builder = new Builder(MainActivity.this);
                View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.fragment_push_dialog, null);
                builder.setView(view);
                builder.setNextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
                builder.setCancelable(true);
                // Back-key or outside-touch cancellation also clears the field, so the guard above
                // does not block later pushes.
                builder.setOnCancelListener(d -> dialog = null);
                builder.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(MainActivity.this, BaseNewsDetailActivity.class);
                            intent.putExtra("newsid", nid);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        // The field is cleared here, as the "ignore" button does, so the next push
                        // of type "0" is not blocked by the guard above.
                        dialog = null;
                    }
                });
                builder.setTvContent(getuiData.getString("title"));
                builder.setTvSure("查看");
                builder.setTvNext("忽略");
                dialog = builder.show();
                // Clearing the payload stops the same push from opening a new dialog on a later
                // onResume.
                getuiData = null;
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        } catch (Exception e) {
            Logs.w(e.getMessage());
        }
    }

    @Override
    public void onChange() {
        // Checking rb_YiZhanTong fires CheckedListener, which launches the mini program.
        mRadioGroup.check(R.id.rb_YiZhanTong);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_news:
                Intent intent = new Intent(this, NewSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_close_msg:
                // Hides the important-message banner that showImportantMsg made visible.
                llImportantMsg.setVisibility(View.GONE);
                break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        // The flags are set and the push listener removed before super.onDestroy, so a push
        // arriving later no longer reaches this activity's views.
        isActive = false;
        destroyed = true;

        MessageListeners.getInstance().removeListener(onReceiveMsgListener);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A visible web fragment gets the first chance at the back key, and returning true
        // consumes it. Next, Jzvd.backPress handles the video player; only if both decline does
        // the activity close.
        if (yiZhanTongFrg != null && !yiZhanTongFrg.isHidden()) {
            if (yiZhanTongFrg.onBackPressed()) {
                return;
            }
        }

        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops every Jzvd video whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    private UsualDialogger dialog2 = null;
    /**
     * subscribeOn(AndroidSchedulers.mainThread()) runs the body on the main thread, so the view
     * updates in showImportantMsg happen there. Exceptions such as a JSONException go to the error
     * consumer and are logged. A type-"0" payload only waits here until the next onResume.
     */
    private MessageListeners.Listener onReceiveMsgListener = new MessageListeners.Listener() {
        @Override
        public void OnReceiveMsg(final JSONObject data) {
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    getuiData = data;
                    showImportantMsg();
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(o -> { }, e -> Logs.w(e.getMessage()));

        }
    };

    /**
     * Maps a server code to a label shown twice in the prompt: for example, 13 gives "城市".
     * Accepting stores the code locally and sends it to the server; declining stores 10, which
     * onCreate treats as "do not ask again".
     */
    public void createNewsDialog(int smartInterface) {
        String newsLabelType = "";
        switch (smartInterface) {
            case 2:
                newsLabelType = "一站通";
                break;
            case 3:
                newsLabelType = "发布系";
                break;
            case 4:
                newsLabelType = "直播";
                break;
            case 10:
                newsLabelType = "头条";
                break;
            case 11:
                newsLabelType = "权威发布";
                break;
            case 12:
                newsLabelType = "政务政策";
                break;
            case 13:
                newsLabelType = "城市";
                break;
            case 14:
                newsLabelType = "民生";
                break;
            case 15:
                newsLabelType = "数据报告";
                break;
            case 16:
                newsLabelType = "公益";
                break;
            case 17:
                newsLabelType = "问政";
                break;
            case 18:
                newsLabelType = "融媒产品";
                break;
            default:
        }
        final String finalNewsLabelType = newsLabelType;

        String message = "系统发现你经常观看" + "\"" + finalNewsLabelType + "\"" + ",已自动将" + "\"" + finalNewsLabelType + "\"" + "设置为应用启动后自动进入的界面" +
                "你是否需要？";
        dialog2 = UsualDialogger.Builder(MainActivity.this).setMessage(message).setOnConfirmClickListener("需要", new UsualDialogger.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                SCpublishHelper.setSmartInterface(MainActivity.this, smartInterface);
                setSmartInterface(smartInterface);
            }
        }).setOnCancelClickListener("不需要", new UsualDialogger.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                SCpublishHelper.setSmartInterface(MainActivity.this, 10);
            }
        }).build().shown();
    }


    /**
     * Every way of closing the dialog marks the reason as shown. Back cancellation and "取消" record
     * refusal, and only "取消" goes on to checkVersion. "继续" records agreement and requests the
     * permission, whose callback runs checkVersion.
     */
    private void showAccessLocationReason() {
        (new AlertDialog.Builder(MainActivity.this))
                .setTitle("提示")
                .setMessage("为了更好地为您推荐所在地新闻，四川发布将获取您的定位信息。")
                .setCancelable(true)
                .setOnCancelListener((dialogInterface) -> {
                    dialogInterface.dismiss();
                    SPUtils.getInstance().setMainActivityLocationReasonShown(true); //已显示
                    SPUtils.getInstance().setMainActivityLocationReasonAgreed(false);//拒绝状态
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    SPUtils.getInstance().setMainActivityLocationReasonShown(true); //已显示
                    SPUtils.getInstance().setMainActivityLocationReasonAgreed(false);//拒绝状态
                    checkVersion();
                })
                .setPositiveButton("继续", (dialog, which) -> {
                    dialog.dismiss();
                    SPUtils.getInstance().setMainActivityLocationReasonShown(true); //已显示
                    SPUtils.getInstance().setMainActivityLocationReasonAgreed(true);//接受状态
                    requestLocationPermission();
                })
                .show();
    }

    private void requestLocationPermission() {
        // checkVersion runs whether or not access is granted; location is collected only when it
        // is.
        PermissionUtils.requestLocationPermission(MainActivity.this, (isGranted, permissions, permanentlyDeniedPermissions) -> {
            if (isGranted){
                //定位权限已开启时采集定位信息
                MonitorUtils.location(MainActivity.this);
            }

            checkVersion();
        });
    }

    private void requestWriteStoragePermission(SoftUpdate softUpdate) {
        // Granted access opens DownloadDialog for the update. A refusal finishes the activity only
        // for a forced update; otherwise nothing happens.
        PermissionUtils.requestAccessFilePermission(MainActivity.this, (isGranted, permissions, permanentlyDeniedPermissions) -> {
            if (isGranted) {
                DownloadDialog downloadDialog = new DownloadDialog(MainActivity.this, softUpdate);
                downloadDialog.show();
            } else if ("1".equals(softUpdate.getForceflag())){ //强制更新
                finish();
            }
        });
    }

    /**
     * Sends the chosen code to the server with the common parameters, as a string such as "12".
     * The code is stored locally again only when the response reports success.
     */
    public void setSmartInterface(int smartInterface) {
        OnNextListener<HttpResult> onNextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    SCpublishHelper.setSmartInterface(MainActivity.this, smartInterface);
                }
            }
        };
        Map<String, String> stringStringMap = ToolsUtils.obtainPublicParams();
        stringStringMap.put("smartInterface", "" + smartInterface);
        registerDisposable(new NoProgressSubscriber<>(onNextListener));
        RxManager.toSubscribe(
                Api.getInstance().setSmartinterface(stringStringMap),
                new NoProgressSubscriber<HttpResult>(onNextListener));
    }

    /**
     * Only type "1" payloads show the banner. Tapping it hides the banner and opens the news
     * detail for the captured newsid. A missing key throws, and the exception goes up to the push
     * listener's error consumer.
     */
    private void showImportantMsg() throws JSONException {

        if (getuiData != null && getuiData.getString("msgtype").equals("1")) {
            final String newsid = getuiData.getString("newsid");
            String title = getuiData.getString("title");
            llImportantMsg.setVisibility(View.VISIBLE);
            tvImportantMsg.setText(title);
            llImportantMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, BaseNewsDetailActivity.class);
                    intent.putExtra("newsid", newsid);
                    llImportantMsg.setVisibility(View.GONE);
                    startActivity(intent);
                }
            });
        }

    }


    /**
     * 获取消息小圆点接口
     */
    private void getMessagesCount() {
        // A positive unread count shows the badge with the number, for example 3 shows "3". A zero
        // count or a breturn of false hides it.
        OnNextListener<HttpResult<MessageCountInfo>> onNextListener = new OnNextListener<HttpResult<MessageCountInfo>>() {
            @Override
            public void onNext(HttpResult<MessageCountInfo> httpResult) {
                if (httpResult.isBreturn()) {
                    int countNumber = httpResult.getData().getLatestMessageQuantity();
                    if (countNumber > 0) {
                        newsCountTv.setVisibility(View.VISIBLE);
                        newsCountTv.setText("" + countNumber);
                    } else {
                        newsCountTv.setVisibility(View.GONE);
                    }
                } else {
                    newsCountTv.setVisibility(View.GONE);
                }
            }
        };
        NoProgressSubscriber<HttpResult<MessageCountInfo>> subscriber = new NoProgressSubscriber<HttpResult<MessageCountInfo>>(onNextListener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().getMessageCount(getParams(0)), subscriber);
    }

    /**
     * Called from the rb_YiZhanTong path and from setSelectFragment(1); it delegates to
     * SkipUtils.startupMiniProgram.
     */
    private void sartWebcatSmallProgram(){
        SkipUtils.startupMiniProgram(MainActivity.this);
    }



    /**
     * 今日第一次登录增加积分
     */
    private void integralGet() {
        // When breturn is true, today's date and the login reward flag are saved whether or not
        // the award succeeded. Success also sets today's points to 5 and shows the server's
        // message. A false breturn or an error saves nothing, so the next launch tries again.
        DisposableObserver<HttpResult> observable = new DisposableObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                try {
                    if (httpResult.isBreturn()) {
                        if (httpResult.isSuccess()) {
                            //记录登录时间
                            SPUtils.saveLoginDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));
                            //记录当天登录增加积分
                            SPUtils.saveLoginGetIntegral(true);
                            //记录今天获取的积分
                            SPUtils.saveTodayGetIntegralCount(5);
                            ToastUtil.showToast(httpResult.getErrorinfo());
                        } else {
                            //记录登录时间
                            SPUtils.saveLoginDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));
                            //记录当天登录增加积分
                            SPUtils.saveLoginGetIntegral(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e(TAG, "网络异常");
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        };
        registerDisposable(observable);
        RxManager.toSubscribe(Api.getInstance().integralGet(getIntegralGetParams()), observable);
    }

    /**
     * The fixed reward fields are put first and the base parameters added after, so any repeated
     * key takes the value from getParams(0).
     */
    public Map<String, String> getIntegralGetParams() {
        Map<String, String> param = new HashMap<>();
        param.put("integral", "5");
        param.put("integralCategory", "6");
        param.putAll(super.getParams(0));
        return param;
    }
}
