/*
 * Shows search results for a keyword passed in the launching intent, fetched from the search
 * endpoint twenty rows per page into one RecyclerView. Pull-to-refresh and load-more on the
 * SmartRefreshLayout set action and currentPage, then call getData; getData sends getParams, and
 * its reply either replaces or appends items. The loading flag stops those listeners from starting
 * a second request. A MultiTypeAdapter picks a row binder for each item from its showtype string,
 * and every binder is given this activity as its listener. Row callbacks open details, remove an
 * item through a dimming popup, subscribe to a section (which may award points through
 * integralGet) or toggle a live-room reservation. Video playback is released when the playing row
 * is detached and on pause, and the player gets the back press first.
 */
package com.dorrolor.sichuan_publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jzvd.Jzvd;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.application.SCpublishApplication;
import com.dorrolor.sichuan_publish.listener.SearchContentClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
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

import retrofit2.Call;

import th.eltavo.base.net.HttpUrl;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.DensityUtils;
import th.eltavo.base.utils.Logs;
import th.eltavo.base.utils.ScreenUtils;
import th.eltavo.base.utils.StatusBarCompat;
import th.eltavo.base.utils.TimeUtils;

/**
 * Acts as the listener for all row binders, the delete popup and a SwipeRefreshLayout callback, so
 * item actions from every row type end up in this one class.
 */
public class SearchContentActivity extends BarCompatOneActivity implements SwipeRefreshLayout.OnRefreshListener, SearchContentClickListener, DelPopWindow.OnRemoveListener,OnViewClickListener {
    private Toolbar toolbar;
    protected TextView tvTitle;
    private String keyword;
    private RecyclerView mRecyclerView;

    private MultiTypeAdapter multiTypeAdapter;

    /**
     * These values are stored in action, which tells getData whether a reply is appended
     * (ACTION_LOAD) or replaces the list (ACTION_COMMON on the first load, ACTION_REFRESH on
     * pull-down).
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;

    private List<NewsListShowV2Vo> lists = new ArrayList<>();
    private List<NewsListShowV2Vo> pagerLists = new ArrayList<>();

    private SmartRefreshLayout mRefreshLayout;
    private int action = ACTION_COMMON;
    /**
     * 当前页号.
     */
    protected int currentPage = 0;
    /**
     * loading is true from the moment getData starts until its reply or error arrives, and both
     * SmartRefreshLayout listeners do nothing while it is set; loadEnable is read only by onLoad.
     */
    private boolean loading = false;
    private boolean loadEnable = true;

