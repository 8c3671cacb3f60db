/*
 * Shows a paged, pull-to-refresh list of subscription sections for the area section and id passed
 * in the fragment arguments, filtered by a keyword read from the host activity. init builds the
 * adapter, wires refresh and load-more, and makes the first request. getData builds an observer
 * that reads the shared action, page and totalPage fields to decide whether to append or replace
 * the list, and the loading flag keeps gestures from starting overlapping requests. Rows report
 * subscribe toggles and clicks back here; a successful subscribe may also claim points through
 * integralGet.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.bean.SubscriptionCategoryItemsList;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.SubscribeMoreActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishListSectionActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishTabListSectionActivity;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.listener.OnUpdateCollectListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.viewbinder.ViewBinder_Release_more;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.TimeUtils;

/**
 * 订阅选择更多内容列表
 */
public class SubscribeMoreListFragment extends BaseNetFragment implements OnUpdateCollectListener, OnItemClickListener {

    /**
     * The three views are bound in onCreateView and stay null until then.
     */
    RecyclerView mRvSubscribeMoreContent;
    SmartRefreshLayout mRefreshLayout;
    EmptyView mEmptylayout;
    /**
     * Holds the page number last reported by the server and is sent as-is with the next request;
     * refresh paths reset it to 0 first.
     */
    private int page;
    private int areasection;
    private String keyword;
    private int id;
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Observer of the most recent request, kept so onDestroyView can dispose it; each getData call
     * replaces it.
     */
    private DisposableObserver<HttpResult<SubscriptionCategoryItemsList>> mSubscriber;
    /**
     * Makes sure the retry listener is attached to the empty view only once.
     */
    private boolean isHasSetRetryBtn;
    /**
     * Starts at 0 and is set only by a successful response, so load-more cannot fire before one.
     * For example, page 2 of 3 loads more, while page 3 of 3 shows the "no more" toast.
     */
    private int totalPage;
    /**
     * Null until the first successful response; replaced by the response list on common or refresh
     * loads, and appended to on load-more. The adapter holds this same list.
     */
    private List<SectionV2Vo> mListBeans;
    /**
     * Tells the shared observer which kind of load is running; it is set before getData and reset
     * to ACTION_COMMON when a request ends.
     */
    private final int ACTION_COMMON = 0, ACTION_REFRESH = 1, ACTION_LOADMORE = 2;
    private int action = ACTION_COMMON;
    /**
     * True from the start of getData until onError or onComplete; the refresh and load-more
     * listeners do nothing new while it is set.
     */
    private boolean loading;

