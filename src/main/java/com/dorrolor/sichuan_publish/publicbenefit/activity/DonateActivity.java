/*
 * Shows a paged list of public benefit projects that the user can donate to, fetched from the
 * public welfare list API. Three entry points feed one request method. Every resume and every
 * pull-to-refresh restart at page 1, while load-more moves to the next page. The shared action
 * field tells the response handler whether to replace or append rows, and the loading flag stops
 * the refresh and load-more gestures from starting a second request while one is open. Taps on the
 * rows come back through the click listener and open the detail or donation screens.
 */
package com.dorrolor.sichuan_publish.publicbenefit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.PublicBenefitInfo;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;
import com.dorrolor.sichuan_publish.viewbinder.DonateViewBinder;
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
import th.eltavo.base.utils.StatusBarCompat;
import th.eltavo.base.wights.MyActionBar;

/**
 * Acts as the click listener for every row, because init hands this activity to the view binder.
 */
public class DonateActivity extends BarCompatOneActivity implements PublicBenefitClickListener {

    private MyActionBar ma_inquiries_actionbar;
    private RecyclerView mRvReleaseContent;
    private EmptyView mEmptylayout;
    private SmartRefreshLayout mRefreshLayout;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * The three action codes only decide how a response is merged into items; the request itself
     * is built with action type 0.
     */
    private final int ACTION_COMMON = 0;//普通加载
    private final int ACTION_REFRESH = 1;//下拉刷新
    private final int ACTION_LOAD = 2;//上拉加载
    private int action = ACTION_COMMON;

    private boolean loading = false;
    private String sectionId;
    /**
     * One-based page number sent as the page parameter; only load-more moves it past 1, and every
     * refresh resets it.
     */
    private int currentPage = 1;
    private boolean isPrepared;
    private NoProgressSubscriber noProgressSubscriber;
    /**
     * Backing list handed to the adapter once in init; later responses clear and refill this same
     * list in place, so the adapter must be notified after each change.
     */
    private List<PublicBenefitInfo> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        findView();
        intView();
        init();
    }

    private void findView() {
        ma_inquiries_actionbar = findViewById(R.id.ma_inquiries_actionbar);
        mRvReleaseContent = findViewById(R.id.donate_list);
        mRvReleaseContent.setLayoutManager(new LinearLayoutManager(this));
        mEmptylayout = findViewById(R.id.emptylayout);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

    }

    private void intView() {
        ma_inquiries_actionbar.setData("我要捐助", R.mipmap.back, "", 0, "", new MyActionBar.ActionBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The action is set only when the request is sent, so it cannot relabel a request
                // already in flight.
                if (!loading) {
                    action = ACTION_REFRESH;
                    currentPage = 1;
                    getData();
                }

            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!loading) {
                    action = ACTION_LOAD;
                    // The page is advanced before the request is sent; an empty page or a failure
                    // answer moves it back again in the response handler.
                    currentPage++;
                    getData();
                }

            }
        });
    }

    private void init() {
        sectionId = getIntent().getStringExtra("sectionid");
        multiTypeAdapter = new MultiTypeAdapter();
        DonateViewBinder viewBinder = new DonateViewBinder();
        viewBinder.setListener(this);
        multiTypeAdapter.register(PublicBenefitInfo.class, viewBinder);
        mRvReleaseContent.setAdapter(multiTypeAdapter);
        multiTypeAdapter.setItems(items);
        isPrepared = true;
        // The loading view stays up until the first response hides it or swaps in the empty view.
        mEmptylayout.showLoadingView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including returns from detail screens, and it refreshes the
        // list from the first page.
        action = ACTION_REFRESH;
        currentPage = 1;
        getData();
    }

    /**
     * Callers should start the screen through this method so the extra key matches the one init
     * reads.
     */
    public static void startAction(Context context, String sectionid) {
        Intent intent = new Intent(context, DonateActivity.class);
        intent.putExtra("sectionid", sectionid);
        context.startActivity(intent);
    }

    public void getData() {
        // Set before subscribing and cleared only at the end of onNext or onError, so the refresh
        // and load-more listeners ignore gestures while a request is open.
        loading = true;
        OnNextListener<HttpResult<Page<PublicBenefitInfo>>> onNextListener = new OnNextListener<HttpResult<Page<PublicBenefitInfo>>>() {
            @Override
            public void onNext(HttpResult<Page<PublicBenefitInfo>> result) {

                // On success the placeholder is hidden first, and the branches below may show the
                // empty view again.
                if (result.isBreturn()) {
                    mEmptylayout.hideView();
                    Page<PublicBenefitInfo> resultData = result.getData();
                    // A missing page during load-more leaves the rows and the page number
                    // untouched; in the other modes it shows the empty view but keeps the old
                    // rows.
                    if (resultData == null) {
                        if (action != ACTION_LOAD) {
                            mEmptylayout.showEmptyView();
                        }
                    } else {
                        List<PublicBenefitInfo> resultList = resultData.getList();
                        // Load-more appends. An empty page undoes the earlier increment: asking
                        // for page 3 and getting no rows sets currentPage back to 2, so the next
                        // pull asks for page 3 again.
                        if (action == ACTION_LOAD) {
                            if (resultList != null && resultList.size() > 0) {
                                if (currentPage == 1) {
                                    items.clear();
                                }
                                items.addAll(resultList);
                                multiTypeAdapter.notifyDataSetChanged();
                            } else {
                                currentPage--;
                            }
                        } else {
                            // Refresh and first load replace every row, so an empty answer leaves
                            // an empty list under the empty view.
                            items.clear();
                            if (resultList != null && resultList.size() > 0) {
                                items.addAll(resultList);
                            } else {
                                mEmptylayout.showEmptyView();
                            }
                        }
                        multiTypeAdapter.notifyDataSetChanged();
                    }

                } else if (action != ACTION_LOAD && items.size() < 1) {
                    // A failed answer shows the empty view only for a refresh or first load with
                    // no rows on screen; existing rows are kept.
                    mEmptylayout.showEmptyView();
                } else if (action == ACTION_LOAD && currentPage > 1) {
                    // A failed load-more rolls back its page step, but never below page 1.
                    currentPage--;
                }

                // Both finish calls run whichever gesture started the request, so neither spinner
                // stays open.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        noProgressSubscriber = new NoProgressSubscriber<HttpResult<Page<PublicBenefitInfo>>>(onNextListener) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result.
                if (action != ACTION_LOAD && items.size() < 1) {
                    mEmptylayout.showEmptyView();
                } else if (action == ACTION_LOAD && currentPage > 1) {
                    currentPage--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        registerDisposable(noProgressSubscriber);
        // The page parameter is read from currentPage at this moment, so any change to it must
        // happen before getData is called.
        RxManager.toSubscribe(Api.getInstance().getPublicWelfareList(getParams(0)), noProgressSubscriber);
    }

    @Override
    public Map<String, String> getParams(int actionType) {
        Map<String, String> paramsMap = new HashMap();
        // The page is put first so that putAll below overrides it if the base map also carries a
        // page key.
        paramsMap.put("page", String.valueOf(currentPage));
        paramsMap.putAll(super.getParams(actionType));
        return paramsMap;
    }

    /**
     * Row taps and donate-button taps both arrive through the binder listener set in init.
     */
    @Override
    public void onDonateItemClick(String id) {
        ToolsUtils.bindPublicBenefitDetails(this, id, false);
    }

    @Override
    public void onDonateClick(String id) {
        ToolsUtils.bindDonateActivity(this, id, false);
    }
}
