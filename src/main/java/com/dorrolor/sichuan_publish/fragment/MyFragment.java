/*
 * Builds the "my" tab: it shows the logged-in or logged-out profile header, the
 * settlement-application banner, the unread-message badge, and entry rows that open other screens.
 * onCreateView binds the views first and attaches listeners second. onResume then reads the
 * persisted login flag and either loads the avatar, nickname, settlement status and message count
 * from the network, or resets everything to the logged-out state. The shared field interStatus
 * carries the settlement status from the verify request to the click handlers in onClick, which
 * also performs the daily sign-in request and builds the points-shop URL.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.MessageCountInfo;
import com.dorrolor.app.base.bean.VerifyInfo;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.IntegalShopWebActivity;
import com.dorrolor.sichuan_publish.activity.WebActivity;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;
import com.dorrolor.sichuan_publish.login.activity.RegiestActivity;
import com.dorrolor.sichuan_publish.utils.ActivityUtils;
import com.dorrolor.sichuan_publish.utils.FastDoubleUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.HttpUrl;
import th.eltavo.base.net.ImageEngine;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.TimeUtils;

/**
 * 我的界面
 */
public class MyFragment extends BaseNetFragment implements View.OnClickListener {

    private static final String TAG = "MyFragment";

    private ImageView back;

    private ImageView my_civ_img;

    private LinearLayout sign_layout;

    private RelativeLayout ll_messagenotice;

    private LinearLayout ll_collection;

    private LinearLayout ll_WorkManagementFragments;

    private LinearLayout ll_welfare;

    private TextView tv_my_nickname;

    private LinearLayout through_layout;

    private LinearLayout ll_popular;

    private LinearLayout ll_follow;
    private LinearLayout ll_recently_readnews;
    private LinearLayout ll_about_us;
    private LinearLayout ll_subscribe;

    private LinearLayout ll_setting;
    private LinearLayout ll_admission;

    private LinearLayout ll_pushhistory;
    private LinearLayout ll_my_integral;

    private LinearLayout ll_integral_shop;

    private TextView tv_my_regiest;
    private TextView tv_my_login;

    private LinearLayout showLayout;

    private LinearLayout hideLayout;

    private LinearLayout arrow_flag;
    private LinearLayout webPage;
    private LinearLayout webcat;
    private LinearLayout weibo;

    private RelativeLayout admission_layout;
    private TextView admission_btn;
    private TextView admission_prompt;
    private ImageView admission_close;
    private View admission_line;
    private TextView tv_admission;
    private ImageView authentication_img;

    /**
     * Written only by the isInter callback and reset in onResume's logged-out branch, and read by
     * the settlement and work-management click cases. Until the verify reply arrives, a logged-in
     * user is therefore treated as never having applied.
     */
    private int interStatus = -1;//要加载入驻的状态，-1代表没加载过，0代表审核中，1代表审核成功，其他代表失败可以重新申请
    private LinearLayout my_download;
    /**
     * Unread-message badge; it is visible only while the last count from getMessagesCount was
     * positive, and is hidden on logout.
     */
    private TextView messageCountTv;


    public MyFragment() {
    }

    /**
     * Returns a fresh instance on each call, with no arguments bundle attached.
     */
    public static MyFragment getInstance() {
        return new MyFragment();
    }

