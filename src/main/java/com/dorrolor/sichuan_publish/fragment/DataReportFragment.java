/*
 * Shows one section's news in a RecyclerView, with pull-to-refresh and paged load-more. The
 * section id comes from the arguments in onAttach, and the view is built and wired once in init.
 * The first fetch runs through lazyLoad only after the view is prepared and the fragment is
 * visible. getData shares the action, currentPage, loading and items fields with the refresh and
 * load-more listeners, and its callbacks use them to choose between appending and replacing. Item
 * callbacks open news details, show a delete-reason popup that dims the window, or toggle a
 * live-room appointment.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.BrowsePosition;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.app.base.bean.SectionNews;
import com.dorrolor.app.base.fragment.BaseLazyLoadFragment;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.SectionClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.utils.SamartInterfaceUtil;
import com.dorrolor.sichuan_publish.view.DelPopWindow;
import com.dorrolor.sichuan_publish.viewbinder.BrowsePositionBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewPagerViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsBaseViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsBigImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLeftImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveNowViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLivePassViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveSubscribeViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveSubscribedViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsThreeImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsVideoViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishBaseViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishBigImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishLeftImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishOriginImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishThreeImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishVideoViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ShortVedioViewBinder;
import com.dorrolor.sichuan_publish.viewholder.OnViewClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.DensityUtils;
import th.eltavo.base.utils.ScreenUtils;

/**
 * FUNCTION:栏目的fragment
 */

public class DataReportFragment extends BaseLazyLoadFragment implements View.OnClickListener, SectionClickListener, DelPopWindow.OnRemoveListener, OnViewClickListener {
    /**
     * Set in onAttach by casting the context, so the host must be an Activity or a
     * ClassCastException is thrown.
     */
    private Activity mActivity;

    private RecyclerView mRvReleaseContent;
    /**
     * Read from the "sectionid" argument, and sent as a request parameter only when it is
     * non-null.
     */
    private String sectionId;

    private EmptyView mEmptylayout;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Only a successful result sets this, so after a failed first load a later onVisible can fetch
     * again.
     */
    private boolean mHasLoadedOnce;   // 判断是否被加载过一次
    /**
     * Becomes true only at the end of init, after the adapter and both refresh listeners exist.
     */
    private boolean isPrepared;   // 判断view是否准备好

    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Kept as a field so that onDestroy can call releaseResource on it.
     */
    private NewPagerViewBinder newPagerViewBinder;

    private final int ACTION_COMMON = 0; //数据加载
    private final int ACTION_REFRESH = 1; //下拉刷新
    private final int ACTION_LOAD = 2; //加载更多
    /**
     * Stays ACTION_COMMON for the first lazy load, and the refresh and load-more listeners
     * overwrite it. The response callbacks read it when the response arrives, and only ACTION_LOAD
     * appends.
     */
    private int action = ACTION_COMMON;
    /**
     * True from the start of getData until either response callback ends, and both pull listeners
     * ignore gestures while it is true.
     */
    private boolean loading = false;
    /**
     * Zero-based page sent as "page". Refresh resets it to 0, load-more raises it before the
     * request, and a failed load-more lowers it again.
     */
    private int currentPage = 0;
    /**
     * The same list is handed to the adapter through setItems, so in-place edits, as in remove,
     * reach the adapter after a notify.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Stores the id under the "sectionid" key in the arguments Bundle, which onAttach reads back.
     */
    public static DataReportFragment newInstance(String sectionId) {
        DataReportFragment sectionFragment = new DataReportFragment();
        Bundle args = new Bundle();
        args.putString("sectionid", sectionId);
        sectionFragment.setArguments(args);
        return sectionFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
        // Requires arguments to have been set, as newInstance does; a fragment built without them
        // fails here.
        sectionId = getArguments().getString("sectionid");
    }


