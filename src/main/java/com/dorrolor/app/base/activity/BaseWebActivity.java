/*
 * Shows one in-app web page whose URL and title come from the launching Intent's "url" and "title"
 * extras. onCreate reads the extras before initViews, which sets the title, configures the
 * WebView, attaches the page client, chrome client and download listener, and then loads the URL.
 * The page client drives the loading view and keeps http(s) navigation inside the WebView. The
 * chrome client sends location prompts to a dialog and file-upload requests to a system picker,
 * parking the WebView's callback in a shared field that onActivityResult answers and clears.
 * Lifecycle methods pause and resume the WebView, and onDestroy tears it down.
 */
package com.dorrolor.app.base.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrolor.app.base.R;
import com.dorrolor.app.base.service.DownLoadService;
import com.dorrolor.app.base.view.EmptyView;

import th.eltavo.base.utils.StatusBarCompat;
import th.eltavo.base.utils.DialogUtil;

/**
 * Suppresses the lint warning for enabling JavaScript, which initWebView does for every page this
 * screen loads.
 */
@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
public class BaseWebActivity extends BarCompatOneActivity {
    /**
     * Webview 标题栏，底部导航栏
     */
    protected View fmBar, topBar;
    // Set in initViews and nulled in onDestroy; onResume, onPause and the back button use it
    // without checking, so initViews must run during onCreate before any of them.
    WebView wv;
    TextView tvTitle;
    ImageButton ibBack;
    EmptyView loadingView;
    // Read from the "type" extra, with a default of 0 when the extra is absent.
    private int type;
    private String url;
    private String title;

