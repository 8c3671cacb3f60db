/*
 * Runs the launch screen. On first use it shows a consent dialog whose user-agreement and
 * privacy-policy titles are linked; once consent is recorded it wires up the views, fetches the
 * splash ad and the theme colour, uploads stored per-channel dwell times and starts a five-second
 * countdown. When the countdown ends or is tapped, enter opens GuideActivity or MainActivity
 * depending on the isFirst flag. A tap on the ad opens its news item or web link instead. Views
 * are looked up only in afterPermissionCallback, so every handler that touches them depends on
 * that method having run first.
 */
package com.dorrolor.sichuan_publish.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.IndexColor;
import com.dorrolor.app.base.bean.StartLogoBean;
import com.dorrolor.app.base.utils.PermissionUtils;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.application.App;
import com.dorrolor.sichuan_publish.location.LocationHelper;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.utils.SkipUtils;
import com.dorrolor.sichuan_publish.view.MyFullVideoView;
import com.dorrolor.sichuan_publish.view.PerssionsDialogger;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

public class SplashActivity extends BarCompatOneActivity {
    private static final String TAG = "SplashActivity";
    TextView mTvCountdown;
    MyFullVideoView mSplashVideo;
    ImageView mSplashIvAd;

    private CountDownTimer mTimer;

    //是否第一次使用此app
    private Boolean isFirst;
    /**
     * Holds the first entry of the start-logo response. It stays null until a successful response
     * arrives, which is also when the ad views are enabled for taps.
     */
    private StartLogoBean.ObjectBean mAdPicBean;

