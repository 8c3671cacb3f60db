/*
 * Concrete paged list fragment that uses a shared refresh-more layout and handles HttpResult
 * responses. createObserver returns an RxJava observer that forwards each emission to the
 * one-argument next, errors to error() and completion to complete. The two-argument next checks
 * isBreturn, sends the first page to refreshData and later pages to loadMoreData, advances
 * currentPage, and enables load-more only while pages remain. mList is the state that error()
 * inspects.
 */
package com.dorrolor.app.base.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.R;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.utils.AppUtils;

public abstract class RefreshMoreFragment<K, M> extends BaseRefreshMoreFragment<HttpResult<K>> {
    protected List<M> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_more_layout;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return mRootView.findViewById(R.id.refreshLayout);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return mRootView.findViewById(R.id.content);
    }

    @Override
    protected EmptyView getLoadView() {
        return mRootView.findViewById(R.id.loading_view);
    }


    /**
     * An error reaches error() with an empty message instead of complete, so isLoading and the
     * gestures are reset there.
     */
    protected DisposableObserver<HttpResult<K>> createObserver() {
        return new DisposableObserver<HttpResult<K>>() {
            @Override
            public void onNext(HttpResult<K> httpResult) {
                next(httpResult);
            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    e.printStackTrace();
                }
                error();
            }

            @Override
            public void onComplete() {
                complete();
            }
        };
    }

    @Override
    protected void next(HttpResult<K> result, Page page) {
        try {
            // A response with isBreturn false shows its errorinfo and takes the error path without
            // advancing currentPage, so the same page is requested again next time.
            if (!result.isBreturn()) {
                AppUtils.showShort(result.getErrorinfo());
                error(result.getErrorinfo());
                return;
            }
            if (currentPage <= START_PAGE) {
                refreshData(result);
            } else {
                loadMoreData(result);
            }
            // Example: a refresh loads page 0 and moves currentPage to 1. With getiTotalPage 3,
            // load-more stays enabled for pages 1 and 2; after page 2, currentPage is 3 and
            // load-more is disabled.
            currentPage++;
            //判断是否可以加载
            int totalPage = page.getiTotalPage();
            if (currentPage >= totalPage) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }

        } catch (Exception e) {
            // Any exception from the subclass hooks, or a null page, goes to the error path, so
            // the gestures are re-enabled rather than left disabled.
            e.printStackTrace();
            error();
        }
    }


    protected void loadMoreData(HttpResult<K> result) {

    }

    protected void next(HttpResult<K> result) {

    }


    /**
     * 刷新数据
     *
     * @param result
     */
    protected void refreshData(HttpResult<K> result) {

    }

    @Override
    protected void error(String error) {
        isLoading = false;
        if (error!=null&&!"".equals(error)){
        }
        // The empty view is shown only when there is nothing listed; otherwise the loading view
        // is just hidden, so a failed refresh or load-more leaves the list in place.
        if (mList.isEmpty()) {
            mLoadingView.showEmptyView();
        } else {
            mLoadingView.hideView();
        }
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        // Compared with START_PAGE itself, unlike complete, because error runs before the page
        // counter advances: a failed first page leaves it at 0.
        if (currentPage <= START_PAGE) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    protected void error() {
        error("");
    }

    @Override
    protected void complete() {
        super.complete();
    }
}
