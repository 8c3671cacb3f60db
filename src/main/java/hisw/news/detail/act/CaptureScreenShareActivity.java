/*
 * Previews a screenshot whose path arrives in the launching intent and shares it to one social
 * platform through ShareSDK's OnekeyShare. The right toolbar button opens a bottom menu and fades
 * the window, and choosing a row closes the menu and calls showShare with that platform's name.
 * When a share completes, a logged-in user whose SPUtils share flag is unset triggers integralGet.
 * integralGet posts the points request, and its response handler updates per-category daily dates,
 * counters and flags in SPUtils. menuWindow is state shared by showMenu, its dismiss listener and
 * onItemClick.
 */
package hisw.news.detail.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsDetail;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;

import hisw.news.detail.R;
import hisw.news.detail.comment.OnSendListener;
import hisw.news.detail.interactive.NewsMenuWindow;

import java.util.HashMap;
import java.util.Map;

import th.eltavo.base.net.ImageEngine;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.TimeUtils;

/**
 * Of the OnSendListener callbacks only disMiss does anything here, and it is also reused as the
 * menu's dismiss handler.
 */
public class CaptureScreenShareActivity extends BarCompatOneActivity implements AdapterView.OnItemClickListener, OnSendListener, View.OnClickListener {

    private ImageView imageView;
    /**
     * Filled from the "image_url" extra and used both for the preview load and as the image for
     * every share.
     */
    private String imagePath; // 图片地址
    private EditText editText;
    /**
     * Null when the extra is absent; showShare then sets only the image path.
     */
    private NewsDetail newsDetail;

    private NewsMenuWindow menuWindow;

