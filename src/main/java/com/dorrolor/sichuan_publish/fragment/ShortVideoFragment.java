/*
 * Shows one news section as a paged, multi-type list with pull-to-refresh and load-more, filled
 * from a section-list network request. onAttach reads the section id and code from the arguments.
 * onCreateView inflates the layout once and reuses it, and init wires the adapter and both gesture
 * listeners. Each gesture sets action and currentPage before calling getData, and the response
 * callback reads action to decide whether to replace or append to the shared items list. The
 * loading flag blocks overlapping requests, and each response path clears it and finishes both
 * refresh and load-more indicators.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.AppUIV2Vo;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.NewsSectionEntity;
import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.app.base.bean.RecommendUIs;
import com.dorrolor.app.base.bean.SectionNews;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewbinder.NewPagerViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsBaseViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsBigImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLeftImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveNowViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLivePassViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveSubscribeViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveSubscribedViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsThreeImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsVideoViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.RecommendUIViewBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

public class ShortVideoFragment extends BaseNetFragment implements View.OnClickListener {

    /**
     * Argument keys written by the two-argument newInstance and read back in onAttach.
     */
    public static String SECTION_ID = "sectionid";
    public static String SECTION_COCE = "sectioncode";
    /**
     * Values for action, which the response callback in getData checks to decide whether items is
     * cleared before new rows are added.
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;
    private int action = ACTION_COMMON;

    /**
     * Set at the start of getData and cleared on success, failed result and request error, so
     * gestures made in between are dropped.
     */
    private boolean loading = false;
    private Activity mActivity;
    private RecyclerView mRvReleaseContent;
    EmptyView mEmptylayout;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Zero-based page index sent with each request: refresh resets it to 0, load-more increments
     * it before the request, and a failed load-more steps it back.
     */
    private int currentPage = 0;

    private String sectionId;
    private String sectionCode;

    private List<NewsListShowV2Vo> lists = new ArrayList<>();
    private List<NewsListShowV2Vo> pagerLists = new ArrayList<>();

    private NewPagerViewBinder newPagerViewBinder;

    private List<AppUIV2Vo> recommends = new ArrayList<>();

    private List<NewsSectionEntity> publishAccounts = new ArrayList<>();

    private MultiTypeAdapter multiTypeAdapter;
    /**
     * The list given to the adapter, holding RecommendNews wrappers and NewsListShowV2Vo rows in
     * the order responses added them.
     */
    private List<Object> items = new ArrayList<>();

    public ShortVideoFragment() {
    }

    public static ShortVideoFragment newInstance() {
        return new ShortVideoFragment();
    }

    /**
     * param1 becomes the section id and param2 the section code.
     */
    public static ShortVideoFragment newInstance(String param1, String param2) {
        ShortVideoFragment mFragmentLive = new ShortVideoFragment();
        Bundle args = new Bundle();
        args.putString(SECTION_ID, param1);
        args.putString(SECTION_COCE, param2);
        mFragmentLive.setArguments(args);
        return mFragmentLive;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        mActivity = (Activity) context;
        if (getArguments() != null) {
            sectionId = getArguments().getString(SECTION_ID);
            sectionCode = getArguments().getString(SECTION_COCE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view is made, so init does not run and the views and adapter it
        // sets stay null.
        if (container == null) {
            return null;
        }
        // The view is inflated once and kept across view recreation; on reuse it is detached from
        // its old parent first, since Android refuses to add a view that already has a parent.
        if (mView == null) {
            mView = LayoutInflater.from(context).
                    inflate(R.layout.fragment_short_vedio_layout,
                            container, false);

            init();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void init() {
        mRvReleaseContent = mView.findViewById(R.id.short_vedio_content);
        mEmptylayout = mView.findViewById(R.id.loading_layout);
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        multiTypeAdapter = new MultiTypeAdapter();
        // The second assignment replaces the first adapter before anything is registered, so only
        // this instance is used.
        multiTypeAdapter = new MultiTypeAdapter();
        newPagerViewBinder = new NewPagerViewBinder();
        // RecommendNews items go to the pager binder, which is kept in a field so onDestroy can
        // release it.
        multiTypeAdapter.register(RecommendNews.class, newPagerViewBinder);
        multiTypeAdapter.register(RecommendUIs.class, new RecommendUIViewBinder());
        NewsBaseViewBinder newsBaseViewBinder = new NewsBaseViewBinder();
        NewsBigImageViewBinder newsBigImageViewBinder = new NewsBigImageViewBinder();
        NewsLeftImageViewBinder newsLeftImageViewBinder = new NewsLeftImageViewBinder();
        NewsThreeImageViewBinder newsThreeImageViewBinder = new NewsThreeImageViewBinder();
        NewsVideoViewBinder newsVideoViewBinder = new NewsVideoViewBinder();
        NewsLiveSubscribeViewBinder newsLiveSubscribeViewBinder = new NewsLiveSubscribeViewBinder();
        NewsLiveSubscribedViewBinder newsLiveSubscribedViewBinder = new NewsLiveSubscribedViewBinder();
        NewsLivePassViewBinder newsLivePassViewBinder = new NewsLivePassViewBinder();
        NewsLiveNowViewBinder newsLiveNowViewBinder = new NewsLiveNowViewBinder();
        // All NewsListShowV2Vo rows share one registration, and the class linker below picks the
        // binder per row from its show type string.
        multiTypeAdapter.register(NewsListShowV2Vo.class)
                .to(
                        newsBaseViewBinder,
                        newsBigImageViewBinder,
                        newsLeftImageViewBinder,
                        newsThreeImageViewBinder,
                        newsVideoViewBinder,
                        newsLiveSubscribeViewBinder,
                        newsLiveSubscribedViewBinder,
                        newsLivePassViewBinder,
                        newsLiveNowViewBinder).withClassLinker((position, news) -> {
            // Example: show type "11" selects the video binder, "8" the live-now binder, and any
            // value not listed, such as "4", falls through to the base binder.
            if (news.getShowtype().equals("1")) {
                return NewsBaseViewBinder.class;
            } else if (news.getShowtype().equals("2")) {
                return NewsBigImageViewBinder.class;
            } else if (news.getShowtype().equals("3")) {
                return NewsLeftImageViewBinder.class;
            } else if (news.getShowtype().equals("5")) {
                return NewsThreeImageViewBinder.class;
            } else if (news.getShowtype().equals("11")) {
                return NewsVideoViewBinder.class;
            } else if (news.getShowtype().equals("7")) {//直播预告
                return NewsLiveSubscribeViewBinder.class;
            } else if (news.getShowtype().equals("24")) {//已经预约
                return NewsLiveSubscribedViewBinder.class;
            } else if (news.getShowtype().equals("9")) {//直播回放
                return NewsLivePassViewBinder.class;
            } else if (news.getShowtype().equals("8")) {//正在直播
                return NewsLiveNowViewBinder.class;
            }
            return NewsBaseViewBinder.class;
        });
        mRvReleaseContent.setAdapter(multiTypeAdapter);
        // Load-more must be enabled for the footer gesture to call onLoadMore.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both gestures are ignored while a request is in flight and then record no action,
                // so the in-flight response is handled as the gesture that started it.
                if (!loading) {
                    action = ACTION_REFRESH;
                    // A refresh always restarts from the first page.
                    currentPage = 0;
                    getData();
                }
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!loading) {
                    action = ACTION_LOAD;
                    // The page is advanced before the request; if it fails, the callbacks in
                    // getData decrement it so the same page is requested next time.
                    currentPage++;
                    getData();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getData() {
        // Set before the request is sent so a gesture during the round trip cannot start a second
        // request.
        loading = true;
        OnNextListener<HttpResult<SectionNews>> onNextListener = httpResult -> {
            if (httpResult.isBreturn()) {
                SectionNews sectionNews = httpResult.getData();
                if (action != ACTION_LOAD) {//刷新和下拉的时候，先清空
                    items.clear();
                }
                // The recommended rows are wrapped in a single RecommendNews so the pager binder
                // shows them as one item; this local list shadows the recommends field.
                List<NewsListShowV2Vo> recommends = sectionNews.getRecommendNewsList();
                if (recommends != null && recommends.size() > 0) {
                    RecommendNews recommendNews = new RecommendNews();
                    recommendNews.setRecommendNewsList(recommends);
                    items.add(recommendNews);
                }
                List<NewsListShowV2Vo> newList = sectionNews.getNewsList();

                // A null or empty news list adds nothing, so a load-more page with no rows leaves
                // the existing items unchanged.
                if (null != newList && newList.size() > 0) {
                    items.addAll(newList);
                }
                // Example: a refresh whose response has neither recommended nor regular rows
                // leaves items empty and shows the empty view; an empty load-more page keeps the
                // earlier rows visible.
                if (items.size() > 0) {
                    mEmptylayout.hideView();
                    multiTypeAdapter.setItems(items);
                    multiTypeAdapter.notifyDataSetChanged();
                } else {
                    mEmptylayout.showEmptyView();
                }
                // Both indicators are finished whichever gesture started the request, since only
                // one can be active while loading is true.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            } else {
                mEmptylayout.showErrorView();
                // Example: a load-more from page 0 to 1 that fails restores page 0; the guard
                // keeps the index from going below zero.
                if (action == ACTION_LOAD && currentPage > 0) {
                    currentPage--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult<SectionNews>>(onNextListener) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result.
                mEmptylayout.showErrorView();
                if (action == ACTION_LOAD && currentPage > 0) {
                    currentPage--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        // The subscriber is registered with the base fragment before the request starts.
        registerDisposable(subscriber);
        // The request carries the device id and client version from ToolsUtils, the section id and
        // code from the arguments, and currentPage as the page index.
        RxManager.toSubscribe(Api.getInstance().getSectionList(ToolsUtils.getUUID(AppManager.getContext()),
                "0",
                "2",
                ToolsUtils.getClientVersion(AppManager.getContext()),
                sectionId,
                sectionCode,
                currentPage, 0), subscriber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers fragments whose init never ran, such as when onCreateView had no
        // container.
        if (newPagerViewBinder != null) {
            newPagerViewBinder.releaseResource();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.e("TAG", " setUserVisibleHint() --> isVisibleToUser = " + isVisibleToUser);
        // Loading starts only once the view exists; a visibility hint that arrives before
        // onCreateView loads nothing here, and autoRefresh starts the refresh gesture, which goes
        // through the same onRefresh listener as a manual pull.
        if (isVisibleToUser) {
            if (mView != null) {
                mRefreshLayout.autoRefresh();
                mEmptylayout.showLoadingView();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
