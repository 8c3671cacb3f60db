/*
 * Shows the paged list of system messages. mItems is the one list the MultiTypeAdapter displays.
 * getData(page) fetches a page, clears the list first when page is START_PAGE and appends
 * otherwise, and only then sets currentPage. Pull-to-refresh and the empty view's retry load page
 * 1, and load-more asks for currentPage + 1. Load-more stays enabled only while currentPage is
 * below the server's total page count. After each response the empty view shows loading, empty,
 * error or nothing, depending on whether mItems is empty.
 */
package com.dorrolor.sichuan_publish.person.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.SystemmessageVo;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnSystemMessageClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.viewbinder.SystemMessageListBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.StatusBarCompat;
import th.eltavo.base.wights.MyActionBar;

/**
 * 系统消息列表：下拉从第1页刷新，上拉加载下一页；消息关联了新闻(nid)时点击打开新闻详情
 */
public class SystemMessageActivity extends BarCompatOneActivity implements OnSystemMessageClickListener {

    private MyActionBar mActionBar;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyView mEmptyLayout;
    private MultiTypeAdapter mAdapter;
    /**
     * Given to the adapter in initView and final, so it is only cleared or appended to, never
     * replaced.
     */
    private final List<SystemmessageVo> mItems = new ArrayList<>();

    private static final int START_PAGE = 1;
    /**
     * Page of the last successful response; a failed load-more leaves it unchanged, so the next
     * pull asks for the same page again.
     */
    private int currentPage = START_PAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        initView();
        // The loading state stays up until the first response replaces it.
        mEmptyLayout.showLoadingView();
        getData(START_PAGE);
    }

    private void initView() {
        mActionBar = findViewById(R.id.ma_system_message_actionbar);
        mRefreshLayout = findViewById(R.id.srl_system_message);
        mRecyclerView = findViewById(R.id.rv_system_message);
        mEmptyLayout = findViewById(R.id.emptylayout);
        mActionBar.setData(getString(R.string.system_message_title), R.mipmap.back, "", 0, "", new MyActionBar.ActionBarClickListener() {
            @Override
            public void onLeftClick() {
                SystemMessageActivity.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                .build());
        mAdapter = new MultiTypeAdapter();
        SystemMessageListBinder binder = new SystemMessageListBinder();
        // 监听要在holder创建前设置
        binder.setListener(this);
        mAdapter.register(SystemmessageVo.class, binder);
        mAdapter.setItems(mItems);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> getData(START_PAGE));
        // Load-more asks for the page after the last one that loaded; for example, with
        // currentPage 2 it requests page 3.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getData(currentPage + 1));
        mEmptyLayout.setRetryBtnListener(v -> {
            mEmptyLayout.showLoadingView();
            getData(START_PAGE);
        });
    }

    /**
     * page为START_PAGE时替换列表，否则追加；到最后一页后关闭上拉加载
     */
    private void getData(final int page) {
        DisposableObserver<HttpResult<Page<SystemmessageVo>>> observer = new DisposableObserver<HttpResult<Page<SystemmessageVo>>>() {
            @Override
            public void onNext(HttpResult<Page<SystemmessageVo>> result) {
                // A refused result or null data goes to the error branch without touching the
                // list.
                if (result.isBreturn() && result.getData() != null) {
                    Page<SystemmessageVo> data = result.getData();
                    List<SystemmessageVo> list = data.getList();
                    // The list is cleared only once page 1 has arrived, so a refresh keeps the old
                    // items on screen until the new ones are ready.
                    if (page == START_PAGE) {
                        mItems.clear();
                    }
                    if (list != null) {
                        mItems.addAll(list);
                    }
                    currentPage = page;
                    mAdapter.notifyDataSetChanged();
                    // Example: with iTotalPage 3, load-more stays on after pages 1 and 2 and turns
                    // off when page 3 arrives; a total of 0 turns it off at once.
                    mRefreshLayout.setEnableLoadMore(currentPage < data.getiTotalPage());
                    if (mItems.isEmpty()) {
                        mEmptyLayout.showEmptyView();
                    } else {
                        mEmptyLayout.hideView();
                    }
                } else {
                    AppUtils.showShort(SystemMessageActivity.this, result.getErrorinfo());
                    // Items already loaded stay visible, and the error view replaces the list only
                    // when nothing is shown.
                    if (mItems.isEmpty()) {
                        mEmptyLayout.showErrorView();
                    }
                }
                // Both finish calls run whichever gesture started the request, so any refresh or
                // load-more animation ends.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Same rule as a refused result: the error view appears only over an empty list.
                if (mItems.isEmpty()) {
                    mEmptyLayout.showErrorView();
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {

            }
        };
        // Base fields come from getParams(0), and page is added on top of them.
        Map<String, String> params = getParams(0);
        params.put("page", String.valueOf(page));
        registerDisposable(observer);
        RxManager.toSubscribe(Api.getInstance().getSystemList(params), observer);
    }

    @Override
    public void onItemClick(SystemmessageVo systemmessageVo) {
        // nid为0的消息没有关联新闻
        if (systemmessageVo.getNid() != 0) {
            ToolsUtils.bindNewsDetails(this, String.valueOf(systemmessageVo.getNid()), systemmessageVo.getNewstype());
        }
    }
}
