/*
 * A WebView placed inside outer scrolling layouts that keeps its grandparent from taking
 * single-finger gestures until the page has reached a horizontal edge. For multi-finger gestures
 * it keeps the grandparent from taking them at all. onOverScrolled records whether the last
 * horizontal scroll hit an edge, and the next move event reads that flag.
 */
package com.dorrolor.sichuan_publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;

public class ExtendedWebView extends WebView {
    private boolean isScrollX = false;

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = MotionEventCompat.getPointerCount(event);
        if (pointerCount == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //手指按下时重置横向越界标记，同时通知最外层布局不要拦截触摸事件
                    isScrollX = false;
                    // This needs at least two ancestor levels; with no grandparent, getParent()
                    // returns null and this line throws.
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    //横向滑到边界后才允许最外层布局拦截
                    getParent().getParent().requestDisallowInterceptTouchEvent(!isScrollX);
                    break;
                default:
                    //其余动作允许最外层布局拦截触摸事件
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        } else {
            //多指触摸事件交给WebView处理，自身不会进行主动处理
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedX is true when the horizontal scroll was stopped at the left or right edge, which
        // allows the next move to be intercepted.
        isScrollX = clampedX;
    }
}
