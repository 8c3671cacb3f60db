/*
 * Shows a user profile. onCreate decides whose profile to show from the "uid" extra. getData then
 * fetches the details, and on success initView fills the header and loadSocialData builds the
 * tabbed pager. isSelf is true when the extra is missing or equals the logged-in uid. It changes
 * the request parameters, shows the edit button instead of the follow and message row, and changes
 * how the avatar is cached. The follow button calls changeFollowStatus, which reads the new status
 * from the response and redraws the button. userDetail is set only in getData's callback, so the
 * view code and the follow toggle depend on that response.
 */
package com.dorrolor.sichuan_publish.activity;

import SlidingTabs.SlidingTabLayout;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.signature.ObjectKey;
import com.dorrolor.app.base.activity.BaseViewBindActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.UserDetailV2Vo;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.PersonalSocialAdapter;
import com.dorrolor.sichuan_publish.utils.ActivityUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import th.eltavo.base.net.GlideRequest;
import th.eltavo.base.net.ImageEngine;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.StatusBarCompat;

public class PersonalDetailActivity extends BaseViewBindActivity {

    TextView tvUserName;
    TextView tvFollowNum;
    TextView tvFansNum;
    ImageView ivHeadPic;
    ImageView ivBack;
    TextView tvIntroduce;
    TextView tvEditInfo;
    TextView tvSendMsg;
    TextView tvFollow;
    SlidingTabLayout slidingTabLayout;
    ViewPager viewPager;
    LinearLayout llOtherOperation;
    ImageView ivSex;

    private String uid;
    private boolean isSelf = false;
    private UserDetailV2Vo userDetail;
    /**
     * Intent extra holding the profile owner's uid; without it the logged-in user's own profile is
     * shown.
     */
    public static final String KEY_UID = "uid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        uid = getIntent().getStringExtra(KEY_UID);
        // For the own profile, uid is replaced by the logged-in uid and the extra is removed from
        // the intent.
        if (uid == null || uid.equals(ToolsUtils.getUid())) {
            isSelf = true;
            uid = ToolsUtils.getUid();
            getIntent().removeExtra(KEY_UID);
        } else
            isSelf = false;

