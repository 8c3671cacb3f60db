/*
 * Loads one news item from the server by id, shows it in a detail fragment chosen by its newstype,
 * and runs the bottom interaction bar around that fragment: comments, praise, collect, share menus
 * and screenshot sharing. Everything starts in getDetail, whose success sets wrapper, newsDetail
 * and nId and then calls loadDetailFragment. The menus, share calls and capture dereference
 * newsDetail or wrapper, so they assume that load has already succeeded. A comment with pictures
 * runs as a chain of asynchronous steps (addImage, takeSuccess, send, sendPicture once per
 * picture, submitInfo) that share images, imageUrls, currentItem, content and quoteId;
 * cleanCommentResource resets them. Reading, commenting, collecting and sharing may each call
 * integralGet, which keeps per-category daily counters and flags in SPUtils that later calls read
 * to decide whether to ask for points again.
 */
package hisw.news.detail.act;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorrolor.app.base.activity.BarCompatTwoActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.ImageUrlBean;
import com.dorrolor.app.base.bean.NewsDetail;
import com.dorrolor.app.base.bean.NewsDetailPic;
import com.dorrolor.app.base.bean.NewsDetailWrapper;
import com.dorrolor.app.base.utils.PermissionUtils;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import hisw.news.detail.R;
import hisw.news.detail.adapter.ShowImageAdapter;
import hisw.news.detail.comment.CommentPopupWindow;
import hisw.news.detail.comment.OnSendListener;
import hisw.news.detail.fragment.BasicDetailFragment;
import hisw.news.detail.fragment.HtmlDetailFragment;
import hisw.news.detail.fragment.LiveVideoDetailFragment;
import hisw.news.detail.fragment.MicroVideoDetailFragment;
import hisw.news.detail.fragment.PicturesDetailFragment;
import hisw.news.detail.fragment.PosterDetailFragment;
import hisw.news.detail.fragment.VRVideoDetailFragment;
import hisw.news.detail.fragment.VideoDetailFragment;
import hisw.news.detail.interactive.AddPageComment;
import hisw.news.detail.interactive.DetailInteractiveView;
import hisw.news.detail.interactive.NewsMenuWindow;
import hisw.news.detail.interactive.NewsQrCodeMenuWindow;
import hisw.news.detail.interactive.OnDetailInteractiveListener;
import hisw.news.detail.interactive.TextSizeChooserDialog;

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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.FileUtils;
import th.eltavo.base.utils.Logs;
import th.eltavo.base.utils.TimeUtils;

/**
 * Hosts one detail fragment and receives callbacks from the interaction bar
 * (OnDetailInteractiveListener), the comment popup (OnSendListener), the share menu
 * (OnItemClickListener), the text-size dialog, and TakePhoto's results and permission checks
 * (TakeResultListener, InvokeListener). The fragment field is the link between them: comment
 * display, font size, back handling and capture all branch on its concrete type.
 */