    /**
     * initView must run before setListener, because setListener dereferences every view field that
     * initView looks up; reversing them would throw a NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.my_fragment, null);
        initView(contentView);
        setListener();
        return contentView;
    }

    /**
     * Most views share this fragment as their listener, and onClick dispatches on the view id. The
     * back button and the register text use their own anonymous listeners instead.
     */
    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // getActivity() returns null once the fragment is detached, so the close is
                // skipped in that case rather than crashing.
                if (activity != null) {
                    activity.finish();
                    // Called after finish so the given animations apply to this activity's closing
                    // transition.
                    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        });
        sign_layout.setOnClickListener(this);
        tv_my_nickname.setOnClickListener(this);
        my_civ_img.setOnClickListener(this);
        ll_welfare.setOnClickListener(this);
        ll_popular.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        ll_admission.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        ll_pushhistory.setOnClickListener(this);
        ll_WorkManagementFragments.setOnClickListener(this);
        ll_my_integral.setOnClickListener(this);
        ll_integral_shop.setOnClickListener(this);
        ll_messagenotice.setOnClickListener(this);
        tv_my_login.setOnClickListener(this);
        ll_subscribe.setOnClickListener(this);
        arrow_flag.setOnClickListener(this);
        hideLayout.setOnClickListener(this);
        webPage.setOnClickListener(this);
        webcat.setOnClickListener(this);
        weibo.setOnClickListener(this);
        admission_btn.setOnClickListener(this);
        admission_close.setOnClickListener(this);
        tv_my_regiest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyFragment.this.getActivity(), RegiestActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });

        ll_follow.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        ll_recently_readnews.setOnClickListener(this);
        ll_about_us.setOnClickListener(this);
        my_download.setOnClickListener(this);
    }


    /**
     * Only binds view references and sets no state; the visibility of every part is decided later
     * in onResume and in the network callbacks.
     */
    private void initView(View contentView) {
        back = contentView.findViewById(R.id.back);
        sign_layout = contentView.findViewById(R.id.sign_layout);
        tv_my_nickname = contentView.findViewById(R.id.tv_my_nickname);
        through_layout = contentView.findViewById(R.id.through_layout);

        my_civ_img = contentView.findViewById(R.id.my_civ_img);
        ll_collection = contentView.findViewById(R.id.ll_collection);
        ll_WorkManagementFragments = contentView.findViewById(R.id.ll_WorkManagementFragments);
        ll_welfare = contentView.findViewById(R.id.ll_welfare);
        ll_popular = contentView.findViewById(R.id.ll_popular);
        ll_setting = contentView.findViewById(R.id.ll_setting);
        ll_admission = contentView.findViewById(R.id.ll_admission);
        ll_pushhistory = contentView.findViewById(R.id.ll_pushhistory);
        ll_messagenotice = contentView.findViewById(R.id.ll_messagenotice);
        ll_my_integral = contentView.findViewById(R.id.ll_my_integral);
        ll_integral_shop = contentView.findViewById(R.id.ll_integral_shop);

        ll_follow = contentView.findViewById(R.id.ll_follow);
        tv_my_regiest = contentView.findViewById(R.id.tv_my_regiest);
        tv_my_login = contentView.findViewById(R.id.tv_my_login);
        ll_recently_readnews = contentView.findViewById(R.id.ll_recently_readnews);
        ll_about_us = contentView.findViewById(R.id.ll_about_us);
        ll_subscribe = contentView.findViewById(R.id.ll_subscribe);

        showLayout = contentView.findViewById(R.id.show_layout);
        hideLayout = contentView.findViewById(R.id.hide_layout);
        arrow_flag = contentView.findViewById(R.id.arrow_flag);
        webPage = contentView.findViewById(R.id.web_page);
        webcat = contentView.findViewById(R.id.webcat);
        weibo = contentView.findViewById(R.id.weibo);

        admission_layout = contentView.findViewById(R.id.admission_layout);
        admission_btn = contentView.findViewById(R.id.admission_btn);
        admission_prompt = contentView.findViewById(R.id.admission_prompt);
        admission_close = contentView.findViewById(R.id.admission_close);
        admission_line = contentView.findViewById(R.id.admission_line);
        tv_admission = contentView.findViewById(R.id.tv_admission);
        authentication_img = contentView.findViewById(R.id.authentication_img);
        my_download = contentView.findViewById(R.id.my_download);

        //消息数
        messageCountTv = contentView.findViewById(R.id.message_count);
    }

    /**
     * Starts the settlement-status request only when the persisted isLogin flag is true, which
     * defaults to false when unset.
     */
    private void init() {
        boolean isLogin = (boolean) SPUtils.getInstance().get("isLogin", false);
        if (isLogin) {
            isInter();
        }
    }

    /**
     * 判断是否已入驻
     */
    private void isInter() {
        // Maps the server status onto the banner. 0 hides the apply button and shows the "under
        // review" text; 1 hides the banner and line and shows the verified badge; any other value,
        // for example 2, shows the banner again so the user can reapply. Each branch also stores
        // the status in interStatus for onClick.
        OnNextListener<HttpResult<VerifyInfo>> onNextListener = new OnNextListener<HttpResult<VerifyInfo>>() {
            @Override
            public void onNext(HttpResult<VerifyInfo> result) {
                if (result.isBreturn()) {
                    int status = result.getData().getStatus();
                    interStatus = status;
                    if (status == 0) {//审核中
                        admission_btn.setVisibility(View.GONE);
                        admission_prompt.setText("入驻申请正在审核中");
                        authentication_img.setVisibility(View.GONE);
                    } else if (status == 1) {//成功
                        admission_line.setVisibility(View.GONE);
                        admission_layout.setVisibility(View.GONE);
                        authentication_img.setVisibility(View.VISIBLE);
                    } else {
                        admission_line.setVisibility(View.VISIBLE);
                        admission_layout.setVisibility(View.VISIBLE);
                        authentication_img.setVisibility(View.GONE);
                    }
                } else {
                    // When isBreturn is false, the banner is shown but interStatus and the
                    // verified badge keep whatever the previous reply or onResume left.
                    admission_line.setVisibility(View.VISIBLE);
                    admission_layout.setVisibility(View.VISIBLE);
                }
            }
        };
        NoProgressSubscriber<HttpResult<VerifyInfo>> subscriber = new NoProgressSubscriber<>(onNextListener);
        // The subscriber is handed to the base fragment's registerDisposable before the request is
        // subscribed.
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().verify(getParams(0)), subscriber);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isLogin = (boolean) SPUtils.getInstance().get("isLogin", false);
        if (isLogin) {
            through_layout.setVisibility(View.GONE);
            tv_my_regiest.setVisibility(View.GONE);
            tv_my_nickname.setVisibility(View.VISIBLE);
            tv_my_login.setVisibility(View.GONE);
            // The stored headPicTime serves as the avatar's cache signature. When none is stored,
            // the current millisecond time becomes the key and is saved, so later resumes reuse
            // the same key and the cached image.
            String headPicTime = (String) SPUtils.getInstance().get("headPicTime", "");
            if ("".equals(headPicTime)) {
                headPicTime = System.currentTimeMillis() + "";
                SPUtils.getInstance().put("headPicTime",headPicTime);
            }
            // Glide keys its cache on the URL plus the ObjectKey signature, so a different
            // headPicTime string forces a reload even when the headPic URL is unchanged. The
            // touxiang drawable covers the loading, failed and null-URL cases.
            ImageEngine.with(my_civ_img).load(SPUtils.getInstance().get("headPic", ""))
                    .signature(new ObjectKey(headPicTime))//签名，控制变化
                    .centerCrop() .dontAnimate()
                    .error(R.drawable.touxiang)//加载失败的图
                    .placeholder(R.drawable.touxiang)//加载中显示的图片
                    .fallback(R.drawable.touxiang)//null情况下显示的图
                    .into(my_civ_img);
            tv_my_nickname.setText((CharSequence) SPUtils.getInstance().get("nickName", ""));
            // Both requests run on each logged-in resume; their callbacks update the banner and
            // the badge asynchronously.
            isInter();
            getMessagesCount();
        } else {
            // The logged-out branch restores every banner element, including the apply button and
            // its prompt that status 0 had changed, so a later login starts from the default
            // layout.
            Glide.with(getActivity()).load(R.drawable.touxiang).into(my_civ_img);
            through_layout.setVisibility(View.GONE);
            tv_my_nickname.setVisibility(View.GONE);
            tv_my_login.setVisibility(View.VISIBLE);
            tv_my_regiest.setVisibility(View.VISIBLE);
            admission_line.setVisibility(View.VISIBLE);
            admission_layout.setVisibility(View.VISIBLE);
            authentication_img.setVisibility(View.GONE);
            admission_btn.setVisibility(View.VISIBLE);
            admission_prompt.setText("您还未入驻申请哦，赶紧申请吧！");
            // Forgets the previous account's status, so the click handlers treat the next account
            // as not yet loaded until isInter answers.
            interStatus = -1;
            messageCountTv.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // When FastDoubleUtils reports a rapid repeat click, the whole click is dropped before any
        // dispatch.
        if (FastDoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.sign_layout:
                if ((boolean) SPUtils.getInstance().get("isLogin", false)) {
                    //登录过，判断今天是否签到过
                    String signDate = SPUtils.getSignTime();
                    String nowDate = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
                    if (!"".equals(signDate) && signDate.equals(nowDate)) {
                        ToastUtil.showToast("今天已签到！");
                    } else {
                        integralGet();
                    }
                } else {
                    ActivityUtils.startLoginActivity(getActivity());
                }
                break;
            case R.id.my_civ_img:
                if ((boolean) SPUtils.getInstance().get("isLogin", false)) {
                    ActivityUtils.startUpdateInfoActivity(getActivity());
                } else {
                    ActivityUtils.startLoginActivity(getActivity());
                }
                break;
            case R.id.ll_welfare://兑换中心
                // The target screen opens only when ActivityUtils.isLogin returns true; no login
                // screen is started here, unlike the other guarded cases.
                if (ActivityUtils.isLogin(getActivity())) {
                    ActivityUtils.startWelfareActivity(getActivity());
                }
                break;
            case R.id.ll_popular://人气榜
                ActivityUtils.startPopularActivity(getActivity());
                break;
            case R.id.ll_setting://设置
                ActivityUtils.startSettingActivity(getActivity());
                break;
            case R.id.ll_admission://入驻申请
                boolean isLogin = (boolean) SPUtils.getInstance().get("isLogin", false);
                // Status 1 and 0 each show a toast and block the application. -1, meaning not
                // loaded yet, and any failure status open the settlement screen. For example,
                // after a reply of 2 a tap opens the form.
                if (isLogin) {
                    if (interStatus == 1) {
                        ToastUtil.showToast("此账号已经申请过入驻，不可再申请入驻");
                    } else if (interStatus == 0) {
                        ToastUtil.showToast("申请尚在审核中，请耐心等待");
                    } else {
                        ActivityUtils.startAddmissionActivity(getActivity());
                    }

                } else {
                    ActivityUtils.startLoginActivity(getActivity());
                }
                break;
            case R.id.ll_collection://我的藏闻
                if (ActivityUtils.isLogin(getActivity())) {
                    ActivityUtils.startMyCollectionActivity(getActivity());
                }
                break;
            case R.id.ll_pushhistory://历史推送
                ActivityUtils.startPushHistoryNewsActivity(getActivity());
                break;
            case R.id.ll_WorkManagementFragments://作品管理
                boolean isLoginWork = (boolean) SPUtils.getInstance().get("isLogin", false);
                // Only an approved status (1) opens work management. A status of -1, whether not
                // yet loaded or never applied, gets the same "apply first" toast as a rejected
                // one.
                if (isLoginWork) {
                    if (interStatus == 0) {
                        ToastUtil.showToast("申请还在审核状态中，无作品数据");
                    } else if (interStatus == 1) {//已入驻
                        ActivityUtils.startWokrManagementActivitiy(getActivity());
                    } else {//没有入驻
                        ToastUtil.showToast("还未申请过入驻，请先进行入驻申请");
                    }
                } else {
                    ActivityUtils.startLoginActivity(getActivity());
                }
                break;
            case R.id.ll_my_integral://我的积分
                if ((boolean) SPUtils.getInstance().get("isLogin", false)) {
                    ActivityUtils.startIntegralActivity(getActivity());
                } else {
                    ActivityUtils.startLoginActivity(getActivity());
                }
                break;
            case R.id.ll_messagenotice://消息通知
                if ((boolean) SPUtils.getInstance().get("isLogin", false)) {
                    ActivityUtils.startMessageNoticeActivity(getActivity());
                } else {
                    ActivityUtils.startLoginActivity(getActivity());
                }
                break;
            case R.id.ll_integral_shop://积分商城
                //对URL进行拼接
                StringBuffer params = new StringBuffer()
                        .append("?isLogin=" + ((boolean) SPUtils.getInstance().get("isLogin", false) ? 1 : 0));
                // A single timestamp is used both inside the signed string and as the times
                // parameter, so the two always match.
                long times = System.currentTimeMillis();
                String SIGN = ToolsUtils.getUid() + "$" + times + "$" + HttpUrl.KEY;
                // sign is the HttpUrl.md5 digest of uid, timestamp and HttpUrl.KEY joined by $.
                String sign = HttpUrl.md5(SIGN);
                String accoutInfo = ToolsUtils.getUid()+"$"+times+"$"+HttpUrl.KEY;
                params.append("&times=" + String.valueOf(times))
                        .append("&sign=" + sign)
                        .append("&securityUid="+accoutInfo)
                        .append("&uuid="+ToolsUtils.getUUID(AppManager.getContext()))
                        .append("&uid=" + ToolsUtils.getUid())
                        .append("&platform=" + ToolsUtils.PLATFORM)
                        .append("&clientversion=" + ToolsUtils.getClientVersion(AppManager.getContext()));
                // The base address and the built query are concatenated into one URL for the
                // points-shop web screen.
                IntegalShopWebActivity.start(context,
                        "http://appweb.newsapp.example/integral-shop-mall/mallhomepage.html" + params.toString(), "积分商城");
                break;
            case R.id.tv_my_login:
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                // getActivity() is dereferenced without a null check here, unlike the back
                // button's listener.
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.ll_follow:
                boolean isLoginFollow = (boolean) SPUtils.getInstance().get("isLogin", false);
                if (isLoginFollow) {
                    ActivityUtils.startMyFollowActivity(getContext());
                } else {
                    ActivityUtils.startLoginActivity(getActivity());
                }
                break;
            case R.id.ll_subscribe://我的订阅
                ActivityUtils.startMySubscribeActivity(getActivity());
                break;
            case R.id.ll_recently_readnews:
                ActivityUtils.startRecentlyReadNewsActivity(getActivity());
                break;
            case R.id.ll_about_us:
                WebActivity.start(getContext(), "http://appweb.newsapp.example/about.html", "关于我们");
                break;
            case R.id.arrow_flag:
                // arrow_flag and hide_layout swap the visibility of showLayout and hideLayout, so
                // exactly one of the two is visible after either tap.
                showLayout.setVisibility(View.GONE);
                hideLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.hide_layout:
                hideLayout.setVisibility(View.GONE);
                showLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.web_page:
                WebActivity.start(getContext(), "http://www.newsapp.example", "");
                break;
            case R.id.webcat:
                WebActivity.start(getContext(), "http://qr.newsapp.example/wxQR.html", "");
                break;
            case R.id.weibo:
                WebActivity.start(getContext(), "https://m.weibo.cn/u/1000000000", "");
                break;
            case R.id.admission_btn:
                // Applies the same login and interStatus checks as the ll_admission row: status 1
                // shows a toast, and -1 or a failure status opens the settlement screen.
                boolean isLoginAdm = (boolean) SPUtils.getInstance().get("isLogin", false);
                if (isLoginAdm) {
                    if (interStatus == 1) {
                        ToastUtil.showToast("此账号已经申请过入驻，不可再申请入驻");
                    } else if (interStatus == 0) {

                    }else{
                        ActivityUtils.startAddmissionActivity(getActivity());
                    }
                } else {
                    ActivityUtils.startLoginActivity(getActivity());
                }
                break;
            case R.id.admission_close:
                // Hides the banner only until it is shown again: by onResume's logged-out branch,
                // or by an isInter reply other than status 1.
                admission_line.setVisibility(View.GONE);
                admission_layout.setVisibility(View.GONE);
                break;
            case R.id.my_download:
                ActivityUtils.startMyDownloadActivity(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 获取未读消息数量
     */
    private void getMessagesCount() {
        OnNextListener<HttpResult<MessageCountInfo>> onNextListener = new OnNextListener<HttpResult<MessageCountInfo>>() {
            @Override
            public void onNext(HttpResult<MessageCountInfo> result) {
                if (result.isBreturn()) {
                    // Only a positive count shows the badge, for example 3 becomes the text "3".
                    // Zero, negative and failed replies hide the badge instead of showing "0".
                    int count = result.getData().getLatestMessageQuantity();
                    if (count > 0) {
                        messageCountTv.setVisibility(View.VISIBLE);
                        messageCountTv.setText(count+"");
                    } else {
                        messageCountTv.setVisibility(View.GONE);
                    }
                } else {
                    messageCountTv.setVisibility(View.GONE);
                }
            }
        };
        NoProgressSubscriber<HttpResult<MessageCountInfo>> subscriber = new NoProgressSubscriber<>(onNextListener);
        // Like isInter, the subscriber is registered with registerDisposable before the request is
        // subscribed.
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().getMessageCount(getParams(0)), subscriber);
    }

    /**
     * 签到接口
     */
    private void integralGet() {
        // The dialog is opened before the request so that one of the observer callbacks can close
        // it.
        showProgressDialog("正在签到...");
        DisposableObserver<HttpResult> disposable = new DisposableObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                    // Closes the dialog as soon as a reply arrives. onComplete calls
                    // hideProgressDialog again afterwards, and onError covers the network-failure
                    // path.
                    hideProgressDialog();
                try {
                    if (httpResult.isBreturn()) {
                        if (httpResult.isSuccess()) {
                            // A successful sign-in stores today's date, sets the sign-integral
                            // flag and records 5 as today's points, matching the integral value
                            // sent in getIntegralGetParams. The server's message is then shown as
                            // the toast.
                            SPUtils.saveSignDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));
                            SPUtils.saveSignGetIntegral(true);
                            SPUtils.saveTodayGetIntegralCount(5);

                            ToastUtil.showToast(httpResult.getErrorinfo());
                        } else {
                            // A returned but unsuccessful reply is treated as "already signed":
                            // the date and flag are still stored, so the next tap today is
                            // answered locally. The points count is not updated in this branch.
                            ToastUtil.showToast("已签到");
                            SPUtils.saveSignDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));
                            SPUtils.saveSignGetIntegral(true);
                        }
                    } else {
                        ToastUtil.showToast("签到失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                hideProgressDialog();
                Log.e(TAG, "网络异常");
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }

        };
        registerDisposable(disposable);
        // The observer is registered before the request is subscribed, as in the other two
        // requests.
        RxManager.toSubscribe(Api.getInstance().integralGet(getIntegralGetParams()), disposable);
    }

    /**
     * Builds the sign-in request body: 5 points with category 0, plus the common parameters from
     * the base fragment's getParams(0).
     */
    public Map<String, String> getIntegralGetParams() {
        Map<String, String> map = new HashMap<>();
        map.put("integral", "5");//获取积分
        map.put("integralCategory", "0");//积分Id
        // putAll runs last, so if the common parameters contain integral or integralCategory,
        // their values replace the two set above.
        map.putAll(super.getParams(0));
        return map;
    }

}