    //第一次弹窗中的可点击文字
    private ClickableSpan mUserAgreement = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            SkipUtils.browseUserAgreement(SplashActivity.this);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //去掉下划线
        }
    };
    /**
     * Same pattern for the privacy-policy title, which opens through SkipUtils.
     */
    private ClickableSpan mPrivacyAgreement = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            SkipUtils.browsePrivacyPolicy(SplashActivity.this);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //去掉下划线
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The flag is cleared when the user taps 同意, so a false value means consent was already
        // given and the dialog is skipped; any other value shows the dialog first.
        if (!SCpublishHelper.getIsPerssions(getApplicationContext())) {
            onPrivacyAgreementAgreed();
        } else{
            showConsentDialog();
        }
    }

    /**
     * 显示提示说明用户当前允许获取设备信息的权限
     */
    private void showAccessDeviceReason() {
        // Records in SPUtils that the explanation was shown and what the user chose. Cancelling or
        // tapping 取消 goes straight to afterPermissionCallback, while 继续 first runs the device-info
        // permission request, whose callback also ends in afterPermissionCallback.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("为了为您提供新闻推送服务，四川发布将获取您的设备信息，该信息必须通过访问电话权限获取，且四川发布只会通过该权限获取设备信息，" + "并不会使用电话相关功能，请放心授权")
                .setCancelable(true)
                .setOnCancelListener(dialog -> {
                    dialog.dismiss();
                    //记录
                    SPUtils.getInstance().setSplashActivityDeviceReasonShown(true);
                    //记录-不同意
                    SPUtils.getInstance().setSplashActivityDeviceReasonAgreed(false);
                    afterPermissionCallback();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    //记录
                    SPUtils.getInstance().setSplashActivityDeviceReasonShown(true);
                    //记录-不同意
                    SPUtils.getInstance().setSplashActivityDeviceReasonAgreed(false);
                    afterPermissionCallback();
                })
                .setPositiveButton("继续", (dialog, which) -> {
                    dialog.dismiss();
                    //记录
                    SPUtils.getInstance().setSplashActivityDeviceReasonShown(true);
                    //记录-同意
                    SPUtils.getInstance().setSplashActivityDeviceReasonAgreed(true);
                    requestDeviceInfoPermission();
                }).show();
    }

    private void showConsentDialog() {
        SpannableStringBuilder msgStyle = new SpannableStringBuilder("上述权限均不会默认或者强制开启，我们会在相关的应用场景中向您申请，详细说明请参阅《用户协议》和《隐私政策》。如果您同意上述指引说明，请点击“同意”开始我们的服务。");
        // Offsets 40 to 46 and 47 to 53 must cover the two bracketed titles in the message;
        // editing the text without moving these spans colours and links the wrong characters.
        msgStyle.setSpan(new ForegroundColorSpan(Color.RED), 40, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgStyle.setSpan(new ForegroundColorSpan(Color.RED), 47, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgStyle.setSpan(mUserAgreement, 40, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgStyle.setSpan(mPrivacyAgreement, 47, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        PerssionsDialogger.Builder(this)
                .setMessage(msgStyle)
                .setOnConfirmClickListener("同意", (dialog, view) -> {
                    // Clearing the flag first makes later launches skip this dialog (see
                    // onCreate). In this file the push, location and share setup below runs only
                    // on this confirm path, before the normal start-up continues.
                    SCpublishHelper.setIsPerssions(getApplicationContext(), false);
                    dialog.dismiss();
                    PushManager.getInstance().initialize(getApplicationContext());
                    ((App) getApplication()).mLocationHelper = new LocationHelper(getApplicationContext());
                    App.initShare();
                    onPrivacyAgreementAgreed();
                })
                .setOnCancelClickListener("不同意", (dialog, view) -> {
                    // Declining closes the splash screen without running any start-up work.
                    dialog.dismiss();
                    finish();
                })
                .build().shown();
    }
    private void onPrivacyAgreementAgreed() {
        afterPermissionCallback();
    }

    private void requestDeviceInfoPermission() {
        // The callback ignores whether the permission was granted, so start-up continues in every
        // outcome.
        PermissionUtils.requestAccessDeviceInfoPermission(this, (isGranted, granted, denied) -> {
            afterPermissionCallback();
        });
    }

    /**
     * Finds the views here rather than in onCreate, so they exist only once consent is settled.
     * initView disables the ad views before getStartLogo can re-enable them, and init loads
     * isFirst before the countdown or any tap can reach enter or onViewClicked.
     */
    private void afterPermissionCallback() {
        mTvCountdown = findViewById(R.id.tv_countdown);
        mTvCountdown.setOnClickListener(this::onViewClicked);
        mSplashVideo = (MyFullVideoView) findViewById(R.id.splash_video);
        mSplashVideo.setOnClickListener(this::onViewClicked);
        mSplashIvAd = (ImageView) findViewById(R.id.splash_iv_ad);
        mSplashIvAd.setOnClickListener(this::onViewClicked);
        SCpublishHelper.setIsInitIntelligent(getApplicationContext(), true);
        initView();
        init();
        initGeTuiService();
        getStartLogo();
        SCpublishHelper.report();
        reportSmartInterface();
        countDownTime();
        MobSDK.init(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        // Ad taps stay ignored until the start-logo response enables these views, which is also
        // when mAdPicBean is set.
        mSplashVideo.setEnabled(false);
        mSplashIvAd.setEnabled(false);

    }



    private void init() {
        // A missing key defaults to true. While it is true, ad taps are ignored and enter opens
        // GuideActivity.
        isFirst = (Boolean) SPUtils.getInstance().get("isFirst", true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "ondestroy");
        // Cancelling stops pending ticks, so onFinish cannot call enter after the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    /**
     * A tap on the countdown enters at once. An ad tap opens the news item when nid is non-zero,
     * passing nid as a string together with newstype. With nid 0 it opens the link URL in
     * WebActivity, or does nothing when that URL is null or empty. Example: nid 0 and linkurl ""
     * returns before the timer is touched, so the countdown keeps running.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_countdown) {
            enter();
        } else if (id == R.id.splash_video || id == R.id.splash_iv_ad) {
            if (isFirst) return;
            String linkUrl = mAdPicBean.getLinkurl();
            int nid = mAdPicBean.getNid();
            if (nid == 0) {
                if (linkUrl == null || linkUrl.isEmpty()) return;
            } else {
                // Stopping the timer keeps onFinish from calling enter while this screen is being
                // replaced.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                String newsType = mAdPicBean.getNewstype();
                ToolsUtils.bindNewsDetails(SplashActivity.this, nid + "", newsType, true);
                finish();
                return;
            }
            if (mTimer != null) {
                mTimer.cancel();
            }
            WebActivity.start(this, linkUrl, mAdPicBean.getTitle(), true);
            finish();
        }
    }

    private void getStartLogo() {
        OnNextListener<StartLogoBean> onNextListener = new OnNextListener<StartLogoBean>() {
            @Override
            public void onNext(StartLogoBean bean) {
                if (bean.isBreturn()) {
                    mAdPicBean = bean.getObject().get(0);
                    String picURL = mAdPicBean.getPicurl();
                    if (picURL != null) {
                        mSplashIvAd.setVisibility(View.VISIBLE);
                        Glide.with(SplashActivity.this).load(picURL).apply(new RequestOptions().centerCrop()).into(mSplashIvAd);
                    }
                    mSplashVideo.setEnabled(true);
                    mSplashIvAd.setEnabled(true);
                }
            }
        };
        // The subscribed listener holds the activity only weakly. A response arriving after the
        // screen is gone therefore just stores the show time and returns.
        NoProgressSubscriber<StartLogoBean> mRxSubscriber = new NoProgressSubscriber<>(new SplashNextListener(this));
        RxManager.toSubscribe(Api.getInstance().getStartLogo(getParams(0)), mRxSubscriber);
        Log.e(TAG, "getStartLogo: System.currentTimeMillis() = " + System.currentTimeMillis());
        // Saves the index colour through SCpublishHelper. Failures are only printed and do not
        // affect the splash flow.
        RxManager.toSubscribe(Api.getInstance().getIndexColor(), new Observer<HttpResult<IndexColor>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<IndexColor> result) {
                SCpublishHelper.saveIndexColor(getApplicationContext(), result.getData().getValue());
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Applies the start-logo response through a weak reference. When breturn is true it saves the
     * first entry's show time. Then, only if the activity still exists, it stores that entry,
     * loads its picture unless alreadyFinished is set, and enables the ad views for taps.
     */
    private static class SplashNextListener implements OnNextListener<StartLogoBean> {
        private final WeakReference<SplashActivity> splashActivity;

        private SplashNextListener(SplashActivity splashActivity) {
            this.splashActivity = new WeakReference<>(splashActivity);
        }

        @Override
        public void onNext(StartLogoBean bean) {
            if (bean.isBreturn()) {
                List<StartLogoBean.ObjectBean> listObject = bean.getObject();
                // Saved before the null check, so the show time is kept even when the activity has
                // already been destroyed. get(0) relies on a true breturn coming with at least one
                // entry.
                SCpublishHelper.saveSplashAdShowTime(App.context, listObject.get(0).getShowtime());
                if (splashActivity.get() == null) return;
                SplashActivity activity = splashActivity.get();
                activity.mAdPicBean = listObject.get(0);
                String pictureURL = activity.mAdPicBean.getPicurl();
                // Glide is not called once alreadyFinished is set, but the ad views are still
                // enabled below.
                if (pictureURL != null && !activity.alreadyFinished) {
                    activity.mSplashIvAd.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(pictureURL).apply(new RequestOptions().centerCrop()).into(activity.mSplashIvAd);
                }
                activity.mSplashVideo.setEnabled(true);
                activity.mSplashIvAd.setEnabled(true);
            }
        }
    }


    private void countDownTime() {
        SCpublishHelper.getSplashAdShowTime(getApplicationContext());
        // Runs for 5000 ms with a tick every 1000 ms; onFinish calls enter.
        mTimer = new CountDownTimer(1000 * 5, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished / 1000 is long division, so with 4,300 ms left the label
                // reads "4   跳过", and Math.round leaves that whole number unchanged.
                String text = Math.round(millisUntilFinished / 1000) + "   跳过";
                mTvCountdown.setText(text);
            }

            @Override
            public void onFinish() {
                enter();
            }
        };
        mTimer.start();
    }

    private void enter() {
        // A tap on the countdown, a second tap or the timer's end may each call this before the
        // activity is destroyed; only the first starts the next screen.
        if (isFinishing()) {
            return;
        }
        Intent intent = null;
        // A stored isFirst of true routes to the guide screen; otherwise the main screen opens.
        // Calling finish right after startActivity makes isFinishing true for any later call.
        if (isFirst) {
            intent = new Intent(this, GuideActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        this.finish();
    }


    /**
     * Sends the stored dwell time for twelve channel keys, each turned into a string, along with
     * the common parameters. initAllDwellTime runs only when the server reports success.
     */
    private void reportSmartInterface() {
        //判断之前的停留时间是否上传成功了
        OnNextListener<HttpResult> nextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                if (result.isSuccess()) {
                    SCpublishHelper.initAllDwellTime(SplashActivity.this);
                }

            }
        };
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(nextListener);
        registerDisposable(subscriber);
        Map<String, String> map = ToolsUtils.obtainPublicParams();
        map.put("headlines", "" + SCpublishHelper.getDwellTime(getApplicationContext(), "headlines"));
        map.put("authoritativePublication", "" + SCpublishHelper.getDwellTime(getApplicationContext(), "authoritativePublication"));
        map.put("governmentPolicy", "" + SCpublishHelper.getDwellTime(getApplicationContext(), "governmentPolicy"));
        map.put("city", "" + SCpublishHelper.getDwellTime(getApplicationContext(), "city"));
        map.put("livelihood", "" + SCpublishHelper.getDwellTime(getApplicationContext(), "livelihood"));
        map.put("dataReport", "" + SCpublishHelper.getDwellTime(getApplicationContext(), "dataReport"));
        map.put("publicWelfare", "" + SCpublishHelper.getDwellTime(getApplicationContext(), "publicWelfare"));
        map.put("politics", "" + SCpublishHelper.getDwellTime(getApplicationContext(), "politics"));
        map.put("mediumProducts", "" + SCpublishHelper.getDwellTime(getApplicationContext(), "mediumProducts"));
        map.put("oneStop", "" + SCpublishHelper.getDwellTime(getApplicationContext(), "oneStop"));
        map.put("releases", "" + SCpublishHelper.getDwellTime(getApplicationContext(), "releases"));
        map.put("live", "" + SCpublishHelper.getDwellTime(getApplicationContext(), "live"));
        RxManager.toSubscribe(Api.getInstance().reportSmartinterface(map), subscriber);
    }

    private void initGeTuiService() {
    }
}
