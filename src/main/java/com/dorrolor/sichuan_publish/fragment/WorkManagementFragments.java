/*
 * Shows one tab's list of works of a single type, fetched page by page, and offers menu actions on
 * each item. The first load waits until the view is built, the page is visible and no load has yet
 * succeeded. Pull-to-refresh and load-more set action and currentPage and then call getData. Its
 * callback replaces or appends items, ends the refresh indicators and clears loading. A menu,
 * either a bottom dialog or an action sheet, records the chosen item and the operation fields. It
 * then calls deleteProduct or managerProduct. On success these reload this tab, and managerProduct
 * also asks the parent to reload the tab the item moved to.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.ReleaseNumberNews;
import com.dorrolor.app.base.fragment.BaseLazyLoadFragment;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.ArticleClickListener;
import com.dorrolor.sichuan_publish.view.actionsheet.ActionSheet;
import com.dorrolor.sichuan_publish.viewbinder.ArticleBigImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ArticleLeftImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ArticleThreeImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ArticleVideoViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ArticleViewBinder;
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

/**
 * 作品管理候选界面
 */
public class WorkManagementFragments extends BaseLazyLoadFragment implements View.OnClickListener, ArticleClickListener, ActionSheet.ActionSheetListener {

    /**
     * The tab type selects which menu onMenuClick shows and whether item taps open details. The
     * parent's fresh methods match against it. It is sent to the server one lower, so type 3 goes
     * out as "2".
     */
    public int type;
    private RecyclerView mRvReleaseContent;
    private EmptyView mEmptylayout;
    private SmartRefreshLayout mRefreshLayout;
    private MultiTypeAdapter multiTypeAdapter;

    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;
    /**
     * Tells getData's callback whether to append a page (ACTION_LOAD) or replace the list
     * (ACTION_COMMON or ACTION_REFRESH).
     */
    private int action = ACTION_COMMON;
    /**
     * loading blocks overlapping requests. A refresh or load-more gesture made while a request is
     * in flight changes nothing.
     */
    private boolean loading = false;
    /**
     * Sent as the "start" parameter. Refresh sets it to 0 and load-more adds one before
     * requesting.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * The rows shown in the list. The refresh and first-load path clears and refills it. The
     * load-more path appends to it.
     */
    private List<Object> items = new ArrayList<>();

    private Activity mActivity;

    /**
     * isPrepared becomes true at the end of init, once the views exist. mHasLoadedOnce becomes
     * true on the first successful result, so later visibility changes do not fetch again.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    /**
     * Each dialog is built on first use and reused after that, so its click listener is set once.
     */
    private BottomDynamicMenuDialog draftMenu; // 草稿菜单
    private BottomDynamicMenuDialog checkPendingMenu; // 待审菜单
    private BottomDynamicMenuDialog toBeReleaseMenu; // 待发布
    private BottomDynamicMenuDialog onLineMenu; // 已上线

    /**
     * These three fields are set before deleteProduct or managerProduct runs, and the param
     * builders read them when the request is made. onOtherButtonClick does not set the item, so it
     * acts on the item stored by the last onMenuClick.
     */
    private ReleaseNumberNews releaseNumberNews; // 点击更多记录下的备份
    private int menuType; // 操作的产品类型
    private int status; // 操作类型

    public static WorkManagementFragments newInstance(int type) {
        WorkManagementFragments fragment = new WorkManagementFragments();
        // type is kept in a field and also in the arguments Bundle, so it is restored if the
        // fragment is recreated by the system.
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity or this cast throws.
        mActivity = (Activity) context;
    }

    /**
     * Fetches only when all three conditions hold. It is called from both init and onVisible, so
     * whichever of the two comes second triggers the first load. The loading view is shown after
     * the request starts and is hidden by a successful result.
     */
    private void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        getData();
        mEmptylayout.showLoadingView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The argument value wins over the field, and the field is used as the default when
            // the key is absent.
            type = getArguments().getInt("type", type);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is created and init never runs.
        if (container == null) {
            return null;
        }