    /**
     * Called from both init and onVisible, so whichever of the two comes last starts the first
     * fetch. Once a load has succeeded, later visibility changes fetch nothing.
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

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is created, and init is not run.
        if (container == null) {
            return null;
        }
        // The inflated view is kept and reused. If it is still attached to an earlier parent, it
        // is detached first, because a View can have only one parent.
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
        mRvReleaseContent = mView.findViewById(R.id.section_content);
        // Puts a 1dp divider between rows.
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                .build();
        mRvReleaseContent.addItemDecoration(itemDecoration);
        mEmptylayout = mView.findViewById(R.id.emptylayout);
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        multiTypeAdapter = new MultiTypeAdapter();
        newPagerViewBinder = new NewPagerViewBinder();
        newPagerViewBinder.setListener(this);
        // RecommendNews and BrowsePosition each map to a single binder, while NewsListShowV2Vo
        // below maps to many.
        multiTypeAdapter.register(RecommendNews.class, newPagerViewBinder);
        multiTypeAdapter.register(BrowsePosition.class, new BrowsePositionBinder());
        //图文类型
        NewsBaseViewBinder newsBaseViewBinder = new NewsBaseViewBinder();
        newsBaseViewBinder.setOnClickListener(this);

        NewsBigImageViewBinder newsBigImageViewBinder = new NewsBigImageViewBinder();
        newsBigImageViewBinder.setOnClickListener(this);

        NewsLeftImageViewBinder newsLeftImageViewBinder = new NewsLeftImageViewBinder();
        newsLeftImageViewBinder.setOnClickListener(this);

        NewsThreeImageViewBinder newsThreeImageViewBinder = new NewsThreeImageViewBinder();
        newsThreeImageViewBinder.setOnClickListener(this);

        NewsVideoViewBinder newsVideoViewBinder = new NewsVideoViewBinder();
        newsVideoViewBinder.setOnClickListener(this);

        ShortVedioViewBinder shortVedioViewBinder = new ShortVedioViewBinder();
        shortVedioViewBinder.setOnClickListener(this);

        NewsLiveSubscribeViewBinder newsLiveSubscribeViewBinder = new NewsLiveSubscribeViewBinder();
        newsLiveSubscribeViewBinder.setListener(this);
        NewsLiveSubscribedViewBinder newsLiveSubscribedViewBinder = new NewsLiveSubscribedViewBinder();
        newsLiveSubscribedViewBinder.setListener(this);
        NewsLivePassViewBinder newsLivePassViewBinder = new NewsLivePassViewBinder();
        newsLivePassViewBinder.setListener(this);
        NewsLiveNowViewBinder newsLiveNowViewBinder = new NewsLiveNowViewBinder();
        newsLiveNowViewBinder.setListener(this);

        PublishBaseViewBinder publishBaseViewBinder = new PublishBaseViewBinder();
        publishBaseViewBinder.setListener(this);
        PublishBigImageViewBinder publishBigImageViewBinder = new PublishBigImageViewBinder();
        publishBigImageViewBinder.setListener(this);

        PublishLeftImageViewBinder publishLeftImageViewBinder = new PublishLeftImageViewBinder();
        publishLeftImageViewBinder.setListener(this);
        PublishThreeImageViewBinder publishThreeImageViewBinder = new PublishThreeImageViewBinder();
        publishThreeImageViewBinder.setListener(this);
        PublishOriginImageViewBinder publishOriginImageViewBinder = new PublishOriginImageViewBinder();
        publishOriginImageViewBinder.setListener(this);
        PublishVideoViewBinder publishVideoViewBinder = new PublishVideoViewBinder();
        publishVideoViewBinder.setListener(this);

        // One-to-many registration: every class the linker can return must be listed in to(). The
        // linker chooses by the showtype string, and any unmatched value falls back to
        // NewsBaseViewBinder. For example, "19" gives PublishThreeImageViewBinder and "99" gives
        // NewsBaseViewBinder. A new type needs both a binder here and a branch below.
        multiTypeAdapter.register(NewsListShowV2Vo.class).to(
                newsBaseViewBinder, newsBigImageViewBinder, newsLeftImageViewBinder, newsThreeImageViewBinder,
                shortVedioViewBinder, newsVideoViewBinder, newsLiveSubscribeViewBinder,newsLiveSubscribedViewBinder, newsLivePassViewBinder,newsLiveNowViewBinder,
                publishBaseViewBinder, publishBigImageViewBinder,publishLeftImageViewBinder,
                publishThreeImageViewBinder,publishOriginImageViewBinder,publishVideoViewBinder).withClassLinker((position, news) -> {
            if (news.getShowtype().equals("1")) {
                return NewsBaseViewBinder.class;
            } else if (news.getShowtype().equals("2")) {
                return NewsBigImageViewBinder.class;
            } else if (news.getShowtype().equals("3")) {
                return NewsLeftImageViewBinder.class;
            } else if (news.getShowtype().equals("5")) {
                return NewsThreeImageViewBinder.class;
            } else if (news.getShowtype().equals("11")) {
                return ShortVedioViewBinder.class;
            } else if (news.getShowtype().equals("15")) {
                return NewsVideoViewBinder.class;
            } else if (news.getShowtype().equals("7")) {
                return NewsLiveSubscribeViewBinder.class;
            } else if (news.getShowtype().equals("24")) {
                return NewsLiveSubscribedViewBinder.class;
            }  else if (news.getShowtype().equals("9")) {
                return NewsLivePassViewBinder.class;
            } else if (news.getShowtype().equals("8")) {//直播中
                return NewsLiveNowViewBinder.class;
            } else if (news.getShowtype().equals("16")) {//自主发布
                return PublishBaseViewBinder.class;
            } else if (news.getShowtype().equals("17")) {//自主发布
                return PublishBigImageViewBinder.class;
            }  else if (news.getShowtype().equals("18")) {//自主发布
                return PublishLeftImageViewBinder.class;
            }  else if (news.getShowtype().equals("19")) {//自主发布
                return PublishThreeImageViewBinder.class;
            }  else if (news.getShowtype().equals("20")) {//自主发布
                return PublishOriginImageViewBinder.class;
            }  else if (news.getShowtype().equals("21")) {//自主发布
                return PublishVideoViewBinder.class;
            } else {
                return NewsBaseViewBinder.class;
            }
        });
        mRvReleaseContent.setAdapter(multiTypeAdapter);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The action is recorded after the loading check. A pull made while a request is
                // in flight is not sent, and the response already in flight is handled under the
                // action that started it.
                if (loading) {
                    return;
                }
                action = ACTION_REFRESH;
                // A refresh restarts from page 0, and because action is not ACTION_LOAD, the
                // response replaces the list.
                currentPage = 0;
                getData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (loading) {
                    return;
                }
                action = ACTION_LOAD;
                // The page advances before the request. A failed load-more rolls it back, so the
                // next attempt asks for the same page again.
                currentPage++;
                getData();
            }
        });
        // Marking the view ready only now keeps lazyLoad from fetching before the adapter is
        // attached.
        isPrepared = true;
        // 进行首次加载
        lazyLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取列表数据
     */
    public void getData() {
        // Both response paths clear loading and finish both the refresh and load-more indicators,
        // since either may be the active one.
        loading = true;
        OnNextListener<HttpResult<SectionNews>> onNextListener = result -> {
            // isBreturn selects the success branch, and any other result goes to the rollback
            // branch below.
            if (result.isBreturn()) {
                mHasLoadedOnce = true;
                mEmptylayout.hideView();
                SectionNews sectionNews = result.getData();
                if (sectionNews != null) {
                    // Load-more appends only newsList, and the recommend list is ignored on later
                    // pages. An empty page leaves items unchanged but keeps the raised page
                    // number.
                    if (action == ACTION_LOAD) {
                        List<NewsListShowV2Vo> data = sectionNews.getNewsList();
                        if (data != null && data.size() > 0) {
                            items.addAll(data);
                            multiTypeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A first load or refresh rebuilds the list, with an optional
                        // RecommendNews wrapper first. For example, 3 recommended and 10 news
                        // items give 11 rows, with the wrapper at position 0.
                        items.clear();
                        List<NewsListShowV2Vo> recommendNewsList = sectionNews.getRecommendNewsList();
                        if (recommendNewsList != null && recommendNewsList.size() > 0) {
                            RecommendNews recommendNews = new RecommendNews();
                            recommendNews.setRecommendNewsList(recommendNewsList);
                            items.add(recommendNews);
                        }

                        List<NewsListShowV2Vo> newsList = sectionNews.getNewsList();
                        if (newsList != null && newsList.size() > 0) {
                            items.addAll(newsList);
                        }
                    }
                    // The same list instance is passed each time, so this only rebinds the adapter
                    // to it.
                    multiTypeAdapter.setItems(items);
                    multiTypeAdapter.notifyDataSetChanged();
                } else {
                    // A success with no data shows the empty view only for a first load or
                    // refresh, and a load-more keeps the current rows.
                    if (action != ACTION_LOAD) {
                        mEmptylayout.showEmptyView();
                    }
                }
            } else {
                // The page number is rolled back. For example, on page 2 a load-more asks for 3,
                // and if it fails, currentPage returns to 2.
                if (action == ACTION_LOAD) {
                    currentPage--;
                }
                if (action != ACTION_LOAD) {
                    // The empty view appears only when nothing is shown, so a failed refresh
                    // leaves the earlier rows in place.
                    if (items.size() < 1) {
                        mEmptylayout.showEmptyView();
                    }
                }
            }
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            loading = false;
        };
        // Successful emissions go to onNextListener. The onError override runs the base handling
        // first, then repeats the failure rollback.
        NoProgressSubscriber<HttpResult<SectionNews>> subscriber = new NoProgressSubscriber<HttpResult<SectionNews>>(onNextListener) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result.
                if (action == ACTION_LOAD) {
                    currentPage--;
                }
                if (action != ACTION_LOAD) {
                    if (items.size() < 1) {
                        mEmptylayout.showEmptyView();
                    }
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        // Registered with the base class so that it can manage the subscription alongside the
        // others.
        registerDisposable(subscriber);
        // The parameters are built at subscribe time, so they carry the currentPage that the
        // listener has just set.
        RxManager.toSubscribe(Api.getInstance().getSectionList(getParams(0)), subscriber);
    }

    /****************删除按钮对话框************************/
    private NewsListShowV2Vo delNewsListShowV2Vo;

    /**
     * Remembers the item for remove, then builds the reasons: four fixed entries followed by
     * labels from the comma-separated labels string. It dims the window to alpha 0.5, and dismiss
     * restores it.
     */
    @Override
    public void onDeleteClick(NewsListShowV2Vo news, ImageView view) {
        //新闻删除
        delNewsListShowV2Vo = news;
        List<String> contents = new ArrayList<>();
        contents.add("重复旧闻");
        contents.add("内容质量差");
        contents.add("来源");
        contents.add("信息不准确");
        if (news.getLabels() != null) {
            String labels = news.getLabels();
            String[] labelArr = labels.split(",");
            if (labelArr.length > 0) {
                // The limit counts positions scanned, not labels added. For example, "a,,b,c,d"
                // scans a, the empty entry, b and c, so it adds a, b and c and never reaches d.
                for (int i = 0; i < labelArr.length && i < 4; i++) {
                    if (labelArr[i] != null && !"".equals(labelArr[i])) {
                        contents.add(labelArr[i]);
                    }
                }
            }
        }
        // getLocationInWindow fills x then y, so wh[1] is the anchor's top edge in window
        // coordinates.
        int[] wh = new int[2];
        view.getLocationInWindow(wh);
        DelPopWindow pop = new DelPopWindow(getContext(), contents);
        pop.setListener(this);

        int popHeight = pop.getMeasureHeight();
        int offY = DensityUtils.dp2px(getContext(), 10);
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = 0.5f;
        getActivity().getWindow().setAttributes(layoutParams);
        // If the anchor's top is no lower than half the screen height plus 30dp, the popup drops
        // below it with a 10dp gap and the up-pointing background; otherwise it opens above the
        // anchor.
        if (wh[1] <= ScreenUtils.getScreenHeight(getContext()) / 2 + DensityUtils.dp2px(getContext(), 30)) {
            pop.showAsDropDown(view, 0, offY);
            pop.setBackGround(R.drawable.del_label_up);
        } else {
            // showAsDropDown places the popup below the anchor, so this negative offset lifts it
            // above. For example, offY 30, popHeight 300 and an anchor height of 60 give
            // -30-300-60-10 = -400. The last 10 is in raw pixels, not dp.
            int offyi = -offY - popHeight - view.getHeight() - 10;
            pop.showAsDropDown(view, 0, offyi);
            pop.setBackGround(R.drawable.del_label);
        }
    }

    /**
     * The id is joined with an empty string so that a String is passed.
     */
    @Override
    public void onItemClick(NewsListShowV2Vo news) {
        //新闻点击
        ToolsUtils.bindNewsDetails(getContext(), news.getId() + "", news.getNewstype());
    }

    /**
     * The base parameters are merged last, so on a key clash they replace the "sectionid" or
     * "page" values set here.
     */
    @Override
    public Map<String, String> getParams(int param) {
        Map<String, String> map = new HashMap<>();
        if (sectionId != null) {
            map.put("sectionid", sectionId);
        }
        map.put("page", String.valueOf(currentPage));
        map.putAll(super.getParams(param));
        return map;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
    }

    /**
     * Lets the recommend binder release its resources when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newPagerViewBinder != null) {
            newPagerViewBinder.releaseResource();
        }
    }

    /**
     * Called by the base class when the fragment becomes visible, and it retries the first load
     * until one succeeds.
     */
    @Override
    protected void onVisible() {
        lazyLoad();
    }

    @Override
    protected void onInvisible() {
    }


    /**
     * List.remove(Object) drops the first element equal to the item saved by the last
     * onDeleteClick, then dismiss restores the window's alpha.
     */
    @Override
    public void remove(String del) {
        items.remove(delNewsListShowV2Vo);
        multiTypeAdapter.notifyDataSetChanged();
        dismiss();
    }

    /**
     * Resets the alpha that onDeleteClick lowered to 0.5. It is reached both from the popup
     * listener and from remove.
     */
    @Override
    public void dismiss() {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        getActivity().getWindow().setAttributes(layoutParams);
    }


    @Override
    public void onRecommandClick(NewsListShowV2Vo news) {
        ToolsUtils.bindNewsDetails(getContext(), news.getId(), news.getNewstype());
    }

    /**
     * Only the appointment button toggles a booking, and any other clicked view opens the news
     * detail.
     */
    @Override
    public void onViewClick(View v, RecyclerView.ViewHolder holder, NewsListShowV2Vo v2Vo) {
        if (v.getId() == R.id.item_live_news_appointment_order) {
            //预约回调
            orderLivingNews(holder, v2Vo);
        } else {
            ToolsUtils.bindNewsDetails(getContext(), v2Vo.getId() + "", v2Vo.getNewstype());
        }
    }

    /**
     * Sends type "2" when the booking status is "1", and "1" otherwise. If the response data is
     * true, the status flips between "1" and "0" and only that row is redrawn. For example, "0"
     * sends type "1" and then becomes "1". Otherwise the server's errorinfo is shown.
     */
    private void orderLivingNews(RecyclerView.ViewHolder holder, NewsListShowV2Vo news) {
        // The adapter position is read at click time and reused when the response arrives.
        int pos = holder.getAdapterPosition();
        String status = news.getLivingroomOrder();

        DisposableObserver<HttpResult<Boolean>> subscriber = new DisposableObserver<HttpResult<Boolean>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult<Boolean> value) {
                try {
                    if (value.getData()) {
                        news.setLivingroomOrder(status.equals("1") ? "0" : "1");
                        multiTypeAdapter.notifyItemChanged(pos);
                    } else {
                        AppUtils.showShort(value.errorinfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // This two-argument overload is not overridden in this class, so the section id and
            // page are not added here.
            Map<String, String> params = getParams(true, 1000);
            params.put("newsid", news.getId());
            params.put("type", "1");
            if (status.equals("1")) {
                params.put("type", "2");
            }
            Observable<HttpResult<Boolean>> observable = Api.getInstance().orderLivingNews(params);
            registerDisposable(subscriber);
            RxManager.toSubscribe(observable, subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPolicyLookClick(NewsListShowV2Vo news) {

    }

    @Override
    public void onSubscribe(View v, NewsListShowV2Vo news) {

    }

    @Override
    public void onUnSubscribe(View v, NewsListShowV2Vo news) {

    }

    /**
     * Opens the news dialog through the helper, passing this fragment and the value 15.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            SamartInterfaceUtil.createNewsDialog(context, DataReportFragment.this, 15);
        }
    };

    /**
     * Posts the runnable on the helper's handler to run after 10,000 ms, but only when
     * getSmartInterface returns 0.
     */
    public void setSmartInterface(){
        if(SCpublishHelper.getSmartInterface(context)==0){
            SamartInterfaceUtil.handler.postDelayed(runnable, 10000L);
        }
    }
}
