/*
 * Fragment that shows the URL passed in its arguments inside a WebView and tracks how long the
 * user keeps it visible. The page is loaded in initView and again on pull to refresh. Links the
 * page follows open in a new DataReportWebActivity instead of loading here, and downloads are
 * handed to DownLoadService. Visibility changes start and stop a timer, and the longest visit in
 * whole seconds is kept under the dataReport key; onDestroy tears down the WebView and closes any
 * open timing. A file-picker path stores the page's upload callback, launches a content chooser
 * and returns the picked Uri in onActivityResult.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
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

import androidx.annotation.Nullable;

import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.service.DownLoadService;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.datareport.activity.DataReportWebActivity;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import th.eltavo.base.utils.DialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class WebFragment extends BaseNetFragment {
    private static final String URL = "url";
    /**
     * Request code for the file chooser, matched in onActivityResult to tell its result apart from
     * other activity results.
     */
    private static final int TYPE_WEB_CHOOSER = 1;
    WebView wv;
    EmptyView loadingView;
    private String url;
    private IndexFragment indexFragment;
    private IndexFragment.MyTouchListener mMyTouchListener;
    private SmartRefreshLayout mRefreshLayout;
    private ImageButton ibUp;
    private boolean isIntercept;
    /**
     * Wall-clock millis when the fragment became visible. The value 0 means no timing is running,
     * and both setUserVisibleHint and onDestroy check for it before computing a visit length.
     */
    private long startTime;
    private WebViewClient client = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // URLs starting with http, which also covers https, show the loading view; about:blank
            // and other schemes do not.
            if (url.startsWith("http")) {
                loadingView.showLoadingView();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the loading view and ends the pull-to-refresh animation for every finished
            // page, whether or not a refresh or spinner was started.
            loadingView.hideView();
            mRefreshLayout.finishRefresh();
        }

        // Returning true keeps this WebView on its current page while the link opens in
        // DataReportWebActivity with the title 数据报告 (data report). WebView calls this overload
        // from API 24; the String overload below serves older versions with the same behaviour.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            DataReportWebActivity.start(context,request.getUrl().toString(),"数据报告");
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DataReportWebActivity.start(context,url,"数据报告");
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    };
    private Intent mSourceIntent;
    /**
     * Pending upload callbacks, one for the single-Uri chooser API and one for the API 21
     * Uri-array API. onActivityResult clears both after any chooser result.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsgForAndroid5;
    /**
     * Chrome client that routes location prompts to DialogUtil.askLocation and file-chooser
     * requests through showOptions after storing the page's callback.
     */
    private WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            //询问用户是否允许定位
            DialogUtil.askLocation(getActivity(), origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // The openFileChooser overloads are not overrides but hidden methods that pre-Lollipop
        // WebViews look up by name. All three end in fileChose and ignore acceptType and capture.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            fileChose(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true tells WebView the app will answer filePathCallback. fileChooserParams
            // is not consulted, because showOptions always asks for any type.
            fileChose5(filePathCallback);
            return true;
        }

        private void fileChose(ValueCallback<Uri> uploadMsg) {
            openFileChooserImpl(uploadMsg);
        }

        private void fileChose5(ValueCallback<Uri[]> filePathCallback) {
            openFileChooserImplForAndroid5(filePathCallback);
        }

        private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
            mUploadMsg = uploadMsg;
            showOptions();
        }

        private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
            mUploadMsgForAndroid5 = uploadMsg;
            showOptions();
        }

    };
    /**
     * Passes the url, content disposition and mime type to DownLoadService; userAgent and
     * contentLength are not forwarded.
     */
    private DownloadListener mDownloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            DownLoadService.getInstance().download(url, contentDisposition, mimetype);
        }
    };

    /**
     * Keeps the url in the arguments Bundle so onAttach can read it back, including after the
     * system recreates the fragment.
     */
    public static WebFragment getInstance(String url) {
        WebFragment webFragment = new WebFragment();
        Bundle arg = new Bundle();
        arg.putString(URL, url);
        webFragment.setArguments(arg);
        return webFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires creation through getInstance, since getArguments() is dereferenced without a
        // null check.
        url = getArguments().getString(URL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, null);
        initView(view);
        // Assumes the parent is an IndexFragment: the cast throws ClassCastException under any
        // other parent fragment and yields null when attached directly to an activity.
        indexFragment = (IndexFragment) getParentFragment();
        return view;
    }

    private void initView(View view) {
        loadingView = (EmptyView) view.findViewById(R.id.emptyLayout);
        wv = (WebView) view.findViewById(R.id.webView1);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads the original argument url, not whatever page is currently shown.
                wv.loadUrl(url);
            }
        });
        ibUp = (ImageButton) view.findViewById(R.id.ib_top);
        ibUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wv.scrollTo(0,0);
            }
        });
        // Settings are applied before the client, listeners and the first loadUrl, so the initial
        // page loads with JavaScript, DOM storage and zoom already enabled.
        initWebView(wv);
        wv.setWebViewClient(client);
        wv.setWebChromeClient(new WebChromeClient());
        wv.setDownloadListener(mDownloadListener);
        wv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Reads wv.getScrollY() rather than the scrollY argument; the back-to-top button
                // is hidden at exactly 0 and shown at any other offset.
                if(wv.getScrollY()==0){//回到顶部
                    ibUp.setVisibility(View.GONE);
                }else{
                    ibUp.setVisibility(View.VISIBLE);
                }
            }
        });
        wv.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers affect every WebView in the process, while onResume and
        // onPause affect only this view.
        wv.resumeTimers();
        wv.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        wv.pauseTimers();
        wv.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is hidden and removed from its parent before destroy(), which expects it to be
        // out of the view hierarchy. wv is nulled afterwards, so nothing may use it after
        // onDestroy.
        wv.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) wv.getParent();
        if (parent != null) {
            parent.removeView(wv);
        }
        wv.loadUrl("about:blank");
        wv.destroy();
        wv = null;

        // Closes a timing still open when the fragment is destroyed while visible. For example, a
        // visit started 95 s ago with a stored maximum of 60 stores 95, while a shorter visit
        // leaves the maximum unchanged.
        if (startTime != 0) {
            int dwellTime = (int)((System.currentTimeMillis()-startTime)/1000);
            int maxDwellTime = SCpublishHelper.getDwellTime(context, "dataReport");
            if(dwellTime>maxDwellTime){//取停留时间最长的一次
                SCpublishHelper.setDwellTime(context,"dataReport",dwellTime);
            }
            startTime = 0;
        }
    }

    private void initWebView(WebView wv) {
        WebSettings settings = wv.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);//是否保存表单数据
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口
        settings.setJavaScriptEnabled(true);
        // The app-private database directory is reused below as the geolocation database path.
        String fileName = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        //设置定位的数据库路径
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(fileName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets HTTPS pages load some HTTP subresources, which WebView
            // blocks by default from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start without a tap; the setting exists from API 17, hence the
            // version check.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    private void showOptions() {
        mSourceIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mSourceIntent.addCategory(Intent.CATEGORY_OPENABLE);
        mSourceIntent.setType("*/*");
        startActivityForResult(mSourceIntent, TYPE_WEB_CHOOSER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TYPE_WEB_CHOOSER) {
            // On cancel or missing data no value is delivered, but both callbacks are still
            // cleared below.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // use the provided uri
                Uri result = data.getData();
                if (null != mUploadMsg) {
                    mUploadMsg.onReceiveValue(result);
                }

                if (null != mUploadMsgForAndroid5) {
                    // The single picked Uri is wrapped in a one-element array for the API 21
                    // callback.
                    mUploadMsgForAndroid5.onReceiveValue(new Uri[]{result});
                }
            }
            mUploadMsg = null;
            mUploadMsgForAndroid5 = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            startTime = System.currentTimeMillis();
        }else{
            // The startTime check skips hides that arrive with no show before them, so no bogus
            // visit length is computed from 0.
            if (startTime != 0) {
                int dwellTime = (int)((System.currentTimeMillis()-startTime)/1000);
                int maxDwellTime = SCpublishHelper.getDwellTime(context, "dataReport");
                if(dwellTime>maxDwellTime){//取停留时间最长的一次
                    SCpublishHelper.setDwellTime(context,"dataReport",dwellTime);
                }
                startTime = 0;
            }
        }
    }
}
