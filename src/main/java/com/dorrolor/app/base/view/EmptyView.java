/*
 * Switches one status frame between three children inflated from a single layout: loading, empty,
 * and error with a retry view. Each public show method goes through one private helper that makes
 * the frame visible and leaves only the chosen child visible. hideView hides the whole frame
 * without touching the children, so the next show call brings it back with a fresh choice of
 * state.
 */
package com.dorrolor.app.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrolor.app.base.R;

/**
 * 页面状态视图：加载中、暂无数据、加载失败（带重新加载按钮）
 */
public class EmptyView extends FrameLayout {
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private View mRetryBtn;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No state is shown until one of the show methods is called.
     */
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with attachToRoot true, so the layout's views become children of this frame and
        // the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.empty_view, this, true);
        mLoadingView = findViewById(R.id.empty_view_loading);
        mEmptyView = findViewById(R.id.empty_view_empty);
        mErrorView = findViewById(R.id.empty_view_error);
        mRetryBtn = findViewById(R.id.empty_view_retry);
    }

    /**
     * 显示加载中
     */
    public void showLoadingView() {
        show(mLoadingView);
    }

    /**
     * 显示暂无数据
     */
    public void showEmptyView() {
        show(mEmptyView);
    }

    /**
     * 显示加载失败
     */
    public void showErrorView() {
        show(mErrorView);
    }

    /**
     * 隐藏整个视图
     */
    public void hideView() {
        setVisibility(GONE);
    }

    /**
     * 设置“重新加载”按钮的点击事件
     */
    public void setRetryBtnListener(OnClickListener listener) {
        // The listener goes on the retry view only, so what a reload does is up to the caller.
        mRetryBtn.setOnClickListener(listener);
    }

    /**
     * Compares by reference with the three cached views. Passing any other view hides all three
     * children while still showing the frame.
     */
    private void show(View state) {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(state == mLoadingView ? VISIBLE : GONE);
        mEmptyView.setVisibility(state == mEmptyView ? VISIBLE : GONE);
        mErrorView.setVisibility(state == mErrorView ? VISIBLE : GONE);
    }
}
