/*
 * Shows a paged political Q&A feed with pull-to-refresh in a RecyclerView whose MultiTypeAdapter
 * renders the shared items list. initView runs once per cached root view: it registers a binder
 * per item type and sets up the refresh and load-more gestures, which set action and currentPage
 * and then call getData. The response callback in getData either rebuilds items or appends to it,
 * depending on action, then ends both refresh animations and clears loading, the flag that keeps
 * two feed requests from overlapping. The first request comes from lazyLoad once the view is
 * prepared and the fragment is visible, and lazyLoad sends none after a successful result. The
 * visibility callbacks also time each stay on screen and store it under "politics" when it beats
 * the stored value. Item clicks open detail screens, and the live-news reservation button toggles
 * a booking through its own request.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.PoliticsReport;
import com.dorrolor.app.base.bean.QaV2Vo;
import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.app.base.bean.RedandBlack;
import com.dorrolor.app.base.fragment.BaseLazyLoadFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.ReportMoreActivity;
import com.dorrolor.sichuan_publish.activity.SectionActivity;
import com.dorrolor.sichuan_publish.listener.PoliticsClickListener;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;
import com.dorrolor.sichuan_publish.politics.act.InquiriesAct;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.utils.ActivityUtils;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.viewbinder.DonateViewOtherBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewPagerViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsBaseViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsBigImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsBigImageWithTagViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLeftImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveNowViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLivePassViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveSubscribeViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveSubscribedViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsThreeImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsVideoViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PoliticsReportViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.QuestionReplyViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.QuestionWaitReplyViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.RedandBlackViewBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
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

/**
 * Serves as the click listener for every item binder it registers, so clicks from each row type
 * come back to the methods below.
 */
