/*
 * Shows a paged, pull-to-refresh news feed for one section id, with a mixed-type RecyclerView
 * whose row layout is chosen from each item's show type. newInstance stores the arguments and
 * onAttach reads them. onCreateView inflates the view once and runs init, which registers the
 * binders and listeners and then tries lazyLoad; onVisible tries lazyLoad again, so the first
 * request is sent when the view is ready and the page is visible. getData sends the request and
 * then, based on action, either appends the page or replaces the list; the loading flag blocks
 * overlapping requests. The fragment also runs the delete-reason popup, live reservation toggling
 * and dwell-time tracking.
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
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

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
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;
import com.dorrolor.sichuan_publish.listener.SectionClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.view.DelPopWindow;
import com.dorrolor.sichuan_publish.viewbinder.BrowsePositionBinder;
import com.dorrolor.sichuan_publish.viewbinder.DonateViewOtherBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewPagerViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsBaseViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsBigImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLeftImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveNowViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLivePassViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveSubscribeTypeViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsThreeImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsVideoViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishBaseViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishBigImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishLeftImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishOriginImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishThreeImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishVideoViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.QuestionReplyViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.QuestionWaitReplyViewBinder;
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
 * 首页栏目内容
 */
