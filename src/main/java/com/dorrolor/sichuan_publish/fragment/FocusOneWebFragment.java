/*
 * Shows a web portal whose start address comes from the server. onCreateView sets up the WebView
 * and requests the address, getHomeUrl loads it or shows the error view, and the WebViewClient
 * then drives the loading view and the activity title on every page. homeUrl and clearHistory are
 * shared by the client callbacks and backToHome. startTime is zero while no timing period is open:
 * onHiddenChanged starts a period and saveDwellTime closes it.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.FocusOneBean;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;

import io.reactivex.observers.DisposableObserver;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.RxManager;

/**
 * 一站通（网页版）：WebView打开一站通首页（v2/util/webapp中置顶应用的链接）。
 * 进入子页面后首页标题栏显示网页标题和关闭按钮，backToHome回到一站通首页；
 * 返回键先在网页内后退。停留时长按"oneStop"记录。
 */
public class FocusOneWebFragment extends BaseNetFragment {

    private static final String HOME_TITLE = "一站通";

    private WebView wv;
    private EmptyView loadingView;
    private String homeUrl;
    /**
     * Set by backToHome and consumed by the next onPageFinished, so only the home load that
     * follows clears history.
     */
    private boolean clearHistory;
    /**
     * Milliseconds when the fragment was last shown; 0 means no period is open.
     */
    private long startTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    private WebViewClient client = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Only http and https pages show the loading view, the same schemes the WebView is
            // allowed to load.
            if (url.startsWith("http")) {
                loadingView.showLoadingView();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingView.hideView();
            // 回到首页后清掉之前的浏览记录，首页上返回键交给Activity
            if (clearHistory) {
                clearHistory = false;
                // Clearing after the home page has finished leaves it as the only entry, so
                // canGoBack is false there.
                view.clearHistory();
            }
            // Exact string comparison with homeUrl; any other page uses its own title, or the home
            // title when it has none.
            String title = url.equals(homeUrl) || TextUtils.isEmpty(view.getTitle()) ? HOME_TITLE : view.getTitle();
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setTitle(title);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer WebViews call this overload; it defers to the String one so both follow one
            // rule.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for non-http schemes stops the WebView from navigating to them, while
            // http and https load in place.
            return !url.startsWith("http");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus_one_web, container, false);
        loadingView = view.findViewById(R.id.emptyLayout);
        wv = view.findViewById(R.id.webView1);
        initWebView(wv);
        wv.setWebViewClient(client);
        wv.setWebChromeClient(new WebChromeClient());
        // Retry repeats the address request, because without homeUrl there is nothing to reload.
        loadingView.setRetryBtnListener(v -> {
            loadingView.showLoadingView();
            getHomeUrl();
        });
        loadingView.showLoadingView();
        getHomeUrl();
        return view;
    }

    /**
     * 一站通首页地址取自v2/util/webapp的置顶应用
     */
    private void getHomeUrl() {
        DisposableObserver<HttpResult<FocusOneBean>> observer = new DisposableObserver<HttpResult<FocusOneBean>>() {
            @Override
            public void onNext(HttpResult<FocusOneBean> result) {
                // A missing top app or an empty link counts as failure and leaves homeUrl null, so
                // backToHome stays a no-op.
                if (result.isBreturn() && result.getData() != null && result.getData().getTopApp() != null
                        && !TextUtils.isEmpty(result.getData().getTopApp().getLinkurl())) {
                    homeUrl = result.getData().getTopApp().getLinkurl();
                    wv.loadUrl(homeUrl);
                } else {
                    loadingView.showErrorView();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingView.showErrorView();
            }

            @Override
            public void onComplete() {

            }
        };
        registerDisposable(observer);
        RxManager.toSubscribe(Api.getInstance().getWebapp(ToolsUtils.getUUID(AppManager.getContext()),
                ToolsUtils.getUid(), ToolsUtils.PLATFORM, ToolsUtils.getClientVersion(AppManager.getContext())), observer);
    }

    private void initWebView(WebView wv) {
        WebSettings settings = wv.getSettings();
        // Wide viewport plus overview mode fits desktop-width pages to the screen; zoom works by
        // gesture with the on-screen buttons hidden.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // Geolocation data goes into a private directory of the app.
        settings.setGeolocationDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 回到一站通首页（首页标题栏的关闭按钮）
     */
    public void backToHome() {
        // Before the address arrives, or after onDestroyView has nulled wv, there is nothing to
        // load.
        if (wv == null || homeUrl == null) {
            return;
        }
        clearHistory = true;
        wv.loadUrl(homeUrl);
        // The home title is set at once instead of waiting for onPageFinished.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setTitle(HOME_TITLE);
        }
    }

    /**
     * @return 网页内已后退一页时返回true，否则由Activity处理返回
     */
    public boolean onBackPressed() {
        // The back key steps through pages inside the WebView first; false hands it to the
        // activity, as on the cleared home page.
        if (wv != null && wv.canGoBack()) {
            wv.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wv != null) {
            // Forwards the lifecycle so the WebView pauses and resumes its own work along with the
            // fragment.
            wv.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wv != null) {
            wv.onPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            saveDwellTime();
        } else {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves a still-open period when the view is destroyed while shown.
        saveDwellTime();
        if (wv != null) {
            ViewGroup parent = (ViewGroup) wv.getParent();
            if (parent != null) {
                // Detached from its parent before destroy, and wv is then nulled so the later
                // guards return early.
                parent.removeView(wv);
            }
            wv.destroy();
            wv = null;
        }
    }

    /**
     * 取停留时间最长的一次
     */
    private void saveDwellTime() {
        // Whole seconds, truncated: a stay of 90.9 s stores 90, and only if that beats the stored
        // value. Resetting startTime to 0 keeps a later hide or destroy from counting the same
        // period twice.
        if (startTime != 0) {
            int dwellTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
            if (dwellTime > SCpublishHelper.getDwellTime(context, "oneStop")) {
                SCpublishHelper.setDwellTime(context, "oneStop", dwellTime);
            }
            startTime = 0;
        }
    }
}