public class PoliticsFragment extends BaseLazyLoadFragment implements
        PoliticsClickListener,
        PublicBenefitClickListener {

    public interface OnChangeListener {
        void onChange();
    }

    /**
     * Values for action, which tells the shared response callback whether to rebuild the list or
     * append a page to it.
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;

    private EmptyView mEmptylayout;
    private ImageButton ibUp;
    private ImageButton iv_politics_questions;
    /**
     * Kept as a field so onDestroy can release its resources.
     */
    private NewPagerViewBinder newPagerViewBinder;

    private SmartRefreshLayout mRefreshLayout;

    private RecyclerView mRecyclerView;
    private MultiTypeAdapter multiTypeAdapter;
    //0：默认 1：刷新 2：加载
    private int action = ACTION_COMMON;
    //是否正在加载中
    private boolean loading = false;
    /**
     * Zero-based page sent to getPolitics. Refresh resets it to 0, load-more increments it before
     * the request, and a failed load-more decrements it again, e.g. 2 becomes 3 for the request
     * and goes back to 2 on failure.
     */
    private int currentPage = 0;

    //是否允许加载
    private boolean loadEnable = true;
    /**
     * Time in milliseconds when the fragment last became visible; 0 means no stay is being timed.
     */
    private long startTime;
    private boolean isVisibleToUser = false;

    /**
     * The same list instance is handed to the adapter in initView, so changing it and then calling
     * a notify method is how the screen updates. It holds RecommendNews, PoliticsReport and
     * NewsListShowV2Vo entries.
     */
    private List<Object> items = new ArrayList<>();

    // 标志位 标志 Fragment 已经初始化完成
    private boolean isPrepared;

    /**
     * Set after the first successful result; from then on lazyLoad sends no request.
     */
    private boolean mHasLoadedOnce;

    /**
     * Cached view, reused by later onCreateView calls so items, adapter and listeners survive a
     * view rebuild.
     */
    private View root;

    public static PoliticsFragment newInstance() {
        return new PoliticsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates and wires the views only on the first call.
        if (root == null) {
            root = inflater.inflate(R.layout.politics_layout, container, false);
            initView();
        }
        // A cached root can still be attached to its previous container, and Android refuses to
        // attach a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        mEmptylayout = (EmptyView) root.findViewById(R.id.loading_layout);
        ibUp = (ImageButton) root.findViewById(R.id.ib_top);
        iv_politics_questions = (ImageButton) root.findViewById(R.id.iv_politics_questions);
        // Reads the login flag stored under "isLogin", defaulting to false, and sends logged-out
        // users to login instead of the inquiry screen.
        iv_politics_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = (boolean) SPUtils.getInstance().get("isLogin", false);
                if (isLogin) {
                    //跳转
                    InquiriesAct.startAction(getActivity());
                } else {
                    ActivityUtils.startLoginActivity(getActivity());
                }
            }
        });

        mRefreshLayout = (SmartRefreshLayout) root.findViewById(R.id.refreshLayout);
        //设置是否启用加载更多
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // action is only set when a request will be sent, so a running request's callback
                // still handles its response as the action that started it.
                // A gesture that arrives during a load does not start a second request. The
                // running request's callback calls finishRefresh and finishLoadMore, which also
                // end this gesture.
                if (!loading) {
                    action = ACTION_REFRESH;
                    currentPage = 0;
                    getData();
                }
            }
        });

        // Same guard as refresh: while loading, the gesture sends nothing and is ended by the
        // running request's callback.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    action = ACTION_LOAD;
                    currentPage++;
                    getData();
                }
            }
        });

        // RecommendNews, RedandBlack and PoliticsReport each map to one binder; NewsListShowV2Vo
        // maps to several, chosen per item below.
        multiTypeAdapter = new MultiTypeAdapter();
        newPagerViewBinder = new NewPagerViewBinder();
        newPagerViewBinder.setListener(this);
        multiTypeAdapter.register(RecommendNews.class, newPagerViewBinder);
        multiTypeAdapter.register(RedandBlack.class, new RedandBlackViewBinder());

        PoliticsReportViewBinder politicsReportViewBinder = new PoliticsReportViewBinder();
        politicsReportViewBinder.setListener(this);
        multiTypeAdapter.register(PoliticsReport.class, politicsReportViewBinder);

        NewsBaseViewBinder newsBaseViewBinder = new NewsBaseViewBinder();
        newsBaseViewBinder.setOnClickListener(this);
        NewsBigImageViewBinder imageViewBinder = new NewsBigImageViewBinder();
        imageViewBinder.setOnClickListener(this);
        NewsLeftImageViewBinder leftImageViewBinder = new NewsLeftImageViewBinder();
        leftImageViewBinder.setOnClickListener(this);
        NewsThreeImageViewBinder threeImageViewBinder = new NewsThreeImageViewBinder();
        threeImageViewBinder.setOnClickListener(this);
        NewsVideoViewBinder videoViewBinder = new NewsVideoViewBinder();
        videoViewBinder.setOnClickListener(this);
        NewsLiveSubscribeViewBinder livingSubscribe = new NewsLiveSubscribeViewBinder();
        livingSubscribe.setListener(this);
        NewsLiveSubscribedViewBinder livingSubscribedViewBinder = new NewsLiveSubscribedViewBinder();
        livingSubscribedViewBinder.setListener(this);
        NewsLivePassViewBinder newsLivePassViewBinder = new NewsLivePassViewBinder();
        newsLivePassViewBinder.setListener(this);
        NewsLiveNowViewBinder newsLiveNowViewBinder = new NewsLiveNowViewBinder();
        newsLiveNowViewBinder.setListener(this);
        QuestionReplyViewBinder questionReplyViewBinder = new QuestionReplyViewBinder();
        questionReplyViewBinder.setListener(this);
        QuestionWaitReplyViewBinder questionWaitReplyViewBinder = new QuestionWaitReplyViewBinder();
        questionWaitReplyViewBinder.setListener(this);
        NewsBigImageWithTagViewBinder bigImageWithTagViewBinder = new NewsBigImageWithTagViewBinder();
        bigImageWithTagViewBinder.setOnClickListener(this);

        DonateViewOtherBinder donateViewBinder = new DonateViewOtherBinder();   // 公益拍卖
        donateViewBinder.setListener(this);

        // Every binder the linker below can return must appear in this list.
        multiTypeAdapter.register(NewsListShowV2Vo.class)
                .to(
                        newsBaseViewBinder, // 显示类型1，文字型
                        imageViewBinder, // 显示类型2，大图型
                        leftImageViewBinder, // 显示类型3，左图型
                        threeImageViewBinder,   // 5，三图型
                        videoViewBinder,    // 视频型
                        livingSubscribe,    // 直播 类型，预约型7
                        livingSubscribedViewBinder, // 直播 类型，预约后24
                        newsLivePassViewBinder, // 直播 类型，回顾型9
                        newsLiveNowViewBinder,  // 直播 类型，直播中
                        questionReplyViewBinder,    // 问答 已经回答
                        questionWaitReplyViewBinder,    // 问答 待回答
                        bigImageWithTagViewBinder,   // 大图带标签
                        donateViewBinder    // 公益拍卖
                ).withClassLinker(new ClassLinker<NewsListShowV2Vo>() {
            @NonNull
            @Override
            public Class<? extends ItemViewBinder<NewsListShowV2Vo, ?>> index(int position, @NonNull NewsListShowV2Vo newsItemVo) {
                // showtype must not be null here, because equals is called on it.
                if (newsItemVo.getShowtype().equals("1")) {
                    //1.文字型
                    return NewsBaseViewBinder.class;
                } else if (newsItemVo.getShowtype().equals("2")) {
                    //2.大图型
                    return NewsBigImageViewBinder.class;
                } else if (newsItemVo.getShowtype().equals("3")) {
                    //3.左图型
                    return NewsLeftImageViewBinder.class;
                } else if (newsItemVo.getShowtype().equals("5")) {
                    //5.3图型
                    return NewsThreeImageViewBinder.class;
                } else if (newsItemVo.getShowtype().equals("11")) {
                    //11.视频型
                    return NewsVideoViewBinder.class;
                } else if (newsItemVo.getShowtype().equals("7")) {
                    //7.直播型-预约
                    return NewsLiveSubscribeViewBinder.class;
                } else if (newsItemVo.getShowtype().equals("24")) {
                    //24.直播型-已预约
                    return NewsLiveSubscribedViewBinder.class;
                } else if (newsItemVo.getShowtype().equals("9")) {
                    //回顾直播
                    return NewsLivePassViewBinder.class;
                } else if (newsItemVo.getShowtype().equals("8")) {
                    //直播中
                    return NewsLiveNowViewBinder.class;
                } else if (newsItemVo.getShowtype().equals("22")) {
                    //问答，回答
                    return QuestionReplyViewBinder.class;
                }else if (newsItemVo.getShowtype().equals("23")) {
                    //问答，未回答
                    return QuestionWaitReplyViewBinder.class;
                } else if (newsItemVo.getShowtype().equals("25")) {
                    //大图，带标签
                    return NewsBigImageWithTagViewBinder.class;
                } else if (newsItemVo.getShowtype().equals("13")) {
                    // 13.公益拍卖
                    return DonateViewOtherBinder.class;
                }
                // Any showtype not listed above, e.g. "4", falls back to the text binder.
                return NewsBaseViewBinder.class;
            }
        });

        mRecyclerView = (RecyclerView) root.findViewById(R.id.news_recycler);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.c_dbdbdb))
                .setStartPosition(1)
                .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                .build());
        mRecyclerView.setAdapter(multiTypeAdapter);
        // Hands over the items list itself, not a copy, which getData relies on.
        multiTypeAdapter.setItems(items);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

                // The button hides only when the first row is fully shown. If no row is fully
                // visible the position is RecyclerView.NO_POSITION (-1), so the button shows.
                int i = ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (i == 0) {
                    ibUp.setVisibility(View.GONE);
                } else {
                    ibUp.setVisibility(View.VISIBLE);
                }
            }
        });

        ibUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });


        // Marks the views ready before lazyLoad runs. Calling lazyLoad here covers a fragment that
        // became visible before its view existed, when lazyLoad returned early.
        isPrepared = true;
        lazyLoad();



    }

    /**
     * 获取新闻列表数据
     */
    private void getData() {
        // Set before subscribing and cleared only by the callbacks below or by onDestroyView.
        loading = true;
        final OnNextListener<HttpResult<QaV2Vo>> listener = result -> {
            if (result.isBreturn()) {
                mHasLoadedOnce = true;
                mEmptylayout.hideView();
                mHasLoadedOnce = true;
                QaV2Vo data = result.getData();
                // Null data shows the empty view on refresh or first load; on load-more the
                // current list stays.
                if (data == null) {
                    if (action != ACTION_LOAD)
                        mEmptylayout.showEmptyView();
                } else {

                    // Load-more appends secList only; topList and reportList from later pages are
                    // ignored.
                    if (action == ACTION_LOAD) {
                        List<NewsListShowV2Vo> secList = data.getSecList();
                        if (secList != null && secList.size() > 0) {
                            items.addAll(secList);
                            multiTypeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Rebuilds the list in this order: one pager entry for topList, the first
                        // position items of secList, the report block, then the rest of secList.
                        items.clear();

                        boolean isRefreshNews = true;
                        int position = 0;

                        List<NewsListShowV2Vo> topList = data.getTopList();
                        if (topList != null && topList.size() > 0) {
                            RecommendNews recommendNews = new RecommendNews();
                            recommendNews.setRecommendNewsList(topList);
                            items.add(recommendNews);
                        }

                        List<NewsListShowV2Vo> secList = data.getSecList();
                        if (secList != null && secList.size() > 0) {
                            // Example: with 10 items and position 3, items 0 to 2 go before the
                            // report and 3 to 9 after it. With 3 items and position 3, size is not
                            // greater, so all 3 go before the report and no tail is added.
                            int position1 = data.getPosition();
                            if (secList.size() > position1) {
                                items.addAll(secList.subList(0, position1));
                            } else {
                                items.addAll(secList);
                                isRefreshNews = false;
                            }
                            position = position1;
                        } else {
                            isRefreshNews = false;
                        }

                        // 问政报告
                        List<NewsListShowV2Vo> reportList = data.getReportList();
                        if (reportList != null && reportList.size() > 0) {
                            PoliticsReport politicsReport = new PoliticsReport();
                            politicsReport.setReportList(reportList);
                            items.add(politicsReport);
                        }

                        // Only reached when secList was split above, so secList is non-null here.
                        if (isRefreshNews) {
                            items.addAll(secList.subList(position, secList.size()));
                        }
                    }
                    multiTypeAdapter.notifyDataSetChanged();
                }
            } else {
                // On a failed result the current list stays; the empty view appears only if
                // nothing is shown.
                if (action != ACTION_LOAD) {
                    if (items.size() < 1) {
                        mEmptylayout.showEmptyView();
                    }
                }
                // Undoes the load-more increment; the currentPage > 0 check keeps the page from
                // going below 0.
                if (action == ACTION_LOAD && currentPage > 0) {
                    currentPage--;
                }
            }
            // Both are called whichever gesture started the request, so neither animation is left
            // running.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore(); // 加载
            loading = false;
        };

        NoProgressSubscriber<HttpResult<QaV2Vo>> subscriber = new NoProgressSubscriber<HttpResult<QaV2Vo>>(listener) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result.
                if (action != ACTION_LOAD) {
                    if (items.size() < 1) {
                        mEmptylayout.showEmptyView();
                    }
                }
                if (action == ACTION_LOAD && currentPage > 0) {
                    currentPage--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        registerDisposable(subscriber);
        // Arguments are the device UUID, a fixed "2", the client version and the page to fetch.
        Observable<HttpResult<QaV2Vo>> observable = Api.getInstance().getPolitics(
                ToolsUtils.getUUID(AppManager.getContext()),
                "2",
                ToolsUtils.getClientVersion(AppManager.getContext()),
                currentPage
        );

        RxManager.toSubscribe(observable, subscriber);
    }

    @Override
    public void onRedandBlackClick() {
        // Uses the base fragment's context field and opens a section screen titled "问政报告" with the
        // remaining arguments empty.
        SectionActivity.startAction(context, "问政报告", "", "");
    }

    @Override
    public void onAuthorityMoreClick() {
        // Opens the report list screen under the "question_report" key.
        ReportMoreActivity.startAction(context, "问政报告", "", "question_report");
    }

    @Override
    public void onDeleteClick(NewsListShowV2Vo vo, ImageView view) {
    }

    @Override
    public void onItemClick(NewsListShowV2Vo vo) {
        // Opens the detail screen chosen by the item's id and newstype.
        ToolsUtils.bindNewsDetails(getContext(),  vo.getId(), vo.getNewstype());
    }

    @Override
    public void onPolicyLookClick(NewsListShowV2Vo vo) {

    }

    @Override
    public void onRecommandClick(NewsListShowV2Vo vo) {
        ToolsUtils.bindNewsDetails(getContext(),  vo.getId(), vo.getNewstype());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The running request is disposed with the view, so its callback will not release these;
        // the cached view would otherwise keep ignoring refresh and load-more.
        loading = false;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 懒加载
     */
    private void lazyLoad() {
        // Needs prepared views, a visible fragment and no earlier successful load.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        getData();
        // The loading view stays until the callback hides it on success or shows the empty view.
        mEmptylayout.showLoadingView();
    }

    @Override
    protected void onVisible() {
        lazyLoad();
        // Starts timing this stay; onInvisible or onDestroy ends it.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onInvisible() {
        // The stay is cut to whole seconds, e.g. 5900 ms gives 5, and is stored only when it beats
        // the stored value. Resetting startTime to 0 keeps onDestroy from counting the same stay
        // again.
        if (startTime != 0) {
            int dwellTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
            if (dwellTime > SCpublishHelper.getDwellTime(context, "politics")) {
                SCpublishHelper.setDwellTime(context, "politics", dwellTime);
            }
            startTime = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Records the stay of a fragment destroyed while still visible, with the same rule as
        // onInvisible.
        if (startTime != 0) {
            int dwellTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
            if (dwellTime > SCpublishHelper.getDwellTime(context, "politics")) {
                SCpublishHelper.setDwellTime(context, "politics", dwellTime);
            }
            startTime = 0;
        }
        if (newPagerViewBinder != null) {
            newPagerViewBinder.releaseResource();
        }
    }

    @Override
    public void onSubscribe(View view, NewsListShowV2Vo vo) {
    }

    @Override
    public void onUnSubscribe(View view, NewsListShowV2Vo vo) {

    }

    @Override
    public void onViewClick(View view, RecyclerView.ViewHolder holder, NewsListShowV2Vo vo) {
        // The reservation button toggles the booking; any other view in the row opens the news
        // details.
        if(view.getId() == R.id.item_live_news_appointment_order){

            orderLivingNews(holder, vo);    // 预约直播新闻

        }else{
            ToolsUtils.bindNewsDetails(getContext(), ""+vo.getId(), vo.getNewstype());
        }
    }

    //--------------------------------------- 预约的业务 ---------------------------------------//
    private void orderLivingNews(RecyclerView.ViewHolder holder, NewsListShowV2Vo news) {
        // Captured at click time and used to refresh this row once the reply arrives. It is
        // NO_POSITION (-1) if the holder is no longer bound.
        int position = holder.getAdapterPosition();
        final String orderStatus = news.getLivingroomOrder(); // 预约状态 1 已经预约 0 未预约

        DisposableObserver<HttpResult<Boolean>> observer = new DisposableObserver<HttpResult<Boolean>>() {
            @Override
            public void onNext(HttpResult<Boolean> isPublic) {

                try {
                    // Null data throws when unboxed and is caught below, so the row stays as it
                    // was.
                    if (isPublic.getData()) {
                        // 预约 或 取消预约 成功
                        news.setLivingroomOrder(orderStatus.equals("1") ? "0" : "1");
                        multiTypeAdapter.notifyItemChanged(position); // 刷新
                    } else {
                        // 预约 或 取消预约失败
                        AppUtils.showShort(isPublic.errorinfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A request error leaves the row unchanged and shows no message.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        try {
            Map<String, String> params = getParams(true, 1000);
            params.put("newsid", news.getId());
            // The request type is derived from the current state, e.g. state "0" sends "1"
            // (reserve) and state "1" sends "2" (cancel).
            params.put("type", orderStatus.equals("1") ? "2" : "1");    // 1 预约 2 取消预约

            Observable<HttpResult<Boolean>> observable =
                    Api.getInstance().orderLivingNews(params);
            // Registered before subscribing, in the same order getData uses.
            registerDisposable(observer);
            RxManager.toSubscribe(observable, observer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDonateItemClick( String newsPublicId) { // 公益拍卖 item
        // Both auction callbacks open the same detail screen for the given id.
        ToolsUtils.bindPublicBenefitDetails(getContext(), newsPublicId, false);
    }

    @Override
    public void onDonateClick(String newsPublicId) { // 公益拍卖出价
        ToolsUtils.bindPublicBenefitDetails(getContext(), newsPublicId, false);
    }
}