        // The inflated view is kept across view recreation. A view can have only one parent, so a
        // reused view is first removed from its old parent before it is returned.
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_section_layout, null);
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
        mRvReleaseContent = (RecyclerView) mView.findViewById(R.id.section_content);
        mRvReleaseContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                // When a row whose player holds the currently playing URL scrolls off, all video
                // playback is released. Fullscreen playback is left running.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        mEmptylayout = (EmptyView) mView.findViewById(R.id.emptylayout);
        mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);

        multiTypeAdapter = new MultiTypeAdapter();
        ArticleViewBinder articleViewBinder = new ArticleViewBinder();
        articleViewBinder.setOnClickListener(this);

        ArticleLeftImageViewBinder articleLeftImageViewBinder = new ArticleLeftImageViewBinder();
        articleLeftImageViewBinder.setOnClickListener(this);

        ArticleBigImageViewBinder articleBigImageViewBinder = new ArticleBigImageViewBinder();
        articleBigImageViewBinder.setOnClickListener(this);

        ArticleThreeImageViewBinder articleThreeImageViewBinder = new ArticleThreeImageViewBinder();
        articleThreeImageViewBinder.setOnClickListener(this);

        ArticleVideoViewBinder articleVideoViewBinder = new ArticleVideoViewBinder();
        articleVideoViewBinder.setOnClickListener(this);

        // One item class maps to five binders chosen by showType. For example, "15" picks the
        // video binder and "4" falls through to the plain article binder. showType must not be
        // null, since equals is called on it.
        multiTypeAdapter.register(ReleaseNumberNews.class).to(
                articleViewBinder,
                articleLeftImageViewBinder,
                articleBigImageViewBinder,
                articleThreeImageViewBinder,
                articleVideoViewBinder
        ).withClassLinker((position, news) -> {
            if (news.getShowType().equals("1")) {
                return ArticleViewBinder.class;
            } else if (news.getShowType().equals("2")) {
                return ArticleBigImageViewBinder.class;
            } else if (news.getShowType().equals("3")) {
                return ArticleLeftImageViewBinder.class;
            } else if (news.getShowType().equals("5")) {
                return ArticleThreeImageViewBinder.class;
            } else if (news.getShowType().equals("15")) {
                return ArticleVideoViewBinder.class;
            } else {
                return ArticleViewBinder.class;
            }
        });

        mRvReleaseContent.setAdapter(multiTypeAdapter);

        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Gestures made while a request is in flight are ignored. The refresh layout is
                // still ended by the pending request's callback.
                if (!loading) {
                    action = ACTION_REFRESH;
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
                    // Load-more advances the page before the request. getData's callback steps it
                    // back if the page comes back empty or the server reports failure.
                    currentPage++;
                    getData();
                }
            }
        });
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets loading and sends the page request, with no guard of its own. refreshData and the
     * gesture listeners check loading before calling it, but the parent's fresh methods call it
     * directly.
     */
    public void getData() {
        // loading is cleared when the answer or a request error arrives.
        loading = true;
        OnNextListener<HttpResult<Page<ReleaseNumberNews>>> listener = (result -> {
            // Trace for load-more from page 1: currentPage becomes 2. An empty list puts it back
            // to 1. A non-empty list is appended and the page stays at 2.
            if (result.isBreturn()) {
                mHasLoadedOnce = true;
                mEmptylayout.hideView();

                Page<ReleaseNumberNews> resultData = result.getData();

                // A null page keeps the current items. It shows the empty view unless this was a
                // load-more.
                if (resultData == null) {
                    if (action != ACTION_LOAD) {
                        mEmptylayout.showEmptyView();
                    }
                } else if (action == ACTION_LOAD) {
                    List<ReleaseNumberNews> data = resultData.getList();
                    if (data != null && data.size() > 0) {
                        // The list is cleared here only when a load-more lands on page 1.
                        // Refreshes clear it in the other branch.
                        if (currentPage == 1) {
                            items.clear();
                        }
                        items.addAll(data);
                        multiTypeAdapter.notifyDataSetChanged();
                    } else {
                        currentPage--;
                    }
                } else {
                    // Replacing always clears first, so an empty answer on refresh leaves items
                    // empty and shows the empty view.
                    items.clear();
                    List<ReleaseNumberNews> data = resultData.getList();
                    if (data != null && data.size() > 0) {
                        items.addAll(data);
                        multiTypeAdapter.setItems(items);
                        multiTypeAdapter.notifyDataSetChanged();
                    } else {
                        mEmptylayout.showEmptyView();
                    }
                }
            } else if (action != ACTION_LOAD && items.size() < 1) {
                mEmptylayout.showEmptyView();
            } else if (action == ACTION_LOAD && currentPage > 0) {
                currentPage--;
            }
            // Both indicators are finished whichever gesture started the request. loading is
            // cleared last, so new gestures are accepted again.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            loading = false;
        });
        NoProgressSubscriber<HttpResult<Page<ReleaseNumberNews>>> subscriber = new NoProgressSubscriber<HttpResult<Page<ReleaseNumberNews>>>(listener) {
            @Override
            public void onError(Throwable e) {
                // The base class's error handling runs first.
                super.onError(e);
                // A request error ends the same way as a failed result.
                if (action != ACTION_LOAD && items.size() < 1) {
                    mEmptylayout.showEmptyView();
                } else if (action == ACTION_LOAD && currentPage > 0) {
                    currentPage--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        // The subscription is registered with the base fragment along with the other requests.
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().getReleaseData(getParams(0)), subscriber);
    }

    /**
     * Restarts from page 0 unless a request is in flight. The parent calls it after the
     * add-article screen returns.
     */
    public void refreshData() {
        if (!loading) {
            action = ACTION_REFRESH;
            currentPage = 0;
            getData();
        }
    }

    @Override
    public Map<String, String> getParams(int mode) {
        Map<String, String> mapParam = new HashMap<>();
        // For type 1 on a fresh refresh, this sends type "0", start "0" and limit "20". The base
        // parameters are added afterwards, so any base key with the same name replaces these.
        mapParam.put("type", String.valueOf(type - 1));
        mapParam.put("start", String.valueOf(currentPage));
        mapParam.put("limit", String.valueOf(pageSize));

        mapParam.putAll(super.getParams(mode));
        return mapParam;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * fragment从不可见-可见
     */
    @Override
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * fragment从可见-不可见
     */
    @Override
    protected void onInvisible() {

    }

    @Override
    public void onMenuClick(ReleaseNumberNews news) {
        this.releaseNumberNews = news;

        // A type outside 1 to 4 shows no menu. Each type's dialog is added under its own tag, and
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved.
        switch (type) {
            case 1: // 草稿
                if (draftMenu == null) {
                    draftMenu = BottomDynamicMenuDialog.getInstance(1);
                    draftMenu.setOnMenuItemClickListener(new BottomDynamicMenuDialog.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int itemId) {
                            switch (itemId) {
                                case 1: // 删除
                                    deleteProduct();
                                    break;
                                case 2: // 发布
                                    // Each menu branch sets menuType and status as a pair.
                                    // managerProduct's callback uses that pair to pick which
                                    // sibling tab reloads.
                                    menuType = 0;
                                    status = 1;
                                    managerProduct();
                                    break;
                            }
                        }
                    });
                }
                getActivity().getSupportFragmentManager().beginTransaction().add(draftMenu, "menu1").commitAllowingStateLoss();
                break;
            case 2: // 待审核
                if (checkPendingMenu == null) {
                    checkPendingMenu = BottomDynamicMenuDialog.getInstance(2);
                    checkPendingMenu.setOnMenuItemClickListener(new BottomDynamicMenuDialog.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int itemId) {
                            switch (itemId) {
                                case 1: // 删除
                                    deleteProduct();
                                    break;
                                case 2: // 通过审核
                                    menuType = 1;
                                    status = 1;
                                    managerProduct();
                                    break;
                                case 3: // 撤回
                                    menuType = 1;
                                    status = 0;
                                    managerProduct();
                                    break;
                            }
                        }
                    });
                }
                getActivity().getSupportFragmentManager().beginTransaction().add(checkPendingMenu, "menu2").commitAllowingStateLoss();
                break;
            case 3: // 待发布
                if (toBeReleaseMenu == null) {
                    toBeReleaseMenu = BottomDynamicMenuDialog.getInstance(3);
                    toBeReleaseMenu.setOnMenuItemClickListener(new BottomDynamicMenuDialog.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int itemId) {
                            switch (itemId) {
                                case 1: // 删除
                                    deleteProduct();
                                    break;
                                case 2:
                                    menuType = 2;
                                    status = 1;
                                    managerProduct();
                                    break;
                            }
                        }
                    });
                }
                getActivity().getSupportFragmentManager().beginTransaction().add(toBeReleaseMenu, "menu3").commitAllowingStateLoss();
                break;
            case 4: // 已上线
                if (onLineMenu == null) {
                    onLineMenu = BottomDynamicMenuDialog.getInstance(4);
                    onLineMenu.setOnMenuItemClickListener(new BottomDynamicMenuDialog.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int itemId) {
                            switch (itemId) {
                                case 1: // 删除
                                    deleteProduct();
                                    break;
                                case 2:
                                    menuType = 3;
                                    status = 1;
                                    managerProduct();
                                    break;
                            }
                        }
                    });
                }
                getActivity().getSupportFragmentManager().beginTransaction().add(onLineMenu, "menu4").commitAllowingStateLoss();
                break;
        }

    }

    @Override
    public void onItemClick(String newsId) {
        // Only type 4 items open the details screen. Taps in other tabs do nothing.
        if (type == 4) {
            ToolsUtils.bindNewsDetails(getContext(), "" + newsId);
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The action sheet's index runs one below the dialog's item ids: index 0 deletes, and
        // index 1 and onward set the same menuType and status pairs as the dialog's items 2 and
        // onward.
        switch (type) {
            case 1:
                switch (index) {
                    case 0: // 删除
                        deleteProduct();
                        break;
                    case 1: // 发布
                        menuType = 0;
                        status = 1;
                        managerProduct();
                        break;
                }
                break;
            case 2:
                switch (index) {
                    case 0: // 删除
                        deleteProduct();
                        break;
                    case 1: // 通过审核
                        menuType = 1;
                        status = 1;
                        managerProduct();
                        break;
                    case 2: // 撤回
                        menuType = 1;
                        status = 0;
                        managerProduct();
                        break;
                }
                break;
            case 3:
                switch (index) {
                    case 0: // 删除
                        deleteProduct();
                        break;
                    case 1:
                        menuType = 2;
                        status = 1;
                        managerProduct();
                        break;
                }
                break;
            case 4:
                switch (index) {
                    case 0: // 删除
                        deleteProduct();
                        break;
                    case 1:
                        menuType = 3;
                        status = 1;
                        managerProduct();
                        break;
                }
                break;
        }
    }

    private void deleteProduct() {
        OnNextListener<HttpResult<Page<ReleaseNumberNews>>> listener = (result -> {
            // On success this tab reloads from page 0 unless a load is already running, in which
            // case nothing reloads. On failure a toast is shown and the list is left unchanged.
            if (result.isBreturn()) {
                if (!loading) {
                    action = ACTION_REFRESH;
                    currentPage = 0;
                    getData();
                }
            } else {
                ToastUtil.showToast("删除失败");
            }
        });
        NoProgressSubscriber<HttpResult<Page<ReleaseNumberNews>>> subscriber = new NoProgressSubscriber<>(listener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().deleteProduct(getDeleteParams()), subscriber);
    }

    /**
     * Requires releaseNumberNews to have been set by onMenuClick. The base parameters go in after
     * newsId and can replace it.
     */
    public Map<String, String> getDeleteParams() {
        Map<String, String> mapParam = new HashMap<>();

        mapParam.put("newsId", releaseNumberNews.getNewsId());
        mapParam.putAll(super.getParams(0));

        return mapParam;
    }

    private void managerProduct() {
        OnNextListener<HttpResult<Page<ReleaseNumberNews>>> listener = (result -> {
            // The parent reloads only when this tab itself reloads. For example, menuType 0 with
            // status 1 reloads type 2, 1/1 reloads type 3, 1/0 reloads type 1, and 2/1 reloads
            // type 4. The pair 3/1 reloads only this tab. The cast requires the parent fragment to
            // be a WorkManagementFragment.
            if (result.isBreturn()) {
                if (!loading) {
                    action = ACTION_REFRESH;
                    currentPage = 0;
                    getData();

                    WorkManagementFragment workManagementFragment = (WorkManagementFragment) getParentFragment();
                    if (menuType == 0 && status == 1) {
                        workManagementFragment.freshCheckPendingData();
                    } else if (menuType == 1 && status == 1) {
                        workManagementFragment.freshReleaseData();
                    } else if (menuType == 1 && status == 0) {
                        workManagementFragment.freshDraftData();
                    } else if (menuType == 2 && status == 1) {
                        workManagementFragment.freshOnLineData();
                    }

                }
            } else {
                ToastUtil.showToast("操作失败");
            }
        });
        NoProgressSubscriber<HttpResult<Page<ReleaseNumberNews>>> subscriber = new NoProgressSubscriber<>(listener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().manageProduct(getManagerProductParams()), subscriber);
    }

    /**
     * Sends the recorded item's id with menuType and status as decimal strings, such as "1" and
     * "0". The base parameters are added last.
     */
    public Map<String, String> getManagerProductParams() {
        Map<String, String> mapParam = new HashMap<>();

        mapParam.put("newsId", releaseNumberNews.getNewsId());
        mapParam.put("menuType", "" + menuType);
        mapParam.put("status", "" + status);
        mapParam.putAll(super.getParams(0));

        return mapParam;
    }
}
