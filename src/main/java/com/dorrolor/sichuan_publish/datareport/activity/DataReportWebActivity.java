/*
 * Hosts one WebView that loads a URL and shows a title, both passed in the launching Intent, with
 * the back button stepping through web history before closing. start builds the Intent, and
 * onCreate reads the extras before initViews, which needs both values. The WebView client hides
 * the loading view when a page finishes, while the chrome client sends geolocation prompts to a
 * dialog and file-chooser requests to a system content picker. onActivityResult returns the picked
 * file to whichever callback was stored. Downloads are handed to DownLoadService, and the WebView
 * is paused, resumed and destroyed along with the activity.
 */
package com.dorrolor.sichuan_publish.datareport.activity;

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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.service.DownLoadService;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.utils.Logs;
import th.eltavo.base.utils.StatusBarCompat;
import th.eltavo.base.utils.DialogUtil;

public class DataReportWebActivity extends BarCompatOneActivity {
    protected View fmBar;

    //顶部栏
    TextView tvTitle;
    ImageButton ibBack;
    //公共加载页
    EmptyView loadingView;
    //Web容器
    WebView wv;
    private boolean isFirst = true;
    private WebViewClient client = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Called on every page finish, not only the first, so later navigations also keep the
            // loading view hidden.
            loadingView.hideView();
            String title = view.getTitle();
            Logs.e("-----------------------" + title);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default implementation cancels the load when a certificate error occurs.
            super.onReceivedSslError(view, handler, error);
        }

    };

    /**
     * 网页传入地址
     */
    private String url;
    private String title;


    /**
     * Pending file-chooser callbacks: the single-Uri form comes from the openFileChooser overloads
     * and the array form from onShowFileChooser. Each is held until onActivityResult answers it.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsgForAndroid5;
    private Intent mSourceIntent;
    private static final int TYPE_WEB_CHOOSER = 1;
    //webview client and chrome client
    private WebChromeClient mChromeClient = new WebChromeClient() {
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            //询问用户是否允许定位
            DialogUtil.askLocation(DataReportWebActivity.this, origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        // These overloads are not public WebChromeClient methods; each sends its callback down the
        // same single-Uri path and ignores the accept type and capture arguments.
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            fileChose(valueCallback);
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            fileChose(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            fileChose(uploadMsg);
        }

        @SuppressWarnings("all")
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            fileChose5(filePathCallback);
            // Returning true commits to calling filePathCallback later; onActivityResult always
            // calls it.
            return true;
        }


        private void fileChose(ValueCallback<Uri> uploadMsg) {
            openFileChooserImpl(uploadMsg);
        }

        private void fileChose5(ValueCallback<Uri[]> uploadMsg) {
            openFileChooserImplForAndroid5(uploadMsg);
        }

        private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
            // Replaces any earlier callback that has not yet been answered.
            mUploadMsg = uploadMsg;
            showOptions();
        }

        private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
            mUploadMsgForAndroid5 = uploadMsg;
            showOptions();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which uses title and url.
        getValueFromIntent();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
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
        // Detaches the view and loads a blank page before destroy; wv is then nulled, which
        // onBackPressed checks.
        wv.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) wv.getParent();
        if (parent != null) {
            parent.removeView(wv);
        }
        wv.loadUrl("about:blank");
        wv.destroy();
        wv = null;
    }

    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Only the URL, content disposition and MIME type are passed; the user agent and the
            // length are dropped.
            DownLoadService.getInstance().download(url, contentDisposition, mimetype);
        }
    };

    private void initViews() {
        setContentView(R.layout.activity_datareport_web);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        fmBar = findViewById(R.id.fm_bar);
        tvTitle = (TextView) findViewById(R.id.wv_title);
        tvTitle.setText(title);

        ibBack = (ImageButton) findViewById(R.id.wv_back);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same back logic as onBackPressed: step back in web history while possible,
                // otherwise close.
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    finish();
                }

            }
        });
        loadingView = (EmptyView) findViewById(R.id.emptyLayout);
        wv = (WebView) findViewById(R.id.webView1);
        initWebView(wv);
        wv.setWebViewClient(client);
        wv.setWebChromeClient(mChromeClient);
        wv.setDownloadListener(mDownloadListener);
        wv.loadUrl(url);
        // Shown after the load starts; onPageFinished in the client hides it.
        loadingView.showLoadingView();

    }

    private void getValueFromIntent() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Missing extras become empty strings, so setText and loadUrl never get null.
        if (url == null) {
            url = "";
        }
        if (title == null) {
            title = "";
        }
    }

    @SuppressWarnings("all")
    private void initWebView(WebView mWebView) {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setSavePassword(true);
        webSetting.setSaveFormData(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        //Webview持久化
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setGeolocationDatabasePath(dir);

        //android5.0允许Https调用http资源【兼容性】
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // setMediaPlaybackRequiresUserGesture was added in API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
    }


    private void showOptions() {
        // Asks for any openable content type under TYPE_WEB_CHOOSER, the only request code that
        // onActivityResult handles.
        mSourceIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mSourceIntent.addCategory(Intent.CATEGORY_OPENABLE);
        mSourceIntent.setType("*/*");
        startActivityForResult(mSourceIntent, TYPE_WEB_CHOOSER);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case TYPE_WEB_CHOOSER:
                // A cancelled or empty result delivers null, and both callbacks are cleared below,
                // so the page's chooser is released either way.
                Uri uri = (resultCode == RESULT_OK && null != intent) ? intent.getData() : null;
                if (null != mUploadMsg)
                    mUploadMsg.onReceiveValue(uri);
                if (null != mUploadMsgForAndroid5)
                    mUploadMsgForAndroid5.onReceiveValue(uri == null ? null : new Uri[]{uri});
                mUploadMsg = null;
                mUploadMsgForAndroid5 = null;
                break;


        }
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, DataReportWebActivity.class);
        // The extra keys must match those read in getValueFromIntent.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // wv is null after onDestroy, and then the activity simply finishes.
        if (wv != null) {
            if (wv.canGoBack()) {
                wv.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

}
