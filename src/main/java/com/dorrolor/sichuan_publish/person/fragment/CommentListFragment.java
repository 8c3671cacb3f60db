/*
 * Shows a paged, refreshable list of ReplayVo entries, built on RefreshMoreFragment. The base
 * class calls getAdapter and addItemDecoration to build the list, httpRequest to send a request,
 * and next, which hands the response on to refreshData or loadMoreData. The "commentType" argument
 * picks the endpoint: type 1 reads the quote list and any other value reads the reply list.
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

public class CommentListFragment extends RefreshMoreFragment<Page<ReplayVo>, Object> implements OnViewClickListener {

    private
    int type;
    private
    MultiTypeAdapter adapter;


    /**
     * The type is passed through the arguments so that it is there again when the fragment is
     * recreated.
     */
    public static CommentListFragment newInstance(int type) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("commentType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read in onAttach, so it is set before getAdapter and httpRequest run; getArguments is
        // null unless the fragment was built through newInstance.
        type = getArguments().getInt("commentType");
    }

    /**
     * 设置适配器
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new MultiTypeAdapter();
        CommentListBinder mCommentListBinder = new CommentListBinder(this);
        mCommentListBinder.setType(type);
        adapter.register(ReplayVo.class, mCommentListBinder);
        // The adapter holds the base class's mList itself, so refreshData and loadMoreData only
        // need to change mList and notify.
        adapter.setItems(mList);
        mRefreshLayout.setEnableLoadMore(true);
        return adapter;
    }

    /**
     * 设置格式
     */
    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        return new LiveAppointmentDecoration(getContext());
    }

    /**
     * 请求数据
     */
    @Override
    protected void httpRequest() {
        DisposableObserver<HttpResult<Page<ReplayVo>>> disposableObserver = createObserver();
        registerDisposable(disposableObserver);
        if (type == 1) {
            RxManager.toSubscribe(Api.getInstance().getQuoteList(getParams(0)), disposableObserver);
        } else {
            RxManager.toSubscribe(Api.getInstance().getReplayList(getParams(0)), disposableObserver);
        }
    }

    /**
     * 处理成功的数据
     */
    @Override
    protected void next(HttpResult<Page<ReplayVo>> result) {
        // Passes the unwrapped page to the base class's two-argument next.
        next(result, result.getData());
    }

    /**
     * 刷新处理
     */
    @Override
    protected void refreshData(HttpResult<Page<ReplayVo>> result) {
        // A refresh replaces all rows with the new page's list.
        mList.clear();
        mList.addAll(result.getData().getList());

        adapter.notifyDataSetChanged();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 加载处理
     */
    @Override
    protected void loadMoreData(HttpResult<Page<ReplayVo>> result) {
        // A load-more appends the new page's rows after the existing ones.
        mList.addAll(result.getData().getList());
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onViewClick(View view, RecyclerView.ViewHolder holder, NewsListShowV2Vo data) {

    }
}
