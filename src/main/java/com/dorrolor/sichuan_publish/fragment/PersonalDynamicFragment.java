/*
 * Shows a user's list of recently read news items, page by page, for the uid passed in through
 * getInstance. onCreateView reads that uid, sets up the list and adapter, asks for the first page
 * and shows a loading view. Each load-more gesture moves mCurrentPage forward and calls getData
 * again. getData's response listener appends the new items to mList, which the adapter reads from,
 * and records the total page count that later load-more calls are checked against. Tapping an item
 * opens that item's detail screen.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewbinder.PersonalDynamicsViewBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

public class PersonalDynamicFragment extends BaseNetFragment {
    private static final String ARG_UID="uid";
    EmptyView mLoadingView;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    /**
     * The adapter reads this same list. Items are only ever appended and the list is never
     * cleared, so each loaded page is added below the earlier ones.
     */
    private final List<NewsListShowV2Vo> mList = new ArrayList<>();
    private MultiTypeAdapter mAdapter;
    /**
     * mCurrentPage counts from 1. mTotalPage starts at 1, so a load-more before the first response
     * arrives is refused.
     */
    private int mCurrentPage = 1;
    private int mTotalPage = 1;
    private String uid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_dynamic, container, false);
        mLoadingView = (EmptyView) view.findViewById(R.id.ev_personal_dynamic);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_personal_dynamic);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_personal_dynamic);
        // This expects the arguments Bundle that getInstance sets.
        uid=getArguments().getString(ARG_UID);
        initView();
        getData();
        // The loading view stays up until the response listener either shows the empty view or
        // hides it.
        mLoadingView.showLoadingView();
        return view;
    }

    private void initView(){
        mRefreshLayout.setEnableLoadMore(true);
        // Only load-more is turned on. There is no pull-to-refresh that would reload the list.
        mRefreshLayout.setEnableRefresh(false);

        mAdapter = new MultiTypeAdapter(mList);
        PersonalDynamicsViewBinder viewBinder=new PersonalDynamicsViewBinder();
        viewBinder.setListener(commonClickListener);
        mAdapter.register(NewsListShowV2Vo.class,viewBinder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnLoadMoreListener(loadMoreListener);
    }

    private OnLoadMoreListener loadMoreListener= refreshLayout -> {
        // Example: after a response reports 3 pages, load-more asks for page 2 and then page 3. At
        // page 3 the test 3<3 fails, so a toast appears instead of a request.
        if(mCurrentPage<mTotalPage){
            mCurrentPage++;
            getData();
        }else {
            // No request is sent here, so the footer must be closed by hand or it keeps spinning.
            mRefreshLayout.finishLoadMore();
            showToast(getString(R.string.no_more_page));
        }
    };

    private void getData(){
        OnNextListener<HttpResult> listener = result -> {
            if(result.breturn){
                Page page = (Page) result.getData();
                // The total page count is taken from each successful response, so it follows
                // whatever the server reports.
                mTotalPage=page.getiTotalPage();
                // A null page list counts as no new items. If nothing has been loaded yet, the
                // empty view is shown.
                if(page.getList()!=null){
                    mList.addAll(page.getList());
                }
                if (mList.size() == 0) {
                    mLoadingView.showEmptyView();
                } else {
                    mLoadingView.hideView();
                    mAdapter.notifyDataSetChanged();
                }
                // finishLoadMore runs on success here; when breturn is false the footer is closed,
                // the page counter is stepped back and the error text is shown.
                mRefreshLayout.finishLoadMore();
            }else {
                // Stepping back means the next load-more asks for the page that failed. The guard
                // keeps the counter at 1 or higher, so a failed first request never sends page -1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                if (mList.size() == 0) {
                    mLoadingView.showEmptyView();
                } else {
                    mLoadingView.hideView();
                }
                mRefreshLayout.finishLoadMore();
                showToast(result.errorinfo);
            }
        };
        NoProgressSubscriber subscriber = new NoProgressSubscriber<>(listener);
        // The subscriber is handed to the base class's registerDisposable before the request is
        // made.
        registerDisposable(subscriber);
        // Request parameters come from getParams(0) plus the uid argument and the page, which this
        // endpoint counts from 0 (as RecentlyReadNewsActivity sends it) while mCurrentPage counts
        // from 1.
        Map<String, String> params = getParams(0);
        params.put("uid", uid);
        // Example: when mCurrentPage is 1, this sends "0"; when it is 2, it sends "1".
        params.put("page", String.valueOf(mCurrentPage - 1));
        RxManager.toSubscribe(Api.
                getInstance().getRecentlyReadNews(params), subscriber);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only onItemClick does anything. The subscribe, delete and policy callbacks are left empty
     * for this list.
     */
    private OnCommonClickListener commonClickListener= new OnCommonClickListener() {
        @Override
        public void onSubscribe(View view, NewsListShowV2Vo item) {

        }

        @Override
        public void onUnSubscribe(View view, NewsListShowV2Vo item) {

        }

        @Override
        public void onDeleteClick(NewsListShowV2Vo item, ImageView view) {

        }

        @Override
        public void onItemClick(NewsListShowV2Vo item) {
            ToolsUtils.bindNewsDetails(context, item.getId());
        }

        @Override
        public void onPolicyLookClick(NewsListShowV2Vo item) {

        }
    };

    /**
     * This factory stores the uid in the fragment's arguments under ARG_UID, and onCreateView
     * reads it back from there. Arguments are kept when Android recreates the fragment.
     */
    public static PersonalDynamicFragment getInstance(String uid){
        PersonalDynamicFragment fragment=new PersonalDynamicFragment();
        Bundle bundle=new Bundle();
        bundle.putString(ARG_UID,uid);
        fragment.setArguments(bundle);
        return fragment;
    }
}
