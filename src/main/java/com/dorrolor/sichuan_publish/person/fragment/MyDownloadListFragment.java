/*
 * Shows NewsInfo rows from the local greenDAO database in a RecyclerView with pull-to-refresh and
 * load-more, filtered by the saved login state. onCreateView inflates the layout once and calls
 * init, which wires the list, the adapter and both refresh listeners and then tries a first load;
 * onVisible tries again each time the fragment becomes visible. lazyLoad lets getData run only
 * when the views exist and the fragment is visible. getData queries synchronously by page and
 * offset, and the action field decides whether the rows replace or extend the shared items list.
 * Tapping a row opens ImageBrowserActivity on that row's file path.
 */
package com.dorrolor.sichuan_publish.person.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.fragment.BaseLazyLoadFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.DownloadOnItemClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.viewbinder.LocalNewsLeftImageViewBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import hisw.news.detail.act.ImageBrowserActivity;
import hisw.news.detail.db.dao.NewsInfoDao;
import hisw.news.detail.db.entity.NewsInfo;
import hisw.news.detail.db.util.DaoSessionUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.greendao.query.WhereCondition;

public class MyDownloadListFragment extends BaseLazyLoadFragment implements View.OnClickListener, DownloadOnItemClickListener {
    private EmptyView mEmptylayout;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private RecyclerView mRvReleaseContent;
    private Activity mActivity;
    private SmartRefreshLayout mRefreshLayout;
    private MultiTypeAdapter multiTypeAdapter;
    private String sectionId;
    private final int ACTION_COMMON = 0;//首次加载
    private final int ACTION_REFRESH = 1;//下拉刷新
    private final int ACTION_LOAD = 2;//加载更多
    /**
     * Set by the refresh and load-more listeners before each query and read by getData. It starts
     * as ACTION_COMMON, so the first lazy load replaces the list the same way a refresh does.
     */
    private int action = ACTION_COMMON;
    private boolean loading = false;
    private List<Object> items = new ArrayList<>();
    /**
     * Rows per query. With offset, this gives the window of rows that getData asks for.
     */
    private int pageSize = 100;
    /**
     * Index of the first row to fetch. A refresh resets it to 0, and load-more sets it to the
     * number of rows already shown.
     */
    private int offset = 0;
    private NewsListShowV2Vo delNewsListShowV2Vo;

    public MyDownloadListFragment() {

    }


    /**
     * Stores the given string in the arguments under "sectionid", so it survives fragment
     * recreation.
     */
    public static MyDownloadListFragment newInstance(String type) {
        MyDownloadListFragment fragment = new MyDownloadListFragment();
        Bundle args = new Bundle();
        args.putString("sectionid", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be attached to an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
    }

    private void lazyLoad() {
        // All three guards must pass: init has run, the fragment is visible, and mHasLoadedOnce is
        // false. Otherwise the call does nothing.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        getData();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        // The view is inflated and wired only once. On later calls the cached view is detached
        // from its old parent first, because a view that still has a parent cannot be added to
        // another one.
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_section_layout, null);
            init();
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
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
        mRvReleaseContent = (RecyclerView) mView.findViewById(R.id.section_content);
        // Draws a 1dp line in colour c_dbdbdb between rows.
        mRvReleaseContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                .build());
        mEmptylayout = (EmptyView) mView.findViewById(R.id.emptylayout);
        mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        multiTypeAdapter = new MultiTypeAdapter();
        LocalNewsLeftImageViewBinder binder = new LocalNewsLeftImageViewBinder();
        binder.setOnClickListener(this);
        // NewsInfo is the only registered item type, so items may hold only NewsInfo objects.
        multiTypeAdapter.register(NewsInfo.class, binder);

        mRvReleaseContent.setAdapter(multiTypeAdapter);

        mRefreshLayout.setEnableLoadMore(true);//启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The action is recorded only when a load is started, so a running load's result
                // is applied as the action that started it.
                if (!loading) {
                    action = ACTION_REFRESH;
                    // A refresh always fetches from the first row again.
                    offset = 0;
                    getData();
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!loading) {
                    action = ACTION_LOAD;
                    // Example: after one full page of 100 rows, offset becomes 100 and the next
                    // query asks for rows 100 to 199.
                    offset = items.size();
                    getData();
                }
            }
        });
        // isPrepared is set only after the adapter and listeners exist, so the lazyLoad call that
        // follows can query. If the fragment is not visible yet, the first load waits for
        // onVisible.
        isPrepared = true;
        multiTypeAdapter.setItems(items);
        lazyLoad();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    public void getData() {
        List<WhereCondition> conditions = new ArrayList<>();
        // When logged in, rows whose Uid is the current user's id or the empty string match.
        // Otherwise only rows with an empty Uid match.
        boolean isLogin = (Boolean) SPUtils.getInstance().get("isLogin", false);
        if (isLogin) {
            conditions.add(NewsInfoDao.Properties.Uid.in(ToolsUtils.getUid(), ""));
        } else {
            conditions.add(NewsInfoDao.Properties.Uid.eq(""));
        }
        List<NewsInfo> newsInfos = DaoSessionUtils.queryPageList(context, new NewsInfo(), conditions, pageSize, offset);
        // The empty view is hidden first and shown again below only when a non-load-more query
        // finds no rows.
        mEmptylayout.hideView();
        if (newsInfos != null && newsInfos.size() > 0) {
            if (action == ACTION_LOAD) {
                items.addAll(newsInfos);
                multiTypeAdapter.notifyDataSetChanged();
            } else {
                items.clear();
                items.addAll(newsInfos);
                multiTypeAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty load-more result leaves the current rows untouched. An empty first load or
            // refresh clears the list and shows the empty view.
            if (action != ACTION_LOAD) {
                items.clear();
                multiTypeAdapter.notifyDataSetChanged();
                mEmptylayout.showEmptyView();
            }
        }
        // Both indicators are finished, so whichever gesture started the query stops its spinner.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onVisible() {
        // Each visibility change retries the first load, subject to the guards in lazyLoad.
        lazyLoad();
    }

    @Override
    protected void onInvisible() {

    }


    @Override
    public void onItemClick(NewsInfo newsInfo) {
        // Opens the image browser on the file path stored with the tapped row.
        ImageBrowserActivity.start(context, newsInfo.getFilePath());
    }
}