public class BaseNewsDetailActivity extends BarCompatTwoActivity implements View.OnClickListener,
        OnDetailInteractiveListener, TakePhoto.TakeResultListener,
        InvokeListener,
        OnSendListener,
        AdapterView.OnItemClickListener, TextSizeChooserDialog.OnSizeChooseListener {

    /**
     * 参数：上一个页面传递过来资讯id
     */
    private String nId;
    /**
     * 详情资讯对象
     */
    private NewsDetail newsDetail;
    /**
     * 评论window
     */
    private CommentPopupWindow mCommentWindow;

    /**
     * 分享更多功能的菜单
     */
    private NewsMenuWindow menuWindow;
    /**
     * 二维码分享菜单
     */
    private NewsQrCodeMenuWindow newsQrCodeMenuWindow;

    /**
     * 详情底部的交互布局
     */
    private DetailInteractiveView mInterActiveView;
    /**
     * 加载的view
     */
    private EmptyView mLoadingView;
    /**
     * Created lazily by getTakePhoto, which onCreate calls first, so initTakePhoto and addImage
     * can use the field directly afterwards.
     */
    private TakePhoto takePhoto;
    /**
     * 图片集合
     */
    private List<String> images = new ArrayList<>();
    /**
     * Server URLs returned for the uploaded comment pictures, in upload order. sendPicture fills
     * it and submitInfo joins it into "picurls".
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Index into images of the picture being uploaded. sendPicture advances it until it reaches
     * images.size() - 1, then hands over to submitInfo.
     */
    private int currentItem = 0;
    /**
     * Comment text kept from send() until the last picture upload finishes and submitInfo runs.
     */
    private String content;
    /**
     * Rebuilt over the images list each time the comment window opens; takeSuccess notifies it
     * after adding paths.
     */
    private ShowImageAdapter showAdapter;
    /**
     * 页面是否未被销毁
     */
    private boolean isAlive;
    /**
     * Id of the comment being replied to, or null for a top-level comment; submitInfo sends it as
     * "quoteid" only when it is non-null.
     */
    private String quoteId;
    /**
     * Set by the capture worker thread and read by intoShare on the main thread after mHandler
     * receives CAPTURE_SCREEN_SUCCESS.
     */
    private String captureScreenFilePath;
    /**
     * The one fragment added in loadDetailFragment. It stays null until the detail loads, and also
     * when newstype "22" or a logged-out "9" closes the screen instead.
     */
    private Fragment fragment;
    /**
     * Saved by invoke() when a permission check answers WAIT, so onRequestPermissionsResult can
     * hand it back to PermissionManager.
     */
    private InvokeParam invokeParam;
    /**
     * Full response of the detail request; besides the news object it supplies picture sets and
     * the share URL used for the QR image.
     */
    private NewsDetailWrapper wrapper;
    private CompressConfig config;
    /**
     * Created lazily in showErWeiMaShare only; the share menu path in onItemClick builds a new
     * dialog each time instead.
     */
    private TextSizeChooserDialog textSizeChooserDialog;
    private LinearLayout comment_prompt;
    private ImageView hide_comment_prompt;
    /**
     * Fetched on the first copy action and set to null in onDestroy.
     */
    private ClipboardManager clipboardManager;
    /**
     * Read from the intent. For newstype "3" it picks MicroVideoDetailFragment; it is also passed
     * to the video fragments.
     */
    private boolean isMicroVedio;
    /**
     * When true, leaving through onBackPressed first starts the main activity by class name, so
     * the user does not end up with no screen behind this one.
     */
    private boolean isFromSplash;

    /**
     * Message codes for mHandler. For every message the handler hides the progress dialog before
     * switching on the code.
     */
    private static final int CAPTURE_SCREEN_SUCCESS = 1;
    private static final int CAPTURE_SCREEN_FAILURE = 2;
    private static final int SHARE_COMPLETE = 3;
    /**
     * Constructed with the activity, so on the main thread, and bound to that thread's looper; the
     * capture worker threads post their result here.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Holds the activity only weakly so a pending message cannot keep a finished activity in
     * memory; if it has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<BaseNewsDetailActivity> mWeakActivity;

        public MyHandler(BaseNewsDetailActivity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseNewsDetailActivity activity = mWeakActivity.get();
            if (activity != null) {
                activity.hideProgressDialog();
                switch (msg.what) {
                    case CAPTURE_SCREEN_SUCCESS:
                        // The PNG is on disk at captureScreenFilePath, so the share screen can be
                        // opened with it.
                        activity.intoShare();
                        break;
                    case CAPTURE_SCREEN_FAILURE:
                        ToastUtil.showToast("截屏失败！");
                        break;
                    case SHARE_COMPLETE:
                        ToastUtil.showToast("分享成功！");
                        break;
                }
            }
        }
    }

    /**
     * Starts the screen for one news id under the "newsid" extra; isFromSplash and isMicroVedio
     * are left absent and read as false in onCreate.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, BaseNewsDetailActivity.class);
        intent.putExtra("newsid", id);
        context.startActivity(intent);
    }

    /**
     * Same as the Context overload, but the activity is started through the fragment.
     */
    public static void start(Fragment context, String id) {
        Intent intent = new Intent(context.getContext(), BaseNewsDetailActivity.class);
        intent.putExtra("newsid", id);
        context.startActivity(intent);
    }

    @Override
    public int getStatusBarBg() {
        return Color.BLACK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The photo helper is created and restores its own saved state from the bundle before the
        // rest of onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // onTextComment checks this flag, and onDestroy clears it.
        isAlive = true;
        setContentView(R.layout.news_detail_base_act);
        Intent intent = getIntent();
        // May be null. getDetail then sends no "newsid", and a successful response replaces it
        // with the server's id.
        nId = intent.getStringExtra("newsid");
        isFromSplash = intent.getBooleanExtra("isFromSplash", false);
        isMicroVedio = intent.getBooleanExtra("isMicroVedio", false);
        mLoadingView = (EmptyView) findViewById(R.id.news_detail_loading_view);
        // The divider above the bar; getDetail and error() show or hide it together with the bar.
        line = findViewById(R.id.detail_divider_line);
        mInterActiveView = (DetailInteractiveView) findViewById(R.id.detail_interactive);
        mInterActiveView.setInteractiveListener(this);
        // The loading view stays up until getDetail either hides it on success or switches it to
        // the empty view in error().
        mLoadingView.showLoadingView();
        comment_prompt = (LinearLayout) findViewById(R.id.comment_prompt);
        hide_comment_prompt = (ImageView) findViewById(R.id.hide_comment_prompt);
        hide_comment_prompt.setOnClickListener(this);
        comment_prompt.setOnClickListener(this);
        // Called last, after every view the callbacks touch has been looked up.
        getDetail();
    }

    private View line;

    /**
     * Requests the detail and, on a response with isBreturn true, fills wrapper, newsDetail and
     * nId, sets up the bar, adds the fragment and possibly requests reading points. A null
     * response, a false isBreturn or a transport error all go through error().
     */
    private void getDetail() {
        final HashMap<String, String> params = new HashMap<>();
        if (nId != null) {
            params.put("newsid", nId);
        }
        // Merged after "newsid", so a key of the same name in the getParams(0) map overwrites it.
        params.putAll(getParams(0));
        DisposableObserver<HttpResult<NewsDetailWrapper>> subscribe =
                new DisposableObserver<HttpResult<NewsDetailWrapper>>() {
                    @Override
                    public void onNext(HttpResult<NewsDetailWrapper> value) {
                        // An exception while applying the response (for example a null news
                        // object) is only printed; the screen stays as it was when the exception
                        // was thrown.
                        try {
                            if (value != null && value.isBreturn()) {
                                mLoadingView.hideView();
                                line.setVisibility(View.VISIBLE);
                                wrapper = value.getData();
                                newsDetail = wrapper.getNews();
                                // From here on, praise, collect and comment requests use the
                                // server's id rather than the extra.
                                nId = String.valueOf(newsDetail.getId());
                                // The server flags are ints where 1 means set; any other value
                                // shows the unset state.
                                mInterActiveView.praised(value.getData().getNews().getPraiseStatus() == 1);
                                mInterActiveView.collected(value.getData().getNews().getCollected() == 1);
                                mInterActiveView.setPraisedNum(value.getData().getNews().getPraise());
                                // For this section both the comment entry and its icon are hidden,
                                // and the comment count is never set.
                                if (newsDetail.getSectionname() != null && "问政".equals(newsDetail.getSectionname())) {
                                    mInterActiveView.hideComment();
                                    mInterActiveView.hidecommentImg();
                                } else {
                                    mInterActiveView.commented(value.getData().getNews().getReplayStatus() == 1);
                                    mInterActiveView.setCommentedNum(value.getData().getNews().getReplay());
                                }
                                mInterActiveView.setCollectedNum(value.getData().getNews().getCollectcount());
                                String newstype = wrapper.getNews().getNewstype();
                                // Newstypes "2", "9" and "100" remove the bar and divider
                                // entirely; all other types show the bar, and its comment entry is
                                // hidden unless isreplay is "0".
                                if ("2".equals(newstype) || "9".equals(newstype)
                                        || "100".equals(newstype)) {
                                    mInterActiveView.setVisibility(View.GONE);
                                    line.setVisibility(View.GONE);
                                } else {
                                    if (!"0".equals(newsDetail.getIsreplay())) {//禁止评论
                                        mInterActiveView.hideComment();
                                    }
                                    // Live text-and-picture items ("14") get a black bar and a
                                    // grey divider.
                                    if ("14".equals(newsDetail.getNewstype())) {//直播
                                        mInterActiveView.setBackgroundColor(Color.BLACK);
                                        line.setBackgroundColor(0XFF666666);
                                    }
                                    mInterActiveView.setVisibility(View.VISIBLE);
                                }
                                // Called after the bar is configured, because the poster type "25"
                                // hides the bar again inside loadDetailFragment.
                                loadDetailFragment(wrapper.getNews(), wrapper.getPicsets());
                                //登录后请求
                                boolean get_read = SPUtils.isReadGetIntegral();
                                boolean isLogin = (boolean) SPUtils.getInstance().get("isLogin", false);
                                // Reading points are requested only for a logged-in user while the
                                // reading flag is still false; category 7 is the reading branch in
                                // integralGet.
                                if (!get_read && isLogin){
                                    integralGet(1,7);
                                }
                            } else {
                                if (value != null) {
                                    error(value.getErrorinfo());
                                } else {
                                    error("网络异常");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Transport failures show the same empty state and message as a null
                        // response.
                        e.printStackTrace();
                        error("网络异常");
                    }
                    @Override
                    public void onComplete() {
                    }
                };
        registerDisposable(subscribe);
        RxManager.toSubscribe(Api.getInstance().getNewsDetail(params), subscribe);
    }

    /**
     * Passes the result to TakePhoto's PermissionManager with the invokeParam that invoke() saved,
     * so a photo pick waiting on permission can continue or be dropped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 请求出错的时候,所有的入口
     */
    private void error(String errorinfo) {
        // Every failure path of the detail load ends here: bar and divider hidden, empty view
        // shown, message toasted.
        mInterActiveView.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        mLoadingView.showEmptyView();
        AppUtils.showShort(errorinfo);
    }


    /**
     * Picks the fragment for a newstype and adds it to detail_container. For example "3" with
     * isMicroVedio false gives VideoDetailFragment(id, false, true), and an unknown type such as
     * "1" gives HtmlDetailFragment. Types "22" and a logged-out "9" open another screen and close
     * this one without adding anything.
     */
    public void loadDetailFragment(NewsDetail detail, List<NewsDetailPic> pics) {
        String newstype = detail.getNewstype();
        Log.e("newsType*****",newstype + "----------------");
        // A null newstype makes this string switch throw NullPointerException; the caller in
        // getDetail catches and prints it.
        switch (newstype) {
            case "3"://视频
                if (isMicroVedio) {
                    fragment = MicroVideoDetailFragment.getVideoDetailFragment(
                            String.valueOf(detail.getId()), isMicroVedio);
                } else {
                    fragment = VideoDetailFragment.getVideoDetailFragment(
                            String.valueOf(detail.getId()), isMicroVedio, true);
                }
                break;
            case "15"://直播视频
                fragment = LiveVideoDetailFragment.getLiveVideoDetailFragment(String.valueOf(detail.getId()));
                break;
            case "14"://图文直播
                fragment = PicturesDetailFragment.getFragment(String.valueOf(detail.getId()));
                break;
            case "12"://全景视频
                fragment = VRVideoDetailFragment.getVRVideoDetailFragment(String.valueOf(detail.getId()));
                break;
            case "25"://海报
                fragment = PosterDetailFragment.getFragment(String.valueOf(detail.getId()));
                // The poster layout has no bottom bar, even though getDetail just made it visible.
                mInterActiveView.setVisibility(View.GONE);//隐藏底部交互
                break;
            case "26"://视频
                fragment = VideoDetailFragment.getVideoDetailFragment(
                        String.valueOf(detail.getId()), isMicroVedio, true);
                break;
            case "22"://民生事
                // Public-benefit items open in a different screen; this one closes right away, and
                // fragment stays null so onBackPressed takes its finish path.
                ToolsUtils.bindPublicBenefitDetails(this, String.valueOf(detail.getId()), false);
                onBackPressed();
                return;
            case "9"://签到
                String userid = ToolsUtils.getUid();
                // A null, empty or "0" uid counts as logged out: the login screen opens and this
                // one closes.
                if (userid == null || "".equals(userid) || "0".equals(userid)) {
                    login();
                    onBackPressed();
                    return;
                } else {
                    // Sign-in ("9") and type "13" pages allow rotation in both directions;
                    // onConfigurationChanged then hides or shows the bar.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    fragment = HtmlDetailFragment.getHtmlFragment(String.valueOf(detail.getId()));
                }
                break;
            case "13":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                fragment = HtmlDetailFragment.getHtmlFragment(String.valueOf(detail.getId()));
                break;
            default://普通详情
                fragment = HtmlDetailFragment.getHtmlFragment(String.valueOf(detail.getId()));
                break;
        }
        if (fragment != null) {
            // commit() is asynchronous, so the fragment's view exists only after the transaction
            // runs; getFragmentBitmap depends on that view.
            getSupportFragmentManager().beginTransaction().add(R.id.detail_container, fragment).commit();
        }
    }

    /**
     * 显示菜单
     */
    public void showMenu() {
        // getMenuType reads newsDetail, so the menu can only open after the detail has loaded. A
        // new window is built on each call.
        int type = getMenuType(newsDetail);
        menuWindow = new NewsMenuWindow(this, type);
        menuWindow.setOnItemClickListener(this);
        // Closing the menu detaches the listener and goes through disMiss, which restores the
        // window alpha and also clears any pending comment pictures and text.
        menuWindow.setOnDismissListener(() -> {
            menuWindow.setOnItemClickListener(null);
            disMiss();
        });
        menuWindow.showAtLocation((View) findViewById(R.id.news_detail_base_act_root),
                Gravity.BOTTOM, 0, 0);
        // The window is dimmed to half opacity while the popup is open; disMiss sets alpha back to
        // 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    /**
     * 显示二维码分享菜单
     */
    public void showErWeiMaShare() {
        // Built here once so that item 6 below can show it.
        if (textSizeChooserDialog == null) {
            textSizeChooserDialog = new TextSizeChooserDialog(this, this);
        }
        int type = getMenuType(newsDetail);
        newsQrCodeMenuWindow = new NewsQrCodeMenuWindow(this, type);
        // The QR window shows the image at wrapper.getShareUrl(), so wrapper must already be set.
        newsQrCodeMenuWindow.showImage(wrapper.getShareUrl());
        newsQrCodeMenuWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                newsQrCodeMenuWindow.dismiss();
                // Ids 0 to 4 share the QR image to one platform each through showQrCodeShare; 5
                // copies the news share URL, 6 opens text size, and 7 captures the detail view.
                if (id == 0) {
                    showQrCodeShare(true, Wechat.NAME);
                } else if (id == 1) {
                    showQrCodeShare(true, QQ.NAME);
                } else if (id == 2) {
                    showQrCodeShare(true, WechatMoments.NAME);
                } else if (id == 3) {
                    showQrCodeShare(true, SinaWeibo.NAME);
                } else if (id == 4) {
                    showQrCodeShare(true, QZone.NAME);
                } else if (id == 5) {
                    if (null == clipboardManager) {
                        clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    }
                    String url = newsDetail.getExt_shareurl();
                    // The URL is used both as the clip label and as its text.
                    ClipData mClipData = ClipData.newPlainText(url, url);
                    clipboardManager.setPrimaryClip(mClipData);
                    AppUtils.showShort("已复制到剪贴板");
                } else if (id == 6) {
                    textSizeChooserDialog.show();
                } else if (id == 7) {
                    showProgressDialog("正在截屏...");
                    // The capture runs on the main thread and the file write off it. The result
                    // comes back through mHandler.
                    final Bitmap bitmap = getFragmentBitmap(fragment);
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // The file name is the current time in milliseconds plus ".png" inside
                            // the image download directory, for example "<dir>1700000000000.png".
                            captureScreenFilePath = FileUtils.getImageDownloadDir(BaseNewsDetailActivity.this) +
                                    System.currentTimeMillis() + ".png";
                            boolean captureResult = saveBitmapToFile(captureScreenFilePath, bitmap);
                            Message message = Message.obtain();
                            if (captureResult) {
                                message.what = CAPTURE_SCREEN_SUCCESS;
                            } else {
                                message.what = CAPTURE_SCREEN_FAILURE;
                            }
                            mHandler.sendMessage(message);
                        }
                    }.start();
                }
            }
        });
        // The same cleanup as the share menu: detach the item listener and restore the window
        // through disMiss.
        newsQrCodeMenuWindow.setOnDismissListener(() -> {
            newsQrCodeMenuWindow.setOnItemClickListener(null);
            disMiss();
        });
        newsQrCodeMenuWindow.showAtLocation((View) findViewById(R.id.news_detail_base_act_root),
                Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // The close icon only hides the prompt; tapping the prompt itself hides it and opens a
        // top-level comment (null quote).
        int id = view.getId();
        if (id == R.id.hide_comment_prompt) {
            hideCommentPrompt();
        } else if (id == R.id.comment_prompt) {
            hideCommentPrompt();
            onTextComment(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //微信分享返回后处理积分
        Boolean isShare = (boolean) SPUtils.getInstance().get("webcatShare", false);
        if (isShare) {
            SPUtils.getInstance().put("webcatShare", false);
            // When the daily share flag is already set, only a success message is shown; otherwise
            // a logged-in user gets share points through category 8 with integral 2.
            if (SPUtils.isShareGetIntegral()) {
                AppUtils.showShort("分享成功");
            } else {
                boolean isLogin = (boolean) SPUtils.getInstance().get("isLogin", false);
                if (isLogin) {
                    integralGet(2, 8);
                }
            }
        }
    }

    /**
     * 文字评论
     */
    @Override
    public void onTextComment(final String quoteId) {
        try {
            // Returns before touching any views once onDestroy has run.
            if (!isAlive) {
                return;
            }
            // Kept until submitInfo, which sends it as "quoteid" when it is non-null.
            this.quoteId = quoteId;
            getParams(true, 0);
            // A fresh popup each time. Its dismiss handler restores the window and drops the
            // adapter and send listener, so an old popup no longer calls back here.
            mCommentWindow = new CommentPopupWindow(this);
            mCommentWindow.setOnDismissListener(() -> {
                disMiss();
                mCommentWindow.setAdapter(null);
                mCommentWindow.setSendListener(null);
            });
            // Shows the images list; paths added by takeSuccess appear after its notify.
            showAdapter = new ShowImageAdapter(this, images);
            mCommentWindow.setAdapter(showAdapter);
            mCommentWindow.setSendListener(this);
            mCommentWindow.showAtLocation((View) findViewById(R.id.news_detail_base_act_root),
                    Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.alpha = 0.5f;
            getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 语音评论
     */
    @Override
    public void onVoiceComment() {
    }

    /**
     * 显示更多
     */
    private void showMoreMenu() {
    }

    /**
     * 支持
     */
    @Override
    public void onPraise(boolean praised) {
        // praised is the state before the tap; praiseNews sends the opposite action and flips the
        // bar on success.
        praiseNews(praised);
    }

    /**
     * 收藏
     */
    @Override
    public void onCollect(boolean collected) {
        // collected is the state before the tap; collectNews sends add or remove and flips the bar
        // on success.
        collectNews(collected);
    }

    /**
     * 评论列表
     */
    @Override
    public void onCommentShow() {
        // Only the HTML and live-video fragments have a comment region to switch to; for every
        // other fragment type the tap does nothing.
        if (fragment instanceof HtmlDetailFragment) {
            ((HtmlDetailFragment) fragment).switchRegion();
        } else if (fragment instanceof LiveVideoDetailFragment) {
            ((LiveVideoDetailFragment) fragment).switchRegion();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait shows the bar and landscape hides it. For type "13" the status bar follows as
        // well, so the HTML page can use the full screen when rotated.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mInterActiveView != null) {
                mInterActiveView.setVisibility(View.VISIBLE);
            }
            if (newsDetail != null && "13".equals(newsDetail.getNewstype())) {
                showStatusBar();
            }
        } else {
            if (mInterActiveView != null) {
                mInterActiveView.setVisibility(View.GONE);
            }
            if (newsDetail != null && "13".equals(newsDetail.getNewstype())) {
                hideStatusBar();
            }
        }
    }

    /**
     * Wraps TakePhotoImpl in a proxy from TakePhotoInvocationHandler bound to this activity as
     * InvokeListener, so TakePhoto calls first pass through invoke() for a permission check.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Adds the compressed path of each picked image to images. It relies on showAdapter having
        // been set by onTextComment.
        List<TImage> imageList = result.getImages();
        if (imageList != null && imageList.size() > 0) {
            for (final TImage image : imageList) {
                images.add(image.getCompressPath());
            }
            showAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // On WAIT the parameters are kept so onRequestPermissionsResult can resume the call; other
        // results are returned unchanged.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 添加图片
     */
    @Override
    public void addImage() {
        // A comment can carry at most nine pictures; with 3 already chosen the picker allows 6
        // more.
        if (images.size() < 9) {
            // Compression is enabled again before every pick, so picked images come back with a
            // compressed path.
            initTakePhoto();
            takePhoto.onPickMultiple(9 - images.size());
        } else {
            AppUtils.showShort("图片数量已达上限");
        }
    }

    /**
     * 发送评论
     */
    @Override
    public void send(String content) {
        this.content = content;
        // With pictures, uploads start at index 0 with a fresh URL list and submitInfo runs after
        // the last one. Without pictures, only non-empty text is sent. Example: two pictures give
        // sendPicture(0), then sendPicture(1), then submitInfo.
        if (images.size() > 0) {
            currentItem = 0;
            imageUrls.clear();
            sendPicture(currentItem);
        } else {
            if (content != null && !content.equals("")) {
                submitInfo(content, quoteId);
            } else {
                AppUtils.showShort("您还未填写评论");
            }
        }
    }

    /**
     * 退出
     */
    @Override
    public void disMiss() {
        // Shared dismiss step for the menu, QR and comment popups: undo the dimming and reset all
        // comment state.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        cleanCommentResource();
    }


    private void initTakePhoto() {
        //图片压缩
        if (takePhoto != null) {
            // Images are compressed to the 100 * 1024 size limit and an 800-pixel limit, and the
            // raw file is kept alongside.
            config = new CompressConfig.Builder()
                    .setMaxSize(100 * 1024)
                    .setMaxPixel(800)
                    .enableReserveRaw(true)
                    .create();
            takePhoto.onEnableCompress(config, true);
        }
    }

    /**
     * 提交评论
     */
    public void submitInfo(String content, String quoteid) {
        // A null text is sent as an empty "value", which happens when only pictures were attached.
        if (content == null)
            content = "";
        showProgressDialog("正在发送.");
        HashMap params = new HashMap<>();
        long times = System.currentTimeMillis();
        StringBuilder urls = new StringBuilder();
        for (int i = 0; i < imageUrls.size(); i++) {
            String url = imageUrls.get(i);
            if (!TextUtils.isEmpty(url)) {
                // Each upload answer already ends with ",", so "a," and "b," join as "a,b,".
                urls.append(url);
            }
        }
        // "picurls" is sent only when at least one picture was uploaded; an empty list leaves the
        // key out.
        if (0 < imageUrls.size()) {
            params.put("picurls", urls.toString());
        }
        if (quoteid != null) {
            // Written as a string; a null quoteid leaves the key out, so the comment is top-level.
            params.put("quoteid", "" + quoteid);
        }
        params.put("value", content);
        params.put("nid", nId);
        params.put("times", String.valueOf(times));
        // Common parameters are merged last, so a key of the same name replaces the one set above.
        params.putAll(getParams(0));
        // Fragments that list comments get the new comment right away, before the server answers
        // and whatever it answers.
        if (fragment instanceof AddPageComment) {
            ((AddPageComment) fragment).onAddComment(ToolsUtils.getUid(), content, urls.toString());
        }
        DisposableObserver subscribe = new DisposableObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult value) {
                hideProgressDialog();
                // Comment state is cleared on success and on failure, so a retry needs the
                // pictures picked again.
                cleanCommentResource();
                if (value != null && value.isBreturn()) {
                    // While fewer than five comment rewards are counted, points are requested
                    // (integral 2, category 1) and integralGet shows the result; from the fifth
                    // on, only a success message is shown.
                    if (SPUtils.getCommentCount()<5){
                        integralGet(2,1);
                    }else {
                        AppUtils.showShort("评论成功");
                    }
                    // The bar's count and icon are updated locally rather than reloaded.
                    mInterActiveView.commentedNumAdded(true);
                    mInterActiveView.commented(true);
                    if (mCommentWindow != null) {
                        mCommentWindow.dismiss();
                    }
                } else {
                    AppUtils.showShort("发送评论失败");
                }
            }
            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                cleanCommentResource();
                AppUtils.showShort("发送评论失败, 请重试");
            }
            @Override
            public void onComplete() {
            }
        };
        registerDisposable(subscribe);
        RxManager.toSubscribe(Api.getInstance().sendComment(params), subscribe);
    }

    /**
     * 发送图片
     */
    public void sendPicture(final int position) {
        // Uploads images.get(position) as multipart field "image", using the path as the file
        // name. On a non-null answer it stores the URL and either uploads the next index or calls
        // submitInfo. A null answer, an error or a missing file stops the chain with a message,
        // and the comment is not sent.
        try {
            // The dialog counts from 1, so position 0 shows "1".
            showProgressDialog("正在提交第" + (position + 1) + "张图片");
            String path = images.get(position);
            File file = new File(path);
            if (file.exists()) {
                MediaType type = MediaType.parse("multipart/form-data");
                RequestBody body = RequestBody.create(type, file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("image", path, body);
                DisposableObserver subscribe = new DisposableObserver<ImageUrlBean>() {
                    @Override
                    public void onNext(ImageUrlBean value) {
                        hideProgressDialog();
                        if (value != null) {
                            String url = value.getInfo();
                            imageUrls.add(url);
                            // With three pictures: after index 0 currentItem goes to 1, after 1 to
                            // 2, and after 2 the condition fails and the comment is submitted.
                            if (currentItem < images.size() - 1) {
                                currentItem++;
                                sendPicture(currentItem);
                            } else {
                                submitInfo(content, quoteId);
                            }
                        } else {
                            AppUtils.showShort("图片上传失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        AppUtils.showShort("图片上传失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                };
                registerDisposable(subscribe);
                RxManager.toSubscribe(Api.getInstance().upPicture(part), subscribe);
            } else {
                hideProgressDialog();
                AppUtils.showShort("文件不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理选图及评论页返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result first so picker and camera returns reach takeSuccess.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 with RESULT_OK carries "info" and "picurl" extras for a comment that
        // was already sent; the screen echoes it to fragments that list comments and updates the
        // bar. Other fragment types ignore the result.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (fragment instanceof AddPageComment) {
                String info = data.getStringExtra("info");
                String picurl = data.getStringExtra("picurl");
                ((AddPageComment) fragment).onAddComment(ToolsUtils.getUid(), info, picurl);
                // Reward points follow the same daily rule as in submitInfo, but the success
                // message is shown here in both cases.
                if (SPUtils.getCommentCount()<5) {
                    integralGet(2, 1);
                }
                AppUtils.showShort("评论成功");
                mInterActiveView.commentedNumAdded(true);
                mInterActiveView.commented(true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save what it needs to restore in onCreate after the process is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 收藏接口
     */
    public void collectNews(final boolean collected) {
        // Nothing is sent before nId is known. "flag" is "2" when the item is currently collected
        // and "1" when it is not.
        if (TextUtils.isEmpty(nId)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("nid", nId);
        params.put("type", "1");
        params.put("flag", collected ? "2" : "1");
        try {
            params.putAll(super.getParams(true, 0));
            DisposableObserver<HttpResult> observer = new DisposableObserver<HttpResult>() {
                @Override
                public void onNext(HttpResult value) {
                    hideProgressDialog();
                    if (value != null && value.isBreturn()) {
                        //收藏成功后调接口获取积分
                        if (!collected) {
                            if (SPUtils.getCollectCount()<5) {
                                integralGet(1, 2);
                            }else {
                                AppUtils.showShort("已收藏");
                            }
                        }else {
                            AppUtils.showShort(collected ? "已取消" : "已收藏");
                        }
                        // The bar flips to the new state and its count moves by one in the
                        // matching direction.
                        mInterActiveView.collected(!collected);
                        mInterActiveView.collectedNumAdded(!collected);

                    } else {
                        if (value != null) {
                            AppUtils.showShort(value.getErrorinfo());
                        } else {
                            AppUtils.showShort("网络异常");
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    hideProgressDialog();
                    AppUtils.showShort("网络失败");
                }

                @Override
                public void onComplete() {
                }
            };
            registerDisposable(observer);
            // The progress dialog opens only after the observer is registered, just before the
            // request goes out.
            showProgressDialog(collected ? "正在取消" : "正在收藏");
            RxManager.toSubscribe(Api.getInstance().collectNews(params), observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞接口
     */
    public void praiseNews(final boolean praised) {
        // Skipped until nId is known. "switcher" is "2" when the item is currently praised and "1"
        // otherwise.
        if (TextUtils.isEmpty(nId)) return;
        showProgressDialog("正在点赞");
        HashMap<String, String> params = new HashMap<>();
        params.put("nid", nId);
        params.put("switcher", praised ? "2" : "1");
        params.putAll(super.getParams(0));
        DisposableObserver<HttpResult> observer = new DisposableObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult value) {
                hideProgressDialog();
                if (value != null && value.isBreturn()) {
                    AppUtils.showShort(praised ? "已取消" : "已点赞");
                    mInterActiveView.praised(!praised);
                    mInterActiveView.praisedNumAdded(!praised);
                } else {
                    if (value != null) {
                        AppUtils.showShort(value.getErrorinfo());
                    } else {
                        AppUtils.showShort("网络异常");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                AppUtils.showShort("网络失败");
            }

            @Override
            public void onComplete() {
                // onComplete also hides the dialog, which onNext has normally done already.
                hideProgressDialog();
            }
        };
        registerDisposable(observer);
        RxManager.toSubscribe(Api.getInstance().praiseNews(params), observer);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same item ids as the QR menu, but items 0 to 4 share the article link through showShare,
        // and item 7 asks for file access before capturing.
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
        } else if (id == 5) {
            if (null == clipboardManager) {
                clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            }
            String url = newsDetail.getExt_shareurl();
            ClipData mClipData = ClipData.newPlainText(url, url);
            clipboardManager.setPrimaryClip(mClipData);
            AppUtils.showShort("已复制到剪贴板");
        } else if (id == 6) {
            new TextSizeChooserDialog(this, this).show();
        } else if (id == 7) {
            requestAccessFilePermission();
        }
    }

    private void requestAccessFilePermission() {
        // The capture runs only when access is granted; a denial does nothing.
        PermissionUtils.requestAccessFilePermission(this, (granted, deniedList, blockedList) -> {
            if (granted) {
                captureScreen();
            }
        });
    }

    /**
     * The view snapshot is taken on the calling main thread before the worker starts; only the PNG
     * encoding and file write run on the worker, and the result reaches intoShare through
     * mHandler.
     */
    private void captureScreen() {
        showProgressDialog("正在截屏...");
        final Bitmap bitmap = getFragmentBitmap(fragment);
        new Thread() {
            @Override
            public void run() {
                super.run();
                captureScreenFilePath = FileUtils.getImageDownloadDir(BaseNewsDetailActivity.this) +
                        System.currentTimeMillis() + ".png";
                boolean captureResult = saveBitmapToFile(captureScreenFilePath, bitmap);
                Message message = Message.obtain();
                if (captureResult) {
                    message.what = CAPTURE_SCREEN_SUCCESS;
                } else {
                    message.what = CAPTURE_SCREEN_FAILURE;
                }
                mHandler.sendMessage(message);
            }
        }.start();
    }

    private void intoShare() {
        // Opens the screenshot share screen with the PNG path and the loaded news object.
        CaptureScreenShareActivity.start(this, captureScreenFilePath, newsDetail);
    }

    /**
     * Finds the view to capture for each newstype and returns its drawing cache. Types "9" and
     * "13" also unlock rotation.
     */
    public Bitmap getFragmentBitmap(Fragment fragment) {
        // Reads the type from wrapper, so it needs a loaded detail, and fragment.getView() must
        // already exist.
        String newType = wrapper.getNews().getNewstype();
        View view;
        switch (newType) {
            case "3":
                view = fragment.getView().findViewById(R.id.root_view);
                break;
            case "15":
                view = fragment.getView().findViewById(R.id.root_view);
                break;
            case "14":
                view = fragment.getView().findViewById(R.id.root_view);
                break;
            case "12":
                view = fragment.getView().findViewById(R.id.news_detail_html_detail);
                break;
            case "25":
                view = fragment.getView().findViewById(R.id.news_detail_poster_vp);
                break;
            case "26":
                view = fragment.getView().findViewById(R.id.root_view);
                break;
            case "9":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                view = fragment.getView().findViewById(R.id.news_detail_html_detail);
                break;
            // Type "13" sets rotation and then falls through to the default view lookup.
            case "13":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            default://普通详情
                view = fragment.getView().findViewById(R.id.news_detail_html_detail);
                break;
        }
        // The old cache is dropped first so the bitmap reflects the view as it is now.
        // getDrawingCache may return null, and saveBitmapToFile turns that into the failure
        // message.
        view.destroyDrawingCache();
        view.buildDrawingCache(false);
        return view.getDrawingCache();
    }

    /**
     * 将bitmap 写入文件
     *
     * @param filePath 生成的文件路径
     * @param bitmap 需要写入的bitmap
     * @return true 写入成功 false 写入失败
     */
    public boolean saveBitmapToFile(String filePath, Bitmap bitmap) {
        // A null bitmap reports failure without creating a file.
        if (bitmap == null) {
            return false;
        }
        File file = new File(filePath);
        try {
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

    @Override
    public void onSizeChoose(String size) {
        // Font size changes apply only to the HTML fragment; other fragment types ignore the
        // choice.
        if (fragment instanceof HtmlDetailFragment) {
            ((HtmlDetailFragment) fragment).changeFontSize(size);
        }
    }

    /**
     * Resets the picture upload chain and the stored text. quoteId is left as it is, and the next
     * onTextComment overwrites it.
     */
    private void cleanCommentResource() {
        images.clear();
        imageUrls.clear();
        currentItem = 0;
        content = null;
    }

    /**
     * Shares the article to one platform. The title falls back to the default share string, the
     * text falls back to the title, and the share URL fills title URL, URL and site URL when it is
     * non-empty. QZone gets the picture through setImagePath, while other platforms get it as an
     * image URL.
     */
    public void showShare(boolean silent, String platform) {
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.ssdk_oks_share));
        if (newsDetail != null) {
            if (!TextUtils.isEmpty(newsDetail.getTitle())) {
                oks.setTitle(newsDetail.getTitle());
            } else {
                oks.setTitle(getString(R.string.ssdk_oks_share));
            }
            if (!TextUtils.isEmpty(newsDetail.getSummary())) {
                oks.setText(newsDetail.getSummary());
            } else {
                oks.setText(newsDetail.getTitle());
            }
            String url = newsDetail.getExt_shareurl();
            if (!TextUtils.isEmpty(url)) {
                oks.setTitleUrl(url);
                oks.setUrl(url);
                oks.setSiteUrl(url);
            }
            if (!TextUtils.isEmpty(newsDetail.getExt_sharepic())) {
                if (platform.equals(QZone.NAME)) {
                    oks.setImagePath(newsDetail.getExt_sharepic());
                } else {
                    oks.setImageUrl(newsDetail.getExt_sharepic());
                }
            }
        }
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setCallback(callback);
        oks.show(this);
    }

    /**
     * Shared by both share paths. A completed share gives the same result as a share reported in
     * onResume: a message once the daily share flag is set, otherwise share points for a logged-in
     * user. Errors and cancels are ignored.
     */
    PlatformActionListener callback = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (SPUtils.isShareGetIntegral()){
                AppUtils.showShort("分享成功");
            }else {
                boolean isLogin = (boolean) SPUtils.getInstance().get("isLogin", false);
                if (isLogin) {
                    integralGet(2, 8);
                }
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    /**
     * Shares the QR image found at wrapper.getShareUrl(). The current time is appended as a query,
     * for example "<url>?1700000000000", so each share sends a different URL. QQ and QZone receive
     * only the image, with no title, text or title URL.
     */
    public void showQrCodeShare(boolean silent, String platform) {
        final OnekeyShare oks = new OnekeyShare();
        oks.setCallback(callback);
        oks.disableSSOWhenAuthorize();
        if (newsDetail != null) {
            //QQ和QQ空间不设置标题和文字
            if (!platform.equals(QZone.NAME) && !platform.equals(QQ.NAME)) {
                oks.setTitle(getString(R.string.ssdk_oks_share));
                if (!TextUtils.isEmpty(newsDetail.getTitle())) {
                    oks.setTitle(newsDetail.getTitle());
                } else {
                    oks.setTitle(getString(R.string.ssdk_oks_share));
                }
                if (!TextUtils.isEmpty(newsDetail.getSummary())) {
                    oks.setText(newsDetail.getSummary());
                } else {
                    oks.setText(newsDetail.getTitle());
                }
            }

            TextUtils.isEmpty(newsDetail.getExt_shareurl());

            if (!TextUtils.isEmpty(wrapper.getShareUrl())) {
                if (!platform.equals(QZone.NAME) && !platform.equals(QQ.NAME)) {
                    oks.setTitleUrl(wrapper.getShareUrl() + "?" + System.currentTimeMillis());
                }
                oks.setImageUrl(wrapper.getShareUrl() + "?" + System.currentTimeMillis());
            }
        }
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.show(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Video players are released whenever the screen leaves the foreground, not only when it
        // is destroyed.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // If the video player handles the back press, the activity stays.
        if (Jzvd.backPress()) {
            return;
        }
        // With no fragment the screen simply closes, going to the main activity first when it was
        // opened from the splash screen.
        if (fragment == null) {
            if (isFromSplash) {
                Intent intent = new Intent();
                intent.setClassName(this,"com.dorrolor.sichuan_publish.activity.MainActivity");
                startActivity(intent);
            }
            super.onBackPressed();
        } else {
            boolean result = false;
            // With a fragment, the screen closes only when it is a BasicDetailFragment whose
            // onBackPressed returns true; for any other fragment type the back press is swallowed.
            if ((fragment instanceof BasicDetailFragment) &&
                    ((BasicDetailFragment) fragment).onBackPressed()) {
                result = true;
            }
            Logs.e("result = " + result);

            if (result) {
                if (isFromSplash) {
                    Intent intent = new Intent();
                    intent.setClassName(this,"com.dorrolor.sichuan_publish.activity.MainActivity");
                    startActivity(intent);
                }
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Videos are released again here; isAlive becomes false so onTextComment opens no popup
        // after this point.
        Jzvd.releaseAllVideos();
        clipboardManager = null;
        isAlive = false;
    }

    /**
     * Builds the menu bits: bit 1 when isshare is "0" and the share URL is non-empty, bit 2 when
     * newstype is none of 15, 4, 13, 9, 100, 14 or 2. Example: isshare "0", a URL and type "1"
     * give 3; the same with type "15" gives 1.
     */
    public static int getMenuType(NewsDetail detail) {
        int type = 0;
        if (detail.getIsshare().equals("0") && detail.getExt_shareurl() != null &&
                !detail.getExt_shareurl().equals("")) {
            type = type | 1;
        }
        if (!detail.getNewstype().equals("15") && !detail.getNewstype().equals("4") &&
                !detail.getNewstype().equals("13") && !detail.getNewstype().equals("9") &&
                !detail.getNewstype().equals("100") && !detail.getNewstype().equals("14") &&
                !detail.getNewstype().equals("2")) {
            type = type | 2;
        }
        return type;
    }

    public void showCommentPrompt() {
        // The prompt appears only while the bar is visible and the prompt is hidden, so repeated
        // calls do nothing.
        if (mInterActiveView.getVisibility() == View.VISIBLE &&
                comment_prompt.getVisibility() == View.GONE) {
            comment_prompt.setVisibility(View.VISIBLE);
        }
    }

    public void hideCommentPrompt() {
        comment_prompt.setVisibility(View.GONE);
    }

    /**
     * Asks for points for one action: category 1 comment, 2 collect, 7 read, 8 share. If isBreturn
     * is false, only showOperation runs. If it is true, today's date is recorded and the category
     * branch updates its SPUtils date, counter, daily flag and today's total.
     */
    private void integralGet(int integral, int category) {
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(result -> {
            if (result.isBreturn()) {
                // Dates are stored as "yyyy-MM-dd" strings, and each category's own date is
                // rewritten whenever it is empty or differs from today.
                SPUtils.saveTodayGetIntegralDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));
                String todayDate = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
                if (1 == category) {//评论
                    if (result.isSuccess()) {
                        String spCommentTime = SPUtils.getCommentTime();
                        if ("".equals(spCommentTime) || !spCommentTime.equals(todayDate)) {
                            SPUtils.saveCommentDate(todayDate);
                        }
                        // On success, 1 is passed to the comment counter; once getCommentCount is
                        // above 4 the daily comment flag is set, and 2 is passed to today's total.
                        SPUtils.saveCommentCount(1);
                        if (SPUtils.getCommentCount() > 4) {
                            SPUtils.saveCommentGetIntegral(true);
                        }
                        SPUtils.saveTodayGetIntegralCount(2);
                        ToastUtil.showToast(result.getErrorinfo());
                    } else {
                        String spCommentTime = SPUtils.getCommentTime();
                        if ("".equals(spCommentTime) || !spCommentTime.equals(todayDate)) {
                            SPUtils.saveCommentDate(todayDate);
                        }
                        // When the server grants no points, the counter is written with 0 and then
                        // 5 and the flag is set, so later calls that check these values stop
                        // asking for comment points.
                        SPUtils.saveCommentCount(0);
                        SPUtils.saveCommentCount(5);
                        SPUtils.saveCommentGetIntegral(true);
                        AppUtils.showOperation(category);
                    }
                }else if (7 == category){//阅读
                    if (result.isSuccess()) {
                        String spReadTime = SPUtils.getReadTime();
                        if ("".equals(spReadTime) || !spReadTime.equals(todayDate)) {
                            SPUtils.saveReadDate(todayDate);
                        }
                        // Reading follows the comment pattern, with 1 passed to today's total.
                        SPUtils.saveReadCount(1);
                        if (SPUtils.getReadCount() > 4) {
                            SPUtils.saveReadGetIntegral(true);
                        }
                        SPUtils.saveTodayGetIntegralCount(1);
                        ToastUtil.showToast(result.getErrorinfo());
                    } else {
                        String spReadTime = SPUtils.getReadTime();
                        if ("".equals(spReadTime) || !spReadTime.equals(todayDate)) {
                            SPUtils.saveReadDate(todayDate);
                        }
                        SPUtils.saveReadCount(0);
                        SPUtils.saveReadCount(5);
                        SPUtils.saveReadGetIntegral(true);
                        AppUtils.showOperation(category);
                    }
                }else if (8 == category){//转发
                    if (result.isSuccess()) {
                        String spShareTime = SPUtils.getShareTime();
                        if ("".equals(spShareTime) || !spShareTime.equals(todayDate)) {
                            SPUtils.saveShareDate(todayDate);
                        }
                        // Sharing follows the comment pattern; its flag is what onResume and the
                        // share callback check.
                        SPUtils.saveShareCount(1);
                        if (SPUtils.getShareCount() > 4) {
                            SPUtils.saveShareGetIntegral(true);
                        }
                        SPUtils.saveTodayGetIntegralCount(2);
                        ToastUtil.showToast(result.getErrorinfo());
                    } else {
                        String spShareTime = SPUtils.getShareTime();
                        if ("".equals(spShareTime) || !spShareTime.equals(todayDate)) {
                            SPUtils.saveShareDate(todayDate);
                        }
                        SPUtils.saveShareCount(0);
                        SPUtils.saveShareCount(5);
                        SPUtils.saveShareGetIntegral(true);
                        AppUtils.showOperation(category);
                    }
                }else if (2 == category){//收藏
                    if (result.isSuccess()) {
                        String spCollectTime = SPUtils.getCollectTime();
                        if ("".equals(spCollectTime) || !spCollectTime.equals(todayDate)) {
                            SPUtils.saveCollectDate(todayDate);
                        }
                        // Collecting follows the comment pattern; getCollectCount is what
                        // collectNews checks before asking again.
                        SPUtils.saveCollectCount(1);
                        if (SPUtils.getCollectCount() > 4) {
                            SPUtils.saveCollectGetIntegral(true);
                        }
                        SPUtils.saveTodayGetIntegralCount(1);
                        ToastUtil.showToast(result.getErrorinfo());
                    } else {
                        String spCollectTime = SPUtils.getCollectTime();
                        if ("".equals(spCollectTime) || !spCollectTime.equals(todayDate)) {
                            SPUtils.saveCollectDate(todayDate);
                        }
                        SPUtils.saveCollectCount(0);
                        SPUtils.saveCollectCount(5);
                        SPUtils.saveCollectGetIntegral(true);
                        AppUtils.showOperation(category);
                    }
                }
            } else {
                AppUtils.showOperation(category);
            }
        });
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().integralGet(getIntegralGetParams(integral,category)), subscriber);
    }

    /**
     * Sends both numbers as strings plus the map from getParams(0); integralGet(2, 8) gives
     * integral "2" and integralCategory "8".
     */
    public Map<String, String> getIntegralGetParams(int integral,int category) {
        HashMap<String, String> params = new HashMap<>();
        params.put("integral", "" + integral);
        params.put("integralCategory", "" + category);
        //获取公共参数
        params.putAll(super.getParams(0));
        return params;
    }
}
