/*
 * Lists ReplayVo comment records for one comment type, on top of RefreshMoreFragment, which
 * supplies mList, mRefreshLayout and the observer helpers used here. onAttach reads the type from
 * the arguments, and both getAdapter and httpRequest use it: the adapter gives it to the row
 * binder, and the request uses it to pick an endpoint. refreshData replaces mList with a response
 * page's list, loadMoreData appends that list, and both stop the refresh and load-more indicators.
 */
package com.dorrolor.sichuan_publish.person.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.ReplayVo;
import com.dorrolor.app.base.fragment.RefreshMoreFragment;
import com.dorrolor.sichuan_publish.decoration.LiveAppointmentDecoration;
import com.dorrolor.sichuan_publish.viewbinder.CommentListBinder;
import com.dorrolor.sichuan_publish.viewholder.OnViewClickListener;

import io.reactivex.observers.DisposableObserver;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.RxManager;

/**
 * 评论列表
 */
public class MyDownloadListFragment1 extends RefreshMoreFragment<Page<ReplayVo>, Object> implements OnViewClickListener {
    private int type;
    private MultiTypeAdapter adapter;

    /**
     * Puts the type under "commentType" for onAttach to read back.
     */
    public static MyDownloadListFragment1 newInstance(int type) {
        MyDownloadListFragment1 fragment = new MyDownloadListFragment1();
        Bundle args = new Bundle();
        args.putInt("commentType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This needs arguments, as set by newInstance. Without them getArguments() returns null
        // and this line throws.
        type = getArguments().getInt("commentType");
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is bound directly to mList, so changes to that list appear after
        // notifyDataSetChanged.
        adapter = new MultiTypeAdapter();
        CommentListBinder commentListBinder = new CommentListBinder(this);
        commentListBinder.setType(type);
        adapter.register(ReplayVo.class, commentListBinder);
        adapter.setItems(mList);
        mRefreshLayout.setEnableLoadMore(true);
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        return new LiveAppointmentDecoration(getContext());
    }

    @Override
    protected void httpRequest() {
        DisposableObserver<HttpResult<Page<ReplayVo>>> observer = createObserver();
        registerDisposable(observer);
        // Type 1 requests the quote list, and any other value requests the reply list, both with
        // getParams(0). The observer is registered before subscribing.
        if (type == 1) {
            RxManager.toSubscribe(Api.getInstance().getQuoteList(getParams(0)), observer);
        } else {
            RxManager.toSubscribe(Api.getInstance().getReplayList(getParams(0)), observer);
        }
    }

    @Override
    protected void next(HttpResult<Page<ReplayVo>> pageHttpResult) {
        // Passes the response together with its Page payload to the base class's two-argument
        // next.
        next(pageHttpResult, pageHttpResult.getData());
    }

    @Override
    protected void refreshData(HttpResult<Page<ReplayVo>> pageHttpResult) {
        mList.clear();
        // Everything shown is replaced with this response's page list.
        mList.addAll(pageHttpResult.getData().getList());
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected void loadMoreData(HttpResult<Page<ReplayVo>> pageHttpResult) {
        // This response's page list is appended after the rows already shown.
        mList.addAll(pageHttpResult.getData().getList());
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onViewClick(View view, RecyclerView.ViewHolder holder, NewsListShowV2Vo newsListShowV2Vo) {
    }
}
