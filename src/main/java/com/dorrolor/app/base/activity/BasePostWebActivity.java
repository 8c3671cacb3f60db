/*
 * Shows a web page in a WebView, using the url, title, params and requestMethod intent extras and
 * loading with GET or posting the params as the body. A WebViewClient shows a loading view while
 * pages load and lets only http and https links load in the view. A WebChromeClient moves
 * fullscreen video into fullVideoLayout and switches orientation, sends file-input requests to a
 * system content picker that onActivityResult answers, asks for the microphone permission when a
 * page wants audio capture, and passes geolocation prompts to a dialog. Downloads go to
 * DownLoadService, and the WebView follows onResume and onPause before being detached and
 * destroyed in onDestroy.
 */
package com.dorrolor.app.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.dorrolor.app.base.R;
import com.dorrolor.app.base.service.DownLoadService;
import com.dorrolor.app.base.utils.PermissionUtils;
import com.dorrolor.app.base.utils.Utils;
import com.dorrolor.app.base.view.EmptyView;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

import th.eltavo.base.utils.DeviceUtils;
import th.eltavo.base.utils.DialogUtil;

public class BasePostWebActivity extends BarCompatOneActivity {
    /**
     * Request code for the picker started by showOptions; onActivityResult matches it before
     * answering the upload callbacks.
     */
    private final static int TYPE_WEB_CHOOSER  = 1;

    private String url;
    private String title;

