/*
 * Shows a paged list of child sections under one parent section id, with pull-to-refresh,
 * load-more, per-row subscribe and unsubscribe, and opening a row. newInstance stores the id in
 * the arguments, onAttach reads it back, and onCreateView finds the views before init registers
 * the row binder, wires the refresh listeners and issues the first getData. The listeners and
 * getData share state through nextPage, action and loading: a listener sets nextPage and action
 * first, getParams reads nextPage, and the response handler uses action to choose between
 * appending and replacing. A subscribe that the server confirms may go on to integralGet, which
 * records daily counters in SPUtils.
 */
package com.dorrolor.sichuan_publish.city.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.city.activity.PublishListSectionActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishTabListSectionActivity;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.listener.OnUpdateSubscribeOrUnSubscribeListener;
import com.dorrolor.sichuan_publish.viewbinder.MatrixListViewBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.TimeUtils;

/**
 * 子母列表
 */
public class MatrixListFragment extends BaseNetFragment implements OnUpdateSubscribeOrUnSubscribeListener, OnItemClickListener {
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRvSubscribeMoreContent;
    EmptyView mEmptylayout;
    /**
     * Read from the arguments in onAttach; if it is null, getParams leaves out the "sectionid"
     * key.
     */
    private String sectionId;

    /**
     * Backing list given to the adapter; it is replaced by the first load and by each refresh, and
     * extended by each load-more.
     */
    private List<SectionV2Vo> mListBeans;
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * True while a page request is in flight; refresh and load-more are ignored until a response
     * clears it.
     */
    private boolean loading;
    /**
     * The response handler only checks for ACTION_LOADMORE, so the two other values both lead to
     * the list being replaced.
     */
    private final int ACTION_COMMON = 0; //普通状态
    private final int ACTION_REFRESH = 1; //下拉刷新
    private final int ACTION_LOADMORE = 2; //上拉加载更多
    private int action = ACTION_COMMON; //默认是正常状态

    /**
     * Zero-based page index sent as "page": the first load and each refresh ask for 0, and each
     * load-more asks for one more, so two load-mores after a refresh ask for 1 and then 2.
     */
    private int nextPage = 0;
    private Activity mActivity;

    /**
     * The "sectionid" key must match the key onAttach reads.
     */
    public static MatrixListFragment newInstance(String sectionId) {
        MatrixListFragment fragment = new MatrixListFragment();
        Bundle args = new Bundle();
        args.putString("sectionid", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_matrix_list, container, false);
        mRvSubscribeMoreContent = root.findViewById(R.id.rv_subscribe_more_content);
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        mEmptylayout = root.findViewById(R.id.emptylayout);
        // Runs only after the three views are found, because init uses all of them.
        init();
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so sectionId is already set when init's first getData
        // builds its parameters.
        mActivity= (Activity) context;
        sectionId = getArguments().getString("sectionid");
    }

