/*
 * An Activity that shows one section passed in as a serialized SectionV2Vo. The top area has
 * images, a name, a description and a follow button, and a ViewPager holds two tabs whose
 * fragments are built from the section id. The follow button posts a subscribe request. The
 * reply's subscribedByUser value sets both the button look and the string sent back to the caller
 * with result code 2 when the user leaves. The share button opens a bottom menu whose item id
 * picks a share platform, copies the share link, or starts a screenshot. A worker thread saves the
 * screenshot as a PNG and reports back through MyHandler, which opens the screenshot share screen.
 * A completed share or a successful follow can ask the server for points, and the reply updates
 * daily counters kept in SPUtils.
 */
package com.dorrolor.sichuan_publish.city.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.android.material.tabs.TabLayout;
import com.dorrolor.app.base.activity.BaseNetActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.dialog.ProgressDialog;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.PermissionUtils;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.PublishSectionPageAdapter;
import com.dorrolor.sichuan_publish.city.fragment.MatrixListFragment;
import com.dorrolor.sichuan_publish.fragment.SectionFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import hisw.news.detail.act.CaptureScreenShareActivity;
import hisw.news.detail.interactive.NewsMenuWindow;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import th.eltavo.base.net.ImageEngine;
import th.eltavo.base.net.ImageLoader;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.FileUtils;
import th.eltavo.base.utils.TimeUtils;

/**
 * 栏目Activity
 */
