/*
 * Shows a paged, pull-to-refresh feed fetched with getQReportList and draws each item with a view
 * binder chosen by its show type. onCreate reads the title and section extras written by
 * startAction, then findView, intView and init run in that order: views are looked up, the action
 * bar and refresh/load-more listeners are wired, and the adapter is built before the first page is
 * requested. The fields action, currentPage and loading are shared by the listeners, getData and
 * getParams, and together decide which page is asked for and whether a response replaces or
 * extends items. Item callbacks from the binders come back through the implemented listener
 * interfaces to open details, hide an item behind a reason popup, or toggle a live-room order.
 */
package com.dorrolor.sichuan_publish.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.api.ApiService;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.SectionClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.view.DelPopWindow;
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
import th.eltavo.base.utils.StatusBarCompat;
import th.eltavo.base.wights.MyActionBar;

/**
 * 爆料更多
 */
public class ReportMoreActivity extends BarCompatOneActivity implements SectionClickListener, DelPopWindow.OnRemoveListener, OnViewClickListener {

    /**
     * Read from the extras that startAction writes; title is shown in the action bar.
     */
    private String title;
    private String sectionId;
    private String sectionCode;

    private RecyclerView mRvReleaseContent;
    private SmartRefreshLayout mRefreshLayout;
    private EmptyView mEmptylayout;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * The single backing list for the adapter; it is created in the constructor and handed to the
     * adapter in init, so getData, remove and the binders all work on the same list.
     */
    private List<Object> items;
    /**
     * Values for action: COMMON is the state before any gesture, so the first fetch from init is
     * handled like a refresh; LOAD is the only value whose result is appended instead of replacing
     * the list.
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;
    /**
     * Which kind of request the next response belongs to; it is written only when a fetch is sent
     * and read in both the success and error paths of getData.
     */
    private int action = ACTION_COMMON;
    /**
     * True while a request is in flight. Refresh skips the fetch and load-more only records the
     * action while it is set, so a second gesture never sends an overlapping request.
     */
    private boolean loading = false;
    /**
     * Zero-based page index sent as "page". Refresh resets it to 0 and load-more advances it
     * before fetching. A failed load-more is rolled back, so the next load-more asks for the same
     * page again.
     */
    private int currentPage = 0;
    private boolean isPrepared;
    private MyActionBar ma_inquiries_actionbar;

