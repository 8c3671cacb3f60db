/*
 * Shows a news item's detail page in a WebView. onCreateView reads the id and flags from the
 * arguments, and getData requests the detail through Api and RxManager. succeed then chooses and
 * loads the URL and sets which header buttons are visible. The WebViewClient hides the loading
 * view and sets loaded, which gates the JavaScript calls that change font size or region; the
 * WebChromeClient moves full-screen video into fullVideoLayout and rotates the activity. Page
 * script calls back through the "android" bridge (JsCallAndroid), while onPageFinished and a
 * scroll listener schedule a delayed comment prompt on the host activity.
 */
package hisw.news.detail.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.DeviceUtils;

/**
 * HtmlDetailFragment
 * 图文详情页
 **/

public class HtmlDetailFragment extends BasicDetailFragment implements AddPageComment {

    /**
     * Held across onCreateView calls so the layout is inflated and initView runs only while it is
     * null; onDestroyView clears it, so the next view creation builds a fresh hierarchy.
     */
    protected View mRootView;
    protected MyWebView mWebView;

    /**
     * Detail response stored by getData's onNext; it stays null until a request succeeds.
     * onConfigurationChanged and the scroll runnable check it for null before use, while
     * onPageFinished and startRelativeService use it directly.
     */
    protected NewsDetailWrapper wrapper;
    private View leftImg;
    private View rightImg;
    private View erweimaShareImg;
    private String nid;
    private EmptyView mLoadingView;

    /**
     * Starts as the detail's page URL; succeed extends it with signed query parameters for some
     * news types.
     */
    private String pageUrl;

    /**
     * Set true in onPageFinished and false in onPause, so changeFontSize and switchRegion only
     * inject script into a page that has finished loading.
     */
    private boolean loaded = false;
    protected boolean inNewsRegion = true;

    private RelativeLayout fmBar;
    /**
     * Once true, the scroll listener stops scheduling the comment prompt; nothing in this class
     * sets it back to false.
     */
    private boolean isShow=false;
    private RelativeLayout fullVideoLayout;
    /**
     * Read from the arguments in onCreateView; isVedio makes startRelativeService pause mHeader's
     * player.
     */
    public boolean isMicroVedio=false;
    public boolean isVedio=false;
    /**
     * Public and assigned outside this class; startRelativeService checks it for null before use.
     */
    public CoordinatorHeader mHeader;


