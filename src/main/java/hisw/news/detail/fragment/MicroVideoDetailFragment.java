/*
 * Shows one news item as a video detail page: a header video player sits above a WebView that
 * renders the article body. onCreateView reads the news id from the arguments, and getData fetches
 * the detail. On success, succeed builds the page URL, loads it, sets up the player and thumbnail,
 * and toggles the header icons. The WebViewClient sets the loaded flag that gates the JavaScript
 * calls in switchRegion and changeFontSize. On the first finish it starts the player fullscreen
 * and arms a one-time reload for the return to portrait. Page scripts call back through the object
 * registered as "android" to share, reply, open other news or services, and read the user id and
 * font size.
 */
package hisw.news.detail.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorrolor.app.base.activity.BarCompatTwoActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsDetailWrapper;
import com.dorrolor.app.base.bean.WebappInfo;
import com.dorrolor.app.base.utils.SCpublishBaseHelper;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.utils.Utils;
import com.dorrolor.app.base.view.CoordinatorHeader;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.app.base.view.MyWebView;

import hisw.news.detail.R;
import hisw.news.detail.act.BaseNewsDetailActivity;
import hisw.news.detail.act.WebPostDetailActivity;
import hisw.news.detail.interactive.AddPageComment;
import hisw.news.detail.vr.DetailContants;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import th.eltavo.base.net.HttpUrl;
import th.eltavo.base.net.ImageLoader;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.DeviceUtils;

/**
 * Implements AddPageComment so that a comment posted natively is pushed into the page by
 * onAddComment.
 */
public class MicroVideoDetailFragment extends BasicDetailFragment implements AddPageComment {

    /**
     * Built once and reused across onCreateView calls; onDestroyView clears it so the next view is
     * inflated fresh.
     */
    protected View mRootView;
    private String nid;
    private CoordinatorHeader mHeader;
    private View leftImg, rightImg, erweimaShareImg;

    private boolean isShowCommentPrompt = true;
    /**
     * Set true in onPageFinished and false in onPause; isLoaded returns it to stop JavaScript
     * calls before the page is ready.
     */
    private boolean loaded = false;
    /**
     * switchRegion expands the header when this is true and collapses it when false.
     */
    protected boolean inNewsRegion = true;
    /**
     * 是否已经弹出提示跳转框
     */
    private boolean isShow = false;
    /**
     * Comes from the arguments; stays false when the one-argument factory was used, because
     * getBoolean defaults to false.
     */
    public boolean isMicroVedio = false;
    protected MyWebView mWebView;
    private EmptyView mLoadingView;

    /**
     * The "newsid" key written here is the one onCreateView reads back into nid.
     */
    public static Fragment getVideoDetailFragment(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("newsid", id);
        MicroVideoDetailFragment imgDetailFragment = new MicroVideoDetailFragment();
        imgDetailFragment.setArguments(bundle);
        return imgDetailFragment;
    }

