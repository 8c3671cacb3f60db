/*
 * Shows a scrollable hot-news list with pull-to-refresh and load-more, backed by a RecyclerView
 * and a SmartRefreshLayout. The root view is inflated once and cached. The first onCreateView runs
 * initView, which wires the refresh, load-more and scroll listeners and starts the first getData.
 * Each getData builds a result handler that finishes the matching refresh animation and then
 * appends or replaces the news list in the adapter. The shared fields currentPage and loadType
 * tell that handler which kind of load the result answers.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AppUIV2Vo;
import com.dorrolor.app.base.bean.HotsNews;
import com.dorrolor.app.base.bean.HotsNewsListEntity;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.NewsSectionEntity;
import com.dorrolor.app.base.bean.RecommendAppBean;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.HotsNewsAdapter;
import com.dorrolor.sichuan_publish.adapter.NewsSectionChildAdapter;
import com.dorrolor.sichuan_publish.application.SCpublishApplication;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.viewholder.NewsSectionHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.Logs;

/**
 * 热点/头条
 */
public class HotsNewsFragmentBak extends BaseNetFragment implements NewsSectionChildAdapter.OnNewsSectionClickListener, NewsSectionHolder.OnWidgetClickListener {
    private RecyclerView mRecyclerView;

    private SmartRefreshLayout mRefreshLayout;
    /**
     * Accumulated news across all loaded pages; the scroll check compares against its size.
     */
    private List<NewsListShowV2Vo> lists = new ArrayList<>();
    private List<NewsListShowV2Vo> pagerLists = new ArrayList<>();
    private List<AppUIV2Vo> recommends = new ArrayList<>();
    private List<NewsSectionEntity> publishAccounts = new ArrayList<>();

    private HotsNewsAdapter adapter;
    private View root;
    protected NewsListShowV2Vo newsEntity;
    /**
     * Zero-based page index: reset to 0 on refresh, raised before a load-more, lowered again if
     * that load fails.
     */
    private int currentPage = 0;
    /**
     * Together with loadEnable, gates scroll-triggered loads in onLoad.
     */
    private boolean loading = false;
    private boolean loadEnable = true;
    private Call<HotsNewsListEntity> call;
    private Call<RecommendAppBean> recommendCall;
    private NewsSectionChildAdapter childAdapter;
    private int removePosition;
    /**
     * 1 means refresh and 2 means load-more; the initial value 0 marks the first load, which
     * neither finishes an animation nor appends.
     */
    private int loadType;
    private boolean isVisibleToUser = false;
    /**
     * Set only when the host context implements OnChangeListener, and cleared on detach so the
     * activity is not held.
     */
    private OnChangeListener listener;

    public static HotsNewsFragmentBak newInstance(){
        return new HotsNewsFragmentBak();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logs.e("似乎重复执行了");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caching root means a re-created view reuses the same layout, and initView with its first
        // fetch runs only once.
        if (root == null) {
            root = inflater.inflate(R.layout.news_layout, container, false);
            initView();
        }
        // A view can have only one parent, so the cached root is detached from its old container
        // before being returned again.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof OnChangeListener){
            listener = (OnChangeListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener=null;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Skips the request while loading is disabled or a load is flagged as running.
     */
    private void onLoad() {
        if (!loadEnable || loading) {
            return;
        }
        getData();
    }

    @Override
    public void onMoreClick(NewsSectionChildAdapter adapter) {
        childAdapter = adapter;

    }

    @Override
    public void onNewsSectionClick(View view, ImageButton v, NewsSectionChildAdapter adapter, NewsSectionEntity section) {
        childAdapter = adapter;
        section.getSection();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 0 with loadType 1 makes the response clear the list instead of appending.
                loadType = 1;
                currentPage = 0;
                getData();

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadType = 2;
                // The page is advanced before the request; a failure answer to the load-more
                // moves it back.
                currentPage ++;
                getData();
            }
        });
        // The adapter gets the same list instances this fragment holds.
        adapter = new HotsNewsAdapter(getContext(), lists,pagerLists,recommends,true,publishAccounts);
        adapter.setNewsSectionClickListener(this);
        adapter.setWidgetClickListener(this);
        mRecyclerView = root.findViewById(R.id.news_recycler);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(),R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                .build());
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {


            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy); //dy > 0 是上滑，dy < 0 是下滑
                // Fires when the last visible position plus 3 exactly equals the news count, e.g.
                // 20 items and item 17 visible, so loading starts three rows before the end.
                // Because the test is equality, a fling that jumps past that position does not
                // trigger it.
                int lastVisibleItemPositionWithOffset = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition()+3;
                if (lists.size() > 0) { //dy 为上滑或者下滑
                    if (lastVisibleItemPositionWithOffset == lists.size() && dy > 0) {
                        Logs.e("dy = " + dy);
                        onLoad();
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        // First load runs with loadType 0, so its result replaces the list.
        getData();
    }


    /**
     * Builds the response handler for the current loadType and registers it through a
     * NoProgressSubscriber, so no progress dialog is shown.
     */
    private void getData(){
        Log.e("getData***********","getData");
        OnNextListener<HttpResult>  listener = result -> {
            // Only the animation that started this load is finished; the first load has none.
            if(loadType==1){
                mRefreshLayout.finishRefresh();
            }else if(loadType==2){
                mRefreshLayout.finishLoadMore();
            }

            if(result.isBreturn()){
                HotsNews data = (HotsNews) result.getData();
                // With no data a message is shown and the lists keep their current contents.
                if(data==null ){
                    AppUtils.showShort("没有数据");
                    return;
                }
                // A load-more result appends its news to the earlier pages; any other response
                // replaces the news list. The pager and recommend lists are replaced each time.
                List<NewsListShowV2Vo> newsList = data.getNewsList();
                if (loadType != 2) {
                    lists.clear();
                }
                if (newsList != null) {
                    lists.addAll(newsList);
                }
                // The adapter gets a copy, so later changes to lists do not alter its data until
                // the next call.
                adapter.setLists(new ArrayList<>(lists));
                adapter.setPagerLists(data.getRecommendNewsList());
                adapter.setRecommends(data.getRecommendUIList());
                adapter.notifyDataSetChanged();
            }else{
                AppUtils.showShort(result.getErrorinfo());
                // The guard keeps the page from going below zero; a failed load of page 1 returns
                // it to 0.
                if(loadType==2 && currentPage > 0){
                    currentPage --;
                }
            }

        };
        NoProgressSubscriber subscriber = new NoProgressSubscriber(listener);
        registerDisposable(subscriber);

    }


    /**
     * 查看网络请求
     * @param map
     * @param call
     */
    @Override
    public void showUrl(HashMap<String, String> map, Call call) {
        // Logs only in debug builds. For a map {page=1} it prints the URL followed by "?page=1&",
        // keeping the trailing separator.
        if (SCpublishApplication.isDebug) {
            StringBuilder builder = new StringBuilder(call.request().url() + "?");
            for (String k : map.keySet()) {
                builder.append(k).append("=").append(map.get(k)).append("&");
            }
            Logs.e(builder.toString());
        }

    }


    @Override
    public void onDestroyView() {
        // Pending calls are cancelled before the view is torn down, so their responses do not
        // reach a destroyed view.
        if (recommendCall != null) {
            recommendCall.cancel();
        }
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Callback for a host activity, picked up in onAttach when the context implements it.
     */
    public interface  OnChangeListener{
        void onChange();
    }
}
