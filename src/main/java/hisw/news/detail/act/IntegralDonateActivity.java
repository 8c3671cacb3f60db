/*
 * Lets a logged-in user donate points to a charity project and share it. On start it loads the
 * head image and the point balance. It then either takes the project from the "publicBenefit"
 * extra or fetches it by "publicWelfareId" from one of two endpoints, chosen by "isPersonal". A
 * ChooseintegralWindow picker opens shortly after creation and on taps of the progress wheel. Its
 * confirm button stores donateIntegral, and its dismissal refreshes the points label. The separate
 * donate button posts donateIntegral only when both it and the balance are positive. A completed
 * share can request a share reward through integralGet, which keeps daily reward counters in
 * SPUtils.
 */
package hisw.news.detail.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.signature.ObjectKey;
import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsDetail;
import com.dorrolor.app.base.bean.PublicBenefit;
import com.dorrolor.app.base.bean.TotalIntegral;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;

import hisw.news.detail.R;
import hisw.news.detail.comment.OnSendListener;
import hisw.news.detail.interactive.ChooseintegralWindow;
import hisw.news.detail.interactive.NewsMenuWindow;
import hisw.news.detail.view.PersonCircleImageView;
import hisw.news.detail.view.ProgressWheel;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import th.eltavo.base.net.ImageEngine;
import th.eltavo.base.net.ImageLoader;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.TimeUtils;

/**
 * 积分捐赠
 */
public class IntegralDonateActivity extends BarCompatOneActivity implements AdapterView.OnItemClickListener, OnSendListener, View.OnClickListener {
    /**
     * Shows the chosen donation amount, rewritten by disMiss each time a popup closes.
     */
    private TextView integralTv;
    private TextView newsTitleTv;
    private ImageView newsImg;
    private PersonCircleImageView headImg;

    /**
     * Recreated by every showIntegral call. onClick reads the chosen amount from it, and onDestroy
     * dismisses it if it is still showing.
     */
    private ChooseintegralWindow chooseintegralWindow;
    private NewsMenuWindow menuWindow;
    /**
     * The project being donated to, from the Intent or from getDetail/getPersonalDetail.
     * integalDonate refuses to run while it is null.
     */
    private PublicBenefit publicBenefit;
    //  移动大的进度条
    private ProgressWheel progressWheel;
    /**
     * Read from the Intent only when no PublicBenefit extra is given. getDetail sends it as
     * "newsId" and getPersonalDetail as "publicWelfareId".
     */
    private String publicWelfareId;
    /**
     * Main-thread handler used only to delay the first picker; onDestroy removes its pending
     * runnable.
     */
    private Handler mHandler = new Handler();
    private TextView confirmDonateTv;
    //当前可用积分
    private int myTotalIntegral;
    //选择的捐赠积分
    private int donateIntegral;
    /**
     * Posted once from onCreate to open the points picker without user action.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            showIntegral();
        }
    };

    //是否是 个人发起的公益项目
    private boolean isPersonal;

    /**
     * Starts the screen with the url and NewsDetail stored under "image_url" and "newsDetail".
     */
    public static void start(Context context, String url, NewsDetail newsDetail){
        Intent intent = new Intent(context,IntegralDonateActivity.class);
        intent.putExtra("image_url",url);
        intent.putExtra("newsDetail", newsDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_donate);
        findViewById(R.id.news_detail_left_img).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.news_detail_right_img).setVisibility(View.GONE);
        // Posted with a 200 ms delay, so the picker opens only after onCreate has bound all views
        // and returned.
        mHandler.postDelayed(mRunnable, 200);

        integralTv = (TextView)findViewById(R.id.integral);
        newsTitleTv = (TextView)findViewById(R.id.news_title);
        newsImg = (ImageView)findViewById(R.id.news_img);
        headImg = (PersonCircleImageView)findViewById(R.id.my_civ_img);
        confirmDonateTv = (TextView)findViewById(R.id.confirm_donate_tv);