    /**
     * The list handed to the adapter; getData clears and refills this same instance, so setItems
     * always receives the same object.
     */
    private List<Object> items = new ArrayList<>();
    private EmptyView mEmptylayout;
    /** 待删除的条目 */
    private NewsListShowV2Vo delNewsListShowV2Vo;
    private NewPagerViewBinder newPagerViewBinder;
    /**
     * Search type sent as the "type" request field; 1 unless the intent carries a "type" extra.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up every view by id. keyword stays
        // null when the intent has no "keyword" extra, and getParams then puts that null into the
        // request map.
        setContentView(R.layout.activity_search_content);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.index_topbar_bg));
        Intent intent = getIntent();
        if(intent.hasExtra("keyword")){
            keyword = intent.getStringExtra("keyword");
        }
        if(intent.hasExtra("type")){
            type = intent.getIntExtra("type",1);
        }
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pager binder is created in initViews, so it is null only if onCreate never reached
        // that point.
        if(newPagerViewBinder!=null){
            newPagerViewBinder.releaseResource();
        }
    }

    @Override
    public void onRefresh() {
        // Resets to page 0 and marks the action as a refresh, then builds the parameters in
        // requestNet; this path leaves the loading flag unchanged.
        currentPage = 0;
        action = ACTION_REFRESH;
        requestNet();
    }

    private void onLoad() {
        // Only continues when loads are enabled and no request is in flight; loading is set here
        // before requestNet builds its parameters.
        action = ACTION_LOAD;
        if (loadEnable && !loading) {
            loading = true;
            requestNet();
        }
    }
    /**
     * Wires the toolbar, refresh callbacks, list adapter and video detach handling, then starts
     * the first request with action still ACTION_COMMON, so the reply replaces the list.
     */
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle = (TextView) findViewById(R.id.toolbar_title);
        mEmptylayout = (EmptyView) findViewById(R.id.loading_layout);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener( new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh sets the action and resets to page 0 only when no request is running,
                // so a response still in flight is handled as the action that started it.
                if(loading==false){
                    action = ACTION_REFRESH;
                    currentPage = 0;
                    getData();
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so getParams sends the new page number.
                // An empty or failed reply rolls it back in getData.
                if(loading == false){
                    action = ACTION_LOAD;
                    currentPage++;
                    getData();
                }
            }
        });
        ImageButton ib_top = findViewById(R.id.ib_top);
        ib_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row without smooth scrolling; the log line only
                // records the list height.
                mRecyclerView.scrollToPosition(0);
                Logs.e("mRecyclerView.getHeight() = " + mRecyclerView.getHeight());
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.news_recycler);
        // setHasFixedSize lets RecyclerView skip measuring itself again when the adapter contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).
                color(ContextCompat.getColor(this, R.color.c_dbdbdb)).
                size(getResources().getDimensionPixelSize(R.dimen.dp1)).build());
        multiTypeAdapter = new MultiTypeAdapter();


        // This binder is kept in a field so onDestroy can release it; the other binders are local
        // and are reached only through the adapter.
        newPagerViewBinder = new NewPagerViewBinder();

        newPagerViewBinder.setListener(this);
        multiTypeAdapter.register(RecommendNews.class,newPagerViewBinder);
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
        // All binders for NewsListShowV2Vo are registered as one one-to-many group; the linker
        // below must return one of these classes, and the order in this list does not affect which
        // one it picks.
        multiTypeAdapter.register(NewsListShowV2Vo.class).to(newsBaseViewBinder, newsBigImageViewBinder,newsLeftImageViewBinder,newsThreeImageViewBinder,shortVedioViewBinder,newsVideoViewBinder,newsLiveSubscribeTypeViewBinder,newsLivePassViewBinder,newsLiveNowViewBinder,publishBaseViewBinder,publishBigImageViewBinder,publishLeftImageViewBinder,publishThreeImageViewBinder,publishOriginImageViewBinder,publishVideoViewBinder,questionReplyViewBinder,questionWaitReplyViewBinder)
                .withClassLinker((position, item) -> {
                    // The choice rests only on the showtype string: "2" and "14" share the
                    // big-image binder, and "7" and "24" share the live-subscribe binder. Any
                    // other value, such as "4" or "6", falls through to the base binder. showtype
                    // must be non-null, since equals is called on it directly.
                    if (item.getShowtype().equals("1")) {
                        return NewsBaseViewBinder.class;
                    }else if(item.getShowtype().equals("2")){
                        return NewsBigImageViewBinder.class;
                    }else if (item.getShowtype().equals("3")) {
                        return NewsLeftImageViewBinder.class;
                    }else if (item.getShowtype().equals("5")) {
                        return NewsThreeImageViewBinder.class;
                    }else if (item.getShowtype().equals("11")) {
                        return ShortVedioViewBinder.class;
                    }else if(item.getShowtype().equals("14")){
                        return NewsBigImageViewBinder.class;
                    }else if(item.getShowtype().equals("15")){
                        return NewsVideoViewBinder.class;
                    }else if (item.getShowtype().equals("7")) {
                        return NewsLiveSubscribeTypeViewBinder.class;
                    }else if (item.getShowtype().equals("24")) {
                        return NewsLiveSubscribeTypeViewBinder.class;
                    }else if(item.getShowtype().equals("8")){
                        return NewsLiveNowViewBinder.class;
                    }else if(item.getShowtype().equals("9")){
                        return NewsLivePassViewBinder.class;
                    }else if(item.getShowtype().equals("16")){
                        return PublishBaseViewBinder.class;
                    }else if(item.getShowtype().equals("17")){
                        return PublishBigImageViewBinder.class;
                    }else if(item.getShowtype().equals("18")){
                        return PublishLeftImageViewBinder.class;
                    }else if(item.getShowtype().equals("19")){
                        return PublishThreeImageViewBinder.class;
                    }else if(item.getShowtype().equals("20")){
                        return PublishOriginImageViewBinder.class;
                    }else if(item.getShowtype().equals("21")){
                        return PublishVideoViewBinder.class;
                    }else if(item.getShowtype().equals("22")){
                        return QuestionReplyViewBinder.class;
                    }
                    else if(item.getShowtype().equals("23")){
                        return QuestionWaitReplyViewBinder.class;
                    }
                    return NewsBaseViewBinder.class;
                });
        mRecyclerView.setAdapter(multiTypeAdapter);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row leaves the window, its player is matched to the global current player
                // by URL. Playback is released only when the detached row is the one playing and
                // CURRENT_JZVD.screen is not 1. Rows without a videoplayer view give null and are
                // skipped.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        getData();
        // The loading view is shown once the first request has been started; the reply handlers
        // later replace it with the list or the empty view.
        mEmptylayout.showLoadingView();
    }

    public void getData() {
        // Set before the request is built, so the refresh and load-more listeners cannot start a
        // second request while this one runs.
        loading = true;
        OnNextListener<HttpResult<Page<List<NewsListShowV2Vo>>>> onNextListener = new OnNextListener<HttpResult<Page<List<NewsListShowV2Vo>>>>() {
            @Override
            public void onNext(HttpResult<Page<List<NewsListShowV2Vo>>> newsListV2ShowVoHttpResult) {
                // A reply whose isBreturn is false takes the else branch, which treats it like a
                // failed request.
                if (newsListV2ShowVoHttpResult.isBreturn()) {
                    mEmptylayout.hideView();
                    Page<List<NewsListShowV2Vo>> listHttpResult = newsListV2ShowVoHttpResult.getData();
                    // A null page body shows the empty view on a refresh or first load; items and
                    // currentPage stay as they were.
                    if(listHttpResult == null){
                        if (action != ACTION_LOAD) {
                            mEmptylayout.showEmptyView();
                        }
                    }else{
                        // Load more appends. Example: page 1 held 20 rows and page 2 returns 15,
                        // so items grows to 35. An empty page 3 then leaves 35 rows and moves
                        // currentPage back from 3 to 2, so the next pull asks for page 3 again.
                        if(action==ACTION_LOAD){
                            List<NewsListShowV2Vo> tempList = listHttpResult.getList();
                            if(tempList!=null && tempList.size()>0){
                                items.addAll(tempList);
                                multiTypeAdapter.notifyDataSetChanged();
                            }else{
                                currentPage--;
                            }
                        }else{
                            {
                                // A refresh or first load clears the list first, so an empty reply
                                // leaves an empty list instead of stale rows.
                                items.clear();
                                List<NewsListShowV2Vo> tempList = listHttpResult.getList();
                                if(tempList!=null && tempList.size()>0){
                                    items.addAll(tempList);
                                }
                            }
                        }
                        multiTypeAdapter.setItems(items);
                        multiTypeAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The empty view appears only when nothing is on screen, so a failed refresh
                    // over existing rows keeps them. The currentPage > 0 check keeps the page from
                    // going below 0.
                    if (action != ACTION_LOAD && items.size()<1) {
                        mEmptylayout.showEmptyView();
                    }
                    if (action == ACTION_LOAD && currentPage > 0) {
                        currentPage--;
                    }
                }
                // Both finish calls run whichever gesture started the request; loading is cleared
                // last so the listeners can fire again.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        NoProgressSubscriber<HttpResult<Page<List<NewsListShowV2Vo>>>> subscriber = new NoProgressSubscriber<HttpResult<Page<List<NewsListShowV2Vo>>>>(onNextListener) {
            @Override
            public void onError(Throwable e) {
                // Mirrors the failure branch of onNext, so a thrown error leaves the same state:
                // the empty view only over an empty list, a load rolled back one page, the
                // spinners stopped and loading cleared.
                super.onError(e);
                if (action != ACTION_LOAD && items.size()<1) {
                    mEmptylayout.showEmptyView();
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
        // getParams is evaluated here, so the request carries the currentPage the calling listener
        // has just set; cacheTime is 0.
        RxManager.toSubscribe(Api.getInstance().getSearchNews(getParams(0)), subscriber);
    }

    @Override
    public Map<String, String> getParams(int cacheTime) {
        // Request fields for one search page: page is zero-based as reset by refresh, with 20 rows
        // per page. The superclass map is added last, so any key it also sets overrides these
        // values.
        HashMap<String,String> map = new HashMap<>();
        map.put("keyword",keyword);
        map.put("type",type+"");
        map.put("page",currentPage+"");
        map.put("pagesize","20");
        map.putAll(super.getParams(cacheTime));
        return map;
    }

    public void requestNet() {
        // The sign field is HttpUrl.md5 of the timestamp, a "$" and HttpUrl.KEY, so "times" and
        // "sign" must come from the same time value.
        HashMap<String, String> map = new HashMap<>();
        long time = System.currentTimeMillis();
        map.put("keyword",keyword);
        map.put("page", currentPage+"");
        map.put("pagesize", 20+"");
        map.put("times", time+"");
        map.put("type", type + "");
        map.put("clientversion", "" + SCpublishHelper.getAppversionCode(this));
        map.put("sign", HttpUrl.md5(time + "$" + HttpUrl.KEY));
    }

    public void showUrl(HashMap<String, String> params, Call call) {
        // Debug builds only. Logs the call's URL followed by each parameter as key=value with a
        // trailing "&", for example "...?page=0&pagesize=20&"; HashMap iteration gives no fixed
        // key order.
        if (SCpublishApplication.isDebug) {
            StringBuilder sb = new StringBuilder(call.request().url() + "?");
            for (String key : params.keySet()) {
                sb.append(key);
                sb.append("=");
                sb.append(params.get(key));
                sb.append("&");

            }
            Logs.e(sb.toString());
        }
    }

    @Override
    public void onDeleteClick(final NewsListShowV2Vo vo, ImageView ivDel) {
        // Stored so that remove can take this exact item out of the list after the user picks a
        // reason.
        delNewsListShowV2Vo = vo;
        List<String> mItemList = new ArrayList<String>();
        mItemList.add("重复旧闻");
        mItemList.add("内容质量差");
        mItemList.add("来源");
        mItemList.add("信息不准确");
        // After the four fixed reasons, up to the first four labels are offered, skipping empty
        // ones. Example: "a,,b" splits into ["a","","b"], adding "a" and "b" for six choices;
        // String.split drops trailing empty strings.
        if (vo.getLabels() != null) {
            String[] labels = vo.getLabels().split(",");
            if ((labels.length > 0)) {
                for (int i = 0; i < labels.length; i++) {
                    if (i < 4) {
                        if (labels[i] != null && !"".equals(labels[i])) {
                            mItemList.add(labels[i]);
                        }
                    }
                }
            }
        }
        int[] location = new int[2];
        // location[1] is the icon's top edge in window coordinates; it decides whether the popup
        // opens below or above the icon.
        ivDel.getLocationInWindow(location);
        DelPopWindow delPopWindow = new DelPopWindow(this, mItemList);
        delPopWindow.setListener(this);
        // The popup height is measured before showing, because the upward placement needs it.
        int winH = delPopWindow.getMeasureHeight();
        int offset = DensityUtils.dp2px(this, 10);
        // 调整透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Half alpha dims the page while the popup is open; dismiss sets it back to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // Icons in the upper half of the screen, plus a 30dp margin, get the popup below them with
        // an up-pointing background. Lower icons get it above: the y offset moves up past the gap,
        // the popup, the icon and 10 px more. Example: offset 30, winH 300, icon 48 gives -388.
        if (location[1] <= ScreenUtils.getScreenHeight(this) / 2 + DensityUtils.dp2px(this, 30)) {
            delPopWindow.showAsDropDown(ivDel, 0, offset);
            delPopWindow.setBackGround(R.drawable.del_label_up);
        } else {
            delPopWindow.showAsDropDown(ivDel, 0, -offset - winH - ivDel.getHeight() - 10);
            delPopWindow.setBackGround(R.drawable.del_label);
        }
    }

    @Override
    public void onItemClick(NewsListShowV2Vo vo) {
        // Both this and onRecommandClick open the detail screen from the item's id and newstype.
        ToolsUtils.bindNewsDetails(this,vo.getId(),vo.getNewstype());
    }

    @Override
    public void onRecommandClick(NewsListShowV2Vo vo) {
        ToolsUtils.bindNewsDetails(this,vo.getId(),vo.getNewstype());
    }

    @Override
    public void onPolicyLookClick(NewsListShowV2Vo vo) {

    }

    @Override
    public void remove(String remark) {
        // Removes the item only from the displayed list, with no request. List.remove matches by
        // equals, and nothing changes if the item is no longer present.
        items.remove(delNewsListShowV2Vo);
        multiTypeAdapter.notifyDataSetChanged();
        dismiss();
    }

    @Override
    public void dismiss() {
        // Undoes the dimming set in onDeleteClick; remove also calls it after taking the item out.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onSubscribe(View view, NewsListShowV2Vo newsListShowV2Vo) {
        // Type 1 subscribes and type 2 unsubscribes. The dialog stays up until the observer hides
        // it.
        showProgressDialog("正在关注");
        subscribeOrUnSubscribe(1, view, newsListShowV2Vo);

    }

    @Override
    public void onUnSubscribe(View view, NewsListShowV2Vo newsListShowV2Vo) {
        showProgressDialog("正在取消关注");
        subscribeOrUnSubscribe(2, view, newsListShowV2Vo);
    }

    /**
     * The type parameter shadows the search-type field, so the request sends the 1 or 2 passed in
     * by the caller, not the search type.
     */
    private void subscribeOrUnSubscribe(int type,View ivSubscribe,NewsListShowV2Vo newsListShowV2Vo){
        DisposableObserver<HttpResult<SectionV2Vo>> observer = new DisposableObserver<HttpResult<SectionV2Vo>>() {
            @Override
            public void onNext(HttpResult<SectionV2Vo> section) {
                // The progress dialog is hidden at the start of each callback, so it closes
                // whether the request succeeds, fails or errors.
                hideProgressDialog();
                if (section != null && section.isBreturn()) {
                    SectionV2Vo isSubscribe = section.getData();
                    if (isSubscribe != null) {
                        // The row's state follows the server's reply, not the requested action:
                        // "1" marks the item subscribed and selects the button. Any other value,
                        // or no data, marks it "2" and deselects the button.
                        if ("1".equals(isSubscribe.getSubscribedByUser())) {
                            newsListShowV2Vo.setSectionsubscribe("1");
                            ivSubscribe.setSelected(true);
                            // While fewer than three grants are counted, a logged-in user goes to
                            // integralGet, whose reply shows the toast; a logged-out user gets no
                            // toast on this path. The cast expects the stored "isLogin" value to
                            // be a Boolean.
                            if(SPUtils.getSubscriptionPublishCount()<3){
                                Object isLogin = SPUtils.getInstance().get("isLogin",false);
                                if((Boolean)isLogin){
                                    integralGet();
                                }
                            }else{
                                AppUtils.showShort("订阅成功");
                            }
                        } else {
                            newsListShowV2Vo.setSectionsubscribe("2");
                            ivSubscribe.setSelected(false);
                        }
                    } else {
                        newsListShowV2Vo.setSectionsubscribe("2");
                        ivSubscribe.setSelected(false);
                    }
                } else if (section != null) {
                    AppUtils.showShort(section.getErrorinfo());
                } else {
                    AppUtils.showShort("网络异常");
                }

            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                AppUtils.showShort("网络失败");
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        };
        registerDisposable(observer);
        // sectionid comes from the row, and getSubParams leaves it out when it is null.
        RxManager.toSubscribe(Api.getInstance().postSubscribe(getSubParams(newsListShowV2Vo.getSectionid(), type, 0)), observer);
    }

    public Map<String, String> getSubParams(String id, int type, int cacheTime) {
        HashMap<String, String> map = new HashMap<>();
        // These keys go in before the superclass map, so a "type" or "sectionid" that the
        // superclass also sets replaces these values.
        if (id != null) {
            map.put("sectionid", id);
        }
        map.put("type", String.valueOf(type));
        map.putAll(super.getParams(cacheTime));
        return map;
    }

    @Override
    public void onViewClick(View view, RecyclerView.ViewHolder holder, NewsListShowV2Vo item) {
        // Only the reservation control toggles a live reservation; any other click in the row
        // opens details.
        if(view.getId()== R.id.item_live_news_appointment_order){
            orderLivingNews(holder,item);
        }else{
            ToolsUtils.bindNewsDetails(SearchContentActivity.this,"" + item.getId(), item.getNewstype());
        }
    }

    private void orderLivingNews(RecyclerView.ViewHolder holder,NewsListShowV2Vo item) {
        // The adapter position is read when the user clicks; the reply refreshes the row at that
        // position.
        final int pos = holder.getAdapterPosition();

        // text is the reservation state before the request; both the request type and the later
        // flip are worked out from it.
        final String text = item.getLivingroomOrder();
        DisposableObserver<HttpResult<Boolean>> observer = new DisposableObserver<HttpResult<Boolean>>() {
            @Override
            public void onNext(HttpResult<Boolean> booleanHttpResult) {
                try{
                    // getData returns a Boolean, so a null value fails to unbox; the catch below
                    // handles it and the row is left unchanged. On true the state flips: "1"
                    // becomes "0", and anything else becomes "1".
                    if(booleanHttpResult.getData()){
                        item.setLivingroomOrder(text.equals("1") ? "0" : "1");
                        multiTypeAdapter.notifyItemChanged(pos);
                    }else{
                        AppUtils.showShort(booleanHttpResult.errorinfo);
                    }
                }catch (Exception e){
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
        try{
            Map<String, String> params = getParams(true, 1000);
            params.put("newsid", item.getId());
            // Sends type "2" when the row is currently reserved ("1") and "1" otherwise. Example:
            // state "0" sends "1", and on success the state becomes "1". A null livingroomOrder
            // throws here, is caught, and no request is sent.
            params.put("type", text.equals("1") ? "2" : "1");
            Observable<HttpResult<Boolean>> observable = Api.getInstance().orderLivingNews(params);
            registerDisposable(observer);
            RxManager.toSubscribe(observable,observer);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress returns true, the player has used the press and the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    /**
     * Called after a successful subscription while fewer than three grants are counted. On a good
     * reply it records today as the point-grant day and updates the daily subscription date and
     * count. Once the count passes 2 it saves the flag, and it always sets the daily grant count
     * to 2. isSuccess picks the toast text.
     */
    private void integralGet(){
        OnNextListener<HttpResult<Boolean>> onNextListener = new OnNextListener<HttpResult<Boolean>>() {
            @Override
            public void onNext(HttpResult<Boolean> booleanHttpResult) {
                if(booleanHttpResult.isBreturn()){
                    // Both date strings use the same "yyyy-MM-dd" pattern, so the equality check
                    // below compares calendar days.
                    SPUtils.saveTodayGetIntegralDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));

                    String day = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
                    String date = SPUtils.getSubscriptionPublishTime();
                    // saveSubscriptionPublishCount adds one to the stored count for any argument but
                    // 0. The else branch also records today as the new date.
                    if (!"".equals(date) && date.equals(day)) {
                        SPUtils.saveSubscriptionPublishCount(1);
                    } else {
                        SPUtils.saveSubscriptionPublishDate(day);
                        SPUtils.saveSubscriptionPublishCount(1);
                    }
                    // subscribeOrUnSubscribe calls this method only while
                    // getSubscriptionPublishCount is below 3, so from that count on, a
                    // subscription shows only the plain success toast.
                    if(SPUtils.getSubscriptionPublishCount()>2){
                        SPUtils.saveSubscriptionPublishGetIntegral(true);
                    }
                    // 更新可以获取的次数
                    SPUtils.saveTodayGetIntegralCount(2);
                    // On isSuccess the server's errorinfo text is shown; otherwise a fixed
                    // subscription-success message is shown.
                    if(booleanHttpResult.isSuccess()){
                        ToastUtil.showToast(booleanHttpResult.getErrorinfo());
                    }else{
                        AppUtils.showShort("订阅成功");
                    }
                }
            }
        };
        NoProgressSubscriber<HttpResult<Boolean>> subscriber = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().integralGet(getIntegralGetParams()),subscriber);
    }
    /**
     * Sends fixed integral and integralCategory values; the superclass map is added last and wins
     * if a key is set twice.
     */
    public Map<String, String> getIntegralGetParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("integral", "2");
        map.put("integralCategory", "5");
        map.putAll(super.getParams(0));
        return map;
    }

}
