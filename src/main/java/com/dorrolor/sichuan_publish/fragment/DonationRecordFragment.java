/*
 * Shows a paged list of PublicBenefitInfo donation records fetched with getPublicWelPersonList.
 * The first load, pull-to-refresh and load-more all go through one request method. onCreateView
 * binds the views and init wires the adapter and listeners. lazyLoad then starts the first request
 * only once the view is ready, the fragment is visible and no load has succeeded yet, and
 * onVisible repeats that check. Refresh and load-more set action and currentPage before calling
 * getData, and the response handlers read both to decide whether to replace or append items and
 * whether to undo a page step; the loading flag blocks new requests until onNext or onError clears
 * it.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.PublicBenefitInfo;
import com.dorrolor.app.base.fragment.BaseLazyLoadFragment;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.viewbinder.MyDonateViewBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

public class DonationRecordFragment extends BaseLazyLoadFragment implements PublicBenefitClickListener{

    EmptyView mEmptylayout;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRvReleaseContent;
    private boolean isPrepared; //是否准备好
    private String type;
    private boolean mHasLoadedOnce;
    private MultiTypeAdapter multiTypeAdapter;

    /**
     * Values for action, which the response handlers read to choose between replacing the list,
     * appending to it and rolling back the page.
     */
    private final int ACTION_COMMON = 0;// 第一次获取数据
    private final int ACTION_REFRESH = 1;// 下拉刷新
    private final int ACTION_LOAD = 2;// 加载更多
    private int action = ACTION_COMMON;
    /**
     * Set while a request is in flight so refresh and load-more do not move currentPage
     * mid-request; action is still overwritten by load-more.
     */
    private boolean loading = false;
    /**
     * One-based page number sent as the "page" request parameter; it is moved before a request and
     * moved back when a load-more request brings nothing.
     */
    private int currentPage = 1;
    /**
     * Backing list handed to the adapter by setItems; it is cleared and refilled in place, so the
     * adapter keeps the same list object.
     */
    private List<Object> items = new ArrayList<>();

    public static DonationRecordFragment getInstance(String type) {
        DonationRecordFragment fragment = new DonationRecordFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.donationrecord_fragment, null);
        mEmptylayout = (EmptyView) view.findViewById(R.id.emptylayout);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRvReleaseContent = (RecyclerView) view.findViewById(R.id.donate_record);
        init();
        return view;
    }

    private void init(){
        multiTypeAdapter = new MultiTypeAdapter();
        // Draws a 1dp divider in the c_dbdbdb color between rows.
        mRvReleaseContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                .build());

        MyDonateViewBinder viewBinder;
        multiTypeAdapter = new MultiTypeAdapter();
        viewBinder = new MyDonateViewBinder();
        viewBinder.setOnClickListener(DonationRecordFragment.this);
        // Only PublicBenefitInfo items are bound, and items only ever receives objects of that
        // type; the binder sends its clicks back to this fragment.
        multiTypeAdapter.register(PublicBenefitInfo.class, viewBinder);
        mRvReleaseContent.setAdapter(multiTypeAdapter);

        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull while a request is still running is ignored, so currentPage and action
                // keep their values for the pending response.
                if (!loading) {
                    action = ACTION_REFRESH;
                    currentPage = 1;
                    getData();
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!loading) {
                    action = ACTION_LOAD;
                    // The page is advanced before the request; for example, from page 2 this asks
                    // for page 3 and drops back to 2 if page 3 is empty or the request fails.
                    currentPage++;
                    getData();
                }
            }
        });

        // Must be set before lazyLoad, whose guard returns early while isPrepared is false.
        isPrepared = true;
        /**
         * 初始化的时候去加载数据
         */
        lazyLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    private void lazyLoad(){
        // Runs from both init and onVisible, so the first load happens on whichever comes second;
        // after one successful response it never loads again by this path.
        if(!isPrepared || !isVisible || mHasLoadedOnce){
            //如果view没有被初始化 || 页面对用户不可见 || 数据加载过一次了
            return;
        }
        getData();
        mEmptylayout.showLoadingView();
    }

    public void getData() {
        // Cleared at the end of both onNext and onError, which reopens refresh and load-more.
        loading = true;
        NoProgressSubscriber<HttpResult<Page<PublicBenefitInfo>>> subscriber = new NoProgressSubscriber<HttpResult<Page<PublicBenefitInfo>>>(new OnNextListener<HttpResult<Page<PublicBenefitInfo>>>() {
            @Override
            public void onNext(HttpResult<Page<PublicBenefitInfo>> result) {
                if(result.isBreturn()){
                    // Set only for a successful result, so a failed first load lets the next
                    // onVisible call lazyLoad again.
                    mHasLoadedOnce = true;
                    mEmptylayout.hideView();
                    Page<PublicBenefitInfo> page = result.getData();
                    if (null == page) {
                        // A missing page shows the empty view for the first load or a refresh; for
                        // load-more the current rows stay on screen.
                        if (action != ACTION_LOAD) {
                            mEmptylayout.showEmptyView();
                        }
                    } else {
                        // Load-more appends the new page to the rows already shown, while the
                        // first load and refresh replace them in the else branch.
                        if (action == ACTION_LOAD) {
                            List<PublicBenefitInfo> currBeans = page.getList();
                            if (currBeans != null && currBeans.size() > 0) {
                                // A load-more answer for page 1 replaces the list rather than
                                // being appended to it.
                                if (currentPage == 1) {
                                    items.clear();
                                }
                                items.addAll(currBeans);
                                multiTypeAdapter.notifyDataSetChanged();
                            } else {// 当前页没有数据，退回一页
                                // Keeps currentPage on the last page that had rows, so the next
                                // load-more asks for the same page number again.
                                currentPage--;
                            }

                        } else {
                            // First load and refresh drop the old rows; an empty page leaves the
                            // list empty and shows the empty view.
                            items.clear();
                            List<PublicBenefitInfo> currBeans = page.getList();
                            if (currBeans != null && currBeans.size() > 0) {
                                items.addAll(currBeans);
                            } else {
                                mEmptylayout.showEmptyView();
                            }
                        }
                        multiTypeAdapter.setItems(items);
                        multiTypeAdapter.notifyDataSetChanged();
                    }
                }else {
                    // On a failed result the empty view appears only when nothing is shown yet and
                    // this was not a load-more request.
                    if (action != ACTION_LOAD && items.size() < 1) {
                        mEmptylayout.showEmptyView();
                    }
                    // Undoes the increment made in onLoadMore, but never goes below page 1.
                    if (action == ACTION_LOAD && currentPage > 1) {
                        currentPage--;
                    }
                }
                // Both are finished because either a refresh or a load-more may be running,
                // depending on which gesture started the request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }

        }) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result.
                if (action != ACTION_LOAD && items.size() < 1) {
                    mEmptylayout.showEmptyView();
                }
                if (action == ACTION_LOAD && currentPage > 1) {
                    currentPage--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        registerDisposable(subscriber);
        // Request parameters come from getParams, which carries currentPage as it stands at this
        // moment.
        RxManager.toSubscribe(Api.getInstance().getPublicWelPersonList(getParams(0)),subscriber);
    }

    @Override
    public Map<String, String> getParams(int type) {
        Map<String,String> maps = new HashMap<>();
        // "page" is put first, so a "page" entry in the base class's map would replace it through
        // putAll.
        maps.put("page", String.valueOf(currentPage));
        maps.putAll(super.getParams(type));
        return maps;
    }
    @Override
    protected void onVisible() {
        // Each time the fragment becomes visible it retries the lazy-load guard.
        lazyLoad();//数据懒加载

    }


    @Override
    public void onDonateItemClick(String id) {
        // Called by MyDonateViewBinder with the clicked record's id and opens its detail view
        // through ToolsUtils.
        ToolsUtils.bindPublicBenefitDetails(context, id, false);
    }

    @Override
    public void onDonateClick(String realName) {
        // Called by MyDonateViewBinder with a real name and opens the donate screen for it through
        // ToolsUtils.
        ToolsUtils.bindDonateActivity(context, realName, false);
    }
}
