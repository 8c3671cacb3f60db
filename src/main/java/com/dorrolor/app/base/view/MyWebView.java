/*
 * WebView that reports every scroll position change to at most one listener, after the platform
 * has handled the scroll itself.
 */
package com.dorrolor.app.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动的WebView
 */
public class MyWebView extends WebView {
    private ScrollInterface mScrollInterface;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolls are simply not reported. Setting a listener replaces the
        // previous one, and setting null stops reporting.
        if (mScrollInterface != null) {
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    /**
     * 设置滚动监听
     */
    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.mScrollInterface = scrollInterface;
    }

    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);
    }
}