    public static Fragment getVideoDetailFragment(String id, boolean isMicroVedio) {
        Bundle bundle = new Bundle();
        bundle.putString("newsid", id);
        bundle.putBoolean("isMicroVedio", isMicroVedio);
        MicroVideoDetailFragment imgDetailFragment = new MicroVideoDetailFragment();
        imgDetailFragment.setArguments(bundle);
        return imgDetailFragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Null until getData receives a successful response; succeed reads it, and succeed is where
     * the WebView first gets a URL.
     */
    protected NewsDetailWrapper wrapper;
    /**
     * True until the first onPageFinished, so fullscreen autoplay happens once per fragment
     * instance.
     */
    private boolean isFist = true;

    /**
     * 当有Activity关联此Fragment的时候回调，且只回调一次。
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        // The status bar is hidden only when the host is a BarCompatTwoActivity; other hosts keep
        // it.
        super.onAttach(context);
        if (context instanceof BarCompatTwoActivity) {
            ((BarCompatTwoActivity) context).hideStatusBar();
        }
    }

    /**
     * The article body URL; for news types "9" and "100" it carries the signed query that succeed
     * appends, and the portrait reload reuses it.
     */
    private String pageUrl;

    /**
     * Does nothing until the page has finished loading; otherwise asks the page script to jump
     * between top and comments and sets the header to match inNewsRegion.
     */
    public void switchRegion() {
        if (!isLoaded()) return;
        mWebView.loadUrl("javascript:goAmongTopAndComment()");
        if (inNewsRegion) {
            mHeader.appBarLayout.setExpanded(true);
        } else {
            mHeader.appBarLayout.setExpanded(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only on the first call keeps the same WebView and its loaded page when the
        // view is re-created.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            initView();
        }
        // A view can have only one parent, so it is detached from the old container before being
        // returned, or adding it again would throw.
        if (null != mRootView.getParent() && mRootView.getParent() instanceof ViewGroup) {
            ViewGroup p = (ViewGroup) mRootView.getParent();
            p.removeView(mRootView);
        }
        // Arguments are read and getData runs on every onCreateView, so each re-created view
        // fetches the detail again.
        Bundle bundle = getArguments();
        if (bundle != null) {
            nid = bundle.getString("newsid");
            isMicroVedio = bundle.getBoolean("isMicroVedio");
        }
        getData();
        return mRootView;
    }

    public int getLayoutId() {
        return R.layout.news_detail_video_news;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // For type "13" news, portrait shows fmBar and leaves window fullscreen; the landscape
        // branch hides fmBar and enters fullscreen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (wrapper != null && "13".equals(wrapper.getNews().getNewstype())) {
                fmBar.setVisibility(View.VISIBLE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // isReload is armed by the first onPageFinished after fullscreen autoplay; the first
            // return to portrait reloads pageUrl once and clears the flag.
            if (isReload) {
                isReload = false;
                loadUrl(pageUrl);
            }
        } else {
            if (wrapper != null && "13".equals(wrapper.getNews().getNewstype())) {
                fmBar.setVisibility(View.GONE);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers undoes the process-wide pauseTimers call made in onPause.
        mWebView.resumeTimers();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page is reloaded and loaded is cleared, so JavaScript calls stay blocked until that
        // reload finishes again; pauseTimers then pauses timers for every WebView in the process.
        mWebView.reload();
        loaded = false;
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown runs in order: hide, detach from the parent, load about:blank, then destroy.
        // Both references are nulled so the next onCreateView inflates a new layout and runs
        // initView again.
        mWebView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            parent.removeView(mWebView);
        }
        mWebView.loadUrl("about:blank");
        mWebView.destroy();
        mWebView = null;
        mRootView = null;
    }

    private RelativeLayout fmBar;

    /**
     * Runs once per inflation. The optional icons are null-checked because the layout may not
     * contain them; each one that exists routes clicks to onClick.
     */
    protected void initView() {
        fmBar = mRootView.findViewById(R.id.fm_bar);
        mLoadingView = mRootView.findViewById(R.id.news_detail_loading_view);
        mWebView = mRootView.findViewById(R.id.news_detail_html_detail);
        initWebView();
        leftImg = mRootView.findViewById(R.id.news_detail_left_img);
        rightImg = mRootView.findViewById(R.id.news_detail_right_img);
        erweimaShareImg = mRootView.findViewById(R.id.erweima_share);
        if (leftImg != null) {
            leftImg.setOnClickListener(this);
        }
        if (rightImg != null) {
            rightImg.setOnClickListener(this);
        }
        if (erweimaShareImg != null) {
            erweimaShareImg.setOnClickListener(this);
        }
        mHeader = new CoordinatorHeader(mRootView);
        mHeader.setMode(1);
        mHeader.mTitle.setOnClickListener(this);
    }

    /**
     * Request parameters come from getParams(0) plus the news id; the observer is registered with
     * registerDisposable before subscribing.
     */
    private void getData() {
        Map<String, String> params = getParams(0);
        params.put("newsid", nid);
        DisposableObserver newsDetailObserver = new DisposableObserver<HttpResult<NewsDetailWrapper>>() {

            @Override
            public void onNext(HttpResult<NewsDetailWrapper> data) {
                try {
                    // Three outcomes: a successful result stores wrapper and runs succeed; a
                    // failed result shows the server's errorinfo; a null result shows the generic
                    // network message. An exception inside succeed is only printed, so the loading
                    // view stays shown.
                    if (data != null && data.isBreturn()) {
                        try {
                            wrapper = data.getData();//成功获取数据,并赋值
                            succeed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (data != null) {
                        error(data.getErrorinfo());
                    } else {
                        error("网络异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                error("网络异常");
            }

            @Override
            public void onComplete() {

            }

        };
        registerDisposable(newsDetailObserver);
        RxManager.toSubscribe(Api.getInstance().getNewsDetail(params), newsDetailObserver);
    }

    /**
     * 成功获取详情
     */
    protected void succeed() {
        pageUrl = wrapper.getNews().getPageUrl();
        // News types "9" and "100" get times, uid and sign appended, where sign is the md5 of
        // uid$time$key. For example, uid "42" and time 1000 give pageUrl +
        // "&times=1000&uid=42&sign=" + md5("42$1000$" + key). Each part starts with "&", so the
        // page URL must already carry a query.
        if ("9".equals(wrapper.getNews().getNewstype()) || "100".equals(wrapper.getNews().getNewstype())) {
            long time = System.currentTimeMillis();
            String uid = ToolsUtils.getUid();
            String tempUrl = wrapper.getNews().getPageUrl();

            String s4 = "&times=" + time;
            String s5 = "&uid=" + uid;
            String s6 = "&sign=" + HttpUrl.md5(uid + "$" + time + "$" + "YOUR_SIGN_KEY");
            pageUrl = tempUrl + s4 + s5 + s6;
        }
        // Type "4" shows its link URL in the WebView instead of pageUrl; the same link URL is also
        // handed to the player below.
        if ("4".equals(wrapper.getNews().getNewstype())) {
            loadUrl(wrapper.getNews().getLinkurl());
        } else {
            loadUrl(pageUrl);
        }
        // A menu type of 0 hides the right header icon.
        if (BaseNewsDetailActivity.getMenuType(wrapper.getNews()) == 0) {
            if (rightImg != null) {
                rightImg.setVisibility(View.GONE);
            }
        }
        boolean showEWM = wrapper.isShareFlag();
        if (erweimaShareImg != null) {
            if (showEWM) {
                erweimaShareImg.setVisibility(View.VISIBLE);
            } else {
                erweimaShareImg.setVisibility(View.GONE);
            }
        }
        // The player is set up only when the link URL is non-empty.
        String videoUrl = wrapper.getNews().getLinkurl();
        if (null != videoUrl && !"".equals(videoUrl)) {
            mHeader.mPlayer.setUp(videoUrl, wrapper.getNews().getTitle(), 0);
        }
        String pic = wrapper.getNews().getPicurl();
        if (null != pic && !"".equals(pic)) {
            // picurl may hold several URLs separated by "|", and only the first is used as the
            // thumbnail. The pipe is escaped because split takes a regex; for example,
            // "a.jpg|b.jpg" gives "a.jpg".
            String picList[] = pic.split("\\|");
            ImageLoader.loadBigImage(mHeader.mPlayer.thumbImageView, picList[0]);
        }
    }

    /**
     * js添加评论回调接口
     *
     * @param clientId
     * @param screenName
     * @param contentName
     */
    @Override
    public void onAddComment(final String clientId, final String screenName, final String contentName) {
        // Each value is escaped, then wrapped in single quotes. The script receives content,
        // screen name and client id in that order, which differs from the parameter order.
        mWebView.loadUrl("javascript:addcommentlat('" + escapeJs(contentName) + "','" + escapeJs(screenName) + "','" + escapeJs(clientId) + "')");
    }

    //转义js单引号字符串中的特殊字符
    private static String escapeJs(String value) {
        // A null value passes through unchanged, and concatenation turns it into the text "null"
        // in the script.
        if (value == null) return null;
        // Backslashes are doubled first so the backslashes added for quotes and newlines are not
        // doubled again; for example, it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    //改变字体大小
    public void changeFontSize(final String fontSize) {
        // Ignored until the page has loaded. The level is saved right after the script call, and
        // getDetailFontsize hands the same value back to the page.
        if (!isLoaded()) return;
        try {
            mWebView.loadUrl("javascript:setDetailFontsize('" + fontSize + "')");
            //提交完立刻保存，防止突然异常退出
            ToolsUtils.setTextSizeLevel(fontSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //页面是否加载完毕
    protected boolean isLoaded() {
        return loaded;
    }

    /**
     * Replaces the loading view with the empty view and toasts the message.
     */
    private void error(final String errorInfo) {
        mLoadingView.showEmptyView();
        AppUtils.showShort(errorInfo);
    }

    private void loadUrl(final String url) {

        // The loading view is shown first and hidden later by onPageCommitVisible, onPageFinished
        // or the page's hideProgress call.
        mLoadingView.showLoadingView();
        mWebView.loadUrl(url);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        // Hides the loading view as soon as the new page's content is visible, before
        // onPageFinished fires.
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            mLoadingView.hideView();
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView view, String url) {
            // Setting loaded enables the JavaScript calls. For type "13" the comment prompt is
            // scheduled for 10000 ms later, and isShow is set so the scroll listener does not
            // schedule another one.
            loaded = true;
            mLoadingView.hideView();
            if ("13".equals(wrapper.getNews().getNewstype())) {
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be detached within the 10 s delay, so getActivity is
                        // checked for null before showCommentPrompt.
                        BaseNewsDetailActivity activity = (BaseNewsDetailActivity) getActivity();
                        if (activity != null) {
                            activity.showCommentPrompt();
                        }
                    }
                }, 10000);
                isShow = true;
            }

            // Only the first finish starts the player fullscreen and arms isReload, so rotating
            // back to portrait reloads the page once.
            if (isFist) {
                isFist = false;
                mHeader.mPlayer.gotoScreenFullscreen();//全屏播放
                mHeader.mPlayer.startVideo();
                isReload = true;
            }
        }

        // Matches only ".jpg" and ".png" suffixes, case-sensitively; a URL ending in a query
        // string does not match.
        private boolean isImageUrl(String url) {
            boolean flag = false;
            if (url.endsWith(".jpg") || url.endsWith(".png")) {
                flag = true;
            }
            return flag;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // When the province traffic switch is on and the device is on a mobile network, image
            // requests are answered with the bundled moren.png. If opening the asset fails, the
            // request falls through to normal loading.
            if (SCpublishBaseHelper.getProvinceTrafficSwitch(context) && Utils.isMobile(context)) {
                if (isImageUrl(url)) {
                    try {
                        return new WebResourceResponse("image/png", "utf-8", context.getAssets().open("moren.png"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, url);
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every navigation itself instead of handing it
            // to another app.
            return false;
        }
    };

    private boolean isReload;
    /**
     * Set by interNewsDeatil; the next startRelativeService call consumes it and does nothing that
     * time.
     */
    private boolean isDetaliCick = false;

    /**
     * Enables JavaScript with the "android" bridge and turns off cross access from file URLs. It
     * allows mixed content in compatibility mode on API 21+ and lets media autoplay without a user
     * gesture on API 17+.
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new VedioJsCallAndroid(), "android");

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // The custom view the page requests, such as HTML5 fullscreen video, is added as
                // the WebView's first child.
                mWebView.addView(view, 0);
            }
        });

        mWebView.setOnCustomScroolChangeListener(new MyWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // Checks once per fragment whether the reader is near the bottom, using content
                // height times scale in pixels against the bottom of the visible area. Content
                // 3000, height 1000 and scrollY 1100 leave 900 below the view, which is under
                // 1000, so the prompt is scheduled for 10 s later.
                if (!isShow) {
                    float webContent = mWebView.getContentHeight() * mWebView.getScale();//webview内容的高度
                    float webHeight = mWebView.getHeight() + mWebView.getScrollY();//当前可见区域底部的位置
                    float webDis = webContent - webHeight;
                    if (webDis < webContent / 3) {
                        //已经接近底端了
                        mRootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BaseNewsDetailActivity activity = (BaseNewsDetailActivity) getActivity();
                                if (activity != null) {
                                    activity.showCommentPrompt();
                                }
                            }
                        }, 10000);
                        isShow = true;
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 调取跨地市
     *
     * @param id
     */
    private void getWebapp(String id) {
        Map<String, String> params = getParams(0);
        params.put("id", id);
        DisposableObserver xianObserver = new DisposableObserver<HttpResult<WebappInfo>>() {

            @Override
            public void onNext(HttpResult<WebappInfo> data) {
                try {
                    if (data != null && data.isBreturn()) {
                        WebappInfo info = data.getData();
                        interWebapp(info);
                    } else {
                        error("网络异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                error("网络异常");
            }

            @Override
            public void onComplete() {

            }

        };
        registerDisposable(xianObserver);
        RxManager.toSubscribe(Api.getInstance().getWebapp(params), xianObserver);
    }

    /**
     * Collects fixed values, the user id, stored location, device UUID and stored mobile number
     * into key=value pairs. It hands the joined text to WebPostDetailActivity along with the link
     * and name; values are appended as they are.
     */
    private void interWebapp(WebappInfo info) {
        Map<String, String> map = new HashMap<>();
        map.put("localFrom", "sichuan_app");
        map.put("vDate", "2515745339000");
        map.put("info[userID]", ToolsUtils.getUid());
        map.put("local[local_y]", DetailContants.latitude);
        map.put("local[local_x]", DetailContants.longitude);
        String uuid = DeviceUtils.getUUID(context);
        map.put("info[clientID]", uuid);
        // The mobile number comes from SPUtils under "mobile", and "" is used when nothing is
        // stored.
        String mobile = (String) SPUtils.getInstance().get("mobile", "");
        map.put("info[tel]", mobile);
        StringBuilder builder = new StringBuilder();
        //通过entrySet()遍历
        Set set = map.entrySet();
        Iterator iterator = set.iterator();
        // The index only decides where "&" goes between entries; for example, two entries give
        // "a=1&b=2". HashMap iteration order is unspecified, so the order of the pairs can vary.
        for (int i = 0; i < set.size(); i++) {
            Map.Entry<String, String> mapentry = (Map.Entry<String, String>) iterator.next();
            if (i != 0) {
                builder.append("&");
            }
            builder.append(mapentry.getKey()).append("=").append(mapentry.getValue());
        }
        WebPostDetailActivity.start(getContext(), info.getLinkurl(), info.getName(), builder.toString());
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * WebCallAndroid接口，html可直接调用以下方法
     */
    private class VedioJsCallAndroid {

        //获取用户id
        @JavascriptInterface
        public String getUserId() {
            return ToolsUtils.getUid();
        }

        //隐藏进度条
        @JavascriptInterface
        public void hideProgress() {
            // Posted to the loading view so hideView runs on the UI thread.
            mLoadingView.post(() -> mLoadingView.hideView());
        }

        //显示进度条
        @JavascriptInterface
        public void showProgress() {

        }

        //获取js字体大小
        @JavascriptInterface
        public String getDetailFontsize() {
            // Returns the level that changeFontSize saved, letting the page restore the reader's
            // size.
            return ToolsUtils.getTextSizeLevel();
        }

        //回复评论
        @JavascriptInterface
        public void replyOne(String commentId) {
            // Only a BaseNewsDetailActivity host can open the reply box; the call is posted to the
            // UI thread.
            if (getActivity() instanceof BaseNewsDetailActivity) {
                mWebView.post(() -> ((BaseNewsDetailActivity) getActivity()).onTextComment(commentId));
            }
        }

        //分享
        @JavascriptInterface
        public void share(String type) {
            // Maps the page's type string to the matching ShareSDK platform. An unknown type shows
            // the unsupported toast, and a host that is not a BaseNewsDetailActivity shows "cannot
            // share".
            FragmentActivity activity = getActivity();
            if (!(activity instanceof BaseNewsDetailActivity)) {
                AppUtils.showShort("无法分享");
                return;
            }
            switch (type) {
                case "WCHAT":
                    ((BaseNewsDetailActivity) activity).showShare(true, Wechat.NAME);
                    break;
                case "QQ":
                    ((BaseNewsDetailActivity) activity).showShare(true, QQ.NAME);
                    break;
                case "WechatMoments":
                    ((BaseNewsDetailActivity) activity).showShare(true, WechatMoments.NAME);
                    break;
                case "SinaWeibo":
                    ((BaseNewsDetailActivity) activity).showShare(true, SinaWeibo.NAME);
                    break;
                case "QZone":
                    ((BaseNewsDetailActivity) activity).showShare(true, QZone.NAME);
                    break;
                default:
                    AppUtils.showShort("暂不支持该分享");
                    break;
            }
        }

        //点击详情图
        @JavascriptInterface
        public void interNewsDeatil(String newsId, int isXian) {
            // Sets the flag so the relative-service call that follows is skipped. isXian 0 opens
            // native news detail; any other value fetches and opens a webapp.
            isDetaliCick = true;
            if (isXian == 0) {
                ToolsUtils.bindNewsDetails(getContext(), newsId);
            } else {
                getWebapp(newsId);
            }
        }


        //跳转到个人信息页面
        @JavascriptInterface
        public void startPeronalDetailActivity(String linkUrl) {
            // The activity is resolved by class name at runtime, so this module needs no
            // compile-time reference to it. A missing class is only printed, and linkUrl is passed
            // under the "uid" extra.
            try {
                Class forName = Class.forName("com.dorrolor.sichuan_publish.activity.PersonalDetailActivity");
                Intent intent = new Intent(getContext(), forName);
                intent.putExtra("uid", linkUrl);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        //点击相关服务
        @JavascriptInterface
        public void startRelativeService(String relativeId) {
            // Skipped once after a detail click. Otherwise it opens the service and pauses the
            // player, and any exception, including one from a null wrapper, shows the unsupported
            // toast.
            if (isDetaliCick) {
                isDetaliCick = false;
            } else {
                try {
                    ToolsUtils.startAboutService(getContext(), relativeId, wrapper.getNews());
                    mHeader.mPlayer.mediaInterface.pause();
                    mHeader.mPlayer.onStatePause();
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showShort("暂不支持该服务");
                }
            }
        }
    }

}