    public ReportMoreActivity() {
        items = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.index_topbar_bg));
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        sectionId = intent.getStringExtra("sectionid");
        sectionCode = intent.getStringExtra("sectioncode");
        // Order matters: intView uses the views found by findView, and init starts the first
        // request only after the listeners and list are in place.
        findView();
        intView();
        init();
    }

    private void findView() {
        ma_inquiries_actionbar = findViewById(R.id.ma_inquiries_actionbar);
        mRvReleaseContent = (RecyclerView) findViewById(R.id.donate_list);
        // A vertical list with a 1dp grey divider between rows.
        mRvReleaseContent.setLayoutManager(new LinearLayoutManager(this));
        mRvReleaseContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(ContextCompat.getColor(this, R.color.c_dbdbdb)).size(getResources().getDimensionPixelSize(R.dimen.dp1)).build());
        mEmptylayout = (EmptyView) findViewById(R.id.emptylayout);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    private void intView() {
        // Only the left button has an icon; its click closes the activity, and the right click
        // does nothing.
        ma_inquiries_actionbar.setData(title, R.mipmap.back, "", 0, "", new MyActionBar.ActionBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        mRvReleaseContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                // release the playing video when its item scrolls away, unless it is in fullscreen (screen 1)
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        mRefreshLayout.setEnableLoadMore(true);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The action is recorded only when the fetch is sent, so an in-flight request's
                // result is handled as the action that started it.
                if (!loading) {
                    action = ACTION_REFRESH;
                    // Page 0 must be set before getData, because getParams reads currentPage when
                    // the request is built.
                    currentPage = 0;
                    getData();
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Recorded only when the fetch is sent, so a refresh in flight still replaces the
                // list.
                if (!loading) {
                    action = ACTION_LOAD;
                    currentPage++;
                    getData();
                }
            }
        });
    }

    /**
     * Kept as a field, unlike the other binders, so onDestroy can call releaseResource on it.
     */
    private NewPagerViewBinder newPagerViewBinder;

    private void init() {
        // One adapter serves both item classes: RecommendNews gets a single binder, while
        // NewsListShowV2Vo is split across the many binders below.
        multiTypeAdapter = new MultiTypeAdapter();

        newPagerViewBinder = new NewPagerViewBinder();
        newPagerViewBinder.setListener(this);
        multiTypeAdapter.register(RecommendNews.class, newPagerViewBinder);
        // Every binder reports clicks back to this activity, which is why the class implements
        // several listener interfaces.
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

        // One-to-many registration: the class linker below is asked for each item and returns
        // which of these binders draws it, so every binder it can return must be in this list.
        multiTypeAdapter.register(NewsListShowV2Vo.class).to(
                newsBaseViewBinder,
                newsBigImageViewBinder,
                newsLeftImageViewBinder,
                newsThreeImageViewBinder,
                shortVedioViewBinder,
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
                questionWaitReplyViewBinder
        ).withClassLinker((position, news) -> {
            // The show type string picks the binder, and several codes share one: "2" and "14"
            // both use the big-image binder, "7" and "24" the live subscribe binder. Any code not
            // listed, such as "6", falls through to the base binder in the final else.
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
            } else if (news.getShowtype().equals("14")) {
                return NewsBigImageViewBinder.class;
            } else if (news.getShowtype().equals("15")) {
                return NewsVideoViewBinder.class;
            } else if (news.getShowtype().equals("7")) {
                return NewsLiveSubscribeTypeViewBinder.class;
            } else if (news.getShowtype().equals("24")) {
                return NewsLiveSubscribeTypeViewBinder.class;
            } else if (news.getShowtype().equals("8")) {
                return NewsLiveNowViewBinder.class;
            } else if (news.getShowtype().equals("9")) {
                return NewsLivePassViewBinder.class;
            } else if (news.getShowtype().equals("16")) {
                return PublishBaseViewBinder.class;
            } else if (news.getShowtype().equals("17")) {
                return PublishBigImageViewBinder.class;
            } else if (news.getShowtype().equals("18")) {
                return PublishLeftImageViewBinder.class;
            } else if (news.getShowtype().equals("19")) {
                return PublishThreeImageViewBinder.class;
            } else if (news.getShowtype().equals("20")) {
                return PublishOriginImageViewBinder.class;
            } else if (news.getShowtype().equals("21")) {
                return PublishVideoViewBinder.class;
            } else if (news.getShowtype().equals("22")) {
                return QuestionReplyViewBinder.class;
            } else if (news.getShowtype().equals("23")) {
                return QuestionWaitReplyViewBinder.class;
            }else {
                return NewsBaseViewBinder.class;
            }
        });


        mRvReleaseContent.setAdapter(multiTypeAdapter);
        // The adapter is given items itself, so later clear, addAll and remove calls on items
        // followed by a notify call are what change the screen.
        multiTypeAdapter.setItems(items);
        isPrepared = true;
        // The first request runs with action still COMMON, so its result clears and fills the list
        // like a refresh; the loading view stays until a reply hides it or swaps it for the empty
        // view.
        getData();
        mEmptylayout.showLoadingView();
    }

    /**
     * Entry point for other screens; the extra keys here must match the ones onCreate reads.
     */
    public static void startAction(Context context, String title, String sectionid, String sectionCode) {
        Intent intent = new Intent(context, ReportMoreActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sectionid", sectionid);
        intent.putExtra("sectioncode", sectionCode);
        context.startActivity(intent);
    }

    /**
     * Sends one page request and clears loading when a result or an error arrives.
     */
    public void getData() {
        // Both exit paths below reset it to false, after the refresh and load-more animations are
        // finished.
        loading = true;
        OnNextListener<HttpResult<Page<NewsListShowV2Vo>>> onNextListener = result -> {
            // isBreturn marks a successful reply; on success the loading or empty view is hidden
            // before the list is touched.
            if (result.isBreturn()) {
                mEmptylayout.hideView();
                Page<NewsListShowV2Vo> page = result.getData();
                // A success with no page: a refresh or first load shows the empty view, while a
                // load-more keeps the rows already shown.
                if (page == null) {
                    if (action != ACTION_LOAD)
                        mEmptylayout.showEmptyView();
                } else {
                    // Load-more appends the new page at the end; a null or empty list leaves items
                    // unchanged and currentPage stays advanced.
                    if (action == ACTION_LOAD) {
                        List<NewsListShowV2Vo> newsListShowV2Vos = page.getList();
                        if (newsListShowV2Vos != null && newsListShowV2Vos.size() > 0) {
                            items.addAll(newsListShowV2Vos);
                            multiTypeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any other action replaces the list: it is cleared first, so a refresh
                        // that returns an empty page leaves an empty list rather than stale rows.
                        items.clear();
                        List<NewsListShowV2Vo> newsListShowV2Vos = page.getList();
                        if (newsListShowV2Vos != null && newsListShowV2Vos.size() > 0) {
                            items.addAll(newsListShowV2Vos);
                        }
                    }
                    multiTypeAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed reply shows the empty view only when nothing is on screen and the
                // request was not a load-more.
                if (action != ACTION_LOAD && items.size() < 1)
                    mEmptylayout.showEmptyView();
                // Undoes the increment from onLoadMore so the same page is requested again; e.g. a
                // failed request for page 2 puts currentPage back to 1, and the greater-than-zero
                // check keeps it from going below 0.
                if (action == ACTION_LOAD && currentPage > 0)
                    currentPage--;
            }
            // Both indicators are finished regardless of action, so whichever gesture started the
            // request stops its animation.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            loading = false;
        };
        // The subscriber wraps onNextListener for replies; onError repeats the failure handling
        // above so a request error also clears loading and stops the indicators.
        NoProgressSubscriber<HttpResult<Page<NewsListShowV2Vo>>> no = new NoProgressSubscriber<HttpResult<Page<NewsListShowV2Vo>>>(onNextListener) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result.
                if (action != ACTION_LOAD && items.size() < 1)
                    mEmptylayout.showEmptyView();
                if (action == ACTION_LOAD && currentPage > 0)
                    currentPage--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        registerDisposable(no);

        ApiService api = Api.getInstance();
        // getParams is evaluated here, so the page sent is currentPage as it stands at this call.
        Observable<HttpResult<Page<NewsListShowV2Vo>>> httpResultObservable = api.getQReportList(getParams(0));
        RxManager.toSubscribe(httpResultObservable, no);
    }

    @Override
    public Map<String, String> getParams(int index) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(currentPage));
        params.putAll(super.getParams(index));
        return params;
    }

    /**
     * The policy, subscribe and unsubscribe callbacks have no behaviour on this screen.
     */
    @Override
    public void onPolicyLookClick(NewsListShowV2Vo newsBean) {

    }

    @Override
    public void onSubscribe(View view, NewsListShowV2Vo newsBean) {

    }

    @Override
    public void onUnSubscribe(View view, NewsListShowV2Vo newsBean) {

    }

    @Override
    public void onDeleteClick(NewsListShowV2Vo newsBean, ImageView ivDelete) {
        // Remembered for remove, which drops this item once a reason is picked in the popup.
        delNewsListShowV2Vo = newsBean;
        // Four fixed reasons come first, followed by the item's own labels.
        List<String> info = new ArrayList<>();
        info.add("重复旧闻");
        info.add("内容质量差");
        info.add("来源");
        info.add("信息不准确");
        if (newsBean.getLabels() != null) {
            // Labels are comma-separated; only the first four split positions are looked at and
            // empty ones are skipped, so "a,,b,c,d" examines a, an empty entry, b and c, and adds
            // a, b and c.
            String[] labels = newsBean.getLabels().split(",");
            if (labels.length > 0) {
                for (int i = 0; i < labels.length && i < 4; i++) {
                    if (labels[i] != null && !"".equals(labels[i])) {
                        info.add(labels[i]);
                    }
                }
            }
        }
        int[] location = new int[2];
        // The delete icon's position in the window decides whether the popup opens below or above
        // it.
        ivDelete.getLocationInWindow(location);
        DelPopWindow popWindow = new DelPopWindow(this,info );
        popWindow.setListener(this);
        int height = popWindow.getMeasureHeight();
        int offset = DensityUtils.dp2px(this, 10f);
        // Dims the whole window to half opacity while the popup is open; dismiss restores full
        // opacity.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        // Icons in the upper half, plus a 30dp margin, get the popup below them with an upward
        // arrow; e.g. on a 1920-pixel-high screen at 3x density the cut-off is 960 + 90 = 1050
        // pixels.
        if (location[1] <= ScreenUtils.getScreenHeight(this) / 2 + DensityUtils.dp2px(this, 30)) {
            popWindow.showAsDropDown(ivDelete, 0, offset);
            popWindow.setBackGround(R.drawable.del_label_up);
        } else {
            // Otherwise the popup is moved up by its own height, the icon's height, the 10dp
            // offset and 10 more pixels, so it sits above the icon with a downward arrow.
            popWindow.showAsDropDown(ivDelete, 0, -offset - height - ivDelete.getHeight() - 10);
            popWindow.setBackGround(R.drawable.del_label);
        }

    }

    @Override
    public void onItemClick(NewsListShowV2Vo newsBean) {
        // Opens the detail screen for the item, passing its id as a string and its news type.
        ToolsUtils.bindNewsDetails(this, newsBean.getId() + "", newsBean.getNewstype());
    }

    @Override
    public void onRecommandClick(NewsListShowV2Vo newsListShowV2Vo) {
        ToolsUtils.bindNewsDetails(this, newsListShowV2Vo.getId() + "", newsListShowV2Vo.getNewstype());
    }

    private NewsListShowV2Vo delNewsListShowV2Vo;

    @Override
    public void remove(String reason) {
        // Removes the item stored by onDeleteClick, redraws the list, then restores the window
        // opacity through dismiss.
        items.remove(delNewsListShowV2Vo);
        multiTypeAdapter.notifyDataSetChanged();
        dismiss();
    }

    @Override
    public void dismiss() {
        // Reached from the popup listener and from remove; sets window alpha back to 1 after the
        // 0.5 dim from onDeleteClick.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    @Override
    public void onViewClick(View v, RecyclerView.ViewHolder vh, NewsListShowV2Vo vo) {
        // Only the appointment button on a live item toggles the order; any other view in an item
        // opens its details.
        if (v.getId() == R.id.item_live_news_appointment_order) {
            orderLivingNews(vh, vo);
        } else {
            ToolsUtils.bindNewsDetails(this, vo.getId() + "", vo.getNewstype());
        }
    }

    private void orderLivingNews(RecyclerView.ViewHolder vh, NewsListShowV2Vo news) {
        // Position and current status are captured at click time; the reply callback uses both.
        int pos = vh.getAdapterPosition();
        String status = news.getLivingroomOrder();
        DisposableObserver<HttpResult<Boolean>> disposableObserver = new DisposableObserver<HttpResult<Boolean>>() {
            @Override
            public void onNext(HttpResult<Boolean> result) {
                try {
                    if (result.getData().booleanValue()) {
                        // On a true reply the local status flips, "1" to "0" and anything else to
                        // "1", and only that row is redrawn.
                        news.setLivingroomOrder(status.equals("1") ? "0" : "1");
                        multiTypeAdapter.notifyItemChanged(pos);
                    } else {
                        AppUtils.showShort(result.errorinfo);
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
            Map<String, String> params = getParams(true, 1000);
            params.put("newsid", news.getId());
            // The request type is the opposite of the current status: "2" when status is "1",
            // otherwise "1".
            params.put("type", status.equals("1") ? "2" : "1");
            Observable<HttpResult<Boolean>> observable = Api.getInstance().orderLivingNews(params);
            registerDisposable(disposableObserver);
            RxManager.toSubscribe(observable, disposableObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when it handled the press itself, such as leaving
        // fullscreen, in which case the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video when the screen goes to the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the pager binder's resources; it is null only if init did not run.
        if (newPagerViewBinder != null)
            newPagerViewBinder.releaseResource();
    }

}