    private void init() {
        // Stays visible until the first successful response hides it, or until a failure replaces
        // it with the error view.
        mEmptylayout.showLoadingView();
        mMultiTypeAdapter = new MultiTypeAdapter();
        // Each SectionV2Vo row goes to one MatrixListViewBinder, which reports subscribe,
        // unsubscribe and row clicks back to this fragment through the two listener interfaces.
        mMultiTypeAdapter.register(SectionV2Vo.class)
                .to(new MatrixListViewBinder(this).setOnItemClickListener(this))
                .withClassLinker(((position, itemVo) -> MatrixListViewBinder.class));

        mRvSubscribeMoreContent.setAdapter(mMultiTypeAdapter);

        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!loading) {
                    // Incremented before the request and rolled back when the server reports
                    // failure, so a failed load-more asks for that page again on the next attempt.
                    nextPage += 1;
                    action = ACTION_LOADMORE;
                    getData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!loading) {
                    // A refresh goes back to page 0, and because action is ACTION_REFRESH the
                    // response replaces the whole list.
                    nextPage = 0;
                    action = ACTION_REFRESH;
                    getData();
                }
            }
        });
        // First request, sent with action still ACTION_COMMON and nextPage 0, so its response
        // replaces the list.
        getData();
    }

    public void getData() {
        // Set before the request is built, so a second gesture made while this request is pending
        // is ignored by the listeners.
        loading = true;
        OnNextListener<HttpResult> onNextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                // isBreturn marks success at the server level; a transport failure goes to onError
                // instead.
                if (httpResult.isBreturn()) {
                    Page<SectionV2Vo> pageRet = (Page<SectionV2Vo>) httpResult.getData();
                    if (action == ACTION_LOADMORE) {
                        List<SectionV2Vo> temp = pageRet.getList();
                        // A null or empty page leaves the list as it was, but nextPage stays
                        // advanced, so the next load-more asks for the page after it.
                        if (temp != null && temp.size() > 0) {
                            mListBeans.addAll(temp);
                        }
                    } else {
                        mListBeans = pageRet.getList();
                    }
                    // The whole adapter is redrawn, even when only a page was appended.
                    mMultiTypeAdapter.setItems(mListBeans);
                    mMultiTypeAdapter.notifyDataSetChanged();
                    mEmptylayout.hideView();
                    // Both spinners are finished without checking which gesture started the
                    // request.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    // Reset here and on the error branch, which also finishes the spinners.
                    loading = false;
                } else {
                    mEmptylayout.showErrorView();
                    // For example, a failed load-more of page 3 sets nextPage back to 2; the check
                    // against 0 keeps the index from going negative.
                    if (action == ACTION_LOADMORE && nextPage > 0) {
                        nextPage -= 1;
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    loading = false;
                }
            }
        };

        // Wraps the listener; onError is overridden to end the same way as the failure branch
        // above.
        NoProgressSubscriber<HttpResult> noProgressSubscriber = new NoProgressSubscriber<HttpResult>(onNextListener) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result.
                mEmptylayout.showErrorView();
                if (action == ACTION_LOADMORE && nextPage > 0) {
                    nextPage -= 1;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        registerDisposable(noProgressSubscriber);
        // Passes 0 as the type that getParams forwards to the base parameters.
        RxManager.toSubscribe(Api.getInstance().getMatrixList(getParams(0)), noProgressSubscriber);
    }

    @Override
    public Map<String, String> getParams(int type) {
        // Adds sectionid and page first; the base parameters are merged last, so any key they
        // share wins over these.
        Map<String, String> stringMap = new HashMap<>();
        if (sectionId != null) {
            stringMap.put("sectionid", sectionId);
        }
        stringMap.put("page", String.valueOf(nextPage));
        stringMap.putAll(super.getParams(type));
        return stringMap;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 子频道关注
     */
    @Override
    public void onSubscribe(View view, SectionV2Vo sectionV2Vo) {
        // The observer hides this dialog on every path: onNext, onError and onComplete.
        showProgressDialog("正在关注");
        subscribeOrUnSubscribe(1, view, sectionV2Vo);
    }

    /**
     * 子频道取消关注
     */
    @Override
    public void onUnSubscribe(View view, SectionV2Vo sectionV2Vo) {
        showProgressDialog("正在取消关注");
        subscribeOrUnSubscribe(2, view, sectionV2Vo);
    }

    /**
     * 子列表关注/取消关注
     *
     * @param type 1订阅  2取消订阅
     */
    private void subscribeOrUnSubscribe(int type, final View ivSubscribe, final SectionV2Vo sectionV2Vo) {

        DisposableObserver disposableObserver = new DisposableObserver<HttpResult<SectionV2Vo>>() {
            @Override
            public void onNext(HttpResult<SectionV2Vo> t) {
                hideProgressDialog();
                if (t != null && t.isBreturn()) {
                    SectionV2Vo createSection = t.getData();
                    if (createSection != null) {
                        if ("1".equals(createSection.getSubscribedByUser())) {
                            sectionV2Vo.setSubscribedByUser("1");
                            ivSubscribe.setSelected(true);

                            //订阅加积分第一步(判断是否是当天最前的三次)
                            if (SPUtils.getSubscriptionPublishCount() < 3) {
                                if ((Boolean) SPUtils.getInstance().get("isLogin", false)) {
                                    integralGet();
                                }
                            } else {
                                AppUtils.showShort("订阅成功");
                            }
                        } else {
                            sectionV2Vo.setSubscribedByUser("2");
                            ivSubscribe.setSelected(false);
                        }
                    } else {
                        sectionV2Vo.setSubscribedByUser("2");
                        ivSubscribe.setSelected(false);
                    }
                } else {
                    // A null result shows a generic network message; otherwise the server's error
                    // text is shown.
                    if (t != null) {
                        AppUtils.showShort(t.getErrorinfo());
                    } else {
                        AppUtils.showShort("网络异常");
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                AppUtils.showShort("网络失败");
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        };
        registerDisposable(disposableObserver);
        // Sends the row's own id as "sectionid" and 0 as the action used for the base parameters.
        RxManager.toSubscribe(Api.getInstance().postSubscribe(getSubParams(sectionV2Vo.getId(), type, 0)), disposableObserver);
    }

    /**
     * 获取子频道订阅参数
     *
     * @param type      1订阅  2取消订阅
     */
    public Map<String, String> getSubParams(String sectionId, int type, int action) {
        // The base parameters are merged last, so they override "sectionid" or "type" if they
        // contain the same keys.
        Map<String, String> stringMap = new HashMap<>();
        if (sectionId != null) {
            stringMap.put("sectionid", sectionId);
        }
        stringMap.put("type", String.valueOf(type));
        stringMap.putAll(super.getParams(action));
        return stringMap;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // Clicks on any other item type are ignored. A hasmatrix value of 1 opens the tabbed
        // section screen, and any other value opens the plain list screen.
        if (item instanceof SectionV2Vo) {
            SectionV2Vo sectionV2Vo = (SectionV2Vo) item;
            if (sectionV2Vo.getHasmatrix() == 1) {
                PublishTabListSectionActivity.startAction(context, sectionV2Vo);
                return;
            }
            PublishListSectionActivity.startAction(context, sectionV2Vo);
        }
    }

    /**
     * 获取积分
     */
    private void integralGet() {
        // Does nothing when isBreturn is false. On success it saves today's date as the integral
        // date, stores the subscription date if it is empty or not today, then updates the
        // counters and the flag that is set once the count passes 2. The toast shows the server's
        // text when isSuccess is true, and a fixed success text otherwise.
        final OnNextListener listener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.isBreturn()) {
                    SPUtils.saveTodayGetIntegralDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd")); // 今天已经赚积分了
                    String currentDate = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
                    String subscriptionDate = SPUtils.getSubscriptionPublishTime();
                    // Both sides are "yyyy-MM-dd" strings, so equal strings mean the same
                    // formatted day.
                    if ("".equals(subscriptionDate) || !subscriptionDate.equals(currentDate)) {
                        SPUtils.saveSubscriptionPublishDate(currentDate);
                    }
                    SPUtils.saveSubscriptionPublishCount(1);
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

            }
        };
        NoProgressSubscriber<HttpResult> noProgressSubscriber = new NoProgressSubscriber<>(listener);
        registerDisposable(noProgressSubscriber);
        RxManager.toSubscribe(Api.getInstance().integralGet(getIntegralGetParams()), noProgressSubscriber);
    }

    public Map<String, String> getIntegralGetParams() {
        Map<String, String> stringStringMap = new HashMap<>();
        // Fixed integral amount and category, followed by the shared base parameters.
        stringStringMap.put("integral", "2");
        stringStringMap.put("integralCategory", "5");
        stringStringMap.putAll(super.getParams(0));
        return stringStringMap;
    }
}
