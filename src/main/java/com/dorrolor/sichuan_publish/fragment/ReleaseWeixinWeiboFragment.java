/*
 * Shows a paged, pull-to-refresh list of sections for one matrix type, loaded from the
 * subscribe-matrix endpoint, and handles subscription toggles and item clicks. init sets up the
 * adapter and the gesture listeners, then calls getData. Each getData request has an observer that
 * uses the shared action field to choose between appending to mListBeans and replacing it, and it
 * copies page and totalPage from the response. The loading flag stops the swipe gestures from
 * starting a second request while one is running, and onDestroyView disposes the latest observer.
 * After a successful subscribe, a locally stored counter and the login flag decide whether
 * integralGet asks the server for points.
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
import com.dorrolor.sichuan_publish.activity.ReleaseWeixinWeiboActivity;
import com.dorrolor.sichuan_publish.activity.WebActivity;
import com.dorrolor.sichuan_publish.activity.WeiXinReleaseActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishListSectionActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishTabListSectionActivity;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.listener.OnUpdateCollectListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.viewbinder.ViewBinder_Release_weixin;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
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

public class ReleaseWeixinWeiboFragment extends BaseNetFragment implements OnUpdateCollectListener, OnItemClickListener {
    /**
     * Values for action; ACTION_COMMON is the idle state that callbacks reset to, so a later plain
     * refresh replaces the list.
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOADMORE = 2;
    /**
     * Tells onNext whether to append or replace the list, and onError whether to clear it. It goes
     * back to ACTION_COMMON in onComplete or onError.
     */
    private int action = ACTION_COMMON;
    /**
     * Set the first time showError replaces the retry listener installed by init, so later errors
     * do not register it again.
     */
    private boolean isHasSetRetryBtn;

    EmptyView mEmptylayout;
    RecyclerView mRvSubscribeMoreContent;
    SmartRefreshLayout mRefreshLayout;
    private MultiTypeAdapter mMultiTypeAdapter;
    private List<SectionV2Vo> mListBeans = new ArrayList<>();

    private String keyword;

    /**
     * Page value sent to the server, reset to 0 on refresh and then overwritten by the response's
     * current page, so load-more sends whatever page the server last reported.
     */
    private int page = 0;
    /**
     * Load-more runs only while totalPage > page; with page 3 and totalPage 3 it shows the no-more
     * toast and closes the footer instead.
     */
    private int totalPage;
    /**
     * True from the start of getData until onComplete, onError or onDestroyView clears it.
     */
    private boolean loading;
    /**
     * Read from the arguments in onAttach and parsed as an int in init, so it must be a numeric
     * string before the view is created.
     */
    private String matrixtype;
    private boolean isHideSubscribe;

    public ReleaseWeixinWeiboFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_release_weixin_weibo, container, false);
        mRvSubscribeMoreContent = view.findViewById(R.id.rv_subscribe_more_content);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mEmptylayout = view.findViewById(R.id.emptylayout);
        init();
        return view;
    }

    /**
     * onAttach runs before onCreateView, which makes matrixtype available when init parses it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            matrixtype = bundle.getString("matrixtype");
        }
    }

    private void init() {
        mEmptylayout.showLoadingView();
        mEmptylayout.setRetryBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                action = ACTION_REFRESH;
                page = 0;
                getData();
            }
        });

        mMultiTypeAdapter = new MultiTypeAdapter();
        if (!"1".equals(matrixtype)) {
            isHideSubscribe = true;
        }
        // Every SectionV2Vo row uses ViewBinder_Release_weixin, built with matrixtype minus one
        // (for example "2" gives 1) and with this fragment as the click listener. Integer.parseInt
        // throws NumberFormatException if matrixtype is null or not numeric.
        mMultiTypeAdapter.register(SectionV2Vo.class).to(new ViewBinder_Release_weixin(this, Integer.parseInt(matrixtype) - 1).setOnItemClickListener(this)).withClassLinker(new ClassLinker<SectionV2Vo>() {
            @Override
            public Class<? extends ItemViewBinder<SectionV2Vo, ?>> index(int i, SectionV2Vo sectionV2Vo) {
                return ViewBinder_Release_weixin.class;
            }
        });
        mRvSubscribeMoreContent.setAdapter(mMultiTypeAdapter);
        mRvSubscribeMoreContent.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .color(ContextCompat.getColor(AppManager.getContext(), R.color.c_dbdbdb))
                        .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                        .margin(10)
                        .build());

        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // While a request is in flight the gesture is ignored here, and the running
                // request's callback later closes the footer with finishLoadMore.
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 0. If a request is already running, the spinner is
                // closed at once and no new request starts.
                if (!loading) {
                    action = ACTION_REFRESH;
                    page = 0;
                    getData();
                } else {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
        getData();
    }

    /**
     * Unlike the swipe handler, this does not check loading and leaves action unchanged, so the
     * result replaces the list unless a load-more is still pending.
     */
    public void refresh() {
        page = 0;
        getData();
    }

    private DisposableObserver<HttpResult<SubscriptionCategoryItemsList>> mSubscriber;

    public void getData() {
        loading = true;

        // The keyword is re-read from the host activity on each call when the host is
        // ReleaseWeixinWeiboActivity; any other host keeps the value passed to setKeyword.
        FragmentActivity activity = getActivity();
        if (activity instanceof ReleaseWeixinWeiboActivity) {
            keyword = ((ReleaseWeixinWeiboActivity) activity).getKeyword();
        }

        // Base parameters come from BaseNetFragment.getParams, and page, keyword and matrixtype
        // are added or overwritten on top of them.
        Map<String, String> params = getParams(0);
        params.put("page", page + "");
        params.put("keyword", keyword);
        params.put("matrixtype", matrixtype);
        // Each call replaces mSubscriber, so onDestroyView can dispose only the most recent
        // request.
        mSubscriber = new DisposableObserver<HttpResult<SubscriptionCategoryItemsList>>() {
            // Set when the server rejects a non-load-more request, so onComplete leaves the error
            // view visible instead of hiding it.
            private boolean showedError;

            @Override
            public void onNext(HttpResult<SubscriptionCategoryItemsList> httpResult) {
                try {
                    if (httpResult.isBreturn()) {
                        mEmptylayout.hideView();
                        SubscriptionCategoryItemsList result = httpResult.getData();
                        page = result.getICurrentPage();
                        totalPage = result.getITotalPage();

                        // On load-more the new items are appended. In every other case mListBeans
                        // becomes the response's own list, so later clear and addAll calls operate
                        // on that list.
                        if (action == ACTION_LOADMORE) {
                            mListBeans.addAll(result.getList());
                        } else {
                            mListBeans = result.getList();
                        }
                        mMultiTypeAdapter.setItems(mListBeans);
                        mMultiTypeAdapter.notifyDataSetChanged();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();

                    } else {
                        // A rejected load-more keeps the items already shown; any other action
                        // clears the list and shows the error view.
                        if (action != ACTION_LOADMORE) {
                            mListBeans.clear();
                            mMultiTypeAdapter.notifyDataSetChanged();
                            showError();
                            showedError = true;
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
                    // A failed load-more also keeps the loaded items and only closes the footer.
                    if (action != ACTION_LOADMORE) {
                        action = ACTION_COMMON;
                        mListBeans.clear();
                        mMultiTypeAdapter.notifyDataSetChanged();
                        showError();
                    }
                    action = ACTION_COMMON;
                    mRefreshLayout.finishLoadMore();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                try {
                    loading = false;
                    action = ACTION_COMMON;
                    if (!showedError) {
                        mEmptylayout.hideView();
                    }
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        RxManager.toSubscribe(Api.getInstance().getSubscribeMatrixList(params), mSubscriber);
    }

    /**
     * Both gestures stay disabled until retry is pressed. The retry listener re-enables them,
     * shows the loading view and refetches with the current page and action. Unlike the retry
     * listener from init, it does not reset page to 0.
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
                    getData();
                }
            });
            isHasSetRetryBtn = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the pending observer from touching views that are being destroyed.
        if (mSubscriber != null) {
            loading = false;
            mSubscriber.dispose();
            mSubscriber = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCollect(View view, SectionV2Vo bean, int adapterPos) {
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<HttpResult>(new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                if (result != null && result.isBreturn()) {
                    if (bean.getSubscribedByUser().equals("1")) {
                        // While the stored count is below 3, only a logged-in user triggers
                        // integralGet and a logged-out user gets no message. Once the count is 3
                        // or more, a plain success toast is shown.
                        if (SPUtils.getSubscriptionPublishCount() < 3) {
                            boolean isLogin = (boolean) SPUtils.getInstance().get("isLogin", false);
                            if (isLogin) {
                                integralGet();
                            }
                        } else {
                            AppUtils.showShort("订阅成功");
                        }
                    }
                } else {
                    // roll back the optimistic toggle on failure
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    bean.setSubscribedByUser(bean.getSubscribedByUser().equals("1") ? "2" : "1");
                    mMultiTypeAdapter.notifyItemChanged(adapterPos);
                }
            }
        });
        RxManager.toSubscribe(Api.getInstance().postSubscribe(Integer.valueOf(bean.getId()), Integer.valueOf(bean.getSubscribedByUser()), ToolsUtils.getUUID(AppManager.getContext()),
                ToolsUtils.getUid(), "2", ToolsUtils.getClientVersion(AppManager.getContext())), subscriber);
    }

    @Override
    public void onClickLogo(View view, SectionV2Vo bean, int adapterPos) {
    }

    /**
     * Type 0 opens the tabbed section list when hasmatrix is 1 and the plain list otherwise. Type
     * 1 opens WeiXinReleaseActivity with a fixed last argument of 2, type 2 loads the weibo link
     * in WebActivity, and any other type is ignored.
     */
    @Override
    public void onItemClick(View view, int type, Object item) {
        if (item instanceof SectionV2Vo) {
            SectionV2Vo data = (SectionV2Vo) item;
            switch (type) {
                case 0:
                    if (data.getHasmatrix() == 1) {
                        PublishTabListSectionActivity.startAction(context, data);
                    } else {
                        PublishListSectionActivity.startAction(context, data);
                    }

                    break;
                case 1:
                    WeiXinReleaseActivity.startAction(getActivity(), data.getName(), data.getId(), data.getSectionCode(), 2);
                    break;
                case 2:
                    //预览
                    WebActivity.start(getActivity(), data.getWeibolink(), data.getName());
                    break;
            }
        }
    }

    /**
     * Returns this so the call can be chained after construction; getData overwrites the value
     * when the host activity supplies a keyword.
     */
    public ReleaseWeixinWeiboFragment setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //获取到当前fragment为显示状态时的需要实现的方法
            refresh();
        }
    }

    /**
     * On a successful response it saves today as the points date and sets the stored publish date
     * to today when it is empty or from another day. It then saves the count as 1 and sets the
     * points flag if the stored count reads above 2. It shows the server's errorinfo when
     * isSuccess is true and a generic success toast otherwise.
     */
    private void integralGet() {
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<HttpResult>(new OnNextListener<HttpResult>() {
            @Override
            public void onNext(com.dorrolor.app.base.bean.HttpResult result) {
                if (result.isBreturn()) {
                    SPUtils.saveTodayGetIntegralDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));
                    String now_time = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
                    String min_time = SPUtils.getSubscriptionPublishTime();
                    if (!"".equals(min_time)) {
                        if (min_time.equals(now_time)) { //同一天
                        } else {
                            SPUtils.saveSubscriptionPublishDate(now_time);
                        }
                    } else {
                        SPUtils.saveSubscriptionPublishDate(now_time);
                    }
                    SPUtils.saveSubscriptionPublishCount(1);
                    if (SPUtils.getSubscriptionPublishCount() > 2) {
                        SPUtils.saveSubscriptionPublishGetIntegral(true);
                    }
                    SPUtils.saveTodayGetIntegralCount(2);
                    if (result.isSuccess()) {
                        ToastUtil.showToast(result.getErrorinfo());
                    } else {
                        AppUtils.showShort("订阅成功");
                    }
                } else {
                    AppUtils.showShort("订阅成功");
                }
            }

        });
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().integralGet(getIntegralGetParams()), subscriber);
    }

    /**
     * 积分接口参数
     */
    public Map<String, String> getIntegralGetParams() {
        Map<String, String> map = new HashMap<>();
        map.put("integral", "2");//获取积分
        map.put("integralCategory", "5");//订阅
        map.putAll(super.getParams(0));
        return map;
    }
}
