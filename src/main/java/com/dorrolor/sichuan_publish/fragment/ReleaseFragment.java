/*
 * Shows a paged news feed in a RecyclerView with pull-to-refresh and load-more, and handles
 * subscribing to sections, hiding items and opening items. Every row is a MyNewsListBean whose
 * showtype string picks its view binder. The head rows (ad "97", recommend "96", update bar "98")
 * and the "last viewed" marker ("99") are built locally and placed among the server rows. Refresh
 * and load-more listeners set the shared action and page fields and then call getData, whose
 * observer reads action when the response arrives to decide how to merge rows into mListBeans.
 * Subscribe, hide and point-reward requests go through the same RxManager subscribe path and then
 * update the shared lists and notify the adapter. The time spent on screen is measured between
 * show and hide or destroy, and it is stored only when it is longer than the stored value.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.ExcludeResultBean;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.MyNewsListBean;
import com.dorrolor.app.base.bean.NewsSubscribeBean;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.ReleaseWeixinWeiboActivity;
import com.dorrolor.sichuan_publish.activity.SubscribeMoreActivity;
import com.dorrolor.sichuan_publish.activity.WebActivity;
import com.dorrolor.sichuan_publish.activity.WeiXinReleaseActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishListSectionActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishTabListSectionActivity;
import com.dorrolor.sichuan_publish.listener.OnItemChildClickListener;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.view.DelPopWindow;
import com.dorrolor.sichuan_publish.viewbinder.MarkBarBinder;
import com.dorrolor.sichuan_publish.viewbinder.ViewBinder_Release_16;
import com.dorrolor.sichuan_publish.viewbinder.ViewBinder_Release_17;
import com.dorrolor.sichuan_publish.viewbinder.ViewBinder_Release_18;
import com.dorrolor.sichuan_publish.viewbinder.ViewBinder_Release_19;
import com.dorrolor.sichuan_publish.viewbinder.ViewBinder_Release_20;
import com.dorrolor.sichuan_publish.viewbinder.ViewBinder_Release_21;
import com.dorrolor.sichuan_publish.viewbinder.ViewBinder_Release_recommend;
import com.dorrolor.sichuan_publish.viewbinder.ViewBinder_Release_top;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.DensityUtils;
import th.eltavo.base.utils.ScreenUtils;
import th.eltavo.base.utils.TimeUtils;

/**
 * Acts as the listener for its own row binders, for item and child clicks, and for the hide-reason
 * popup, so every row interaction comes back to this fragment.
 */