    /**
     * The extra keys must match the ones onCreate reads back, and newsDetail is read with
     * getSerializableExtra.
     */
    public static void start(Context context, String path, NewsDetail newsDetail) {
        Intent intent = new Intent(context, CaptureScreenShareActivity.class);
        intent.putExtra("image_url", path);
        intent.putExtra("newsDetail", newsDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_capture_screen_share);

        imageView = (ImageView) findViewById(R.id.iamge);
        editText = (EditText) findViewById(R.id.share_content);

        findViewById(R.id.news_detail_left_img).setOnClickListener(view -> {
            onBackPressed();
        });

        findViewById(R.id.news_detail_right_img).setOnClickListener(this);

        Intent intent = getIntent();
        imagePath = intent.getStringExtra("image_url");
        newsDetail = (NewsDetail) intent.getSerializableExtra("newsDetail");

        ImageEngine.with(this)
                .load(imagePath)
                .error(R.mipmap.base_placeholder_small)
                .fallback(R.mipmap.base_placeholder_small)
                .placeholder(R.mipmap.base_placeholder_big)
                .into(new ImageViewTarget<Drawable>(imageView) {
                    // ImageViewTarget leaves setResource abstract; this override puts the loaded
                    // drawable into the preview view.
                    @Override
                    protected void setResource(Drawable resource) {
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    public void showMenu() {
        // A new menu window is created on each open, replacing the field.
        menuWindow = new NewsMenuWindow(this, 9999);
        menuWindow.setOnItemClickListener(this);
        // On dismiss, the item listener is detached and disMiss restores the window alpha.
        menuWindow.setOnDismissListener(() -> {
            menuWindow.setOnItemClickListener(null);
            disMiss();
        });
        //显示菜单在窗口底部
        menuWindow.showAtLocation((View) findViewById(R.id.capture_screen_layout), Gravity.BOTTOM, 0, 0);
        //设置背景半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The activity window's own alpha is halved to fade it behind the menu; disMiss sets it
        // back to 1.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void disMiss() {
        //设置背景亮度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);

        cleanCommentResource();
    }

    @Override
    public void addImage() {

    }

    @Override
    public void send(String content) {

    }

    /**
     * Dispatches on the row id, not the position: 0 WeChat, 1 QQ, 2 WeChat Moments, 3 Sina Weibo,
     * 4 QZone. Any other id only closes the menu. The menu is dismissed before the share UI opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menuWindow.dismiss();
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
     * 快捷分享
     *
     * @param silent
     * @param platform
     */
    public void showShare(boolean silent, String platform) {
        // Every platform gets imagePath, and only Sina Weibo also gets a title: the news title, or
        // the ssdk_oks_share string when that title is empty. When platform is null, no platform
        // is preset before show.
        final OnekeyShare oks = new OnekeyShare();
        oks.setCallback(callback);
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setImagePath(imagePath);
        if (newsDetail != null) {
            if (SinaWeibo.NAME.equals(platform)) {
                if (!TextUtils.isEmpty(newsDetail.getTitle())) {
                    oks.setTitle(newsDetail.getTitle());
                } else {
                    oks.setTitle(getString(R.string.ssdk_oks_share));
                }
                oks.setImagePath(imagePath);
            } else if (Wechat.NAME.equals(platform) || WechatMoments.NAME.equals(platform)) {
                // 微信分享
                oks.setImagePath(imagePath);
            } else if (QZone.NAME.equals(platform)) {
                // qq空间分享
                oks.setImagePath(imagePath);
            } else if (QQ.NAME.equals(platform)) {
                // qq分享
                oks.setImagePath(imagePath);
            }
        }

        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.show(this);
    }

    /*分享回调*/
    PlatformActionListener callback = new PlatformActionListener() {

        @Override
        public void onCancel(Platform arg0, int arg1) {
            Log.e("onCancel=====", "****************onCancel");
        }

        // Points are requested only when the share flag is unset and the stored "isLogin" value is
        // true. A user who is not logged in gets no message at all. integralGet(2, 8) asks for 2
        // points in category 8, the sharing branch of its handler.
        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            Log.e("onComplete----", "dsfdsfdfsfdfdsfsdfsfsdffdsfsdfsd");
            if (SPUtils.isShareGetIntegral()) {//全天分享过已经获取过积分
                AppUtils.showShort("分享成功");
            } else {
                boolean isLogin = (boolean) SPUtils.getInstance().get("isLogin", false);
                if (isLogin) {
                    integralGet(2, 8);
                }
            }
        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            Log.e("onError=====", "dsfdsfdfsfdfdsfsdfsfsdffdsfsdfsd");
        }
    };

    public void onClick(View view) {
        if (view.getId() == R.id.news_detail_right_img) {
            showMenu();
        }
    }

    /*****提交积分*********************************************************/
    /**
     * 已登录用户积分获取(提交积分)
     */
    private void integralGet(int integral, int integralCategory) {
        // When isBreturn is false, only AppUtils.showOperation runs. Otherwise today's date is
        // saved first as the last points date, and the category then picks which SPUtils counters
        // change: 1 comments, 7 reading, 8 sharing, 2 collecting. Any other category changes only
        // that date.
        OnNextListener<HttpResult> nextListener = httpResult -> {
            if (httpResult.isBreturn()) {
                SPUtils.saveTodayGetIntegralDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));
                // Same-day checks compare this yyyy-MM-dd string with the stored one, so only the
                // calendar date matters.
                String dateString = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
                if (1 == integralCategory) {//评论积分
                    if (httpResult.isSuccess()) {//积分提交成功
                        String date = SPUtils.getCommentTime();
                        // An empty stored date, as before any save, counts as a new day.
                        if ("".equals(date) || !date.equals(dateString)) {//不是同一天，保存今天的评论日期
                            SPUtils.saveCommentDate(dateString);
                        }
                        SPUtils.saveCommentCount(1);//评论次数（记录当天评论次数）

                        // Once getCommentCount() exceeds 4 after this save, the day's comment flag
                        // is set.
                        if (SPUtils.getCommentCount() > 4) {//全天4次评论获取积分
                            SPUtils.saveCommentGetIntegral(true);//全天评论第4次的时候（确认获得积分后）需要保存一下标识位
                        }

                        // The amount added to today's total is fixed per category: 2 for comments
                        // and shares, 1 for reading and collecting, whatever the integral
                        // argument.
                        SPUtils.saveTodayGetIntegralCount(2);//今日获得的积分

                        ToastUtil.showToast(httpResult.getErrorinfo());
                    } else {//积分获取已达上限
                        String date = SPUtils.getCommentTime();
                        if ("".equals(date) || !date.equals(dateString)) {//不是同一天，保存今天的评论日期
                            SPUtils.saveCommentDate(dateString);
                        }
                        // When the result is not a success, the count is written as 5, above the >
                        // 4 threshold, and the flag is set, so both branches leave the category
                        // marked for the day.
                        SPUtils.saveCommentCount(5);//评论次数（记录当天评论次数）
                        SPUtils.saveCommentGetIntegral(true);
                        AppUtils.showOperation(integralCategory);
                    }
                } else if (7 == integralCategory) {//阅读新闻积分
                    // Same pattern as the comment branch, using the reading date, counter and
                    // flag.
                    if (httpResult.isSuccess()) {//积分提交成功
                        String date = SPUtils.getReadTime();
                        if ("".equals(date) || !date.equals(dateString)) {//不是同一天，保存今天的阅读日期
                            SPUtils.saveReadDate(dateString);
                        }
                        SPUtils.saveReadCount(1);//阅读次数（记录当天阅读次数）

                        if (SPUtils.getReadCount() > 4) {//全天4次阅读获取积分
                            SPUtils.saveReadGetIntegral(true);//全天阅读第4次的时候（确认获得积分后）需要保存一下标识位
                        }

                        SPUtils.saveTodayGetIntegralCount(1);//今日获得的积分

                        ToastUtil.showToast(httpResult.getErrorinfo());
                    } else {//积分获取已达上限
                        String date = SPUtils.getReadTime();
                        if ("".equals(date) || !date.equals(dateString)) {//不是同一天，保存今天的阅读日期
                            SPUtils.saveReadDate(dateString);
                        }
                        SPUtils.saveReadCount(5);//阅读次数（记录当天阅读次数）
                        SPUtils.saveReadGetIntegral(true);
                        AppUtils.showOperation(integralCategory);
                    }
                } else if (8 == integralCategory) {//分享积分
                    // Same pattern with the sharing date, counter and flag; this is the branch
                    // that integralGet(2, 8) from onComplete reaches.
                    if (httpResult.isSuccess()) {//积分提交成功
                        String date = SPUtils.getShareTime();
                        if ("".equals(date) || !date.equals(dateString)) {//不是同一天，保存今天的分享日期
                            SPUtils.saveShareDate(dateString);
                        }
                        SPUtils.saveShareCount(1);//分享次数（记录当天分享次数）

                        if (SPUtils.getShareCount() > 4) {//全天4次分享获取积分
                            SPUtils.saveShareGetIntegral(true);//全天分享第4次的时候（确认获得积分后）需要保存一下标识位
                        }

                        SPUtils.saveTodayGetIntegralCount(2);//今日获得的积分

                        ToastUtil.showToast(httpResult.getErrorinfo());
                    } else {//积分获取已达上限
                        String date = SPUtils.getShareTime();
                        if ("".equals(date) || !date.equals(dateString)) {//不是同一天，保存今天的分享日期
                            SPUtils.saveShareDate(dateString);
                        }
                        SPUtils.saveShareCount(5);//分享次数（记录当天分享次数）
                        SPUtils.saveShareGetIntegral(true);
                        AppUtils.showOperation(integralCategory);
                    }
                } else if (2 == integralCategory) {//收藏积分
                    // Same pattern with the collecting date, counter and flag.
                    if (httpResult.isSuccess()) {//积分提交成功
                        String date = SPUtils.getCollectTime();
                        if ("".equals(date) || !date.equals(dateString)) {//不是同一天，保存今天的收藏日期
                            SPUtils.saveCollectDate(dateString);
                        }
                        SPUtils.saveCollectCount(1);//收藏次数（记录当天收藏次数）

                        if (SPUtils.getCollectCount() > 4) {//全天4次收藏获取积分
                            SPUtils.saveCollectGetIntegral(true);//全天收藏第4次的时候（确认获得积分后）需要保存一下标识位
                        }

                        SPUtils.saveTodayGetIntegralCount(1);//今日获得的积分

                        ToastUtil.showToast(httpResult.getErrorinfo());
                    } else {//积分获取已达上限
                        String date = SPUtils.getCollectTime();
                        if ("".equals(date) || !date.equals(dateString)) {//不是同一天，保存今天的收藏日期
                            SPUtils.saveCollectDate(dateString);
                        }
                        SPUtils.saveCollectCount(5);//收藏次数（记录当天收藏次数）
                        SPUtils.saveCollectGetIntegral(true);
                        AppUtils.showOperation(integralCategory);
                    }
                }
            } else {
                // No SPUtils state changes here, only showOperation with the category.
                AppUtils.showOperation(integralCategory);
            }
        };
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(nextListener);
        // The subscriber is registered with the base class through registerDisposable before the
        // request is subscribed.
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().integralGet(this.getIntegralGetParams(integral, integralCategory)), subscriber);
    }

    /**
     * 获取已登录用户通用请求参数
     */
    public Map<String, String> getIntegralGetParams(int integral, int integralCategory) {
        // Values go out as decimal strings, so integralGet(2, 8) sends integral=2 and
        // integralCategory=8. Base parameters from getParams(0) are added last, so a key of the
        // same name from there would replace these.
        Map<String, String> params = new HashMap<>();
        params.put("integral", "" + integral);
        params.put("integralCategory", "" + integralCategory);
        params.putAll(super.getParams(0));
        return params;
    }

    private void cleanCommentResource() {
    }
}