public class PublishTabListSectionActivity
        extends BaseNetActivity
        implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    //截图成功
    private static final int CAPTURE_SCREEN_SUCCESS = 0X01;
    //截图失败
    private static final int CAPTURE_SCREEN_FAILURE = 0X02;
    // 分享完成
    private static final int SHARE_COMPLETE = 0X03;

    /**
     * View references bound in onCreate. constraintLayout is the root view whose drawing cache
     * becomes the screenshot.
     */
    ConstraintLayout constraintLayout;
    Toolbar toolbar;
    ImageButton backBtn;
    ImageButton shareBtn;
    TextView tvCollection;
    ImageView ivHeadBg;
    CircleImageView ivHeader;
    TextView tvName;
    TextView tvDescription;
    TabLayout mTabLayout;
    ViewPager mVpContent;
    /**
     * Handed to mPagerAdapter in initView and refilled in place by setViewPage, with one fragment
     * for each entry of mTabList at the same index.
     */
    private ArrayList<Fragment> mPages = new ArrayList<>();
    /**
     * Tab titles. The adapter receives this list in initView while it is still empty; init adds
     * the titles afterwards. setViewPage also uses each title to pick the fragment type.
     */
    private List<String> mTabList = new ArrayList<>();
    private PublishSectionPageAdapter mPagerAdapter;

    /**
     * Returned to the caller as an extra on back. It is set from the section in initData,
     * recomputed at the start of subscrib and overwritten by each successful reply.
     */
    private String subscribedByUser;//是否订阅：1 已订阅，2 未订阅
    private SectionV2Vo sectionV2Vo;
    /**
     * Set only by subscribShow (1) and unSubscribShow (2), so it always matches what the button
     * shows. subscrib reads it to choose the request type.
     */
    private int subscribType;//1取消订阅  2 订阅
    private ProgressDialog pd;
    private NewsMenuWindow menuWindow;//弹出框
    /**
     * Written by the worker thread in captureScreen. It is read by intoShare only after MyHandler
     * receives the success message, so the path is set before it is used.
     */
    private String captureScreenFilePath;
    /**
     * Built during activity construction, so its handleMessage runs on the thread that created the
     * activity. This lets the screenshot worker hand its result back for UI work.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Obtained lazily the first time a link is copied.
     */
    private ClipboardManager clipboardManager;//复制到粘贴板


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call, and all views must be bound
        // before init, because initView and initData dereference them.
        setContentView(R.layout.act_pub_tablist_section);
        constraintLayout = findViewById(R.id.root_layout);
        toolbar = findViewById(R.id.toolbar);
        backBtn = (ImageButton) findViewById(R.id.ib_back);
        backBtn.setOnClickListener(this);
        shareBtn = (ImageButton) findViewById(R.id.ib_share);
        shareBtn.setOnClickListener(this);
        ivHeadBg = (ImageView) findViewById(R.id.section_head_bg);
        ivHeader = (CircleImageView) findViewById(R.id.section_header);
        tvDescription = (TextView) findViewById(R.id.section_description);
        tvCollection = (TextView) findViewById(R.id.section_collection);
        tvCollection.setOnClickListener(this);
        tvName = (TextView) findViewById(R.id.section_name);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mVpContent = (ViewPager) findViewById(R.id.vp_content);
        init();
    }

    /**
     * initView runs first, with mTabList and mPages still empty. The titles and the section are
     * filled in afterwards, and initData builds the pages last. initData dereferences sectionV2Vo
     * right away, so a launch without the "sectionV2Vo" extra fails there; startAction always
     * supplies it.
     */
    private void init() {
        initView();
        Intent intent = getIntent();
        mTabList.add("文章");
        mTabList.add("矩阵");
        sectionV2Vo = (SectionV2Vo) intent.getSerializableExtra("sectionV2Vo");
        initData();
    }

    private void initView() {
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        // The adapter gets the same title list that init fills right after this call.
        mPagerAdapter = new PublishSectionPageAdapter(getSupportFragmentManager(), mTabList);
        mPagerAdapter.setFragments(mPages);
        mVpContent.setAdapter(mPagerAdapter);
        // Builds the tabs from the adapter's pages and titles and keeps tab selection and page
        // swipes in step.
        mTabLayout.setupWithViewPager(mVpContent);
    }

    private void initData() {
        String topUrl = sectionV2Vo.getTopgraph();
        // With a null or empty top image URL nothing is loaded, and the view keeps its layout
        // default. Otherwise bg_section is used as placeholder, error and fallback image.
        if (topUrl != null && !"".equals(topUrl)) {
            ImageEngine.with(ivHeadBg).load(topUrl).dontAnimate().error(R.drawable.bg_section).placeholder(R.drawable.bg_section).fallback(R.drawable.bg_section).into(ivHeadBg);
        }
        String iconUrl = sectionV2Vo.getPicurl();
        if (iconUrl != null && !"".equals(iconUrl)) {
            ImageLoader.loadIcon(ivHeader, iconUrl);
        }
        tvName.setText(sectionV2Vo.getName());
        tvDescription.setText(sectionV2Vo.getDetial());
        // Values are compared as strings. Only "1" shows the followed state; null, empty or any
        // other value shows the unfollowed state.
        subscribedByUser = sectionV2Vo.getSubscribedByUser();
        //判断订阅状态
        if (subscribedByUser != null && !"".equals(subscribedByUser)) {
            if ("1".equals(subscribedByUser)) {
                subscribShow();
            } else {
                unSubscribShow();
            }
        } else {
            unSubscribShow();
        }
        // Runs after the section is known, because every fragment is created from
        // sectionV2Vo.getId().
        setViewPage();
    }

    /**
     * 订阅显示
     */
    private void subscribShow() {
        // Marks the followed look: selected, white text and "已关注". A later tap on the button will
        // send the type used to stop following.
        subscribType = 1;
        tvCollection.setText("已关注");
        tvCollection.setSelected(true);
        tvCollection.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * 取消订阅显示
     */
    private void unSubscribShow() {
        // Marks the unfollowed look: not selected, orange text and "关注".
        subscribType = 2;
        tvCollection.setText("关注");
        tvCollection.setSelected(false);
        tvCollection.setTextColor(ContextCompat.getColor(this, R.color.c_FF6600));
    }

    private void setViewPage() {
        // Clearing first keeps a repeated call from appending a second set of pages.
        mPages.clear();
        for (int i = 0; i < mTabList.size(); i++) {
            BaseNetFragment baseNetFragment;
            // The tab title picks the fragment. "文章" gets a SectionFragment with the flag true,
            // and any other title gets a MatrixListFragment. With the two titles added in init,
            // page 0 is the section list and page 1 is the matrix list.
            if ("文章".equals(mTabList.get(i))) {
                baseNetFragment = SectionFragment.newInstance(sectionV2Vo.getId(), true);
            } else {
                baseNetFragment = MatrixListFragment.newInstance(sectionV2Vo.getId());
            }
            mPages.add(baseNetFragment);
        }
        // Tells the pager that the page list has changed, so it rebuilds its tabs and pages.
        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Entry point for callers. It stores the section under the same "sectionV2Vo" key that init
     * reads back.
     */
    public static void startAction(Context context, SectionV2Vo sectionV2Vo) {
        Intent intent = new Intent(context, PublishTabListSectionActivity.class);
        intent.putExtra("sectionV2Vo", sectionV2Vo);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                Intent intent = new Intent();
                intent.putExtra("subscribedByUser", subscribedByUser);
                // Result code 2 carries the current follow state. onBackPressed does the same, so
                // the caller gets the state whichever way the user leaves.
                setResult(2, intent);
                finish();
                break;
            case R.id.ib_share:
                share();
                break;
            case R.id.section_collection:
                subscrib();
                break;

        }
    }

    /**
     * Shows the share menu at the bottom and dims the window to alpha 0.5. The dismiss listener
     * sets the alpha back to 1.0, so the window recovers however the menu closes.
     */
    private void share() {
        menuWindow = new NewsMenuWindow(this, 1);
        //设置监听
        menuWindow.setOnItemClickListener(this);
        //关闭后恢复窗口透明度
        menuWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1.0f;
            getWindow().setAttributes(params);
        });
        //在底部显示
        menuWindow.showAtLocation((View) findViewById(R.id.ib_share),
                Gravity.BOTTOM,
                0,
                0);
        //设置阴影效果
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //添加FLAG_DIM_BEHIND标志位
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //窗口透明度设为0.5
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Closing the menu first also runs the dismiss listener, which restores the window alpha
        // before any share screen opens.
        menuWindow.dismiss();
        // Branches on the item id l, not the position i. Ids 0 to 5 and 7 are handled, and any
        // other id only closes the menu. For example, id 3 calls showShare(true, SinaWeibo.NAME),
        // and id 7 asks for file permission and then takes a screenshot.
        if (l == 0L) {
            //微信
            showShare(true, Wechat.NAME);
        } else if (l == 1L) {
            //QQ
            showShare(true, QQ.NAME);
        } else if (l == 2L) {
            //微信-朋友圈
            showShare(true, WechatMoments.NAME);
        } else if (l == 3L) {
            //微博
            showShare(true, SinaWeibo.NAME);
        } else if (l == 4L) {
            //QQ空间
            showShare(true, QZone.NAME);
        } else if (l == 5L) {//复制链接
            if (clipboardManager == null) {
                // Uses the application context, so the cached manager does not hold on to this
                // activity.
                clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            }
            String url = sectionV2Vo.getShareLink();
            // The share link is used as both the clip label and the clip text.
            ClipData data = ClipData.newPlainText(url, url);
            clipboardManager.setPrimaryClip(data);
            AppUtils.showShort("已复制到剪贴板");
        } else if (l == 7L) {//截屏
            requestAccessFilePermission();
        }
    }

    /**
     * Holds the activity only through a weak reference, so a pending message does not keep a
     * finished activity alive. If the activity has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<PublishTabListSectionActivity> mWeakActivity;

        public MyHandler(PublishTabListSectionActivity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PublishTabListSectionActivity activity = mWeakActivity.get();
            if (activity != null) {
                // Every message first hides the progress dialog that captureScreen showed,
                // whichever case follows.
                activity.hideProgressDialog();
                switch (msg.what) {
                    case CAPTURE_SCREEN_SUCCESS: {
                        activity.intoShare();
                        break;
                    }
                    case CAPTURE_SCREEN_FAILURE: {
                        ToastUtil.showToast("截屏失败！");
                        break;
                    }
                    case SHARE_COMPLETE: {
                        ToastUtil.showToast("分享成功！");
                        break;
                    }
                }
            }
        }

    }

    /**
     * 1.文件读写权限
     */
    private void requestAccessFilePermission() {
        // The screenshot starts only when permission is granted. A denial ends the flow without a
        // message.
        PermissionUtils.requestAccessFilePermission(this, (granted, denied, allowed) -> {
            if (granted) {
                //开始截屏
                captureScreen();
            }
        });
    }

    /**
     * 开始截取屏幕
     */
    private void captureScreen() {
        // The dialog is shown on the UI thread before the worker starts, and MyHandler hides it
        // when the result arrives.
        showProgressDialog("正在截屏...");
        new Thread(){
            @Override
            public void run() {
                super.run();
                // The drawing cache is read from the worker thread. If the cache is empty,
                // getDrawingCache returns null and the capture is reported as failed.
                Bitmap bitmap = getBitmap();
                // The file name is the download directory followed by the current time in
                // milliseconds and ".png", for example <dir>12345.png. This gives a new name for
                // each capture.
                captureScreenFilePath = FileUtils.getImageDownloadDir(PublishTabListSectionActivity.this) + System.currentTimeMillis() + ".png";
                // Short-circuits on a null bitmap, so saving is skipped and the failure message is
                // sent.
                boolean isSaveSuccess = bitmap != null && saveBitmapToFile(captureScreenFilePath, bitmap);
                Message message = Message.obtain();
                if (isSaveSuccess) {
                    message.what = CAPTURE_SCREEN_SUCCESS;
                } else {
                    message.what = CAPTURE_SCREEN_FAILURE;
                }
                // Posts the result to the handler thread, where the dialog is hidden and either
                // the share screen opens or a failure toast appears.
                mHandler.sendMessage(message);
            }
        }.start();
    }

    /***
     * 保存bitmap至文件
     */
    private boolean saveBitmapToFile(String path, Bitmap bitmap) {
        // Returns true only when creating, writing, flushing and closing the file all finish
        // without an IOException. Any exception is printed and gives false.
        try {
            File file = new File(path);
            // The result of createNewFile is ignored, because FileOutputStream creates or
            // truncates the file either way.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取根布局的绘制缓存
     */
    private Bitmap getBitmap() {
        // The old cache is destroyed first, so the capture shows the current layout rather than an
        // earlier drawing. buildDrawingCache(false) builds it without auto-scaling.
        constraintLayout.destroyDrawingCache();
        constraintLayout.buildDrawingCache(false);
        return constraintLayout.getDrawingCache();
    }

    /**
     * 跳转分享
     */
    private void intoShare(){
        // No third argument is passed to the share screen; it only gets the saved file path.
        CaptureScreenShareActivity.start(this,captureScreenFilePath,null);
    }


    /**
     * Share result listener. On completion, if SPUtils reports that today's share points are
     * already done, it only shows a toast. Otherwise a logged-in user requests 2 points in
     * category 8, and a logged-out user gets nothing. Errors and cancels are only logged.
     */
    PlatformActionListener callback = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.e("onComplete----", "dsfdsfdfsfdfdsfsdfsfsdffdsfsdfsd");
            if (SPUtils.isShareGetIntegral()) {
                AppUtils.showShort("分享成功");
            } else {
                // The stored login flag defaults to false when the key is missing.
                boolean isLogin = (boolean) SPUtils.getInstance().get("isLogin", false);
                if (isLogin) {
                    integralGet(2, 8);
                }
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.e("onError=====", "dsfdsfdfsfdfdsfsdfsfsdffdsfsdfsd");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.e("onCancel=====", "****************onCancel");
        }
    };

    /**
     * Builds the share content from the section. The title falls back to the default share string
     * when the name is empty, and the text falls back to the name when the description is empty.
     * The title URL, URL and site URL are all set to the share link, and only when that link is
     * not empty. The image is set only when an icon is present. With a null platform, no platform
     * is set.
     */
    public void showShare(boolean silent, String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(callback);
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(getString(R.string.ssdk_oks_share));
        if (sectionV2Vo != null) {
            if (!TextUtils.isEmpty(sectionV2Vo.getName())) {
                oks.setTitle(sectionV2Vo.getName());
            } else {
                oks.setTitle(getString(R.string.ssdk_oks_share));
            }
            if (!TextUtils.isEmpty(sectionV2Vo.getDetial())) {
                oks.setText(sectionV2Vo.getDetial());
            } else {
                oks.setText(sectionV2Vo.getName());
            }
            String url = sectionV2Vo.getShareLink();
            if (!TextUtils.isEmpty(url)) {
                oks.setTitleUrl(url);
                oks.setUrl(url);
                oks.setSiteUrl(url);
            }

            if (!TextUtils.isEmpty(sectionV2Vo.getShareIco())) {
                oks.setImageUrl(sectionV2Vo.getShareIco());
            }
        }
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.show(this);
    }


    /**
     * 订阅栏目
     */
    private void subscrib() {
        // This only chooses the progress text. Like the state actually sent, it is taken from
        // subscribType, which the last server reply set.
        subscribedByUser = subscribType == 1 ? "1" : "2";
        // "1" shows the stop-following text and anything else shows the follow text.
        if ("1".equals(subscribedByUser)) {
            showProgressDialog("正在取消关注");
        } else {
            showProgressDialog("正在关注");
        }

        DisposableObserver<HttpResult<SectionV2Vo>> observer = new DisposableObserver<HttpResult<SectionV2Vo>>() {
            @Override
            public void onNext(HttpResult<SectionV2Vo> sectionVo) {
                hideProgressDialog();
                // On breturn true, the reply's data decides the state, and missing data counts as
                // unfollowed. On breturn false, the server's errorinfo is shown. A null result
                // shows a network message. In every branch the progress dialog is hidden first.
                if (sectionVo != null && sectionVo.isBreturn()) {
                    SectionV2Vo data = sectionVo.getData();
                    if (data != null) {
                        String publish = data.getSubscribedByUser();
                        if ("1".equals(publish)) {
                            subscribedByUser = "1";
                            data.setSubscribedByUser("1");
                            subscribShow();
                            int getCount = SPUtils.getSubscriptionPublishCount();//当日获取积分栏目数量
                            // Today's follow-point count decides whether points are requested. For
                            // example, a count of 2 lets a logged-in user request points, while a
                            // count of 3 only shows "订阅成功". A logged-out user under the limit sees
                            // no toast.
                            if (getCount < 3) {//当天订阅积分获取次数少于3次
                                boolean isLogin = (boolean) SPUtils.getInstance().get("isLogin", false);
                                if (isLogin) {
                                    // Calls integralGet with integral 2 and category 5 (follow).
                                    integralGet(2, 5);
                                }
                            } else {
                                AppUtils.showShort("订阅成功");
                            }
                        } else {
                            subscribedByUser = "2";
                            data.setSubscribedByUser("2");
                            unSubscribShow();
                        }
                    } else {
                        // A successful reply without data is treated as unfollowed.
                        subscribedByUser = "2";
                        unSubscribShow();
                    }
                } else if (sectionVo != null) {
                    AppUtils.showShort(sectionVo.getErrorinfo());
                } else {
                    AppUtils.showShort("网络异常");
                }

            }

            @Override
            public void onError(Throwable t) {
                // Neither the state nor the button changes on failure, so the next tap sends the
                // same request type again.
                hideProgressDialog();
                AppUtils.showShort("网络失败");
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        };
        // Registered with the base activity before subscribing, like the points request in
        // integralGet.
        registerDisposable(observer);
        // The type is 2 when subscribType is 1 (currently shown as followed) and 1 otherwise. Key
        // 0 is passed through to the base parameters.
        RxManager.toSubscribe(Api.getInstance().postSubscribe(getSubParams(sectionV2Vo.getId(), subscribType == 1 ? 2 : 1, 0)), observer);
    }

    /**
     * sectionid is left out when the id is null. The base parameters are added last, so any key
     * they share with sectionid or type replaces the local value.
     */
    public Map<String, String> getSubParams(String sectionId, int type, int key) {
        Map<String, String> params = new HashMap<>();
        if (sectionId != null) params.put("sectionid", sectionId);
        params.put("type", String.valueOf(type));
        params.putAll(super.getParams(key));
        return params;
    }

    /**
     * 展示弹出框
     */
    @Override
    public void showProgressDialog(String msg) {
        // One dialog is created lazily and reused. If it is already showing, the call is ignored
        // and the new message is not displayed.
        if (pd == null) {
            pd = new ProgressDialog(this);
            pd.setCancelable(true);
        }

        if (!pd.isShowing()) {
            pd.show(msg);
        }
    }

    /**
     * 展示弹出框
     */
    @Override
    public void showProgressDialog(String msg, boolean flag) {
        // flag takes effect only when the dialog is first created. Later calls keep the cancelable
        // setting from the first creation.
        if (pd == null) {
            pd = new ProgressDialog(this);
            pd.setCancelable(flag);
        }
        if (!pd.isShowing()) {
            pd.show(msg);
        }
    }

    /**
     * 隐藏弹出框
     */
    @Override
    public void hideProgressDialog() {
        // Safe to call when no dialog has been made or it is already hidden, which lets both
        // onNext and onComplete call it.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the same result as the back button before the default back handling finishes the
        // activity.
        Intent intent = new Intent();
        intent.putExtra("subscribedByUser", subscribedByUser);
        setResult(2, intent);
        super.onBackPressed();
    }


    /**
     * Asks the server for points and, when breturn is true, records today's progress per category
     * in SPUtils. Categories 1, 7, 8, 2 and 5 each use their own time, count and flag keys. Any
     * other category is not recorded locally. When breturn is false, the operation prompt for the
     * category is shown.
     */
    private void integralGet(int integral, int integralCategory) {
        // Today's date is formatted as yyyy-MM-dd and saved as the last points date whenever
        // breturn is true. In categories 1, 7, 8 and 2, a reply with isSuccess true writes a count
        // of 1, sets the done flag only if the stored count is above 4, and shows the server
        // message. A reply with isSuccess false writes a count of 5, sets the done flag and shows
        // the category prompt.
        OnNextListener<HttpResult> onNextListener = httpResult -> {
            if (httpResult.isBreturn()) {
                SPUtils.saveTodayGetIntegralDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));
                String time = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
                if (1 == integralCategory) {
                    if (httpResult.isSuccess()) {
                        String saveTime = SPUtils.getCommentTime();
                        // The stored date is rewritten only when it is empty or differs from
                        // today. This is how a new day starts that category's record.
                        if ("".equals(saveTime) || !saveTime.equals(time)) {
                            SPUtils.saveCommentDate(time);
                        }
                        int count = 1;
                        SPUtils.saveCommentCount(count);
                        if (SPUtils.getCommentCount() > 4) {
                            SPUtils.saveCommentGetIntegral(true);
                        }
                        // The value passed as today's points count differs by category: 2 for
                        // categories 1, 8 and 5, and 1 for categories 7 and 2.
                        SPUtils.saveTodayGetIntegralCount(2);
                        ToastUtil.showToast(httpResult.getErrorinfo());
                    } else {
                        String saveTime = SPUtils.getCommentTime();
                        if ("".equals(saveTime) || !saveTime.equals(time)) {
                            SPUtils.saveCommentDate(time);
                        }
                        // Here breturn is true but isSuccess is false. Storing a count of 5 with
                        // the flag set marks the category as finished for today.
                        int count = 5;
                        SPUtils.saveCommentCount(count);
                        SPUtils.saveCommentGetIntegral(true);
                        AppUtils.showOperation(integralCategory);
                    }
                } else if (7 == integralCategory) {
                    if (httpResult.isSuccess()) {
                        String saveTime = SPUtils.getReadTime();
                        if ("".equals(saveTime) || !saveTime.equals(time)) {
                            SPUtils.saveReadDate(time);
                        }
                        int count = 1;
                        SPUtils.saveReadCount(count);
                        if (SPUtils.getReadCount() > 4) {
                            SPUtils.saveReadGetIntegral(true);
                        }
                        SPUtils.saveTodayGetIntegralCount(1);
                        ToastUtil.showToast(httpResult.getErrorinfo());
                    } else {
                        String saveTime = SPUtils.getReadTime();
                        if ("".equals(saveTime) || !saveTime.equals(time)) {
                            SPUtils.saveReadDate(time);
                        }
                        int count = 5;
                        SPUtils.saveReadCount(count);
                        SPUtils.saveReadGetIntegral(true);
                        AppUtils.showOperation(integralCategory);
                    }
                } else if (8 == integralCategory) {
                    if (httpResult.isSuccess()) {
                        String saveTime = SPUtils.getShareTime();
                        if ("".equals(saveTime) || !saveTime.equals(time)) {
                            SPUtils.saveShareDate(time);
                        }
                        int count = 1;
                        SPUtils.saveShareCount(count);
                        if (SPUtils.getShareCount() > 4) {
                            SPUtils.saveShareGetIntegral(true);
                        }
                        SPUtils.saveTodayGetIntegralCount(2);
                        ToastUtil.showToast(httpResult.getErrorinfo());
                    } else {
                        String saveTime = SPUtils.getShareTime();
                        if ("".equals(saveTime) || !saveTime.equals(time)) {
                            SPUtils.saveShareDate(time);
                        }
                        int count = 5;
                        SPUtils.saveShareCount(count);
                        SPUtils.saveShareGetIntegral(true);
                        AppUtils.showOperation(integralCategory);
                    }
                } else if (2 == integralCategory) {
                    if (httpResult.isSuccess()) {
                        String saveTime = SPUtils.getCollectTime();
                        if ("".equals(saveTime) || !saveTime.equals(time)) {
                            SPUtils.saveCollectDate(time);
                        }
                        int count = 1;
                        SPUtils.saveCollectCount(count);
                        if (SPUtils.getCollectCount() > 4) {
                            SPUtils.saveCollectGetIntegral(true);
                        }
                        SPUtils.saveTodayGetIntegralCount(1);
                        ToastUtil.showToast(httpResult.getErrorinfo());
                    } else {
                        String saveTime = SPUtils.getCollectTime();
                        if ("".equals(saveTime) || !saveTime.equals(time)) {
                            SPUtils.saveCollectDate(time);
                        }
                        int count = 5;
                        SPUtils.saveCollectCount(count);
                        SPUtils.saveCollectGetIntegral(true);
                        AppUtils.showOperation(integralCategory);
                    }
                } else if (5 == integralCategory) {
                    //订阅
                    String saveDate = SPUtils.getSubscriptionPublishTime();
                    // Category 5 stores the same date, count and flag whatever isSuccess says;
                    // isSuccess only decides whether the server message is shown.
                    if ("".equals(saveDate) || !saveDate.equals(time)) {
                        //日期变化，保存当天日期
                        SPUtils.saveSubscriptionPublishDate(time);
                    }
                    SPUtils.saveSubscriptionPublishCount(1);
                    // The flag is set only when the stored follow count is above 2. subscrib
                    // checks this count against 3 before asking for points.
                    if (SPUtils.getSubscriptionPublishCount() > 2) {
                        SPUtils.saveSubscriptionPublishGetIntegral(true);
                    }
                    SPUtils.saveTodayGetIntegralCount(2);
                    if (httpResult.isSuccess()) {
                        ToastUtil.showToast(httpResult.getErrorinfo());
                    }
                }
            } else {
                // When breturn is false, nothing is saved and only the operation prompt for the
                // category is shown.
                AppUtils.showOperation(integralCategory);
            }
        };

        // Runs without a progress dialog, so the points request does not block the screen after a
        // share or a follow.
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().integralGet(getIntegralGetParams(integral, integralCategory)), subscriber);
    }

    /**
     * Both numbers are sent as decimal strings, for example integral "2" and integralCategory "8"
     * after a share. The base parameters for key 0 are added last and replace any matching key.
     */
    public Map<String, String> getIntegralGetParams(int integral, int integralCategory) {
        Map<String, String> params = new HashMap<>();
        params.put("integral", integral + "");
        params.put("integralCategory", integralCategory + "");
        params.putAll(super.getParams(0));
        return params;
    }

}