    /**
     * Stores the id under "newsid", the key onCreateView reads; the boolean flags are left unset,
     * so getBoolean reads them as false.
     */
    public static Fragment getHtmlFragment(String nid) {
        Bundle bundle = new Bundle();
        bundle.putString("newsid", nid);
        Fragment fragment = new HtmlDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            initView();
        }
        // A reused root may still be attached to an earlier container; detaching it lets the
        // caller add it again without the "child already has a parent" error.
        if (mRootView.getParent() != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            nid = bundle.getString("newsid");
            isMicroVedio=bundle.getBoolean("isMicroVedio");
            isVedio=bundle.getBoolean("isVedio");
        }
        // Runs on every onCreateView, so each view creation issues a fresh detail request.
        getData();
        return mRootView;
    }

    /**
     * Subclasses may override this; the layout must contain fm_bar, full_video_layout, the loading
     * view and the WebView ids, while the three image ids may be absent because initView
     * null-checks them.
     */
    public int getLayoutId() {
        return R.layout.news_detail_html_news;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only news type "13" reacts: portrait shows fmBar and leaves fullscreen, landscape hides
        // fmBar and enters fullscreen. The landscape case is reached after onShowCustomView forces
        // landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (wrapper != null && "13".equals(wrapper.getNews().getNewstype())) {
                fmBar.setVisibility(View.VISIBLE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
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
        // Resumes the process-wide WebView timers paused in onPause; the pause and resume calls
        // must stay paired.
        mWebView.resumeTimers();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reloads the page and clears loaded, so font and region script calls are ignored until
        // onPageFinished fires again.
        mWebView.reload();
        loaded = false;
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the WebView, loads a blank page and then destroys it; both fields are nulled,
        // so a later onCreateView inflates a new layout.
        mWebView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null){
            parent.removeView(mWebView);
        }
        mWebView.loadUrl("about:blank");
        mWebView.destroy();
        mWebView = null;
        mRootView = null;
    }

    protected void initView() {
        fmBar = mRootView.findViewById(R.id.fm_bar);
        fullVideoLayout = mRootView.findViewById(R.id.full_video_layout);
        mLoadingView = (EmptyView) mRootView.findViewById(R.id.news_detail_loading_view);
        mWebView = (MyWebView) mRootView.findViewById(R.id.news_detail_html_detail);
        // initWebView configures mWebView, so it has to run after the view is found.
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
    }

    //获取新闻详情
    private void getData() {
        // Base-class parameters plus the id under "newsid".
        Map<String, String> map = getParams(0);
        map.put("newsid", nid);
        // A success response stores wrapper and calls succeed, a failure response shows its
        // errorinfo, and a null response shows a network message. An exception thrown inside
        // succeed is caught and only printed.
        DisposableObserver<HttpResult<NewsDetailWrapper>> disposable = new DisposableObserver<HttpResult<NewsDetailWrapper>>() {
            @Override
            public void onNext(HttpResult<NewsDetailWrapper> heep) {
                try {
                    if (heep != null && heep.isBreturn()) {
                        try {
                            wrapper = heep.getData();
                            succeed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (heep != null) {
                        error(heep.getErrorinfo());
                    } else {
                        error("网络异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                error("网络异常");
            }

            @Override
            public void onComplete() {
            }
        };
        // Registered with the base class before subscribing.
        registerDisposable(disposable);
        RxManager.toSubscribe(Api.getInstance().getNewsDetail(map), disposable);
    }


    //加载新闻页面
    protected void succeed() {
        pageUrl = wrapper.getNews().getPageUrl();
        String newstype = wrapper.getNews().getNewstype();
        // Types "9" and "100" get times, uid and sign appended. For uid "u1" and time T the result
        // is pageUrl + "&times=T&uid=u1&sign=" + md5("u1$T$" + a fixed suffix). Each piece starts
        // with "&", so the page URL must already carry a query string.
        if ("9".equals(newstype) || "100".equals(newstype)) {
            long times = System.currentTimeMillis();//当前时间
            String userId = ToolsUtils.getUid();
            String url = wrapper.getNews().getPageUrl();
            String time = "&times=" + times;
            String uid = "&uid=" + userId;
            String sign = "&sign=" + HttpUrl.md5(userId + "$" + times + "$" + "123456");
            pageUrl = url + time + uid + sign;
        }
        // Type "4" loads the detail's linkurl in place of pageUrl.
        if ("4".equals(wrapper.getNews().getNewstype())) {//网页链接
            loadUrl(wrapper.getNews().getLinkurl());
        } else {
            loadUrl(pageUrl);
        }

        int type = BaseNewsDetailActivity.getMenuType(wrapper.getNews());
        // A menu type of 0 hides rightImg; any other value leaves its visibility as it is.
        if (type == 0 && rightImg != null) {//不显示POP菜单分享按钮
            rightImg.setVisibility(View.GONE);
        }

        //二维码分享标志
        boolean shareFlag = wrapper.isShareFlag();
        // shareFlag sets erweimaShareImg's visibility both ways, so a reused view never keeps a
        // stale state.
        if (erweimaShareImg != null) {
            if (shareFlag) {
                erweimaShareImg.setVisibility(View.VISIBLE);
            } else {
                erweimaShareImg.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onAddComment(String url, String name, String stamp) {
        // The three values are placed inside single-quoted JavaScript string literals as they are,
        // so none may contain a single quote.
        mWebView.loadUrl("javascript:addcommentlat('" + stamp + "','" + name + "','" + url + "')");
    }

    //改变字体大小
    public void changeFontSize(String size) {
        // Before the page loads, nothing is sent to the page and the size level is not saved
        // either.
        if (!isLoaded()){
            return;
        }
        try {
            mWebView.loadUrl("javascript:setDetailFontsize('" + size + "')");
            ToolsUtils.setTextSizeLevel(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //切换正文与评论区域
    public void switchRegion() {
        if (!isLoaded()){
            return ;
        }
        mWebView.loadUrl("javascript:goAmongTopAndComment()");
    }

    protected boolean isLoaded() {
        return loaded;
    }

    //处理返回事件
    @Override
    public boolean onBackPressed() {
        // Returns true only when mWebView is null or has no back history; otherwise it steps back
        // one page and returns false.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return false;
        } else {
            return true;
        }
    }

    private void error(String msg) {
        // Replaces the loading view with the empty view and shows msg as a toast.
        mLoadingView.showEmptyView();
        AppUtils.showShort(msg);
    }

    private void loadUrl(String url) {
        // The loading view shown here is hidden by onPageCommitVisible, onPageFinished or the
        // page's hideProgress call, whichever comes first.
        mLoadingView.showLoadingView();
        mWebView.loadUrl(url);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            // Hides the loading view once the new page's content is first drawn, which can be
            // earlier than onPageFinished.
            mLoadingView.hideView();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // For type "13" the comment prompt is scheduled 10*1000 ms after load. isShow is set
            // here so the scroll listener won't schedule a second prompt.
            loaded = true;
            mLoadingView.hideView();
            if ("13".equals(wrapper.getNews().getNewstype())) {
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be detached by the time the delay ends, so getActivity
                        // can return null; the cast assumes the host is a BaseNewsDetailActivity.
                        BaseNewsDetailActivity activity= (BaseNewsDetailActivity) getActivity();
                        if (activity!=null){
                            activity.showCommentPrompt();
                        }

                    }
                },10*1000);
                isShow=true;
            }
        }

        private boolean isImageUrl(String url) {
            // Matches only lowercase ".jpg" and ".png" endings.
            return url.endsWith(".jpg") || url.endsWith(".png");
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Requests are swapped for the asset moren.png only when the province traffic switch
            // is on, Utils.isMobile is true and the URL ends in .jpg or .png. "a.jpg" is replaced,
            // but "a.jpg?w=1" loads normally. If the asset cannot be opened, the request falls
            // through to default loading.
            if (SCpublishBaseHelper.getProvinceTrafficSwitch(context)) {
                if (Utils.isMobile(context)) {
                    if (url.endsWith(".jpg") || url.endsWith(".png")) {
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
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load every navigation itself, which builds the
            // history that onBackPressed walks back through.
            return false;
        }
    };


    private void initWebView() {
        //适配webview
        WebSettings setting = mWebView.getSettings();
        setting.setDefaultTextEncodingName("UTF-8");
        setting.setJavaScriptEnabled(true);
        // Page script reaches JsCallAndroid's annotated methods as window.android, which only
        // works because JavaScript is enabled on the line above.
        mWebView.addJavascriptInterface(new JsCallAndroid(), "android");
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setBlockNetworkImage(false);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setDomStorageEnabled(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        // File-scheme pages may not read other files or other origins.
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets https pages load some http subresources.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start without a user gesture, for example an embedded video
            // autoplaying.
            setting.setMediaPlaybackRequiresUserGesture(false);
        }
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {

            private View mVideoView;
            private CustomViewCallback customViewCallback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // While one custom view is showing, a new request calls the stored callback's
                // onCustomViewHidden and returns without adding the new view.
                if (mVideoView != null) {
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                    }
                    return;
                }

                mVideoView = view;
                mVideoView.setVisibility(View.VISIBLE);
                customViewCallback = callback;
                // Inserting at index 0 keeps the video below the layout's other children, and
                // bringToFront raises the layout. The landscape request then triggers
                // onConfigurationChanged.
                fullVideoLayout.addView(view, 0);
                fullVideoLayout.setVisibility(View.VISIBLE);
                fullVideoLayout.bringToFront();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Does nothing if no custom view is held; otherwise it undoes onShowCustomView's
                // steps and forces portrait.
                if (mVideoView == null) {
                    return;
                }
                mVideoView.setVisibility(View.GONE);
                fullVideoLayout.removeView(mVideoView);
                mVideoView = null;

                fullVideoLayout.setVisibility(View.GONE);
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        mWebView.setOnCustomScroolChangeListener(new MyWebView.ScrollInterface() {
            @Override
            public void onSChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滚动超过三分之二显示
                if (!isShow){
                    // wc is the scaled content height and wd is the space left below the viewport.
                    // With content 3000, scale 1, view height 800 and scrollY 1500: wd = 3000 -
                    // 2300 = 700, which is below 1000, so the prompt is scheduled.
                    float wc=mWebView.getContentHeight()*mWebView.getScale();
                    float wd=wc-(mWebView.getHeight()+mWebView.getScrollY());

                    if ((wd<(wc/3))){
                        mRootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After the delay, the prompt is skipped for types "17" and "24",
                                // when wrapper is null, or when the activity is gone.
                                BaseNewsDetailActivity activity= (BaseNewsDetailActivity) getActivity();
                                if (wrapper!=null){
                                    String newstype=wrapper.getNews().getNewstype();
                                    if(!"17".equals(newstype)&&!"24".equals(newstype)){
                                        if (activity!=null){
                                            activity.showCommentPrompt();
                                        }
                                    }
                                }

                            }
                        },10*1000);
                        // Set at once, not after the delay, so later scroll events during the 10
                        // seconds queue no more runnables.
                        isShow=true;
                    }

                }

            }
        });

    }

    /**
     * Bridge methods run on a WebView background thread, so each one that touches UI posts its
     * work to a view's main-thread queue.
     */
    private class JsCallAndroid {

        @JavascriptInterface
        public String getUserId() {
            // Returns the current user id straight to page script.
            return ToolsUtils.getUid();
        }

        @JavascriptInterface
        public void showProgress() {
        }

        @JavascriptInterface
        public void hideProgress() {
            // Posted because views may only be changed on the main thread.
            mLoadingView.post(() -> mLoadingView.hideView());
        }

        @JavascriptInterface
        public String getDetailFontsize() {
            return ToolsUtils.getTextSizeLevel();
        }


        @JavascriptInterface
        public void replyOne(String content) {
            if (getActivity() instanceof BaseNewsDetailActivity) {
                // The instanceof check runs on the bridge thread; the comment call itself runs
                // later on the main thread.
                mWebView.post(() -> ((BaseNewsDetailActivity) getActivity()).onTextComment(content));
            }
        }

        @JavascriptInterface
        public void share(String name) {
            // The whole body runs on the main thread. name must exactly match one of the five
            // case-sensitive labels, and each label maps to that share SDK platform's NAME
            // constant. Any other name shows an unsupported toast, and a host that is not a
            // BaseNewsDetailActivity shows a "cannot share" toast.
            mLoadingView.post(() -> {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof BaseNewsDetailActivity) {

                switch (name) {
                    case "WCHAT":
                        ((BaseNewsDetailActivity) fragmentActivity).showShare(true, Wechat.NAME);
                        break;
                    case "QQ":
                        ((BaseNewsDetailActivity) fragmentActivity).showShare(true, QQ.NAME);
                        break;
                    case "WechatMoments":
                        ((BaseNewsDetailActivity) fragmentActivity).showShare(true, WechatMoments.NAME);
                        break;
                    case "SinaWeibo":
                        ((BaseNewsDetailActivity) fragmentActivity).showShare(true, SinaWeibo.NAME);
                        break;
                    case "QZone":
                        ((BaseNewsDetailActivity) fragmentActivity).showShare(true, QZone.NAME);
                        break;
                    default:
                        AppUtils.showShort("暂不支持该分享");
                        break;
                }
            } else {
                AppUtils.showShort("无法分享");
            }
            });

        }

        /**
         * Set by interNewsDeatil and consumed by the next startRelativeService, which then skips
         * one service start. If the page calls interNewsDeatil and then startRelativeService, only
         * the news opens; a second startRelativeService proceeds.
         */
        private boolean isDetaliCick=false;
        @JavascriptInterface
        public void interNewsDeatil(String nid,int type){
            isDetaliCick=true;
            // Type 0 opens a news detail through bindNewsDetails; any other value fetches a webapp
            // by this id.
            if (type==0){
                ToolsUtils.bindNewsDetails(getContext(),nid);
            }else {
                getWebapp(nid);
            }

        }

        @JavascriptInterface
        public void startPeronalDetailActivity(String userId) {
            // isLogin is read from SPUtils with a default of false. A logged-in user gets a
            // profile activity, resolved by class name at runtime with the user id under "uid"; if
            // the class is missing, only the stack trace is printed. A user who is not logged in
            // gets the login activity, launched by class name.
            boolean isLogin = (boolean) SPUtils.getInstance().get("isLogin", false);
            if (isLogin) {
                Class<?> mClass = null;
                try {
                    mClass = Class.forName("com.dorrolor.sichuan_publish.activity.PersonalDetailActivity");
                    Intent intent = new Intent(getContext(), mClass);
                    intent.putExtra("uid", userId);
                    startActivity(intent); // 打开你的Activity
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                Intent intent = new Intent();
                intent.setClassName(context, "com.dorrolor.sichuan_publish.login.activity.LoginActivity");
                context.startActivity(intent);
            }
        }

        @JavascriptInterface
        public void startRelativeService(String pageid) {
            // Consumes the flag set by interNewsDeatil instead of starting a service.
            if (isDetaliCick){
                isDetaliCick=false;
            }else {
                try {
                    // Any exception here, including one from a null wrapper, is caught and shown
                    // as an "unsupported service" toast on the main thread. The player is paused
                    // only after the service call returns normally.
                    ToolsUtils.startAboutService(getContext(), pageid, wrapper.getNews());
                    if (isVedio){
                        if (mHeader!=null){
                            mHeader.mPlayer.mediaInterface.pause();
                            mHeader.mPlayer.onStatePause();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mLoadingView.post(() -> AppUtils.showShort("暂不支持该服务"));
                }
            }


        }
    }

    //获取webapp链接
    private void getWebapp(String nid){
        // Same flow as getData but with the id under "id". A failure response shows the generic
        // network message, not its errorinfo.
        Map<String, String> map = getParams(0);
        map.put("id",nid);
        DisposableObserver<HttpResult<WebappInfo>> disposable = new DisposableObserver<HttpResult<WebappInfo>>() {
            @Override
            public void onNext(HttpResult<WebappInfo> heep) {
                try{
                    if (heep != null && heep.isBreturn()) {
                        // This local shadows the wrapper field, which stays unchanged.
                        WebappInfo wrapper=heep.getData();
                        interWebapp(wrapper);
                    }else{
                        error("网络异常");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }


            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                error("网络异常");
            }

            @Override
            public void onComplete() {
            }
        };
        registerDisposable(disposable);
        RxManager.toSubscribe(Api.getInstance().getWebapp(map), disposable);
    }

    private void interWebapp(WebappInfo webappInfo){
        // Values are appended as they are, so none should contain "&" or "=". A missing "mobile"
        // preference becomes an empty value, and the location comes from DetailContants' static
        // fields.
        Map<String, String> params=new HashMap<>();
        params.put("localFrom","sichuan_app");
        params.put("vDate","2515745339000");
        params.put("info[userID]", ToolsUtils.getUid());
        params.put("local[local_y]",DetailContants.latitude);
        params.put("local[local_x]",DetailContants.longitude);
        params.put("info[clientID]",DeviceUtils.getUUID(context));
        params.put("info[tel]",(String)SPUtils.getInstance().get("mobile",""));

        StringBuilder builder = new StringBuilder();
        Set set=params.entrySet();
        Iterator iterator=set.iterator();
        // HashMap iteration order is unspecified, so the pair order can differ between runs. The
        // index keeps "&" out of the front: the pairs a=1 and b=2 become "a=1&b=2".
        for (int i = 0; i < set.size(); i++)
        {
            Map.Entry me = (Map.Entry) iterator.next();
            if (i != 0)
            {
                builder.append("&");
            }
            builder.append((String)me.getKey());
            builder.append("=");
            builder.append((String)me.getValue());
        }
        // post方式提交的数据
        WebPostDetailActivity.start(getContext(),webappInfo.getLinkurl(),webappInfo.getName(),builder.toString());
    }
}