    // Request code that showOptions passes; onActivityResult reacts only to this code and ignores
    // any other.
    private static final int TYPE_WEB_CHOOSER = 1;
    private Intent mSourceIntent;
    // Pending upload callback from the openFileChooser path, which takes a single Uri; it stays
    // set until onActivityResult answers it.
    private ValueCallback<Uri> mUploadMsg;
    // Pending upload callback from onShowFileChooser, which takes a Uri array; it is answered and
    // cleared together with mUploadMsg.
    private ValueCallback<Uri[]> mUploadMsgForAndroid5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which reads title and url; in the other order initViews
        // would use the fields before they are filled.
        getValueFromIntent();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on JavaScript timers for every WebView in the process,
        // while onResume and onPause act on this view only.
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
        // The view is hidden and detached, then about:blank replaces the current page so its
        // scripts and media stop; destroy comes last because the view cannot be used after it.
        wv.setVisibility(View.GONE);
        ViewGroup vg = (ViewGroup) wv.getParent();
        if (vg != null) {
            vg.removeView(wv);
        }
        wv.loadUrl("about:blank");
        wv.destroy();
        wv = null;
    }

    /**
     * @Title: initViews
     * @Description: 初始化界面控件
     */
    private void initViews() {
        setContentView(R.layout.activity_book);
        // Tints the status bar with the top bar background color before the views are looked up.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        fmBar = findViewById(R.id.fm_bar);
        topBar = findViewById(R.id.base_top_fill);
        tvTitle = findViewById(R.id.wv_title);
        tvTitle.setText(title);
        ibBack = findViewById(R.id.wv_back);
        // Back first walks the WebView's own history; only when there is none does it leave the
        // screen through the activity's normal back handling.
        ibBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (wv.canGoBack()) {
                    wv.goBack();
                } else
                    BaseWebActivity.this.onBackPressed();
            }
        });
        loadingView = findViewById(R.id.emptyLayout);
        wv = findViewById(R.id.webView1);
        // Settings and clients are applied before loadUrl so the first page already loads with
        // JavaScript, storage and the link rules below.
        initWebView(wv);
        wv.setWebViewClient(client);
        wv.setWebChromeClient(mChromeClient);
        wv.setDownloadListener(mDownloadListener);
        //取要加载的url地址
        wv.loadUrl(url);
    }

    /**
     * @Title: getValueFromIntent
     * @Description: 从意图获取参数
     */
    private void getValueFromIntent() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        // Missing extras become empty strings, so setText and loadUrl never receive null.
        url = url == null ? "" : url;
        title = title == null ? "" : title;
    }

    private void initWebView(WebView mWebView) {
        WebSettings mWebSettings = mWebView.getSettings();
        // Wide viewport plus overview mode start the page zoomed out to fit the screen width, and
        // pinch zoom stays available through the built-in controls.
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);//去掉缩放按钮
        mWebSettings.setSavePassword(true);
        mWebSettings.setSaveFormData(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setJavaScriptEnabled(true);
        // getDir returns a private app directory named "database" and creates it if needed; it
        // becomes the geolocation database path below.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setGeolocationDatabasePath(dir);
        // setMixedContentMode exists only from Lollipop; compatibility mode lets an https page
        // load some http subresources instead of blocking all of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //解决部分问题视频无法直接播放，需要用户手动点击播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Each download a page starts goes to the shared DownLoadService with its URL, content
            // disposition and MIME type; the user agent and content length are not passed on.
            DownLoadService.getInstance().download(url, contentDisposition, mimetype);
        }
    };

    // Opens the system picker for any openable file of any MIME type; the choice comes back
    // through onActivityResult under TYPE_WEB_CHOOSER.
    private void showOptions() {
        mSourceIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mSourceIntent.addCategory(Intent.CATEGORY_OPENABLE);
        mSourceIntent.setType("*/*");
        startActivityForResult(mSourceIntent, TYPE_WEB_CHOOSER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TYPE_WEB_CHOOSER:
                // A picked file goes to whichever callback is pending: for a result Uri u,
                // mUploadMsg receives u and mUploadMsgForAndroid5 receives the one-element array
                // [u].
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri result = data.getData();
                    if (mUploadMsg != null) {
                        mUploadMsg.onReceiveValue(result);
                    }
                    if (mUploadMsgForAndroid5 != null) {
                        Uri[] params = new Uri[1];
                        params[0] = result;
                        mUploadMsgForAndroid5.onReceiveValue(params);
                    }
                } else {
                    // On cancel or missing data the pending callback receives null, which ends the
                    // WebView's upload request with no file.
                    if (mUploadMsg != null) {
                        mUploadMsg.onReceiveValue(null);
                    }
                    if (mUploadMsgForAndroid5 != null) {
                        mUploadMsgForAndroid5.onReceiveValue(null);
                    }
                }
                // Both fields are cleared after every result, so a later picker result cannot
                // answer a callback a second time.
                mUploadMsg = null;
                mUploadMsgForAndroid5 = null;
                break;
        }
    }

    private WebViewClient client = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // startsWith("http") matches both http and https, so about:blank and other schemes
            // start without the loading view.
            if (url.startsWith("http")) {
                loadingView.showLoadingView();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the view on every finished page, whatever the scheme, so a view shown in
            // onPageStarted is always closed.
            loadingView.hideView();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload, available from Lollipop, delegates to the string
            // overload so both API levels apply one rule.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false for http(s) lets the WebView load the link itself; any other scheme,
            // such as tel: or mailto:, returns true, which stops the load, and this method opens
            // nothing for it.
            return !url.startsWith("http");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Keeps the base WebViewClient behaviour, which cancels the load when the certificate
            // is rejected.
            super.onReceivedSslError(view, handler, error);
        }
    };

    private WebChromeClient mChromeClient = new WebChromeClient() {

        // The callback is passed to DialogUtil.askLocation, so the user's answer decides whether
        // the page origin may read the location.
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            //询问用户是否允许定位
            DialogUtil.askLocation(BaseWebActivity.this, origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // These three overloads carry no @Override and all end in fileChose with the single-Uri
        // callback; acceptType and capture are never used, so the picker always offers every type.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            fileChose(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        // Returning true tells the WebView that this activity owns filePathCallback and will
        // answer it; fileChooserParams is ignored.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            fileChose5(filePathCallback);
            return true;
        }

        private void fileChose(ValueCallback<Uri> callback) {
            openFileChooserImpl(callback);
        }

        private void fileChose5(ValueCallback<Uri[]> callback) {
            openFileChooserImplForAndroid5(callback);
        }

        private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
            // The callback is stored before the picker starts, so onActivityResult can find it
            // when the result arrives.
            mUploadMsg = uploadMsg;
            showOptions();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
            mUploadMsgForAndroid5 = uploadMsg;
            showOptions();
        }
    };
}
