/*
 * Shows the user's points screen: the total, the points earned today and a progress row for each
 * task (sign-in, reading, commenting, sharing, collecting, subscription publishing, completing the
 * profile, first registration), each row with a button that sends the user off to do that task.
 * Each onResume starts three separate server requests. getTotalIntegal fills the total,
 * checkUserHistory fills the daily rows and today's count and caches them in SPUtils, and
 * integralCheck fills the two one-time rows. Their callbacks write disjoint sets of views, so the
 * order in which the responses arrive does not matter. When the history request comes back
 * unsuccessful, getLocalData redraws the daily rows from that cache.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.IntegralStatus;
import com.dorrolor.app.base.bean.TotalIntegral;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.IntegalShopWebActivity;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.activity.ReleaseWeixinWeiboActivity;
import com.dorrolor.sichuan_publish.login.activity.RegiestActivity;
import com.dorrolor.sichuan_publish.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.HttpUrl;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.TimeUtils;

/**
 * Handles every clickable view itself through onClick, so each new button must be added both to
 * setListener and to the switch there.
 */
public class IntegralFragment extends BaseNetFragment implements View.OnClickListener {

    /**
     * Request code for the publishing screen, matched in onActivityResult to refresh only the
     * subscription-publish row.
     */
    private static final int SUBSCRIPTION_PUBLISH = 1;

    /**
     * The fields below are filled once by initView. The network callbacks write to them directly,
     * so they must be bound before onResume triggers any request.
     */
    private ImageView iv_base_back;
    private TextView tv_integral_detail;
    private TextView current_integral;
    private TextView today_get_integral;
    private TextView sign_progress;
    private TextView read_progress;
    private TextView share_progress;
    private TextView comment_progress;
    private TextView collect_progress;
    private TextView complete_info_progress;
    private TextView first_register_progress;
    private TextView subscription_publish_progress;
    /**
     * The *_operation views are the per-task action buttons. Callbacks hide a button once its task
     * is complete and show it while the task is still open.
     */
    private TextView login_operation;
    private TextView red_operation;//阅读
    private TextView comment_operation;
    private TextView share_operation;
    private TextView collect_operation;
    private TextView subscription_publish_operation;
    private TextView complete_info_operation;
    private TextView first_register_operation;
    /**
     * Opens the points shop web page; its click builds a signed query string.
     */
    private TextView integal_dh;



    /**
     * The title argument is not read; the method returns a fresh fragment with no arguments set.
     */
    public static IntegralFragment getInstance(String title) {
        IntegralFragment sf = new IntegralFragment();
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding views and attaching listeners happen here and not in onResume, so they run once
        // per view. The data load is left to onResume, which runs after this.
        View view = inflater.inflate(R.layout.integral_fragment, null);
        initView(view);
        setListener();

        return view;
    }

    /**
     * The three requests are independent and do not wait for one another. Each one's callback
     * updates only its own views.
     */
    private void init(){
        getTotalIntegal();
        checkUserHistory();
        integralCheck();
    }


    /**
     * Reloading on every resume means that after the user comes back from any screen opened by
     * onClick, the total, today's count and all rows are fetched again.
     */
    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    /**
     * Each id must exist in R.layout.integral_fragment. A missing one leaves the field null, and
     * setListener or a callback would then throw a NullPointerException.
     */
    private void initView(View view) {
        iv_base_back = view.findViewById(R.id.iv_base_back);
        tv_integral_detail = view.findViewById(R.id.tv_integral_detail);
        current_integral = view.findViewById(R.id.current_integral);
        today_get_integral = view.findViewById(R.id.today_get_integral);
        sign_progress = view.findViewById(R.id.sign_progress);
        read_progress = view.findViewById(R.id.read_progress);
        share_progress = view.findViewById(R.id.share_progress);
        comment_progress = view.findViewById(R.id.comment_progress);
        collect_progress = view.findViewById(R.id.collect_progress);
        complete_info_progress = view.findViewById(R.id.complete_info_progress);
        first_register_progress = view.findViewById(R.id.first_register_progress);
        subscription_publish_progress = view.findViewById(R.id.subscription_publish_progress);

        // Action buttons, looked up after the progress labels; the order has no effect.
        login_operation = view.findViewById(R.id.login_operation);
        red_operation = view.findViewById(R.id.red_operation);
        comment_operation = view.findViewById(R.id.comment_operation);
        share_operation = view.findViewById(R.id.share_operation);
        collect_operation = view.findViewById(R.id.collect_operation);
        subscription_publish_operation = view.findViewById(R.id.subscription_publish_operation);
        complete_info_operation = view.findViewById(R.id.complete_info_operation);
        first_register_operation = view.findViewById(R.id.first_register_operation);
        integal_dh = view.findViewById(R.id.integal_dh);
    }