public class ReleaseFragment extends BaseNetFragment implements View.OnClickListener, OnItemChildClickListener,
        OnItemClickListener, DelPopWindow.OnRemoveListener {

    private RecyclerView mRvReleaseContent;
    EmptyView mEmptylayout;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The three action values tell the feed observer whether to rebuild the list, replace it after
     * a refresh, or append rows.
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOADMORE = 2;
    /**
     * The observer reads this field when the response arrives, not when the request is sent, so
     * the value current at response time decides how rows are merged.
     */
    private int action = ACTION_COMMON;
    /**
     * It is set in getData and cleared in onComplete or onError, and both gesture listeners check
     * it so that a second feed request is not sent while one is running.
     */
    private boolean loading = false;
    /**
     * It is zeroed on refresh and incremented on load-more. A successful response overwrites it
     * with the server's page, and a failed load-more steps it back by one.
     */
    private int currentPage;
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * This list backs the adapter. After a first load it holds the ad at 0, recommend at 1 and
     * server rows from 2, and getData's refresh anchor depends on that layout.
     */
    private List<MyNewsListBean> mListBeans = new ArrayList<>();
    /**
     * The recommend binder gets this same list instance in init, so getRecommend refills it in
     * place instead of replacing the reference.
     */
    private List<SectionV2Vo> sectionList = new ArrayList<>();
    private ViewBinder_Release_top mReleaseViewBinder_top;
    private boolean isHasSetRetryBtn;
    /**
     * The row whose close button opened the hide popup. remove() reads its id and adapter
     * position.
     */
    private MyNewsListBean preExcludeBean;
    private String mPicurl;
    /**
     * Holds the time in milliseconds when the page became visible. Zero means no timing is
     * running, and both recording sites reset it to zero after they store a value.
     */
    private long startTime;
    /**
     * True for the 3 seconds the refresh update bar is shown. Refresh requests are refused during
     * that time.
     */
    private boolean isOnShowTopBar;
    /**
     * Only the latest feed observer is kept here, and onDestroyView disposes it.
     */
    private DisposableObserver<HttpResult<NewsSubscribeBean>> mSubscriber;
    private HorizontalDividerItemDecoration mItemDecoration;
    /**
     * Once set, this flag is not cleared anywhere in this class, so the "last viewed" marker goes
     * in at most once per fragment instance.
     */
    private boolean isShowLatestMarkBar;


    public long getStartTime() {
        return startTime;
    }

    /**
     * A caller can start the dwell timer with this. A nonzero value is recorded later by
     * onHiddenChanged(true) or onDestroyView.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a container no view is built and no feed request is made.
        if (container == null) {
            return null;
        }

        // The inflated view is kept across view recreation. It is detached from its old parent
        // before being returned again, since a view with a parent cannot be attached twice.
        // A view that is already detached is returned as is.
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_release_layout, null);
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        // init runs on every onCreateView, even when mView is reused, so each time the adapter,
        // binders and refresh listeners are built again over the same views.
        init();
        // The loading placeholder stays until a successful response calls hideView or a failure
        // swaps it for the error view.
        mEmptylayout.showLoadingView();
        getData();
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //页面被隐藏，记录本次停留时长
            if (startTime != 0) {
                // The elapsed time is converted to whole seconds. For example, shown at 10,000 ms
                // and hidden at 75,500 ms gives 65. It is written under the key "releases" only
                // when it exceeds the stored value, so the stored figure is the longest stay.
                int dwellTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
                int time = SCpublishHelper.getDwellTime(context, "releases");
                if (dwellTime > time)
                    SCpublishHelper.setDwellTime(context, "releases", dwellTime);
                startTime = 0;
            }
        } else {
            //页面显示，开始计时
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 显示引导图
     */
    private int[] guideViews = new int[]{R.layout.view_guide_main_fabuxi};
    /**
     * Adds the guide layout at index over the whole window while the class-name preference is
     * still true. Each tap removes it and advances index. Once index passes the last layout, the
     * preference is set to false, so with one layout the first tap ends the guide for good.
     */
    private void showGuideView() {
        mKey = getClass().getName();
        if ((Boolean) SPUtils.getInstance().get(mKey, true)) {
            final ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
            View view = LayoutInflater.from(context).inflate(guideViews[index], null);
            decorView.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decorView.removeView(v);
                    if (++index >= guideViews.length) {
                        SPUtils.getInstance().put(mKey, false);
                    }
                }
            });
        }
    }


    /**
     * The guide click listener advances this index. It is never reset, so each instance steps
     * through the layouts once.
     */
    private int index;//引导图索引
    private String mKey = getClass().getName();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the feed observer keeps a late response from reaching views after they are
        // torn down.
        if (mSubscriber != null && !mSubscriber.isDisposed()) {
            mSubscriber.dispose();
        }
        // This is the same longest-stay rule as in onHiddenChanged, so a stay that ends by
        // destruction rather than hiding is still counted.
        if (startTime != 0) {//记录本次停留时长
            int dwellTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
            int time = SCpublishHelper.getDwellTime(context, "releases");
            if (dwellTime > time)
                SCpublishHelper.setDwellTime(context, "releases", dwellTime);
            startTime = 0;
        }
    }

    private void init() {
        mRvReleaseContent = mView.findViewById(R.id.rv_release_content);
        mEmptylayout =  mView.findViewById(R.id.emptylayout);
        mRefreshLayout =  mView.findViewById(R.id.refreshLayout);
        mMultiTypeAdapter = new MultiTypeAdapter();
        mReleaseViewBinder_top = new ViewBinder_Release_top(this).setOnItemClickListener(this);
        // One bean class maps to several binders. The class linker below picks one binder per item
        // from its showtype, and each binder is registered once and shared by all rows of its
        // type.
        mMultiTypeAdapter.register(MyNewsListBean.class)
                .to(new ViewBinder_Release_16(this).setOnItemClickListener(this),
                        new ViewBinder_Release_17(this).setOnItemClickListener(this),
                        new ViewBinder_Release_18(this).setOnItemClickListener(this),
                        new ViewBinder_Release_19(this).setOnItemClickListener(this),
                        new ViewBinder_Release_20(this).setOnItemClickListener(this),
                        new ViewBinder_Release_21(this).setOnItemClickListener(this),
                        mReleaseViewBinder_top,
                        new ViewBinder_Release_recommend(this, sectionList),
                        new MarkBarBinder().setOnItemClickListener(this))
                .withClassLinker((position, myNewsListBean) -> {
                    // Each row's adapter position is written into the bean every time it is
                    // linked. remove() later uses this stored position to delete the row.
                    myNewsListBean.setPosition(position);
                    String showtype = myNewsListBean.getShowtype();
                    switch (showtype) {
                        case "16":
                            return ViewBinder_Release_16.class;
                        case "17":
                            return ViewBinder_Release_17.class;
                        case "18":
                            return ViewBinder_Release_18.class;
                        case "19":
                            return ViewBinder_Release_19.class;
                        case "20":
                            return ViewBinder_Release_20.class;
                        case "21":
                            return ViewBinder_Release_21.class;
                        case "97":
                            return ViewBinder_Release_top.class;
                        case "96":
                            return ViewBinder_Release_recommend.class;
                        case "98":
                        case "99":
                            return MarkBarBinder.class;
                        default:
                            //未知showtype使用默认ViewBinder，避免崩溃
                            Log.e("ReleaseDebug", "未指定ViewBinder的showtype:" + showtype);
                            return ViewBinder_Release_16.class;
                    }
                });
        mRvReleaseContent.setAdapter(mMultiTypeAdapter);
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        // While a refresh runs, the list content is blocked from touch, so rows can't be tapped
        // during a list rebuild.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh stops the spinner at once so the gesture doesn't hang. Without
                // this guard a second request or a refresh during the update bar's 3 seconds would
                // rebuild the list under the pending removal of index 0.
                if (loading || isOnShowTopBar) {
                    mRefreshLayout.finishRefresh();
                    return;
                }
                action = ACTION_REFRESH;
                currentPage = 0;
                getData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                action = ACTION_LOADMORE;
                if (loading) {
                    mRefreshLayout.finishLoadMore();
                    return;
                }
                // The page is incremented only when a request will actually be sent, so a skipped
                // load-more leaves the page unchanged.
                currentPage++;
                getData();
            }
        });


        // This is a 10 dp thick grey divider between rows.
        int height = DensityUtils.dp2px(AppManager.getContext(), 10);
        mRvReleaseContent.setAdapter(mMultiTypeAdapter);
        mItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .color(ContextCompat.getColor(AppManager.getContext(), R.color.c_dbdbdb))
                .size(height)
                .margin(0)
                .setStartPosition(2)
                .build();
        mRvReleaseContent.addItemDecoration(mItemDecoration);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds an anchor id from the current rows, creates the observer, and sends the request with
     * id, page, device id, user id, "2" and client version. A load-more anchors on the last row's
     * id, so it needs at least one row in mListBeans.
     */
    public void getData() {
        loading = true;
        int id = 0;
        if (action == ACTION_LOADMORE) {
            id = mListBeans.get(mListBeans.size() - 1).getId();
        } else if (action == ACTION_REFRESH && mListBeans.size() > 2) {
            // Pull-to-refresh anchors on index 2, the first server row after the ad (0) and the
            // recommend row (1) built by the initial load. With fewer than three rows, for example
            // when the first page returned no server rows, id stays 0 and the first page is
            // requested.
            id = mListBeans.get(2).getId();
        }
        // A new observer replaces mSubscriber on each call, and its callbacks use the fragment's
        // fields, not values captured at request time.
        mSubscriber = new DisposableObserver<HttpResult<NewsSubscribeBean>>() {

            @Override
            public void onNext(HttpResult<NewsSubscribeBean> response) {
                // A response with the return flag off takes the failure branch below, and
                // onComplete still runs afterwards to clear loading.
                if (response.isBreturn()) {
                    mEmptylayout.hideView();
                    NewsSubscribeBean subscribeNewsList = response.getData();
                    List<MyNewsListBean> releaseNewsList = subscribeNewsList.getList();
                    // The server's page number replaces the local counter, so the next load-more
                    // continues from the page the server reports.
                    currentPage = subscribeNewsList.getPage();
                    switch (action) {
                        // The first load and a retry rebuild the list as ad, recommend, then
                        // server rows, and replace any rows already there.
                        case ACTION_COMMON:
                            mListBeans.clear();
                            MyNewsListBean ad = getTopAd(subscribeNewsList.getPicurl());
                            MyNewsListBean recommend = getRecommend(subscribeNewsList.getSectionList());
                            mListBeans.add(ad);
                            mListBeans.add(recommend);
                            mListBeans.addAll(releaseNewsList);
                            mMultiTypeAdapter.setItems(mListBeans);
                            mMultiTypeAdapter.notifyDataSetChanged();
                            break;
                        case ACTION_REFRESH:
                            // A refresh that returns no rows leaves the current list as it is, and
                            // onComplete just stops the spinner.
                            if (releaseNewsList.size() > 0) {
                                Iterator<MyNewsListBean> iterator = releaseNewsList.iterator();
                                while (iterator.hasNext()) {
                                    MyNewsListBean next = iterator.next();
                                    // Pinned rows (istop "1" or "2") are dropped from refresh
                                    // results. For example, rows with istop "1", "0", "2" leave
                                    // only the "0" row.
                                    if ("1".equals(next.getIstop()) || "2".equals(next.getIstop())) {
                                        iterator.remove();
                                    }
                                }
                                // The list is rebuilt as update bar, ad, recommend, then rows.
                                // After 3000 ms the bar is removed, which restores the ad-at-0
                                // layout that the next refresh anchor at index 2 expects.
                                mListBeans.clear();
                                int updateNum = subscribeNewsList.getUpdateNum();
                                isOnShowTopBar = true;
                                MyNewsListBean topMarkBar = getTopMarkBar(updateNum);
                                MyNewsListBean topAd = getTopAd(subscribeNewsList.getPicurl());
                                MyNewsListBean refreshRecommend = getRecommend(subscribeNewsList.getSectionList());
                                mListBeans.add(topMarkBar);
                                mListBeans.add(topAd);
                                mListBeans.add(refreshRecommend);
                                mListBeans.addAll(releaseNewsList);
                                //顶部MarkBar显示期间，分割线从第3项开始
                                mItemDecoration.setStartPosition(3);
                                mRvReleaseContent.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The adapter is told about index 0 and the bar is then
                                        // removed by identity. This clears the refresh block and
                                        // moves the divider start back to 2.
                                        mMultiTypeAdapter.notifyItemRemoved(0);
                                        mListBeans.remove(topMarkBar);
                                        isOnShowTopBar = false;
                                        mItemDecoration.setStartPosition(2);
                                    }
                                }, 3000);
                                mMultiTypeAdapter.setItems(mListBeans);
                                mMultiTypeAdapter.notifyDataSetChanged();
                            }
                            break;
                        case ACTION_LOADMORE:
                            // scrollPosition is the old size, and the first appended row lands
                            // there. The range notify below covers the new rows when no marker is
                            // added.
                            int scrollPosition = mListBeans.size();
                            mListBeans.addAll(releaseNewsList);
                            //在上次浏览位置插入标记
                            int lastPosition = subscribeNewsList.getLastPosition();
                            // The "last viewed here" marker is shown at most once per fragment
                            // lifetime. It is only inserted when lastPosition falls inside rows
                            // already on screen (scrollPosition > lastPosition). For example, with
                            // 30 old rows and lastPosition 12, the marker goes to index 12 and the
                            // rows at 11 and 12 lose their dividers. Inserting it inside the old
                            // range is followed by a full notify instead of the range notify.
                            if (!isShowLatestMarkBar && lastPosition > 0) {
                                // When lastPosition is at or beyond the old size, no marker is
                                // added and only the range notify below runs.
                                if (scrollPosition > lastPosition) {
                                    isShowLatestMarkBar = true;
                                    MyNewsListBean bean = getLatestMarkBar();
                                    mListBeans.add(lastPosition, bean);
                                    mItemDecoration.removePositions(lastPosition - 1, lastPosition);
                                    mMultiTypeAdapter.setItems(mListBeans);
                                    mMultiTypeAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            mMultiTypeAdapter.notifyItemRangeInserted(scrollPosition, mListBeans.size() - scrollPosition);
                            break;
                    }
                } else {
                    // A failed first load or refresh clears the rows and shows the error view. A
                    // failed load-more keeps the rows and steps the page back, so page 3 failing
                    // returns to 2 and the next load-more asks for 3 again.
                    if (action != ACTION_LOADMORE) {
                        mListBeans.clear();
                        mMultiTypeAdapter.notifyDataSetChanged();
                        showError();
                    }
                    if (action == ACTION_LOADMORE && currentPage > 0) {
                        currentPage--;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // This failure handling mirrors the rejected-response branch, and it also clears
                // loading and stops both spinners, because onComplete won't follow.
                loading = false;
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                if (action != ACTION_LOADMORE) {
                    mListBeans.clear();
                    mMultiTypeAdapter.notifyDataSetChanged();
                    showError();
                }
                if (action == ACTION_LOADMORE && currentPage > 0) {
                    currentPage--;
                }
            }

            @Override
            public void onComplete() {
                // On failure onError is called instead of onComplete, so both reset loading and
                // finish the spinners.
                loading = false;
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }
        };
        // The observer is registered before subscribing so it is tracked from the start of the
        // request.
        registerDisposable(mSubscriber);
        RxManager.toSubscribe(Api.getInstance().getNewsSubscribe(id,
                currentPage, ToolsUtils.getUUID(AppManager.getContext()),
                ToolsUtils.getUid(), "2", ToolsUtils.getClientVersion(AppManager.getContext())), mSubscriber);
    }

    private MyNewsListBean getLatestMarkBar() {
        // Marker row "99" is placed where the user last stopped. Tapping it (see onItemClick)
        // starts a refresh.
        MyNewsListBean latest = new MyNewsListBean();
        latest.setShowtype("99");
        latest.setContentStr("您上次浏览到这里");
        return latest;
    }

    private MyNewsListBean getTopMarkBar(int updateNum) {
        MyNewsListBean mark = new MyNewsListBean();
        mark.setShowtype("98");
        // For example, updateNum 5 shows "成功为你更新了5条数据", and 0 shows the "no updates" text.
        if (updateNum == 0) {
            mark.setContentStr("暂无更新,请去头条看看吧");
        } else {
            mark.setContentStr("成功为你更新了" + updateNum + "条数据");
        }
        return mark;
    }

    private MyNewsListBean getTopAd(String picUrl) {
        // The ad row carries no data itself. The picture URL is stored on the single shared top
        // binder, so the newest value applies to every ad row.
        mReleaseViewBinder_top.setPicUrl(picUrl);
        MyNewsListBean ad = new MyNewsListBean();
        ad.setShowtype("97");
        return ad;
    }

    private MyNewsListBean getRecommend(List<SectionV2Vo> sectionList) {
        // The list is refilled in place because the recommend binder holds this instance. A null
        // argument makes addAll throw NullPointerException.
        this.sectionList.clear();
        this.sectionList.addAll(sectionList);
        MyNewsListBean ad = new MyNewsListBean();
        ad.setShowtype("96");
        return ad;
    }

    /**
     * Both gestures stay disabled until Retry is tapped. The retry listener is attached only once
     * per instance, and it re-enables the gestures and reloads as a first load.
     */
    private void showError() {
        mEmptylayout.showErrorView();
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        if (!isHasSetRetryBtn) {
            mEmptylayout.setRetryBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.setEnableRefresh(true);
                    mEmptylayout.showLoadingView();
                    action = ACTION_COMMON;
                    getData();
                }
            });
            isHasSetRetryBtn = true;
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Sends the row's section id and its current subscribe value as a number, so
     * getSectionsubscribe must hold a numeric string or Integer.valueOf throws. The server's reply
     * sets the new state, and any failure goes to onCollectFailure.
     */
    public void onCollect(final View collectView, final MyNewsListBean listBean) {
        DisposableObserver<HttpResult<SectionV2Vo>> normalSubscriber = new DisposableObserver<HttpResult<SectionV2Vo>>() {
            @Override
            public void onNext(HttpResult<SectionV2Vo> response) {
                if (response == null) {
                    onCollectFailure(collectView, listBean);
                    return;
                }
                if (response.isBreturn()) {
                    SectionV2Vo resultData = response.getData();
                    Log.e("resultData===", "" + listBean.getSectionname());
                    if (resultData != null) {
                        String subscribedByUser = resultData.getSubscribedByUser();
                        listBean.setSectionsubscribe(subscribedByUser);
                        if (subscribedByUser.equals("1")) {

                            // For a new subscription with the stored count below 3, points are
                            // requested only for a logged-in user, and in that case no
                            // "subscribed" toast is shown here. From a count of 3 the plain toast
                            // is shown.
                            if (SPUtils.getSubscriptionPublishCount() < 3) {
                                if ((boolean)SPUtils.getInstance().get("isLogin",false)){
                                    integralGet();
                                }
                            } else {
                                AppUtils.showShort("订阅成功");
                            }

                            collectView.setSelected(true);
                        } else {
                            collectView.setSelected(false);
                        }
                        //同步更新列表中同一栏目的订阅状态
                        for (MyNewsListBean listBean1 : mListBeans) {
                            SectionV2Vo sectionV2Vo = listBean1.getSectionV2Vo();
                            String name;
                            if (sectionV2Vo != null) {
                                name = sectionV2Vo.getName();
                            } else {
                                name = listBean1.getSectionname();
                            }
                            if (name != null && !"".equals(name)) {
                                if (listBean.getSectionname().equals(name)) {
                                    listBean1.setSectionsubscribe(subscribedByUser);
                                }
                            }
                        }
                        mMultiTypeAdapter.notifyDataSetChanged();
                    }
                } else {
                    onCollectFailure(collectView, listBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                onCollectFailure(collectView, listBean);
            }

            @Override
            public void onComplete() {
            }
        };
        registerDisposable(normalSubscriber);
        RxManager.toSubscribe(Api.getInstance().postSubscribe(listBean.getSectionid(),
                Integer.valueOf(listBean.getSectionsubscribe()), ToolsUtils.getUUID(AppManager.getContext()),
                ToolsUtils.getUid(), "2", ToolsUtils.getClientVersion(AppManager.getContext())), normalSubscriber);
    }

    /**
     * This overload takes a section object from the recommend area. Unlike the row overload, it
     * requests points without checking the login flag, and its id must parse as an int.
     */
    public void onCollect(final View collectView, final SectionV2Vo sectionV2Vo) {
        DisposableObserver<HttpResult<SectionV2Vo>> normalSubscriber = new DisposableObserver<HttpResult<SectionV2Vo>>() {
            @Override
            public void onNext(HttpResult<SectionV2Vo> response) {
                if (response == null) {
                    onCollectFailure(collectView, sectionV2Vo);
                    return;
                }
                if (response.isBreturn()) {
                    SectionV2Vo resultData = response.getData();
                    if (resultData != null) {
                        String subscribedByUser = resultData.getSubscribedByUser();
                        sectionV2Vo.setSubscribedByUser(subscribedByUser);
                        if (subscribedByUser.equals("1")) {

                            if (SPUtils.getSubscriptionPublishCount() < 3) {
                                integralGet();
                            } else {
                                AppUtils.showShort("订阅成功");
                            }

                            collectView.setSelected(true);
                        } else {
                            collectView.setSelected(false);
                        }
                        //同步更新推荐栏目中同名栏目的订阅状态
                        for (SectionV2Vo sectionV2Vo1 : sectionList) {
                            String name = resultData.getName();
                            if (name.equals(sectionV2Vo1.getName())) {
                                sectionV2Vo1.setSubscribedByUser(subscribedByUser);
                            }
                        }
                        mMultiTypeAdapter.notifyDataSetChanged();
                    }
                } else {
                    onCollectFailure(collectView, sectionV2Vo);
                }
            }

            @Override
            public void onError(Throwable e) {
                onCollectFailure(collectView, sectionV2Vo);
            }

            @Override
            public void onComplete() {
            }
        };
        registerDisposable(normalSubscriber);
        RxManager.toSubscribe(Api.getInstance().postSubscribe(Integer.parseInt(sectionV2Vo.getId()),
                Integer.valueOf(sectionV2Vo.getSubscribedByUser()), ToolsUtils.getUUID(AppManager.getContext()),
                ToolsUtils.getUid(), "2", ToolsUtils.getClientVersion(AppManager.getContext())), normalSubscriber);
    }

    /**
     * The view's selected state is inverted and the stored value is flipped: "1" becomes "2" and
     * any other value becomes "1". A failed request therefore undoes a toggle made before it.
     */
    private void onCollectFailure(final View collectView, SectionV2Vo sectionV2Vo) {
        collectView.setSelected(!collectView.isSelected());
        String subscribedByUser = sectionV2Vo.getSubscribedByUser();
        String s = subscribedByUser.equals("1") ? "2" : "1";
        sectionV2Vo.setSubscribedByUser(s);
        ToastUtil.showToast("操作失败,请稍后尝试");
    }

    /**
     * This applies the same inversion to a row's sectionsubscribe, so its value must be non-null.
     */
    private void onCollectFailure(final View collectView, MyNewsListBean listBean) {
        collectView.setSelected(!collectView.isSelected());
        String sectionsubscribe = listBean.getSectionsubscribe();
        listBean.setSectionsubscribe(sectionsubscribe.equals("1") ? "2" : "1");
        ToastUtil.showToast("操作失败,请稍后尝试");
    }


    /**
     * Builds the hide reasons from four fixed entries plus labels from the row, dims the window to
     * half alpha, and opens the popup below or above the anchor view. dismiss() restores the
     * alpha.
     */
    public void onExclude(View v, MyNewsListBean listBean) {
        preExcludeBean = listBean;

        ArrayList<String> list = new ArrayList<>();
        list.add("重复旧闻");
        list.add("内容质量差");
        list.add("来源");
        list.add("信息不准确");
        if (listBean.getLabels() != null) {
            String[] labels = listBean.getLabels().split(",");
            if (labels.length > 0) {
                for (int i = 0; i < labels.length; i++) {
                    // The limit counts label indices, not labels added, so empty entries use up
                    // slots. For example, "a,,b,c,d" adds a, b, c and drops d at index 4.
                    if (i < 4) {
                        if (labels[i] != null && !"".equals(labels[i])) {
                            list.add(labels[i]);
                        }
                    }

                }
            }
        }
        int[] location = new int[2];
        v.getLocationInWindow(location); //获取在当前窗口内的绝对坐标

        DelPopWindow delPopWindow = new DelPopWindow(getContext(), list);
        delPopWindow.setListener(this);

        int measureHeight = delPopWindow.getMeasureHeight();

        int xOff = DensityUtils.dp2px(getContext(), 10);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        // The popup opens below the anchor when the anchor's top is above half the screen plus 30
        // dp. For example, on a 1920 px screen at density 3 the cut is 960 + 90 = 1050. Below that
        // cut the popup is shifted up by its height, the anchor height, the 10 dp offset and 10
        // px.
        if (location[1] <= ScreenUtils.getScreenHeight(getContext()) / 2 + DensityUtils.dp2px(getContext(), 30)) {
            delPopWindow.showAsDropDown(v, 0, xOff);
            delPopWindow.setBackGround(R.drawable.del_label_up);
        } else {
            delPopWindow.showAsDropDown(v, 0, -xOff - measureHeight - v.getHeight() - 10);
            delPopWindow.setBackGround(R.drawable.del_label);
        }
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        if (data instanceof MyNewsListBean) {
            MyNewsListBean myNewsListBean = (MyNewsListBean) data;
            switch (myNewsListBean.getShowtype()) {
                case "97":
                    startActivity(new Intent(getContext(), ReleaseWeixinWeiboActivity.class));
                    break;
                case "99":
                    mRefreshLayout.autoRefresh();
                    break;
                default:
                    ToolsUtils.bindNewsDetails(getContext(), myNewsListBean.getId() + "", myNewsListBean.getNewstype());
                    break;
            }
        } else if (data instanceof SectionV2Vo) {
            SectionV2Vo sectionV2Vo = (SectionV2Vo) data;
            toCity(sectionV2Vo);
        }
    }

    @Override
    public void remove(String reason) {
        OnNextListener<ExcludeResultBean> listener = new OnNextListener<ExcludeResultBean>() {
            @Override
            public void onNext(ExcludeResultBean response) {
                if (response.isSuccess()) {
                    int position = preExcludeBean.getPosition();
                    mMultiTypeAdapter.notifyItemRemoved(position);
                    mListBeans.remove(position);
                } else {
                    Toast.makeText(context, "屏蔽新闻的操作失败:" + response.getErrorinfo(), Toast.LENGTH_SHORT).show();
                }
            }

        };
        NoProgressSubscriber<ExcludeResultBean> normalSubscriber = new NoProgressSubscriber<>(listener);
        registerDisposable(normalSubscriber);
        RxManager.toSubscribe(Api.getInstance().postExclude(preExcludeBean.getId(), ToolsUtils.getUUID(AppManager.getContext()),
                "0", "2", ToolsUtils.getClientVersion(AppManager.getContext())), normalSubscriber);
        dismiss();
    }

    @Override
    public void dismiss() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        getActivity().getWindow().setAttributes(lp);
    }

    private void toReadMore() {
        Intent intent = new Intent(getContext(), SubscribeMoreActivity.class);
        startActivity(intent);
    }

    //进入栏目页，有矩阵的栏目进入分页列表
    private void toCity(SectionV2Vo dataBean) {
        if (dataBean == null) return;
        if (dataBean.getHasmatrix() == 1) {
            PublishTabListSectionActivity.startAction(context, dataBean);
        } else {
            PublishListSectionActivity.startAction(context, dataBean);
        }
    }


    @Override
    public void onClickItemChild(View view, Object data, int position) {
        if (!(data instanceof MyNewsListBean)) return;
        MyNewsListBean myNewsListBean = (MyNewsListBean) data;
        switch (view.getId()) {
            case R.id.publish_subscribe://订阅栏目
                onCollect(view, myNewsListBean.getSectionV2Vo());
                break;
            case R.id.news_publish_subscribe://订阅
                onCollect(view, myNewsListBean);
                break;
            case R.id.tv_read_more://查看更多
                toReadMore();
                break;
            case R.id.iv_avatar:
            case R.id.iv_name:
                SectionV2Vo sectionV2Vo = myNewsListBean.getSectionV2Vo();
                if (sectionV2Vo != null) {
                    switch (myNewsListBean.getNoweditid()) {
                        case 0:
                            toCity(myNewsListBean.getSectionV2Vo());
                            break;
                        case 2:
                            WebActivity.start(getActivity(), sectionV2Vo.getWeibolink(), sectionV2Vo.getName());
                            break;
                        case 1:
                            WeiXinReleaseActivity.startAction(getActivity(), sectionV2Vo.getName(), sectionV2Vo.getId(), sectionV2Vo.getSectionCode(), 2);
                            break;
                    }
                } else {
                    // This branch passes a null section to toCity, which then does nothing.
                    toCity(myNewsListBean.getSectionV2Vo());
                }
                break;
            case R.id.fl_close:
                onExclude(view, myNewsListBean);
                break;
        }
    }

    /**
     * 积分获取
     */

    private void integralGet() {
        // On a successful return, today's date is saved, the subscription date is set when it
        // differs from today, 1 is passed to saveSubscriptionPublishCount, and the count is read
        // back. Above 2, saveSubscriptionPublishGetIntegral(true) is stored.
        OnNextListener<HttpResult> listener = (OnNextListener<HttpResult>) response -> {
            if (response.isBreturn()) {
                SPUtils.saveTodayGetIntegralDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));

                String today = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
                String spDate = SPUtils.getSubscriptionPublishTime();
                if ("".equals(spDate) || !spDate.equals(today)) {
                    SPUtils.saveSubscriptionPublishDate(today);
                }

                SPUtils.saveSubscriptionPublishCount(1);

                if (SPUtils.getSubscriptionPublishCount() > 2) {
                    SPUtils.saveSubscriptionPublishGetIntegral(true);
                }

                SPUtils.saveTodayGetIntegralCount(2);
                // When isSuccess is true the server's message text is shown, and otherwise the
                // plain "subscribed" toast is shown.
                if (response.isSuccess()) {
                    ToastUtil.showToast(response.getErrorinfo());
                } else {
                    AppUtils.showShort("订阅成功");
                }
            }
        };
        NoProgressSubscriber<HttpResult> normalSubscriber = new NoProgressSubscriber<>(listener);
        registerDisposable(normalSubscriber);
        RxManager.toSubscribe(Api.getInstance().integralGet(getIntegralGetParams()), normalSubscriber);
    }

    /**
     * 积分获取参数
     */
    public Map<String, String> getIntegralGetParams() {
        // The request asks for 2 points in category 5. The base params from getParams(0) are added
        // last, so any key they share overrides these two.
        Map<String, String> params = new HashMap<>();
        params.put("integral", 2 + "");
        params.put("integralCategory", 5 + "");
        Map<String, String> params2 = super.getParams(0);
        params.putAll(params2);
        return params;
    }
}