    private String params;
    protected View fmBar;
    private String requestMethod;
    protected RelativeLayout fullVideoLayout;//存放自定义View(播放视频view)的布局
    protected View topBar;
    WebView wv;
    TextView tvTitle;
    ImageButton ibBack;
    EmptyView loadingView;
    private Intent mSourceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initViews, which uses title, url, params and
        // requestMethod.
        getValueFromIntent();
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one, so
        // these calls stay paired with onPause.
        wv.resumeTimers();
        wv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wv.pauseTimers();
        wv.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is hidden and removed from its parent before the blank page and destroy(),
        // because destroy() expects a view that is already detached.
        wv.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup)wv.getParent();
        if(parent!=null){
            parent.removeView(wv);
        }
        wv.loadUrl("about:blank");
        wv.destroy();
        wv=null;
    }

    private void initViews(){
        Window window = getWindow();
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up the content is laid out behind a transparent status bar; on KitKat
            // the translucent flag is used instead.
            window.clearFlags(WindowManager.LayoutParams .FLAG_TRANSLUCENT_STATUS);

            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_base_post_web);
        topBar= findViewById(R.id.base_top_fill);

        // The filler view at the top is given exactly the status bar height and the top-bar
        // colour, so the page starts below the bar the window now draws under.
        ViewGroup.LayoutParams p = topBar.getLayoutParams();
        p.height = DeviceUtils.getStatusHeight(getApplicationContext());
        topBar.setLayoutParams(p);
        topBar.setBackgroundColor(getResources().getColor(R.color.index_topbar_bg));

        fmBar=findViewById(R.id.fm_bar);
        fullVideoLayout=findViewById(R.id.full_video_layout);

        tvTitle=findViewById(R.id.wv_title);
        tvTitle.setText(title);
        ibBack=findViewById(R.id.wv_back);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first walks the WebView history, and only when no history is left does it
                // leave through onBackPressed.
                if(wv.canGoBack()){
                    wv.goBack();
                }else{
                    onBackPressed();
                }
            }
        });
        loadingView=findViewById(R.id.emptyLayout);
        wv=findViewById(R.id.webView1);
        // initWebView is protected so a subclass can change the settings; it runs before the
        // clients are attached and before the first load, so the settings apply to that load.
        initWebView(wv);
        wv.setWebViewClient(client);
        wv.setWebChromeClient(mChromeClient);
        wv.setDownloadListener(mDownloadListener);

        Log.e("params=============",""+params);
        Log.e("url=============",""+url);
        // Only the exact lowercase "get" loads with GET. A missing extra becomes "post" in
        // getValueFromIntent, and any other value also posts params after converting them with
        // Utils.getBytes.
        if("get".equals(requestMethod)){
            wv.loadUrl(url);
        }else{
            wv.postUrl(url, Utils.getBytes(params,"BASE64"));
        }


    }
    private void getValueFromIntent(){
        url=getIntent().getStringExtra("url");
        title=getIntent().getStringExtra("title");
        params=getIntent().getStringExtra("params");
        requestMethod=getIntent().getStringExtra("requestMethod");
        // Missing extras are replaced with defaults so later code can call methods on these
        // strings: url, title and params become empty and requestMethod becomes "post".
        url=url==null?"":url;
        title=title==null?"":title;
        params=params==null?"":params;
        requestMethod=requestMethod==null?"post":requestMethod;
    }
    protected void initWebView(WebView v) {
        WebSettings webSettings = v.getSettings();
        // A wide viewport with overview mode fits the page width to the screen, and pinch zoom
        // works while the on-screen zoom buttons stay hidden.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            // Scripts are enabled, and together with the automatic-window setting above they can
            // open windows without a user tap.
            webSettings.setJavaScriptEnabled(true);

        //设置数据库缓存路径
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        //使用localStorage则必须打开
        webSettings.setDomStorageEnabled(true);
        // The geolocation database is kept in the app-private "database" directory found above.
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        if(Build.VERSION.SDK_INT>=21){
            // Compatibility mode lets an https page still load some http content, such as images.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if(Build.VERSION.SDK_INT>=17){
            // Lets pages start audio and video playback without a user tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
    }
    private WebViewClient client=new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The "http" prefix also matches https; other schemes, such as the about:blank loaded
            // in onDestroy, start without the loading view, while onPageFinished hides it for
            // every page.
            if(url.startsWith("http")){
                loadingView.showLoadingView();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingView.hideView();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload, used from API 24, passes into the String overload so
            // both paths apply one rule.
            return shouldOverrideUrlLoading(view,request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the URL is handled, so non-http schemes such as
            // tel: or custom schemes are not loaded; returning false lets the WebView load http
            // and https itself.
            if(!url.startsWith("http")){
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Calling super keeps the default handling, which cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error);

        }
    };

    /**打开系统图片和视频选择器*/
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Each chooser path sets only its own callback: the legacy openFileChooser path sets
     * mUploadMsg and onShowFileChooser sets this one. Both are cleared once a picker result
     * arrives.
     */
    private ValueCallback<Uri[]> mUploadMsgForAndroid5;

    private WebChromeClient mChromeClient=new WebChromeClient() {
        // Non-null while a fullscreen view is shown; onHideCustomView resets it.
        private View mVideoView;
        private CustomViewCallback customViewCallback;
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // If a fullscreen view is already shown, the stored callback is told its view is
            // hidden and the new view is not attached.
            if (mVideoView != null) {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }
            } else {
                mVideoView=view;
                view.setVisibility(View.VISIBLE);
                this.customViewCallback = callback;
                // The video view is inserted at index 0 of fullVideoLayout, the layout is raised
                // above the page, the bar is hidden, and the screen is forced to landscape.
                fullVideoLayout.addView(view,0);
                fullVideoLayout.setVisibility(View.VISIBLE);
                fullVideoLayout.bringToFront();
                fmBar.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        //视频全屏退出的时候回调
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Nothing to undo when no custom view is shown, so a stray hide call does nothing.
            if (mVideoView == null) {
                return;
            }
            mVideoView.setVisibility(View.GONE);
            fullVideoLayout.removeView(mVideoView);
            mVideoView = null;
            fullVideoLayout.setVisibility(View.GONE);
            fmBar.setVisibility(View.VISIBLE);

            // The WebView is told the view is gone only after the layout is restored, and the
            // orientation then returns to portrait rather than to whatever it was before.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            //询问用户是否允许定位
            DialogUtil.askLocation(BasePostWebActivity.this, origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // The undocumented magic method override
        // Eclipse will swear at you if you try to put @Override here
         //能够兼容android低版本
        public void openFileChooser(ValueCallback<Uri> uploadMsg,  String acceptType) {
            this.fileChose(uploadMsg);
        }
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // The one-argument and three-argument overloads both end in the two-argument form,
            // which ignores acceptType, so the picker offers any type.
            this.openFileChooser(uploadMsg, "");
        }
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            this.openFileChooser(uploadMsg, acceptType);
        }
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            this. fileChose5(filePathCallback);
            // Returning true means this code will answer filePathCallback; onActivityResult
            // answers it with the picked Uri or with null.
            return true;
        }

        private void fileChose(ValueCallback<Uri> uploadMsg) {
            this.openFileChooserImpl(uploadMsg);
        }
       /**
         * This is the Android 5.0 and on method for handling file uploads.
         * */
        private void fileChose5(ValueCallback<Uri[]> filePathCallback) {

            this.openFileChooserImplForAndroid5(filePathCallback);
        }
        private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
            mUploadMsg = uploadMsg;
            // The callback is stored before the picker starts so onActivityResult can answer it.
            showOptions();
        }
        /**for Android API 5.0 +*/
        private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
            mUploadMsgForAndroid5 = uploadMsg;
            showOptions();
        }
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // If any requested resource is audio capture, the whole request waits on the runtime
            // microphone permission; otherwise the default handling, which denies the request,
            // applies.
            String[] resources = request.getResources();
            for(String r:resources){
                if(PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(r)){
                    requestRecordAudioPermission(request);
                    return;
                }
            }
            super.onPermissionRequest(request);
        }
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        private void requestRecordAudioPermission(final PermissionRequest request){
            PermissionUtils.requestRecordAudioPermission(BasePostWebActivity.this, new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    // When the microphone permission is granted, every resource the page asked for
                    // is granted, not only audio.
                    if(allGranted){
                        request.grant(request.getResources());
                    }else{
                        request.deny();
                    }
                }
            });
        }
    };

     private DownloadListener mDownloadListener =new DownloadListener() {
         @Override
         public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
             /*
                这里是下载逻辑处理  拿到下载地址
                添加下载任务
              */
             DownLoadService.getInstance().download(url,contentDisposition,mimetype);
         }
     };

    private void showOptions() {
        mSourceIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mSourceIntent.addCategory(Intent.CATEGORY_OPENABLE);
        mSourceIntent.setType("*/*");
        startActivityForResult(mSourceIntent, TYPE_WEB_CHOOSER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TYPE_WEB_CHOOSER) {
            // Only the single Uri from data.getData() is used. A cancel or an empty result answers
            // null, which lets the page ask for a file again.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri result=data.getData();
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(result);
                }
                if (mUploadMsgForAndroid5 != null) {
                    mUploadMsgForAndroid5.onReceiveValue(new Uri[]{result});
                }
            } else {
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                }
                if (mUploadMsgForAndroid5 != null) {
                    mUploadMsgForAndroid5.onReceiveValue(null);
                }
            }
            // Both callbacks are cleared so a later result cannot reach an old request.
            mUploadMsg = null;
            mUploadMsgForAndroid5 = null;
        }
    }



}
