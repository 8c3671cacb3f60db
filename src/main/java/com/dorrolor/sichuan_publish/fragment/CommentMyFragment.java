/*
 * Paged list of comment replies with pull-to-refresh and load-more. The page counter is the shared
 * state: onRefresh resets it to 0, onLoadMore increments it, and getParams sends it with a page
 * size of 10 on every getData request. setAdapter either replaces the rows (page 0, ending the
 * refresh) or appends them (later pages, ending load-more). It creates the CommentAdapter when the
 * first data arrives and only notifies it after that.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.ReplayVo;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.CommentAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

public class CommentMyFragment extends BaseNetFragment implements OnRefreshLoadMoreListener {

    private CommentAdapter adapter;
    private ListView lv_base_adapter;
    private List<ReplayVo> dataBean = new ArrayList<>();
    private String type;
    /**
     * Zero-based; whether it is 0 decides between replace and append in setAdapter.
     */
    private int page = 0;//当前页
    /**
     * 刷新header
     */
    private MaterialHeader mMaterialHeader;
    private SmartRefreshLayout mRefreshLayout;

    public CommentMyFragment() {

    }

    /**
     * type is stored directly on the new instance.
     */
    public static CommentMyFragment getInstance(String type) {
        CommentMyFragment topLineAdapter = new CommentMyFragment();
        topLineAdapter.type = type;
        return topLineAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_adapter, null);
        initView(view);
        // The first load uses page 0 without any gesture, and its success still goes through the
        // finishRefresh branch.
        getData();
        return view;
    }

    private void getData() {
        Log.e("---------", "222222222");
        //我的评论
        OnNextListener<HttpResult<Page<ReplayVo>>> onNextListener = httpResult -> {
            if (httpResult.isBreturn()) {
                Log.e("---------", "11111111111");
                List<ReplayVo> dataBeanList = httpResult.getData().getList();
                setAdapter(dataBeanList);
            } else {
                Toast.makeText(getActivity(), httpResult.errorinfo, Toast.LENGTH_LONG).show();
                // This undoes the increment from onLoadMore so the next swipe asks for the same
                // page again. For example, a failed page 2 goes back to 1, and the next load-more
                // retries 2. Page 0 never drops below zero.
                if (page > 0) {
                    page--;
                }
            }
        };
        NoProgressSubscriber<HttpResult<Page<ReplayVo>>> subscriber = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(subscriber);
        // getParams(0) here resolves to this class's override, so page and pagesize travel with
        // the request.
        RxManager.toSubscribe(Api.getInstance().getQuoteList(getParams(0)), subscriber);
    }

    private void setAdapter(List<ReplayVo> dataBeanList) {
        // Page 0 replaces the rows: after three loaded pages (30 rows), a refresh brings the list
        // back to the first 10.
        if (page == 0) {
            dataBean.clear();
            dataBean.addAll(dataBeanList);
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
            dataBean.addAll(dataBeanList);
        }

        // The adapter holds dataBean itself, so once it exists, changing the list and notifying is
        // enough.
        if (adapter == null) {
            adapter = new CommentAdapter(getActivity(), dataBean);
            lv_base_adapter.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Map<String, String> getParams(int generateTime) {
        // page and pagesize go in first, then putAll adds the base parameters, which would
        // overwrite either key if present. For example, page 3 sends "3" and "10".
        Map<String, String> data = new HashMap<>();
        data.put("page", page + "");
        data.put("pagesize", "10");
        data.putAll(super.getParams(generateTime));
        return data;
    }

    private void initView(View view) {
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        lv_base_adapter = (ListView) view.findViewById(R.id.lv_base_adapter);
        mMaterialHeader = (MaterialHeader) mRefreshLayout.getRefreshHeader();
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Page moves forward before the request; a failure answer moves it back again.
        page++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from the first page, so setAdapter will replace the list.
        page = 0;
        getData();
    }
}