        // Tapping the wheel reopens the points picker, giving the user a way to change the amount.
        progressWheel = (ProgressWheel)findViewById(R.id.wheelprogress);
        progressWheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIntegral();
            }
        });
        confirmDonateTv.setOnClickListener(this);
        // Runs after every view field is bound, because init and its network callbacks write to
        // them.
        init();
    }

    private void init(){
        Intent intent = getIntent();
        publicBenefit = (PublicBenefit)intent.getSerializableExtra("publicBenefit");
        // The signature is keyed on the view object, so the image cache entry is tied to this
        // ImageView instance.
        ImageEngine.with(headImg)
                .load(SPUtils.getInstance().get("headPic",""))
                .signature(new ObjectKey(headImg))
                .centerCrop()
                .dontAnimate()
                .error(R.drawable.touxiang)
                .placeholder(R.drawable.touxiang)
                .fallback(R.drawable.touxiang)
                .into(headImg);
        //获取当前可用积分,根据用户情况,显示积分圈
        getTotalIntegal();
        //处理新闻信息
        if(publicBenefit == null){
            // Both extras are read only when no PublicBenefit was passed in. isPersonal defaults
            // to false, which selects getDetail.
            publicWelfareId = intent.getStringExtra("publicWelfareId");
            isPersonal = intent.getBooleanExtra("isPersonal",false);
            if(isPersonal){
                //个人公益项目
                getPersonalDetail();
            }else{
                //认定的公益项目
                getDetail();
            }
        }else{
            setViewValue();
        }

    }

    /**
     * Fills the title, main image and progress from publicBenefit, so callers must set that field
     * first.
     */
    private void setViewValue(){
        newsTitleTv.setText(publicBenefit.getProjectName());
        ImageLoader.loadBigImage(newsImg,publicBenefit.getMainImage());
        //设置当前进度
        int percentage = publicBenefit.getIntegral()*100/publicBenefit.getIntegralGoal();
        progressWheel.setPercentage(percentage);
    }

    /**
     * Opens the share menu at the bottom of the screen and dims the window behind it to half
     * alpha.
     */
    public void showMenu() {
        menuWindow = new NewsMenuWindow(this,9999);
        menuWindow.setOnItemClickListener(this);
        // The item listener is cleared before disMiss restores the window alpha and rewrites the
        // points label.
        menuWindow.setOnDismissListener(() -> {
            menuWindow.setOnItemClickListener(null);
            disMiss();
        });
        menuWindow.showAtLocation((View) findViewById(R.id.capture_screen_layout), Gravity.BOTTOM, 0, 0);
        //设置背景半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }


    /**
     * Called whenever either popup closes. It puts alpha back to 1 and shows the chosen amount, or
     * 0 when it exceeds the balance: with a balance of 50 and a choice of 80 the label reads
     * "0积分".
     */
    @Override
    public void disMiss() {
        //归还背景半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        //判断捐赠积分是否大于当前积分
        if(donateIntegral > myTotalIntegral){
            integralTv.setText("0积分");
        }else{
            integralTv.setText(donateIntegral+"积分");
        }

    }

    /**
     * 显示积分捐赠
     */
    public void showIntegral() {

        // A new window is built on every call, replacing the previous reference.
        chooseintegralWindow = new ChooseintegralWindow(this);
        chooseintegralWindow.setOnDismissListener(() -> {
            disMiss();
        });
        // The activity is the click listener, so the window's confirm_tv button is handled by
        // onClick.
        chooseintegralWindow.setOnClickListener(this);
        chooseintegralWindow.showAtLocation((View) findViewById(R.id.capture_screen_layout), Gravity.BOTTOM, 0, 0);
        //设置背景半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }


    //分享菜单点击处理
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menuWindow.dismiss();
        // The id picks the share target in order 0 to 4: WeChat, QQ, WeChat Moments, Sina Weibo,
        // QZone. Any other id only closes the menu.
        if (id == 0) {
            showShare(true, Wechat.NAME);
        } else if (id == 1) {
            showShare(true, QQ.NAME);
        } else if (id == 2) {
            showShare(true, WechatMoments.NAME);
        } else if (id == 3) {
            showShare(true, SinaWeibo.NAME);
        } else if (id == 4) {
            showShare(true, QZone.NAME);
        }

    }

    /**
     * 分享
     *
     */
    public void showShare(boolean silent, String platform) {

        // Builds a ShareSDK one-key share and shows it with the shared callback.
        final OnekeyShare oks = new OnekeyShare();

        oks.setCallback(callback);

        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // The default title stays only when publicBenefit is null; otherwise the project name is
        // used, falling back to the same string resource when the name is empty.
        oks.setTitle(getString(R.string.ssdk_oks_share));
        if (publicBenefit != null) {
            if (!TextUtils.isEmpty(publicBenefit.getProjectName())) {
                oks.setTitle(publicBenefit.getProjectName());
            } else {
                oks.setTitle(getString(R.string.ssdk_oks_share));
            }
            // The share text is the brief introduction, or the project name when the introduction
            // is empty.
            if (!TextUtils.isEmpty(publicBenefit.getBriefIntroduction())) {
                //分享文本
                oks.setText(publicBenefit.getBriefIntroduction());
            } else {
                oks.setText(publicBenefit.getProjectName());

            }
        }


        if (platform != null) {
            oks.setPlatform(platform);
        }

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Shared by every share. onComplete only shows a toast once SPUtils reports the share reward
     * as taken. Otherwise it requests 2 points in category 8, but only for a logged-in user.
     * onError and onCancel only log.
     */
    PlatformActionListener callback = new PlatformActionListener() {

        public void onComplete(Platform plat, int action,
                               HashMap<String, Object> res) {
            Log.e("onComplete----", "dsfdsfdfsfdfdsfsdfsfsdffdsfsdfsd");
            if (SPUtils.isShareGetIntegral()) {
                AppUtils.showShort("分享成功");
            } else {
                if ((boolean) SPUtils.getInstance().get("isLogin", false)) {
                    //分享成功
                    integralGet(2, 8);

                }

            }
        }

        public void onError(Platform plat, int action, Throwable t) {

            Log.e("onError=====", "dsfdsfdfsfdfdsfsdfsfsdffdsfsdfsd");
        }

        public void onCancel(Platform plat, int action) {
            // 取消分享的回调
            Log.e("onCancel=====", "****************onCancel");
        }
    };

    /**
     * Handles the picker's confirm button and the donate button, plus the right header image,
     * which opens the share menu.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.news_detail_right_img) {
            showMenu();
        } else if (id == R.id.confirm_tv) {//确认捐赠
            // Takes the amount from the picker. If it exceeds the balance it is reset to 0 and the
            // picker stays open. Otherwise the picker is dismissed, and disMiss then shows the
            // amount.
            donateIntegral = chooseintegralWindow.getDonateIntegral();
            if(donateIntegral > 0){
                if(donateIntegral > myTotalIntegral){
                    //捐赠积分 大于可使用积分
                    donateIntegral = 0;
                    ToastUtil.showToast("积分不足！");
                }else {
                    //捐赠积分小于可使用积分
                    chooseintegralWindow.dismiss();
                }
            }else{
                ToastUtil.showToast("请选择捐赠积分！");
            }
        } else if (id == R.id.confirm_donate_tv) {
            //发起捐赠
            if(myTotalIntegral>0){
                //有积分
                if(donateIntegral > 0){
                    integalDonate();
                }else{
                    ToastUtil.showToast("请选择捐赠积分！");
                }

            }else{
                ToastUtil.showToast("目前没有积分无法捐赠！");
            }
        }
    }
    /**
     * 积分捐赠
     */
    private void integalDonate(){
        // Without a loaded project there is no newsId to send, so the donation fails at once.
        if(publicBenefit == null){
            ToastUtil.showToast("捐赠失败！");
            return;
        }
        // Values are sent as strings. String concatenation turns a null project name into "null".
        // The base parameters from getParams(0) are merged last and can overwrite earlier keys.
        Map<String,String> params = new HashMap<>();
        params.put("integral",donateIntegral+"");
        params.put("newsId",publicBenefit.getNewsId()+"");
        params.put("publicWelfareName",publicBenefit.getProjectName()+"");
        params.putAll(getParams(0));
        DisposableObserver<HttpResult> observer = new DisposableObserver<HttpResult>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.showToast("捐赠失败！");
            }

            @Override
            public void onNext(HttpResult result) {
                try{
                    // On success the result is RESULT_OK and the screen closes. A null or
                    // unsuccessful result only shows the failure toast and keeps the screen open.
                    if(result!=null && result.isBreturn()){
                        //获取成功
                        ToastUtil.showToast("捐赠成功！");
                        setResult(RESULT_OK);
                        finish();
                    }else if(result!=null){
                        ToastUtil.showToast("捐赠失败！");
                    }else {
                        ToastUtil.showToast("捐赠失败！");

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        // Each observer is registered with the base activity before subscribing, and the same
        // pattern is used for every request here.
        registerDisposable(observer);
        RxManager.toSubscribe(Api.getInstance().integralDonation(params), observer);
    }


    @Override
    public void addImage() {

    }

    @Override
    public void send(String Content) {
    }

    /**
     * 获取项目详细信息
     */
    private void getDetail() {
        // Recognised projects are looked up by the id sent as "newsId".
        HashMap<String, String> params = new HashMap<>();
        params.put("newsId", publicWelfareId);
        params.putAll(getParams(0));

        DisposableObserver<HttpResult<PublicBenefit>> observer = new DisposableObserver<HttpResult<PublicBenefit>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.showToast("获取公益信息失败！");
                // Any network error closes the screen, because there is no project to show.
                finish();
            }

            @Override
            public void onNext(HttpResult<PublicBenefit> publicBenefitHttpResult) {
                try {
                    // Success stores the project and fills the views. A failed or null result
                    // closes the screen.
                    if (publicBenefitHttpResult != null && publicBenefitHttpResult.isBreturn()) {
                        //请求成功
                        publicBenefit = publicBenefitHttpResult.getData();
                        setViewValue();
                    } else if (publicBenefitHttpResult != null) {
                        //请求成功，没获取到数据
                        ToastUtil.showToast("获取公益信息失败！");
                        finish();
                    } else {
                        //请求失败
                        ToastUtil.showToast("获取公益信息失败！");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };

        registerDisposable(observer);
        RxManager.toSubscribe(Api.getInstance().getPublicWelfareDetail(params), observer);
    }

    /**
     *
     * 获取个人公益详细
     */
    private void getPersonalDetail() {
        // The id is added only when present, so a missing id still sends a request with the base
        // parameters alone.
        HashMap<String, String> params = new HashMap<>();
        if (publicWelfareId != null) {
            params.put("publicWelfareId", publicWelfareId);
        }
        params.putAll(getParams(0));
        DisposableObserver<HttpResult<PublicBenefit>> disposableObserver = new DisposableObserver<HttpResult<PublicBenefit>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Unlike getDetail, a network error here only shows a toast and leaves the screen
                // open.
                ToastUtil.showToast("获取公益信息失败！");
            }

            @Override
            public void onNext(HttpResult<PublicBenefit> publicBenefitHttpResult) {
                try {
                    if (publicBenefitHttpResult != null && publicBenefitHttpResult.isBreturn()) {
                        //请求成功
                        publicBenefit = publicBenefitHttpResult.getData();
                        setViewValue();
                    } else if (publicBenefitHttpResult != null) {
                        //请求成功，没获取到数据
                        ToastUtil.showToast("获取公益信息失败！");
                        finish();
                    } else {
                        //请求失败
                        ToastUtil.showToast("获取公益信息失败！");
                        finish();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        registerDisposable(disposableObserver);
        RxManager.toSubscribe(Api.getInstance().getPublicWelfarePersonnalDetail(params), disposableObserver);
    }

    /**
     * 获取当前用户的所有积分
     */
    private void getTotalIntegal(){
        // Acts only on a successful result. It stores the balance that later donation checks use
        // and shows it as the wheel's text.
        OnNextListener<HttpResult> listener = httpResult -> {
            if(httpResult.isBreturn()){
                TotalIntegral totalIntegral = (TotalIntegral) httpResult.getData();
                myTotalIntegral = totalIntegral.getIntegral();
                //显示当前分数
                progressWheel.setDefText(myTotalIntegral+"");
            }
        };
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(listener);
        registerDisposable(subscriber);
        RxManager.<HttpResult>toSubscribe(Api.getInstance().getTotalIntegral(getParams(0)), subscriber);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Removes the delayed picker runnable so it cannot open a popup after destroy, then closes
        // any showing picker.
        mHandler.removeCallbacks(mRunnable);
        if(chooseintegralWindow != null && chooseintegralWindow.isShowing()){
            chooseintegralWindow.dismiss();
        }
    }

    /**
     * 获取积分
     *
     * @param integral         积分
     * @param integralCategory 积分类别
     */
    private void integralGet(final int integral, final int integralCategory) {
        // Requests points for one action kind and updates that kind's daily counters in SPUtils.
        // Kinds 1, 7, 8 and 2 use the comment, read, share and collect counters; other kinds
        // change no counters. A failed result only calls AppUtils.showOperation.
        OnNextListener<HttpResult> listener = httpResult -> {
            if (httpResult.isBreturn()) {
                //获取积分成功弹幕提示
                SPUtils.saveTodayGetIntegralDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));
                String currentDate = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
                if (1 == integralCategory) {
                    if (httpResult.isSuccess()) {
                        String commentTime = SPUtils.getCommentTime();
                        // The stored date is replaced when it is empty or differs from today's
                        // "yyyy-MM-dd" string.
                        if ("".equals(commentTime) || !commentTime.equals(currentDate)) {
                            SPUtils.saveCommentDate(currentDate);
                        }
                        SPUtils.saveCommentCount(1);
                        // The kind is marked as exhausted once the stored count goes above 4.
                        if (SPUtils.getCommentCount() > 4) {
                            SPUtils.saveCommentGetIntegral(true);
                        }
                        SPUtils.saveTodayGetIntegralCount(2);
                        ToastUtil.showToast(httpResult.getErrorinfo());
                    } else {
                        String commentTime = SPUtils.getCommentTime();
                        if ("".equals(commentTime) || !commentTime.equals(currentDate)) {
                            SPUtils.saveCommentDate(currentDate);
                        }
                        // When the result is not a success, the count is forced to 5, which is
                        // above the threshold of 4, and the flag is set directly.
                        SPUtils.saveCommentCount(5);
                        SPUtils.saveCommentGetIntegral(true);
                        AppUtils.showOperation(integralCategory);
                    }

                } else if (7 == integralCategory) {
                    if (httpResult.isSuccess()) {
                        String readTime = SPUtils.getReadTime();
                        if ("".equals(readTime) || !readTime.equals(currentDate)) {
                            SPUtils.saveReadDate(currentDate);
                        }
                        SPUtils.saveReadCount(1);
                        if (SPUtils.getReadCount() > 4) {
                            SPUtils.saveReadGetIntegral(true);
                        }
                        SPUtils.saveTodayGetIntegralCount(1);
                        ToastUtil.showToast( httpResult.getErrorinfo());
                    } else {
                        String readTime = SPUtils.getReadTime();
                        if ("".equals(readTime) || !readTime.equals(currentDate)) {
                            SPUtils.saveReadDate(currentDate);
                        }
                        SPUtils.saveReadCount(5);
                        SPUtils.saveReadGetIntegral(true);
                        AppUtils.showOperation(integralCategory);
                    }

                }else if(8 == integralCategory){
                    if (httpResult.isSuccess()) {
                        String shareTime = SPUtils.getShareTime();
                        if ("".equals(shareTime) || !shareTime.equals(currentDate)) {
                            SPUtils.saveShareDate(currentDate);
                        }
                        SPUtils.saveShareCount(1);
                        if (SPUtils.getShareCount() > 4) {
                            SPUtils.saveShareGetIntegral(true);
                        }
                        SPUtils.saveTodayGetIntegralCount(2);
                        ToastUtil.showToast(httpResult.getErrorinfo());
                    } else {
                        String shareTime = SPUtils.getShareTime();
                        if ("".equals(shareTime) || !shareTime.equals(currentDate)) {
                            SPUtils.saveShareDate(currentDate);
                        }
                        SPUtils.saveShareCount(5);
                        SPUtils.saveShareGetIntegral(true);
                        AppUtils.showOperation(integralCategory);
                    }
                }else if(2 == integralCategory){
                    if (httpResult.isSuccess()) {
                        String shareTime = SPUtils.getCollectTime();
                        if ("".equals(shareTime) || !shareTime.equals(currentDate)) {
                            SPUtils.saveCollectDate(currentDate);
                        }
                        SPUtils.saveCollectCount(1);
                        if (SPUtils.getCollectCount() > 4) {
                            SPUtils.saveCollectGetIntegral(true);
                        }
                        SPUtils.saveTodayGetIntegralCount(1);
                        ToastUtil.showToast(httpResult.getErrorinfo());
                    } else {
                        String shareTime = SPUtils.getCollectTime();
                        if ("".equals(shareTime) || !shareTime.equals(currentDate)) {
                            SPUtils.saveCollectDate(currentDate);
                        }
                        SPUtils.saveCollectCount(5);
                        SPUtils.saveCollectGetIntegral(true);
                        AppUtils.showOperation(integralCategory);
                    }
                }

            } else {
                AppUtils.showOperation(integralCategory);
            }
        };
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(listener);
        registerDisposable(subscriber);
        RxManager.<HttpResult>toSubscribe(Api.getInstance().integralGet(getIntegralGetParams(integral, integralCategory)), subscriber);
    }

    /**
     * Both numbers go out as strings: integralGet(2, 8) sends integral "2" and integralCategory
     * "8". Then the parent class's getParams(0) entries are merged in.
     */
    public Map<String, String> getIntegralGetParams(final int integral, int integralCategory) {
        Map<String, String> params = new HashMap<>();
        params.put("integral", integral + "");
        params.put("integralCategory", integralCategory + "");

        params.putAll(super.getParams(0));
        return params;
    }
}