        tvUserName = (TextView) findViewById(R.id.tv_personal_detail_username);
        tvFollowNum = (TextView) findViewById(R.id.tv_personal_detail_follow_num);
        tvFansNum = (TextView) findViewById(R.id.tv_personal_detail_fans_num);
        ivHeadPic = (ImageView) findViewById(R.id.iv_personal_detail_user_pic);
        tvIntroduce = (TextView) findViewById(R.id.tv_personal_detail_introduce);
        ivBack = (ImageView) findViewById(R.id.iv_personal_detail_back);
        tvEditInfo = (TextView) findViewById(R.id.tv_personal_detail_edit);
        tvSendMsg = (TextView) findViewById(R.id.tv_personal_detail_other_send_msg);
        tvFollow = (TextView) findViewById(R.id.tv_personal_detail_other_follow);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.stl_personal_detail);
        viewPager = (ViewPager) findViewById(R.id.vp_personal_detail);
        llOtherOperation = (LinearLayout) findViewById(R.id.ll_personal_detail_other_operation);
        ivSex = (ImageView) findViewById(R.id.iv_personal_detail_sex);

        // Views are filled only when the response arrives. Listeners are attached right away.
        getData();
        initListener();
    }

    private void initView() {
        tvUserName.setText(userDetail.getNickName());
        tvFansNum.setText(String.valueOf(userDetail.getFansNumber()));
        tvFollowNum.setText(String.valueOf(userDetail.getFollowNumber()));
        // Sex "1" selects the male icon and "2" the female icon. Any other value passes resource
        // id 0, so no icon resource is set.
        int sexRes = 0;
        if ("1".equals(userDetail.getSex())) {
            sexRes = R.drawable.icon_male;
        } else if ("2".equals(userDetail.getSex())) {
            sexRes = R.drawable.icon_female;
        }
        ivSex.setImageResource(sexRes);

        loadHeadPic(userDetail.getHeadPic());
        changeFollowBtn(userDetail.getStatus());

        if (isSelf) {
            llOtherOperation.setVisibility(View.GONE);
            tvEditInfo.setVisibility(View.VISIBLE);
        } else {
            llOtherOperation.setVisibility(View.VISIBLE);
            tvEditInfo.setVisibility(View.GONE);
        }
    }

    /**
     * One listener serves back, edit, follow and send-message. Message and follow use the profile
     * uid.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_personal_detail_back:
                    finish();
                    break;
                case R.id.tv_personal_detail_edit:
                    ActivityUtils.startUpdateInfoActivity(context);
                    break;
                case R.id.tv_personal_detail_other_follow:
                    changeFollowStatus();
                    break;
                case R.id.tv_personal_detail_other_send_msg:
                    ActivityUtils.startChatActivity(context, uid);
                    break;
            }
        }
    };

    private void initListener() {
        ivBack.setOnClickListener(clickListener);
        tvEditInfo.setOnClickListener(clickListener);
        tvFollow.setOnClickListener(clickListener);
        tvSendMsg.setOnClickListener(clickListener);
    }

    private void loadSocialData() {
        PersonalSocialAdapter fragmentPagerAdapter = new PersonalSocialAdapter(getSupportFragmentManager(), uid);
        viewPager.setAdapter(fragmentPagerAdapter);

        // Tabs use a custom layout with a red 2-unit indicator and are sized by content rather
        // than spread evenly.
        slidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.redtag));
        slidingTabLayout.setIndicatorSize(2);
        slidingTabLayout.setDistributeEvenly(false);
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    protected int getLayoutContentViewID() {
        return R.layout.activity_personal_detail;
    }

    private void changeFollowBtn(String status) {
        // Status "1" means already followed, so the button offers "unfollow" in gray. Any other
        // value, including null, shows "follow".
        if ("1".equals(status)) {
            tvFollow.setText(R.string.unfollow);
            tvFollow.setTextColor(context.getResources().getColor(R.color.gray_999999));
            tvFollow.setBackground(context.getResources().getDrawable(R.drawable.gray_frame));
        } else {
            tvFollow.setText(R.string.follow);
            tvFollow.setTextColor(context.getResources().getColor(R.color.index_topbar_bg));
            tvFollow.setBackground(context.getResources().getDrawable(R.mipmap.box));
        }
    }

    private void loadHeadPic(String headPicUrl) {
        GlideRequest<Drawable> request = ImageEngine.with(ivHeadPic).load(headPicUrl)
                .centerCrop()
                .dontAnimate().error(R.drawable.touxiang).placeholder(R.drawable.touxiang)
                .fallback(R.drawable.touxiang);

        // The own avatar uses the saved "headPicTime" value as its Glide signature, so its cache
        // key changes only when that stored value changes. On first use the current time is saved.
        // Other users' avatars skip the memory cache instead.
        if (isSelf) {
            String headPicTime = (String) SPUtils.getInstance().get("headPicTime", "");
            if ("".equals(headPicTime)) {
                headPicTime = System.currentTimeMillis() + "";
                SPUtils.getInstance().put("headPicTime", headPicTime);
            }

            request.signature(new ObjectKey(headPicTime)).into(ivHeadPic);
        } else {
            request.skipMemoryCache(true).into(ivHeadPic);
        }

    }

    private void getData() {
        OnNextListener<HttpResult> onNext = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                if (result.isBreturn()) {
                    userDetail = (UserDetailV2Vo) result.getData();
                    initView();
                    loadSocialData();
                } else {
                    ToastUtil.showToast(result.errorinfo);
                }
            }
        };

        NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult>(onNext);
        registerDisposable(subscriber);
        // Another user's profile is requested with checkedUid and type "1". The own profile uses
        // type "0".
        Map<String, String> params = getParams(1);
        if (!isSelf) {
            params.put("checkedUid", uid);
            params.put("type", "1");
        } else {
            params.put("type", "0");
        }

        RxManager.toSubscribe(Api.getInstance().getUserDetail(params), subscriber);
    }

    private void changeFollowStatus() {
        OnNextListener<HttpResult> onNext = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                if (result.isBreturn()) {
                    try {
                        // The data is read as JSON text with an integer "status". A parse failure
                        // is only printed, leaving the status and button unchanged.
                        JSONObject object = new JSONObject(result.getData().toString());
                        String status = String.valueOf(object.getInt("status"));
                        userDetail.setStatus(status);
                        changeFollowBtn(status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.showToast(result.errorinfo);
                }
            }
        };

        NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult>(onNext);
        registerDisposable(subscriber);
        // Requests the opposite of the current state: status "1" sends type "0", and anything else
        // sends "1".
        String type = "1".equals(userDetail.getStatus()) ? "0" : "1";
        Map<String, String> params = getParams(1);
        // followUid is the logged-in user and uid is the profile owner being followed or
        // unfollowed.
        params.put("followUid", ToolsUtils.getUid());
        params.put("uid", userDetail.getUid() + "");
        params.put("type", type);

        RxManager.toSubscribe(Api.getInstance().changeFollowStatus(params), subscriber);
    }
}