public class SectionFragment extends BaseLazyLoadFragment implements View.OnClickListener,
        SectionClickListener,
        DelPopWindow.OnRemoveListener,
        OnViewClickListener,
        PublicBenefitClickListener {
    /**
     * Values for action. The response handler in getData reads action to choose between appending
     * and replacing, and to decide whether an empty view may be shown.
     */
    private final int ACTION_COMMON = 0; // 普通获取新闻动作
    private final int ACTION_REFRESH = 1; // 刷新动作
    private final int ACTION_LOAD = 2; // 加载动作

    /**
     * Set by the refresh and load-more listeners just before getData. It is not reset when a
     * request ends, so it keeps the last value set.
     */
    private int action = ACTION_COMMON; // 动作点
    /**
     * True from the start of getData until the response handler or onError clears it. The refresh
     * and load-more listeners do nothing while it is true.
     */
    private boolean loading = false;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvReleaseContent;
    private EmptyView mEmptylayout;
    private ImageButton ibUp;

    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Kept as a field so that onDestroy can call releaseResource on the recommended-news pager.
     */
    private NewPagerViewBinder newPagerViewBinder;

    private Activity mActivity;
    private String sectionId;
    /**
     * Zero-based page sent as "page" by getParams. Refresh resets it to 0, and load-more
     * increments it before the request. A failed load decrements it again if it is above 0, so the
     * same page is asked for next time.
     */
    private int currentPage = 0;

    /**
     * Backing list handed to the adapter. When the response has recommended news, position 0 holds
     * a RecommendNews wrapper and the NewsListShowV2Vo rows follow it.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Item whose delete popup is open. remove() takes this object out of items.
     */
    private NewsListShowV2Vo delNewsListShowV2Vo;
    /**
     * Set at the end of init; lazyLoad sends nothing before the views it touches exist.
     */
    private boolean isPrepared;

    /**
     * Time when the page became visible, in milliseconds; 0 means no timing is running. onVisible
     * sets it, and onInvisible and onDestroy read it and reset it to 0.
     */
    private long startTime; // 驻留开始时间
    /**
     * Read from the arguments in onAttach. Only the left-image publish binder receives it.
     */
    private boolean isNotShowSubscribe;

    /**
     * The arguments are read back in onAttach. Because this overload sets no "isNotShowSubscribe"
     * entry, getBoolean there returns false.
     */
    public static SectionFragment newInstance(String sectionid) {
        SectionFragment sectionFragment = new SectionFragment();
        Bundle data = new Bundle();
        data.putString("sectionid", sectionid);
        sectionFragment.setArguments(data);
        return sectionFragment;
    }

    /**
     * Same as the one-argument factory, but it also stores the subscribe flag that init passes to
     * the left-image publish binder.
     */
    public static SectionFragment newInstance(String sectionid, boolean isNotShowSubscribe) {
        SectionFragment sectionFragment = new SectionFragment();
        Bundle data = new Bundle();
        data.putString("sectionid", sectionid);
        data.putBoolean("isNotShowSubscribe", isNotShowSubscribe);
        sectionFragment.setArguments(data);
        return sectionFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needs the fragment to be created through newInstance, because getArguments is read
        // without a null check.
        mActivity = (Activity) context;
        sectionId = getArguments().getString("sectionid");
        isNotShowSubscribe = getArguments().getBoolean("isNotShowSubscribe");
    }

    /**
     * Set on the first successful response. After that, lazyLoad returns at once, so later visits
     * keep the loaded list instead of fetching it again.
     */
    private boolean mHasLoadedOnce;


    private void lazyLoad() {
        // Both init and onVisible call this, and whichever of the two runs second passes the
        // isPrepared and isVisible checks. The method keeps firing until a response succeeds.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        getData();
        // The loading view is shown after the request is subscribed. The success path of the
        // response handler hides it again.
        mEmptylayout.showLoadingView();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is made.
        if (container == null) {
            return null;
        }
        // mView is cached for the life of the fragment instance, so inflation and init run only
        // once. A reused view is detached from its old parent before it is returned, because a
        // view can have only one parent.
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

    /**
     * 初始化控件
     */
    private void init() {
        mRvReleaseContent = (RecyclerView) mView.findViewById(R.id.section_content);

        // 设置RecycleView间隔
        mRvReleaseContent.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1)).build());

        //监听列表项控件变化, 列表项移出屏幕时释放正在播放的视频
        mRvReleaseContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // This is null for rows whose layout has no video player, and such rows are
                // skipped.
                Jzvd jzVideoPlayer = view.findViewById(R.id.videoplayer);
                //全屏播放时不释放
                if (jzVideoPlayer != null && Jzvd.CURRENT_JZVD != null &&
                        jzVideoPlayer.jzDataSource != null &&
                        jzVideoPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null &&
                            Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        mEmptylayout = (EmptyView) mView.findViewById(R.id.emptylayout);
        mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);

        ibUp = (ImageButton) mView.findViewById(R.id.ib_top);

        multiTypeAdapter = new MultiTypeAdapter();

        // RecommendNews rows go to the pager binder. Its clicks come back through
        // onRecommandClick.
        newPagerViewBinder = new NewPagerViewBinder();
        newPagerViewBinder.setListener(this);
        multiTypeAdapter.register(RecommendNews.class, newPagerViewBinder);

        multiTypeAdapter.register(BrowsePosition.class, new BrowsePositionBinder());

        // Every binder gets this fragment as its listener, so each click on a row ends in one of
        // the callback methods below.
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
        ShortVedioViewBinder vedioViewBinder = new ShortVedioViewBinder();
        vedioViewBinder.setOnClickListener(this);
        NewsLiveSubscribeTypeViewBinder newsLiveSubscribeTypeViewBinder = new NewsLiveSubscribeTypeViewBinder();
        newsLiveSubscribeTypeViewBinder.setListener(this);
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
        publishLeftImageViewBinder.setNotShowSubscribe(isNotShowSubscribe);
        PublishThreeImageViewBinder publishThreeImageViewBinder = new PublishThreeImageViewBinder();
        publishThreeImageViewBinder.setListener(this);
        PublishOriginImageViewBinder publishOriginImageViewBinder = new PublishOriginImageViewBinder();
        publishOriginImageViewBinder.setListener(this);
        PublishVideoViewBinder publishVideoViewBinder = new PublishVideoViewBinder();
        publishVideoViewBinder.setListener(this);
        QuestionReplyViewBinder questionReplyViewBinder = new QuestionReplyViewBinder();
        questionReplyViewBinder.setListener(this);
        QuestionWaitReplyViewBinder questionWaitReplyViewBinder = new QuestionWaitReplyViewBinder();
        questionWaitReplyViewBinder.setListener(this);
        DonateViewOtherBinder donateViewOtherBinder = new DonateViewOtherBinder();
        donateViewOtherBinder.setListener(this);

        // One item class is mapped to many binders. For each row, the linker must return one of
        // the classes passed to to(). Several show types share a binder: "2" and "14" both use the
        // big-image binder, and "7" and "24" both use the subscribe-type live binder.
        multiTypeAdapter.register(NewsListShowV2Vo.class)
                .to(
                        newsBaseViewBinder,
                        newsBigImageViewBinder,
                        newsLeftImageViewBinder,
                        newsThreeImageViewBinder,
                        vedioViewBinder,
                        newsVideoViewBinder,
                        newsLiveSubscribeTypeViewBinder,
                        newsLivePassViewBinder,
                        newsLiveNowViewBinder,
                        publishBaseViewBinder,
                        publishBigImageViewBinder,
                        publishLeftImageViewBinder,
                        publishThreeImageViewBinder,
                        publishOriginImageViewBinder,
                        publishVideoViewBinder,
                        questionReplyViewBinder,
                        questionWaitReplyViewBinder,
                        donateViewOtherBinder
                )
                .withClassLinker((position, newsListShowV2Vo) -> {
                    // 按显示类型选择列表项样式
                    if (newsListShowV2Vo.getShowtype().equals("1")) {
                        // 基本类型
                        return NewsBaseViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("2")) {
                        // 图文小图(大图框)
                        return NewsBigImageViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("3")) {
                        // 左图右文
                        return NewsLeftImageViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("5")) {
                        // 图集
                        return NewsThreeImageViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("11")) {
                        // 视频(小视频)
                        return ShortVedioViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("14")) {
                        // 竖图
                        return NewsBigImageViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("15")) {
                        // 视频(紧凑型)
                        return NewsVideoViewBinder.class;

                    } else if (newsListShowV2Vo.getShowtype().equals("7")) {
                        // 直播（预约型）
                        return NewsLiveSubscribeTypeViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("24")) {
                        // 直播（预约型）
                        return NewsLiveSubscribeTypeViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("8")) {
                        // 直播（正在进行）
                        return NewsLiveNowViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("9")) {
                        // 直播（已结束）
                        return NewsLivePassViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("16")) {
                        // 图文基本型
                        return PublishBaseViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("17")) {
                        // 图文小图（大图框）
                        return PublishBigImageViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("18")) {
                        // 左图右文
                        return PublishLeftImageViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("19")) {
                        // 图文图集
                        return PublishThreeImageViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("20")) {
                        // 图文原创
                        return PublishOriginImageViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("21")) {
                        // 图文视频
                        return PublishVideoViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("22")) {
                        // 有问有答的话题 无问答
                        return QuestionReplyViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("23")) {
                        // 有问有答的话题 有问答
                        return QuestionWaitReplyViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("13")) {
                        // 热点互动 公益众筹
                        return DonateViewOtherBinder.class;
                    }
                    // Any show type not listed above falls back to the basic row layout.
                    return NewsBaseViewBinder.class;
                });
        mRvReleaseContent.setAdapter(multiTypeAdapter);

        // Load-more is turned on here; the listener below then steps currentPage forward one page
        // per pull-up.
        mRefreshLayout.setEnableLoadMore(true);


        /**
         * 下拉刷新
         */
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // If a request is still running, the refresh is not started and action is left as
                // it is, so the running request's result is handled as the action that started it.
                if (!loading) {
                    // Resetting the page to 0 makes getParams ask for the first page.
                    // ACTION_REFRESH makes the handler replace the list instead of appending to
                    // it.
                    action = ACTION_REFRESH;
                    currentPage = 0;
                    getData();
                }
            }
        });

        /**
         * 上拉加载
         */
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // While a request is running, neither action nor currentPage is changed, so a
                // repeated pull-up never skips a page and a running refresh still replaces the list.
                if (!loading) {
                    action = ACTION_LOAD;
                    // The page is incremented before the request so that getParams sends the next
                    // page. For example, after pages 0 and 1 have loaded, currentPage becomes 2.
                    currentPage++;
                    getData();
                }

            }
        });

        mRvReleaseContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires the RecyclerView layout to use a LinearLayoutManager.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The back-to-top button is hidden only while the first item is fully visible, and
                // it shows as soon as any scroll moves that item partly out of view.
                if (manager.findFirstCompletelyVisibleItemPosition() == 0) {
                    ibUp.setVisibility(View.GONE);
                } else {
                    ibUp.setVisibility(View.VISIBLE);
                }
            }
        });

        ibUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first item without a smooth-scroll animation.
                mRvReleaseContent.scrollToPosition(0);
            }
        });

        // The flag must be set before lazyLoad is called. If the page is already visible, the
        // first request starts here; otherwise it starts in onVisible.
        isPrepared = true;
        lazyLoad();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Marks a request as running, builds the success handler and the error subscriber, and
     * subscribes them to the section-list call. Both paths finish the refresh and load-more
     * indicators and clear loading.
     */
    public void getData() {
        loading = true;
        OnNextListener onNextListener = new OnNextListener<HttpResult<SectionNews>>() {
            @Override
            public void onNext(HttpResult<SectionNews> httpResultHttpResult) {
                // isBreturn() true is the success path. false is handled like a request error
                // further down.
                if (httpResultHttpResult.isBreturn()) {
                    mHasLoadedOnce = true;
                    mEmptylayout.hideView();
                    SectionNews sectionNews = httpResultHttpResult.getData();

                    // With no data, a load-more changes nothing. Otherwise the empty view is
                    // shown, but items is not cleared here.
                    if (sectionNews == null) {
                        if (action != ACTION_LOAD) {
                            mEmptylayout.showEmptyView();
                        }
                    } else {
                        // Load-more appends only the plain news list. Recommended news belongs
                        // only at the top of a replaced list.
                        if (action == ACTION_LOAD) {
                            List<NewsListShowV2Vo> newsList = sectionNews.getNewsList();
                            if (newsList != null && newsList.size() > 0) {
                                items.addAll(newsList);
                                multiTypeAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Replace path: the list is cleared, the recommended list is wrapped
                            // as one row at the top, and the news rows follow it. For example, 3
                            // recommended items and 10 news items give 11 rows, with the wrapper
                            // at position 0.
                            items.clear();
                            List<NewsListShowV2Vo> topNewsList = sectionNews.getRecommendNewsList();

                            if (topNewsList != null && topNewsList.size() > 0) {
                                RecommendNews recommendNews = new RecommendNews();
                                recommendNews.setRecommendNewsList(topNewsList);
                                items.add(recommendNews);
                            }
                            List<NewsListShowV2Vo> newsList = sectionNews.getNewsList();
                            if (newsList != null && newsList.size() > 0) {
                                items.addAll(newsList);
                            }
                        }
                        // The same items list is set into the adapter each time, so every later
                        // change to items shows up after a notify.
                        multiTypeAdapter.setItems(items);
                        multiTypeAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed refresh or first load shows the empty view only when nothing is on
                    // screen yet, so rows that are already loaded stay visible.
                    if (action != ACTION_LOAD && items.size() < 1) {
                        mEmptylayout.showEmptyView();
                    }
                    // This undoes the increment made by the load-more listener. For example, a
                    // failed request for page 2 sets currentPage back to 1, so the next pull-up
                    // asks for page 2 again.
                    if (action == ACTION_LOAD && currentPage > 0) {
                        currentPage--;
                    }
                }
                // Both indicators are finished whichever gesture started the request, and clearing
                // loading lets the next pull gesture send a request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;

            }
        };

        NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult<SectionNews>>(onNextListener) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result.
                if (action != ACTION_LOAD && items.size() < 1) {
                    mEmptylayout.showEmptyView();
                }
                if (action == ACTION_LOAD && currentPage > 0) {
                    currentPage--;
                }
                // Without these calls the indicator would keep spinning and loading would stay
                // true, which would block every later refresh and load-more.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        // The subscriber is handed to the base class's registerDisposable before the request is
        // subscribed.
        registerDisposable(subscriber);
        // ACTION_COMMON (0) is passed as the pageSize argument of getParams, which forwards it to
        // the base class's getParams. The page number itself comes from currentPage.
        RxManager.toSubscribe(Api.getInstance().getSectionList(getParams(ACTION_COMMON)), subscriber);


    }

    @Override
    public void onDeleteClick(NewsListShowV2Vo newsListShowV2Vo, ImageView view) {
        // The item is stored so that remove() knows which row to drop when a reason is picked.
        this.delNewsListShowV2Vo = newsListShowV2Vo;
        List<String> labels = new ArrayList<>();
        labels.add("重复旧闻");
        labels.add("内容质量差");
        labels.add("来源");
        labels.add("信息不准确");
        // The four fixed reasons come first. After them, up to the first four comma-separated
        // parts of the item's labels are added, skipping empty parts. The limit counts positions,
        // not added labels: "a,,b,c,d" adds a, b and c, giving 7 labels in all.
        if (newsListShowV2Vo.getLabels() != null) {
            String[] labels1 = newsListShowV2Vo.getLabels().split(",");
            if (labels1.length > 0) {
                for (int i = 0; i < labels1.length; i++) {
                    if (i < 4) {   // 限制了显示标签的个数

                        if (labels1[i] != null && !"".equals(labels1[i])) {
                            labels.add(labels1[i]);
                        }

                    }
                }
            }
        }

        int[] location = new int[2];
        // The anchor's position in the window; location[1] is its top edge, used to decide which
        // way the popup opens.
        view.getLocationInWindow(location);


        DelPopWindow pop = new DelPopWindow(getContext(), labels);
        pop.setListener(this);
        // 测量弹窗高度
        int popheight = pop.getMeasureHeight();
        int dropheight = DensityUtils.dp2px(getContext(), 10);
        // The window is dimmed to half opacity while the popup is open. dismiss() sets it back to
        // 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        // If the anchor's top is no lower than half the screen height plus 30dp, the popup opens
        // below it. Otherwise it opens above. For example, on a 1920px screen at density 3 the
        // threshold is 960 + 90 = 1050px, so an anchor at 1200px opens the popup above.
        if (location[1] <= ScreenUtils.getScreenHeight(getContext()) / 2 + DensityUtils.dp2px(getContext(), 30)) {
            pop.showAsDropDown(view, 0, dropheight);
            pop.setBackGround(R.drawable.del_label_up);
        } else {
            // showAsDropDown measures from the anchor's bottom edge. Subtracting the anchor height
            // and the popup height lifts the popup above the anchor, with a further gap of 10dp
            // plus 10px.
            pop.showAsDropDown(view, 0, -dropheight - popheight - view.getHeight() - 10);
            pop.setBackGround(R.drawable.del_label);
        }


    }

    @Override
    public void onItemClick(NewsListShowV2Vo newsItem) {
        // The id is joined with "" so that a String is passed to bindNewsDetails.
        ToolsUtils.bindNewsDetails(getContext(), newsItem.getId() + "", newsItem.getNewstype());
    }

    /**
     * 获取请求参数
     *
     * @param pageSize
     * @return
     */
    @Override
    public Map<String, String> getParams(int pageSize) {
        // sectionid is added only when it is set. The base class's parameters are added last, so
        // any key they share with these replaces the value set here.
        HashMap<String, String> params = new HashMap<>();
        if (sectionId != null) {
            params.put("sectionid", sectionId);
        }
        params.put("page", currentPage + "");
        params.putAll(super.getParams(pageSize));
        return params;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dwell time is measured in whole seconds. It is saved only for section "106", under the
        // "livelihood" key, and only when it is longer than the stored value. For example, with 40
        // stored and 75 seconds on screen, 75 is saved. For any other section localTime stays 0
        // and nothing is written.
        if (startTime != 0) {
            int timeDiffer = (int) ((System.currentTimeMillis() - startTime) / 1000); // 单位是秒

            int localTime = 0;
            if ("106".equals(sectionId)) {
                // The stored dwell time comes back as a string and is parsed into an int before it
                // is compared.
                localTime = Integer.valueOf(SCpublishHelper.getDwellTime(context, "livelihood"));
            }

            if (timeDiffer > localTime) {
                if ("106".equals(sectionId)) {
                    SCpublishHelper.setDwellTime(context, "livelihood", timeDiffer);
                }
                // 只有停留时间超过原来才保存
            }
            startTime = 0;
        }
        // The null check covers a fragment whose view was never created, since init is the only
        // place the binder is assigned.
        if (newPagerViewBinder != null) {
            newPagerViewBinder.releaseResource();
        }

    }

    @Override
    protected void onVisible() {
        // lazyLoad runs first, so the first visit sends the request. Timing restarts on every
        // visit.
        lazyLoad();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onInvisible() {
        // Ends the visit timing started in onVisible, using the same save rule as onDestroy.
        // Resetting startTime to 0 stops onDestroy from counting the same visit again.
        if (startTime != 0) {
            int timeDiffer = (int) ((System.currentTimeMillis() - startTime) / 1000); // 单位是秒

            int localTime = 0;
            if ("106".equals(sectionId)) {
                localTime = Integer.valueOf(SCpublishHelper.getDwellTime(context, "livelihood"));
            }

            if (timeDiffer > localTime) {
                if ("106".equals(sectionId)) {
                    SCpublishHelper.setDwellTime(context, "livelihood", timeDiffer);
                }
                // 只有停留时间超过原来才保存
            }
            startTime = 0;
        }
    }

    @Override
    public void remove(String s) {
        // The pending item is removed from items and the list is redrawn. Then the window dimming
        // is undone through dismiss().
        items.remove(delNewsListShowV2Vo);
        multiTypeAdapter.notifyDataSetChanged();
        dismiss();
    }

    @Override
    public void dismiss() {
        // Restores full opacity to the window that onDeleteClick dimmed to 0.5.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);

    }

    @Override
    public void onRecommandClick(NewsListShowV2Vo newsListShowV2Vo) {
        ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getId(), newsListShowV2Vo.getNewstype());
    }

    @Override
    public void onViewClick(View view, RecyclerView.ViewHolder vh, NewsListShowV2Vo newsListShowV2Vo) {
        // The reservation button on a live row toggles the reservation. A click on any other view
        // opens the item's detail page.
        switch (view.getId()) {
            case R.id.item_live_news_appointment_order:
                orderLivingNews(vh, newsListShowV2Vo);
                break;
            default:
                ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getId() + "", newsListShowV2Vo.getNewstype());
        }
    }

    /**
     * 预约关注
     *
     * @param vh
     * @param newsListShowV2Vo
     */
    private void orderLivingNews(RecyclerView.ViewHolder vh, NewsListShowV2Vo newsListShowV2Vo) {
        // The row position is taken when the click happens and is used after the response to
        // redraw only that row.
        int position = vh.getAdapterPosition();
        // The current reservation state decides the request and the new local state. When it is
        // "1", the request sends type "2" and a success sets it to "0". Any other value sends type
        // "1", and a success sets it to "1".
        final String type = newsListShowV2Vo.getLivingroomOrder();
        DisposableObserver disposableObserver = new DisposableObserver<HttpResult<Boolean>>() {

            @Override
            public void onNext(HttpResult<Boolean> booleanHttpResult) {
                try {

                    // A true result flips the local state and redraws the row. A false result
                    // shows the server's errorinfo as a short toast.
                    if (booleanHttpResult.getData()) {
                        newsListShowV2Vo.setLivingroomOrder(type.equals("1") ? "0" : "1");
                        multiTypeAdapter.notifyItemChanged(position);
                    } else {
                        AppUtils.showShort(booleanHttpResult.errorinfo);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        try {
            // Uses the base class's two-argument getParams overload. The news id and the toggle
            // type are then added to those parameters.
            Map<String, String> params = getParams(true, 1000);
            params.put("newsid", newsListShowV2Vo.getId());
            params.put("type", type.equals("1") ? "2" : "1");

            Observable observable = Api.getInstance().orderLivingNews(params);
            registerDisposable(disposableObserver);
            RxManager.toSubscribe(observable, disposableObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubscribe(View view, NewsListShowV2Vo item) {

    }

    @Override
    public void onUnSubscribe(View view, NewsListShowV2Vo item) {

    }

    @Override
    public void onDonateItemClick(String newsId) {
        // A donation item click and a donate-button click both open the public-benefit detail page
        // for the news id, with false as the third argument.
        ToolsUtils.bindPublicBenefitDetails(getContext(), newsId, false);

    }

    @Override
    public void onPolicyLookClick(NewsListShowV2Vo item) {

    }

    @Override
    public void onDonateClick(String newsId) {
        ToolsUtils.bindPublicBenefitDetails(getContext(), newsId, false);
    }


}