    public SubscribeMoreListFragment() {
        page = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_subscribe_more_content, container, false);
        mRvSubscribeMoreContent = rootView.findViewById(R.id.rv_subscribe_more_content);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mEmptylayout = rootView.findViewById(R.id.emptylayout);
        init();
        return rootView;
    }

    /**
     * Runs before onCreateView, so areasection and id are set before init's first request; a
     * missing key or missing arguments leave them at 0.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            areasection = args.getInt("areasection", 0);
            id = args.getInt("id", 0);
        }
    }

    private void init() {
        // The loading view stays until the first response hides it or shows the error view.
        mEmptylayout.showLoadingView();
        mMultiTypeAdapter = new MultiTypeAdapter();
        // The linker always returns the same binder, so every row uses ViewBinder_Release_more.
        // This fragment is passed in as the listener for row clicks.
        mMultiTypeAdapter.register(SectionV2Vo.class)
                .to(new ViewBinder_Release_more(this, 0).setOnItemClickListener(this))
                .withClassLinker(new ClassLinker<SectionV2Vo>() {
                    @Override
                    public Class<? extends ItemViewBinder<SectionV2Vo, ?>> index(int position, SectionV2Vo sectionV2Vo) {
                        return ViewBinder_Release_more.class;
                    }
                });
        mRvSubscribeMoreContent.setAdapter(mMultiTypeAdapter);
        mRvSubscribeMoreContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(ContextCompat.getColor(AppManager.getContext(), R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                .margin(10)
                .build());

        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // While a request is running, a load-more gesture starts nothing.
                if (!loading) {
                    if (totalPage > page) {
                        action = ACTION_LOADMORE;
                        getData();
                    } else {
                        ToastUtil.showToast("没有更多了");
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh during a running request only stops the spinner, so the current
                // request is not duplicated.
                if (!loading) {
                    action = ACTION_REFRESH;
                    page = 0;
                    getData();
                } else {
                    mRefreshLayout.finishRefresh();
                }
            }
        });

        // The first load runs with ACTION_COMMON and page 0, so it replaces the list.
        getData();
    }


    /**
     * Does not touch action, so the response replaces the list unless a load-more is still marked
     * as running.
     */
    public void refresh() {
        page = 0;
        getData();
    }


    public void getData() {
        loading = true;
        mSubscriber = new DisposableObserver<HttpResult<SubscriptionCategoryItemsList>>() {
            // Set for each request so onComplete leaves the error view visible after a failed
            // result.
            private boolean errorShown;

            @Override
            public void onNext(HttpResult<SubscriptionCategoryItemsList> httpResult) {
                try {
                    if (httpResult.isBreturn()) {
                        mEmptylayout.hideView();
                        SubscriptionCategoryItemsList vos = httpResult.getData();
                        page = vos.getICurrentPage();
                        totalPage = vos.getITotalPage();
                        // Appending assumes mListBeans is not null. That holds because load-more
                        // only runs after a successful response has set both totalPage and the
                        // list.
                        if (action == ACTION_LOADMORE) {
                            mListBeans.addAll(vos.getList());
                        } else {
                            mListBeans = vos.getList();
                        }
                        // The same list object is handed to the adapter, so later clear or addAll
                        // calls on mListBeans change what it shows.
                        mMultiTypeAdapter.setItems(mListBeans);
                        mMultiTypeAdapter.notifyDataSetChanged();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    } else {
                        // A failed result during load-more keeps the rows already shown; any other
                        // load empties the list and shows the error view.
                        if (action != ACTION_LOADMORE) {
                            if (mListBeans != null) {
                                mListBeans.clear();
                            }
                            mMultiTypeAdapter.notifyDataSetChanged();
                            showError();
                            errorShown = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    loading = false;
                    // Network failures on refresh or a first load empty the list and show the
                    // error view, but a failed load-more keeps the current rows.
                    if (action != ACTION_LOADMORE) {
                        action = ACTION_COMMON;
                        if (mListBeans != null) {
                            mListBeans.clear();
                        }
                        mMultiTypeAdapter.notifyDataSetChanged();
                        showError();
                    }
                    // Runs on every path so the next gesture starts from ACTION_COMMON.
                    action = ACTION_COMMON;
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.finishRefresh();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                try {
                    loading = false;
                    action = ACTION_COMMON;
                    if (!errorShown) {
                        mEmptylayout.hideView();
                    }
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        FragmentActivity activity = getActivity();
        // This local keyword hides the field; it stays empty when the fragment is detached. The
        // cast requires the host to be a SubscribeMoreActivity, or it throws ClassCastException.
        String keyword = "";
        if (activity != null) {
            keyword = ((SubscribeMoreActivity) activity).getKeyword();
        }
        // Sends area section, id, user id, page, keyword, device UUID, a fixed "2" and the client
        // version.
        RxManager.toSubscribe(
                Api.getInstance().getSubscriptionItems(areasection, id, ToolsUtils.getUid(), page, keyword, ToolsUtils
                        .getUUID(AppManager.getContext()), "2", ToolsUtils.getClientVersion(AppManager.getContext()))
                , mSubscriber);
    }

    /**
     * Both gestures are disabled so that only the retry button can restart loading.
     */
    private void showError() {
        mEmptylayout.showErrorView();
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        if (!isHasSetRetryBtn) {
            mEmptylayout.setRetryBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry turns the gestures back on and shows the loading view before
                    // requesting again.
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.setEnableRefresh(true);
                    mEmptylayout.showLoadingView();
                    getData();
                }
            });
            isHasSetRetryBtn = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the callbacks from touching the views after they are destroyed.
        if (null != mSubscriber && !mSubscriber.isDisposed()) {
            mSubscriber.dispose();
            mSubscriber = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClickLogo(View view, SectionV2Vo sectionV3Vo, int position) {

    }

    @Override
    public void onCollect(View view, final SectionV2Vo sectionV3Vo, final int position) {
        // On success with the flag at "1", points are claimed only if fewer than 3 subscriptions
        // are counted and the user is logged in; with 3 or more, only a toast is shown. If the
        // count is under 3 and the user is not logged in, nothing is shown.
        OnNextListener<HttpResult> listener = result -> {
            if (result != null && result.isBreturn()) {
                if (sectionV3Vo.getSubscribedByUser().equals("1")) {
                    if (SPUtils.getSubscriptionPublishCount() < 3) {
                        boolean isLogIn = (Boolean) SPUtils.getInstance().get("isLogin", false);
                        if (isLogIn) {
                            integralGet();
                        }
                    } else {
                        AppUtils.showShort("订阅成功");
                    }
                }
            } else {
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                // On failure the flag is switched between "1" and "2" and the row redrawn so that
                // it matches the server.
                sectionV3Vo.setSubscribedByUser(sectionV3Vo.getSubscribedByUser().equals("1") ? "2" : "1");
                mMultiTypeAdapter.notifyItemChanged(position);
            }
        };
        NoProgressSubscriber subscriber = new NoProgressSubscriber<>(listener);
        // Integer.valueOf throws NumberFormatException if the id or the flag is not numeric. The
        // flag is sent in its current state.
        RxManager.toSubscribe(
                Api.getInstance()
                        .postSubscribe(Integer.valueOf(sectionV3Vo.getId()),
                                Integer.valueOf(sectionV3Vo.getSubscribedByUser()),
                                ToolsUtils.getUUID(AppManager.getContext()),
                                ToolsUtils.getUid(),
                                "2",
                                ToolsUtils.getClientVersion(AppManager.getContext())
                        )
                , subscriber);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        if (item instanceof SectionV2Vo) {
            SectionV2Vo sectionV2Vo = (SectionV2Vo) item;
            // Sections with hasmatrix equal to 1 open the tabbed section screen; all others open
            // the plain list screen.
            if (sectionV2Vo.getHasmatrix() == 1) {
                PublishTabListSectionActivity.startAction(context, sectionV2Vo);
            } else {
                PublishListSectionActivity.startAction(context, sectionV2Vo);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible to the user, it reloads from page 0.
        if (isVisibleToUser) {
            refresh();
        }
    }


    /**
     * 得到积分
     */
    private void integralGet() {
        // Only a successful result updates the stored state. It saves today's date as the day
        // points were claimed, updates the stored subscription date when it changed, saves the
        // count, and sets the claimed flag once the count read back is above 2. If isSuccess is
        // true, the server's errorinfo text is shown; otherwise it shows the fixed success toast.
        OnNextListener<HttpResult> onNextListener = httpResult -> {
            if (httpResult.isBreturn()) {
                //存储今日获取积分的日期
                SPUtils.saveTodayGetIntegralDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));
                String imageCommnetDate = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
                //读取上次订阅的日期
                String date = SPUtils.getSubscriptionPublishTime();
                //日期变化时保存新的日期
                boolean dateFormatSame = ("").equals(date) || !date.equals(imageCommnetDate);
                if (dateFormatSame) {
                    //存储订阅日期
                    SPUtils.saveSubscriptionPublishDate(imageCommnetDate);
                }
                //保存订阅次数
                SPUtils.saveSubscriptionPublishCount(1);
                //判断是否已经领取（超过3条）
                if (SPUtils.getSubscriptionPublishCount() > 2) {
                    SPUtils.saveSubscriptionPublishGetIntegral(true);
                }
                SPUtils.saveTodayGetIntegralCount(2);
                if (httpResult.isSuccess()) {
                    ToastUtil.showToast(httpResult.getErrorinfo());
                } else {
                    AppUtils.showShort("订阅成功");
                }
            }
        };
        NoProgressSubscriber<HttpResult> integralSubscriber = new NoProgressSubscriber<>(onNextListener);
        // Registered with the base fragment so the request can be disposed along with it.
        registerDisposable(integralSubscriber);
        RxManager.toSubscribe(
                Api.getInstance().integralGet(getIntegralGetParams())
                , integralSubscriber
        );
    }

    /**
     * The fixed integral and category entries go in first, and putAll then lets any base parameter
     * with the same key override them.
     */
    public Map<String, String> getIntegralGetParams() {
        Map<String, String> map = new HashMap<>();
        map.put("integral", "2");
        map.put("integralCategory", "5");
        map.putAll(super.getParams(0));
        return map;
    }

}