    /**
     * The listeners registered here are exactly the views handled by onClick. A view without a
     * listener never reaches the switch.
     */
    private void setListener() {
        tv_integral_detail.setOnClickListener(this);
        iv_base_back.setOnClickListener(this);
        login_operation.setOnClickListener(this);
        red_operation.setOnClickListener(this);
        comment_operation.setOnClickListener(this);
        share_operation.setOnClickListener(this);
        collect_operation.setOnClickListener(this);
        subscription_publish_operation.setOnClickListener(this);
        complete_info_operation.setOnClickListener(this);
        first_register_operation.setOnClickListener(this);
        integal_dh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Picks the action by the clicked view's id. Any id not listed falls through to the empty
        // default and does nothing.
        switch (v.getId()){
            case R.id.tv_integral_detail:
                //积分明细
                ActivityUtils.startIntegralDetail(getActivity());
                break;
            // Reading, commenting, sharing and collecting are all done from the main screen, so
            // the four buttons share one branch that opens MainActivity.
            case R.id.red_operation:
            case R.id.comment_operation:
            case R.id.share_operation:
            case R.id.collect_operation:
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), MainActivity.class);
                startActivity(intent2);
                // Finishing the host activity removes this points screen from the back stack after
                // MainActivity is started.
                getActivity().finish();
                break;
            case R.id.subscription_publish_operation:
                Intent intent = new Intent();
                intent.setClass(getActivity(), ReleaseWeixinWeiboActivity.class);
                // Started for a result so that onActivityResult can redraw the
                // subscription-publish row from the cached count when the user returns.
                startActivityForResult(intent,SUBSCRIPTION_PUBLISH);
                break;
            case R.id.complete_info_operation:
                //完善资料
                ActivityUtils.startUpdateInfoActivity(getActivity());
                break;
            case R.id.first_register_operation:
                //首次注册
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), RegiestActivity.class);
                startActivity(intent1);
                // Applies the slide-in-from-right / slide-out-to-left transition to the
                // registration screen just started.
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.integal_dh:
                //积分兑换
                StringBuffer page = new StringBuffer();

                // The stored login flag is a boolean and is sent as 1 or 0; the default false
                // gives 0 when nothing is stored.
                int isLogin = (boolean) SPUtils.getInstance().get("isLogin", false) ? 1 : 0;
                page.append("?isLogin=" + isLogin);
                // The same millisecond timestamp goes into both the times parameter and the signed
                // string, so the two values in the query match.
                long times = System.currentTimeMillis();
                page.append("&times=" + String.valueOf(times));
                // The sign is the md5 of uid, timestamp and HttpUrl.KEY joined with "$". For
                // example, uid 42 at time 1000 hashes "42$1000$" followed by the key.
                String signs = HttpUrl.md5(ToolsUtils.getUid() + "$" + times + "$" + HttpUrl.KEY);
                page.append("&sign=" + signs);
                String securityUid = ToolsUtils.getUid() + "$" + times + "$" + HttpUrl.KEY;
                page.append("&securityUid=" + securityUid);
                // Device and client details are appended as plain query parameters after the
                // signing values. None of them are URL-encoded here.
                page.append("&uuid=" + ToolsUtils.getUUID(AppManager.getContext()));
                page.append("&uid=" + ToolsUtils.getUid());
                page.append("&platform=" + ToolsUtils.PLATFORM);
                page.append("&clientversion=" + ToolsUtils.getClientVersion(AppManager.getContext()));

                // The finished query string, starting with "?", is appended straight onto the mall
                // page address, and the shop activity is opened with that URL and a page title.
                IntegalShopWebActivity.start(context, "http://appweb.integral-shop.example/integral-shop-mall/mallhomepage.html" + page.toString(), "积分商城");
                break;
            // The back arrow and the login button both simply finish the host activity.
            case R.id.iv_base_back:
                getActivity().finish();
                break;
            // The login button does not open a login screen; it only closes this one, returning to
            // whatever screen is beneath it.
            case R.id.login_operation:
                getActivity().finish();
                break;
            default:
        }
    }

    /**
     * 获取用户总积分
     */
    private void getTotalIntegal() {
        // Updates only the total label, and only when the result reports success. On failure the
        // label keeps whatever it showed before.
        OnNextListener onNextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                // isBreturn is the success flag of the response envelope. getData is then cast to
                // TotalIntegral, so the endpoint must return that type.
                if (httpResult.isBreturn()) {
                    TotalIntegral totalIntegral = (TotalIntegral) httpResult.getData();
                    // Concatenating with an empty string turns the numeric total into text,
                    // whatever numeric type getIntegral returns.
                    current_integral.setText(totalIntegral.getIntegral() + "");
                }
            }
        };
        NoProgressSubscriber subscriber = new NoProgressSubscriber(onNextListener);
        registerDisposable(subscriber);
        // Also called again from integralGet after points are collected, so the total is refreshed
        // without waiting for the next resume.
        RxManager.toSubscribe(Api.getInstance().getTotalIntegral(getParams(0)), subscriber);
    }

    /**
     * 积分历史检查
     */
    private void integralCheck() {
        // Drives the two one-time rows, profile completion and first registration. A failed result
        // leaves both rows as they were.
        OnNextListener onNextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.isBreturn()) {
                    IntegralStatus integralStatus = (IntegralStatus) httpResult.getData();
                    int informationStatus = integralStatus.getInformationStatus();
                    // The server value 1 marks the profile task done. The row turns grey, shows
                    // 1/1 and hides its button.
                    if (informationStatus == 1){
                        complete_info_progress.setText(Html.fromHtml("进度&#12288;1/1"));
                        complete_info_progress.setTextColor(context.getResources().getColor(R.color.c_999999));
                        complete_info_operation.setVisibility(View.GONE);
                    }else {
                        // A locally stored completion flag also counts as done, so the row shows
                        // 1/1 even if the server still reports 0.
                        if (SPUtils.isCompleteInfo()){
                            complete_info_progress.setText(Html.fromHtml("进度&#12288;1/1"));
                            complete_info_progress.setTextColor(context.getResources().getColor(R.color.c_999999));
                            complete_info_operation.setVisibility(View.GONE);
                        }else {
                            complete_info_progress.setText(Html.fromHtml("进度&#12288;0/1"));
                            complete_info_progress.setTextColor(context.getResources().getColor(R.color.red_D00404));
                            complete_info_operation.setVisibility(View.VISIBLE);
                        }
                    }

                    // Registration completion comes only from the server. Any value other than 1
                    // shows 0/1 in red with the register button visible.
                    int registerStatus = integralStatus.getRegisterStatus();
                    if (registerStatus == 1){
                        first_register_progress.setText(Html.fromHtml("进度&#12288;1/1"));
                        first_register_progress.setTextColor(context.getResources().getColor(R.color.c_999999));
                        first_register_operation.setVisibility(View.GONE);
                    }else {
                        first_register_progress.setText(Html.fromHtml("进度&#12288;0/1"));
                        first_register_progress.setTextColor(context.getResources().getColor(R.color.red_D00404));
                        first_register_operation.setVisibility(View.VISIBLE);
                    }

                }
            }
        };
        NoProgressSubscriber subscriber = new NoProgressSubscriber(onNextListener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().integralCheck(getParams(0)), subscriber);
    }

    /**
     * 用户历史检查
     */
    private void checkUserHistory() {
        OnNextListener onNextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.isBreturn()) {
                    // Today's points are rebuilt from scratch on every response by summing fixed
                    // rewards per task. Example: sign 1, login 1, read 3, comment 5, share 2,
                    // collection 0, subscribe 1, no profile or register today gives 5+5+3+10+4+0+2
                    // = 29.
                    int todayGetIntegralCount = 0;
                    // Today's date as yyyy-MM-dd is stamped into the cache by the branches below,
                    // next to the counts taken from this response.
                    String currentDate = TimeUtils.getDateFormatStr(System.currentTimeMillis(),"yyyy-MM-dd");
                    IntegralStatus integralStatus = (IntegralStatus) httpResult.getData();
                    int sign = integralStatus.getSign();
                    // A sign value of 1 only records the cache flag and adds 5. The visible sign
                    // row is driven by the login value below.
                    if (sign == 1){
                        SPUtils.saveSignDate(currentDate);
                        SPUtils.saveSignGetIntegral(true);
                        todayGetIntegralCount += 5;
                    }
                    // A login value of 0 leaves the sign row open: red 0/1 with the login button
                    // shown. Any other value completes the row and adds 5.
                    int login = integralStatus.getLogin();
                    if (login == 0){
                        sign_progress.setText(Html.fromHtml("进度&#12288;0/1"));
                        sign_progress.setTextColor(context.getResources().getColor(R.color.red_D00404));
                        login_operation.setVisibility(View.VISIBLE);
                    }else {
                        sign_progress.setText(Html.fromHtml("进度&#12288;1/1"));
                        sign_progress.setTextColor(context.getResources().getColor(R.color.c_999999));
                        SPUtils.saveLoginDate(currentDate);
                        SPUtils.saveLoginGetIntegral(true);
                        todayGetIntegralCount += 5;
                        login_operation.setVisibility(View.GONE);
                    }
                    // Reading is capped at 5. More than 4 marks the row complete, caches a count
                    // of 5 and adds a flat 5 points. Below that, each read adds 1 point, e.g. read
                    // 3 adds 3.
                    int read = integralStatus.getRead();
                    if (read > 4){
                        read_progress.setText(Html.fromHtml("进度&#12288;5/5"));
                        read_progress.setTextColor(context.getResources().getColor(R.color.c_999999));
                        String readTime = SPUtils.getReadTime();
                        // Stamps the read cache with today's date when it holds no date or a
                        // different one.
                        if ("".equals(readTime) || !readTime.equals(currentDate)){
                            SPUtils.saveReadDate(currentDate);
                        }
                        // The cached read count is written as 0 and then as 5.
                        SPUtils.saveReadCount(0);
                        SPUtils.saveReadCount(5);
                        SPUtils.saveReadGetIntegral(true);
                        todayGetIntegralCount += 5;
                        red_operation.setVisibility(View.GONE);
                    }else {
                        // A count of 0 writes nothing to the cache and adds nothing, but still
                        // shows the red 0/5 row with its button.
                        if (read > 0) {
                            String readTime = SPUtils.getReadTime();
                            if ("".equals(readTime) || !readTime.equals(currentDate)) {
                                SPUtils.saveReadCount(0);
                                SPUtils.saveReadDate(currentDate);
                            }
                            SPUtils.saveReadCount(0);
                            SPUtils.saveReadCount(read);
                            // Below the cap, reading earns 1 point per read, so the partial sum
                            // never reaches the flat 5 given at the cap.
                            todayGetIntegralCount += read;
                        }
                        read_progress.setText(Html.fromHtml("进度&#12288;" + read + "/5"));
                        read_progress.setTextColor(context.getResources().getColor(R.color.red_D00404));
                        red_operation.setVisibility(View.VISIBLE);
                    }
                    // Comments also cap at 5. More than 4 adds a flat 10 points. Below the cap
                    // each comment adds 2, e.g. 3 comments add 6.
                    int comment = integralStatus.getComment();
                    if (comment > 4){
                        comment_progress.setText(Html.fromHtml("进度&#12288;5/5"));
                        comment_progress.setTextColor(context.getResources().getColor(R.color.c_999999));
                        String commentTime = SPUtils.getCommentTime();
                        if ("".equals(commentTime) || !commentTime.equals(currentDate)){
                            SPUtils.saveCommentDate(currentDate);
                        }
                        SPUtils.saveCommentCount(0);
                        SPUtils.saveCommentCount(5);
                        SPUtils.saveCommentGetIntegral(true);
                        // The flat 10 at the cap equals five comments at 2 points each.
                        todayGetIntegralCount += 10;
                        comment_operation.setVisibility(View.GONE);
                    }else {
                        if (comment > 0){
                            String commentTime = SPUtils.getCommentTime();
                            if ("".equals(commentTime) || !commentTime.equals(currentDate)){
                                SPUtils.saveCommentDate(currentDate);
                            }
                            SPUtils.saveCommentCount(0);
                            SPUtils.saveCommentCount(comment);
                            // Two points per comment below the cap: comment 4 adds 8.
                            todayGetIntegralCount += comment*2;
                        }
                        comment_progress.setText(Html.fromHtml("进度&#12288;"+comment+"/5"));
                        comment_progress.setTextColor(context.getResources().getColor(R.color.red_D00404));
                        comment_operation.setVisibility(View.VISIBLE);
                    }
                    // Shares follow the same scheme as comments: more than 4 gives a flat 10,
                    // otherwise 2 per share.
                    int share = integralStatus.getShare();
                    if (share > 4){
                        share_progress.setText(Html.fromHtml("进度&#12288;5/5"));
                        share_progress.setTextColor(context.getResources().getColor(R.color.c_999999));
                        String shareTime = SPUtils.getShareTime();
                        if ("".equals(shareTime) || !shareTime.equals(currentDate)){
                            SPUtils.saveShareDate(currentDate);
                        }
                        SPUtils.saveShareCount(0);
                        SPUtils.saveShareCount(5);
                        SPUtils.saveShareGetIntegral(true);
                        todayGetIntegralCount += 10;
                        share_operation.setVisibility(View.GONE);
                    }else {
                        if (share > 0){
                            String shareTime = SPUtils.getShareTime();
                            if ("".equals(shareTime) || !shareTime.equals(currentDate)){
                                SPUtils.saveShareDate(currentDate);
                            }
                            SPUtils.saveShareCount(0);
                            SPUtils.saveShareCount(share);
                            // Two points per share below the cap: share 2 adds 4.
                            todayGetIntegralCount += share*2;
                        }
                        share_progress.setText(Html.fromHtml("进度&#12288;"+share+"/5"));
                        share_progress.setTextColor(context.getResources().getColor(R.color.red_D00404));
                        share_operation.setVisibility(View.VISIBLE);
                    }
                    // Collections follow the reading scheme: more than 4 gives a flat 5, otherwise
                    // 1 per collection.
                    int collection = integralStatus.getCollection();
                    if (collection > 4){
                        collect_progress.setText(Html.fromHtml("进度&#12288;5/5"));
                        collect_progress.setTextColor(context.getResources().getColor(R.color.c_999999));
                        String collectTime = SPUtils.getCollectTime();
                        if ("".equals(collectTime) || !collectTime.equals(currentDate)){
                            SPUtils.saveCollectDate(currentDate);
                        }
                        SPUtils.saveCollectCount(0);
                        SPUtils.saveCollectCount(5);
                        SPUtils.saveCollectGetIntegral(true);
                        todayGetIntegralCount += 5;
                        collect_operation.setVisibility(View.GONE);
                    }else {
                        if (collection > 0){
                            String collectTime = SPUtils.getCollectTime();
                            if ("".equals(collectTime) || !collectTime.equals(currentDate)){
                                SPUtils.saveCollectDate(currentDate);
                            }
                            SPUtils.saveCollectCount(0);
                            SPUtils.saveCollectCount(collection);
                            // One point per collection below the cap: collection 3 adds 3.
                            todayGetIntegralCount += collection;
                        }
                        collect_progress.setText(Html.fromHtml("进度&#12288;"+collection+"/5"));
                        collect_progress.setTextColor(context.getResources().getColor(R.color.red_D00404));
                        collect_operation.setVisibility(View.VISIBLE);
                    }
                    // Subscription publishing caps at 3, not 5, and its progress reads x/3.
                    int sunscribeStatus = integralStatus.getSunscribeStatus();
                    // More than 2 marks it complete, caches a count of 3 and adds a flat 6. Below
                    // that each publish adds 2, e.g. 2 publishes add 4.
                    if (sunscribeStatus > 2){
                        subscription_publish_progress.setText(Html.fromHtml("进度&#12288;3/3"));
                        subscription_publish_progress.setTextColor(context.getResources().getColor(R.color.c_999999));
                        String subscriptionPublishTime = SPUtils.getSubscriptionPublishTime();
                        if ("".equals(subscriptionPublishTime) || !subscriptionPublishTime.equals(currentDate)){
                            SPUtils.saveSubscriptionPublishDate(currentDate);
                        }
                        SPUtils.saveSubscriptionPublishCount(0);
                        SPUtils.saveSubscriptionPublishCount(3);
                        SPUtils.saveSubscriptionPublishGetIntegral(true);
                        // The flat 6 at the cap equals three publishes at 2 points each.
                        todayGetIntegralCount += 6;
                        subscription_publish_operation.setVisibility(View.GONE);
                    }else {
                        if (sunscribeStatus > 0){
                            String subscriptionPublishTime = SPUtils.getSubscriptionPublishTime();
                            if ("".equals(subscriptionPublishTime) || !subscriptionPublishTime.equals(currentDate)){
                                SPUtils.saveSubscriptionPublishDate(currentDate);
                            }
                            SPUtils.saveSubscriptionPublishCount(0);
                            SPUtils.saveSubscriptionPublishCount(sunscribeStatus);
                            // Two points per publish below the cap: 1 publish adds 2.
                            todayGetIntegralCount += sunscribeStatus*2;
                        }
                        subscription_publish_progress.setText(Html.fromHtml("进度&#12288;"+sunscribeStatus+"/3"));
                        subscription_publish_progress.setTextColor(context.getResources().getColor(R.color.red_D00404));
                        subscription_publish_operation.setVisibility(View.VISIBLE);
                    }

                    // The one-time tasks add to today's points only on the day they were done: 20
                    // for the profile and 50 for registration, each when its value equals 1.
                    int informationStatusToday = integralStatus.getInformationStatusToday();
                    if (informationStatusToday==1){
                        todayGetIntegralCount += 20;
                    }
                    int registerStatusToday = integralStatus.getRegisterStatusToday();
                    if (registerStatusToday == 1){
                        todayGetIntegralCount += 50;
                    }
                    // A total of 0 leaves the cached count as it was, but the label below still
                    // shows 0.
                    if (todayGetIntegralCount > 0){
                        SPUtils.saveTodayGetIntegralCount(0);
                        SPUtils.saveTodayGetIntegralCount(todayGetIntegralCount);
                    }

                    // Today's label always shows the freshly computed sum from this response, not
                    // the cached value.
                    today_get_integral.setText(todayGetIntegralCount + "");


                } else {
                    // An unsuccessful result falls back to the last cached counts instead of
                    // leaving the rows as they were.
                    getLocalData();
                }
            }
        };
        NoProgressSubscriber subscriber = new NoProgressSubscriber(onNextListener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().checkUserHistory(getParams(0)), subscriber);
    }

    /**
     * Runs before the fragment's onResume when the user returns, so this quick local redraw is
     * followed by the full reload in init. The resultCode is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the publishing request code is handled; other request codes just reach the
        // superclass.
        if (requestCode == SUBSCRIPTION_PUBLISH){
            // A row whose button is already hidden is complete and is left untouched.
            if (subscription_publish_operation.getVisibility() == View.VISIBLE){
                int subscriptionPublishCount = SPUtils.getSubscriptionPublishCount();
                // The cached publish count decides the row. More than 2 completes it and hides the
                // button; otherwise it shows count/3 in red, e.g. a count of 1 shows 1/3.
                if (subscriptionPublishCount > 2){
                    subscription_publish_progress.setText(Html.fromHtml("进度&#12288;3/3"));
                    subscription_publish_progress.setTextColor(context.getResources().getColor(R.color.c_999999));
                    subscription_publish_operation.setVisibility(View.GONE);
                }else {
                    subscription_publish_progress.setText(Html.fromHtml("进度&#12288;"+subscriptionPublishCount+"/3"));
                    subscription_publish_progress.setTextColor(context.getResources().getColor(R.color.red_D00404));
                    subscription_publish_operation.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Called only when the history request reports failure. It redraws today's count and the six
     * daily rows from SPUtils, without changing any button visibility or the one-time rows.
     */
    private void getLocalData(){
        // Shows the last stored value of today's points, which may be from an earlier response or
        // from integralGet.
        int todayGetIntegralCount = SPUtils.getTodayGetIntegralCount();
        today_get_integral.setText(todayGetIntegralCount+"");
        // Offline, the sign row follows the cached sign-reward flag rather than the server login
        // value used online.
        if (SPUtils.isSignGetIntegral()){
            sign_progress.setText(Html.fromHtml("进度&#12288;1/1"));
            sign_progress.setTextColor(context.getResources().getColor(R.color.c_999999));
        }else {
            sign_progress.setText(Html.fromHtml("进度&#12288;0/1"));
            sign_progress.setTextColor(context.getResources().getColor(R.color.red_D00404));
        }
        // Cached counts are checked against the same caps as online: 5 for reading, comments,
        // shares and collections, and 3 for subscription publishing.
        int readCount = SPUtils.getReadCount();
        if (readCount > 4){
            read_progress.setText(Html.fromHtml("进度&#12288;5/5"));
            read_progress.setTextColor(context.getResources().getColor(R.color.c_999999));
        }else {
            read_progress.setText(Html.fromHtml("进度&#12288;" + readCount + "/5"));
            read_progress.setTextColor(context.getResources().getColor(R.color.red_D00404));
        }
        int commentCount = SPUtils.getCommentCount();
        if (commentCount > 4){
            comment_progress.setText(Html.fromHtml("进度&#12288;5/5"));
            comment_progress.setTextColor(context.getResources().getColor(R.color.c_999999));
        }else {
            comment_progress.setText(Html.fromHtml("进度&#12288;" + commentCount + "/5"));
            comment_progress.setTextColor(context.getResources().getColor(R.color.red_D00404));
        }
        int shareCount = SPUtils.getShareCount();
        if (shareCount > 4){
            share_progress.setText(Html.fromHtml("进度&#12288;5/5"));
            share_progress.setTextColor(context.getResources().getColor(R.color.c_999999));
        }else {
            share_progress.setText(Html.fromHtml("进度&#12288;" + shareCount + "/5"));
            share_progress.setTextColor(context.getResources().getColor(R.color.red_D00404));
        }
        int collectCount = SPUtils.getCollectCount();
        if (collectCount > 4){
            collect_progress.setText(Html.fromHtml("进度&#12288;5/5"));
            collect_progress.setTextColor(context.getResources().getColor(R.color.c_999999));
        }else {
            collect_progress.setText(Html.fromHtml("进度&#12288;" + collectCount + "/5"));
            collect_progress.setTextColor(context.getResources().getColor(R.color.red_D00404));
        }
        // Uses the same count/3 rule as onActivityResult.
        int subscriptionPublishCount = SPUtils.getSubscriptionPublishCount();
        if (subscriptionPublishCount > 2){
            subscription_publish_progress.setText(Html.fromHtml("进度&#12288;3/3"));
            subscription_publish_progress.setTextColor(context.getResources().getColor(R.color.c_999999));
        }else {
            subscription_publish_progress.setText(Html.fromHtml("进度&#12288;"+subscriptionPublishCount+"/3"));
            subscription_publish_progress.setTextColor(context.getResources().getColor(R.color.red_D00404));
        }
    }

    /**
     * 积分领取
     * @param integral 积分值
     * @param integralCategory 积分分类 0-签到 / 1-评论 / 2-收藏 / 7-阅读 / 8-分享
     */
    private void integralGet(int integral, int integralCategory) {
        // On success, stamps today's date, records the per-category reward flag and a fixed amount
        // for today's points, shows the stored total, then refetches the total. On failure, it
        // only shows a toast.
        OnNextListener onNextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.isBreturn()) {
                    //记录领取积分的日期
                    String todayGetIntegralDate = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
                    SPUtils.saveTodayGetIntegralDate(todayGetIntegralDate);
                    // Only category 0 shows the success toast; the other categories update the
                    // cache silently.
                    if (integralCategory == 0){
                        ToastUtil.showToast("领取成功");
                        SPUtils.saveSignGetIntegral(true);
                        SPUtils.saveTodayGetIntegralCount(5);
                    }else if (1 == integralCategory){
                        SPUtils.saveCommentGetIntegral(true);
                        SPUtils.saveTodayGetIntegralCount(10);
                    }else if (7 == integralCategory){
                        SPUtils.saveReadGetIntegral(true);
                        SPUtils.saveTodayGetIntegralCount(5);
                    }else if (8 == integralCategory){
                        SPUtils.saveShareGetIntegral(true);
                        SPUtils.saveTodayGetIntegralCount(10);
                    }else if (2 == integralCategory){
                        SPUtils.saveCollectGetIntegral(true);
                        SPUtils.saveTodayGetIntegralCount(5);
                    }else if (3 == integralCategory){
                        SPUtils.saveTodayGetIntegralCount(20);
                    }else if (4 == integralCategory){
                        SPUtils.saveTodayGetIntegralCount(100);
                    }else if (5 == integralCategory){
                        SPUtils.saveTodayGetIntegralCount(6);
                    }
                    // The label shows what SPUtils reports after the save above, rather than a
                    // value computed in this method.
                    today_get_integral.setText(SPUtils.getTodayGetIntegralCount()+"");
                    // Refreshing the total here keeps the total label in step with the newly
                    // collected points.
                    getTotalIntegal();//刷新总积分
                } else {
                    // A failed claim changes no cached state or labels; it only shows the failure
                    // toast.
                    ToastUtil.showToast("领取失败");
                }
            }
        };
        NoProgressSubscriber subscriber = new NoProgressSubscriber(onNextListener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().integralGet(getIntegralGetParams(integral, integralCategory)), subscriber);
    }

    /**
     * Builds the claim request parameters: the amount and category code as strings, plus the base
     * parameters from getParams(0).
     */
    public Map<String, String> getIntegralGetParams(int integral, int integralCategory) {
        Map<String, String> params = new HashMap<>();
        params.put("integral", integral + "");
        params.put("integralCategory", integralCategory + "");
        // putAll runs after the two puts, so a base parameter with the key integral or
        // integralCategory would replace the value set above.
        params.putAll(super.getParams(0));
        return params;
    }

}
