/*
 * Paged list fragment built on a SmartRefreshLayout and a RecyclerView, whose root view is
 * inflated once and reused across view recreations. Pull-to-refresh resets currentPage, and both
 * gestures funnel into loadData. loadData sets isLoading, disables both gestures and calls the
 * subclass's httpRequest. The subclass must later call complete, or its own error handling, to
 * clear isLoading, hide the loading view and finish the refresh or load-more animation. getParams
 * adds paging fields for actions below 1000.
 */
package com.dorrolor.app.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Map;

public abstract class BaseRefreshMoreFragment<T> extends BaseNetFragment {
    //默认从0开始
    protected static final int START_PAGE = 0;
    //页面大小
    protected static final int DEFAULT_SIZE = 20;
    //当前是第几页
    protected int currentPage = START_PAGE;
    protected int pageSize = DEFAULT_SIZE;
    //是否正在加载
    protected boolean isLoading = false;

    protected SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    //加载动画view
    protected EmptyView mLoadingView;

    /**
     * Kept after onDestroyView, so a recreated view reuses the same hierarchy and the references
     * found from it.
     */
    View mRootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null){
            mRootView = inflater.inflate(getLayoutId(), container, false);
            mRefreshLayout = getRefreshLayout();
            mRefreshLayout.setOnRefreshListener(refreshlayout -> {
                currentPage = START_PAGE;//刷新时回到第一页
                loadData();
            });
            mRefreshLayout.setOnLoadMoreListener(refreshlayout -> loadData());
            mRecyclerView = getRecyclerView();
            mLoadingView = getLoadView();
            // Only a new view is set up, so a reused one keeps its one item decoration.
            init(savedInstanceState);
        }
        // A retained root may still be attached to the previous container, and a view can have
        // only one parent, so it is detached before being returned and added again.
        ViewParent parent = mRootView.getParent();
        if (parent instanceof ViewGroup){
            ((ViewGroup) parent).removeView(mRootView);
        }
        // requestData runs on every onCreateView: onDestroyView disposes a request in flight, so
        // a reused view loads again.
        requestData();
        return mRootView;
    }
    /**
     * 子类实现
     * 布局的id
     * @return
     */
    protected abstract int getLayoutId();
    protected abstract SmartRefreshLayout getRefreshLayout();
    protected abstract RecyclerView getRecyclerView();
    protected abstract EmptyView getLoadView();
    protected abstract void httpRequest();
    protected abstract void next(T httpResult);
    protected abstract void next(T httpResult, Page page);
    protected abstract void error(String error);
    protected abstract RecyclerView.Adapter getAdapter();
    /**
     * 子类实现
     * 添加item间隔
     * @return
     */
    protected abstract RecyclerView.ItemDecoration addItemDecoration();

    /**
     * 初始化
     * @param savedInstanceState
     */
    protected void init(Bundle savedInstanceState) {
        // A layout manager already set in the layout is kept; otherwise a vertical linear one is
        // installed.
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }

        RecyclerView.ItemDecoration decoration = addItemDecoration();
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }
        mRecyclerView.setAdapter(getAdapter());
    }

    /**
     * 发起网络请求
     */
    protected void requestData() {
        //进来先显示正在加载动画
        mLoadingView.showLoadingView();
        loadData();
    }

    /**
     * 刷新数据
     * 外部调用
     */
    protected void requestRefreshData() {
        mLoadingView.showLoadingView();
        currentPage = START_PAGE;
        loadData();
    }

    private void loadData() {

        // A gesture arriving while a request is running starts no second request; it is ended
        // through complete so its animation stops.
        if (isLoading) {
            complete();
            return;
        }

        isLoading = true;
        // Both gestures stay disabled until complete or the subclass's error handling re-enables
        // them, so pages cannot overlap.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        httpRequest();
    }

    protected void complete() {
        isLoading = false;
        mLoadingView.hideView();
        mRefreshLayout.setEnableRefresh(true);
        // When a subclass advances currentPage after each page, as RefreshMoreFragment does, a
        // refresh of page 0 leaves it at 1, and 1 <= 1 finishes the refresh animation. A load-more
        // of page 1 moves it to 2 and finishes load-more instead.
        if (currentPage <= START_PAGE + 1) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public Map<String, String> getParams(int action) {
        Map<String, String> map = super.getParams(action);
        // Actions numbered 1000 and above get no paging fields. With the defaults, the first list
        // request sends page=0 and pagesize=20.
        if (action < 1000) {
            map.put("page", String.valueOf(currentPage));
            map.put("pagesize", String.valueOf(pageSize));
        }
        return map;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
