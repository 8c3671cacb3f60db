/*
 * Shows one section's news as a paged, pull-to-refresh list. onCreate reads the title, section id
 * and section code from the launch intent (startAction puts them there), wires the views and
 * registers a binder for each display type, then getData sends the first request. Refresh and
 * load-more both go through getData and share the loading flag, action and currentPage with it;
 * getParams puts the page into the request, and the response handler uses action to decide whether
 * to replace or append rows. Card callbacks open details, remove a row through a popup, or toggle
 * a live-room booking, and video playback is released when its row scrolls away and on pause.
 */
package com.dorrolor.sichuan_publish.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.app.base.bean.SectionNews;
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
 * One instance serves as listener for the pager binder, every card binder and the delete popup, so
 * all their callbacks land here.
 */
public class SectionActivity extends BarCompatOneActivity implements SectionClickListener, DelPopWindow.OnRemoveListener,OnViewClickListener {
    private MyActionBar ma_inquiries_actionbar;
    private RecyclerView mRvReleaseContent;
    private EmptyView mEmptylayout;
    private MultiTypeAdapter multiTypeAdapter;
    private NewPagerViewBinder newPagerViewBinder;
    private SmartRefreshLayout mRefreshLayout;
    private boolean isPrepared;

    /**
     * Values for action: COMMON for the first load from init, REFRESH for pull-down, LOAD for
     * paging. Any value but LOAD makes the handler replace the list instead of appending.
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;
    /**
     * Tells the shared response handler in getData which request it is serving. The load listener
     * sets it even while a request is in flight, so a late response is handled with that action;
     * the refresh listener sets it only when it sends a request.
     */
    private int action = ACTION_COMMON;
    /**
     * True from the start of getData until the result or error handler ends. Both listeners skip
     * their request while it is set, but init calls getData without checking it.
     */
    private boolean loading = false;
    /**
     * Page sent as the "page" parameter. It starts at 0, is reset to 0 on refresh, and is raised
     * before each load-more and lowered again when that page is empty or fails; e.g. 2 becomes 3
     * on load, then 2 again if page 3 has no news.
     */
    private int currentPage = 0;

    private String title, sectionid, sectioncode;
    /**
     * Handed to the adapter once in init and then changed in place before each notify call, so it
     * must stay this same list instance.
     */
    private List<Object> items = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        sectionid = intent.getStringExtra("sectionid");
        sectioncode = intent.getStringExtra("sectioncode");
        // The extras must be read first: intView puts title on the action bar, and init's first
        // request uses sectionid and sectioncode.
        findView();
        intView();
        init();
    }

    private void findView() {
        ma_inquiries_actionbar = (MyActionBar) findViewById(R.id.ma_inquiries_actionbar);
        mRvReleaseContent = (RecyclerView) findViewById(R.id.donate_list);
        mRvReleaseContent.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 1dp divider in colour c_dbdbdb between rows.
        mRvReleaseContent.addItemDecoration(new com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this,R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                .build());

        mEmptylayout = (EmptyView) findViewById(R.id.emptylayout);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

    }

    private void intView() {
        // A left click closes the screen; the right-click callback does nothing.
        ma_inquiries_actionbar.setData(title, R.mipmap.back, "", 0, "", new MyActionBar.ActionBarClickListener() {

            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });


        mRvReleaseContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A row that is detached releases the players only if its own player holds the URL
                // the global current player is playing and that player's screen is not 1.
                // Detaching any other row, or that player while its screen is 1, leaves playback
                // running.
                Jzvd jzVideoPlayer = (Jzvd) view.findViewById(R.id.videoplayer);
                if (jzVideoPlayer != null && Jzvd.CURRENT_JZVD != null && jzVideoPlayer.jzDataSource != null &&
                        jzVideoPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });


        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts a request only if none is in flight. If one is, nothing changes: the
                // action is not set, the page is not reset and no new request is made.
                if (!loading) {
                    action = ACTION_REFRESH;
                    currentPage = 0;
                    getData();
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    action = ACTION_LOAD;
                    // The action and page are set only when a request really goes out. This keeps
                    // them in step with what was asked for.
                    currentPage++;
                    getData();
                }
            }
        });
    }

    /**
     * RecommendNews rows go to the pager binder, and each NewsListShowV2Vo goes to one of
     * seventeen binders chosen by its showtype. Every binder gets this activity as its listener.
     */
    private void init() {
        multiTypeAdapter = new MultiTypeAdapter();

        newPagerViewBinder = new NewPagerViewBinder();
        newPagerViewBinder.setListener(this);
        multiTypeAdapter.register(RecommendNews.class, newPagerViewBinder);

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

        NewsLiveSubscribeTypeViewBinder newsLiveViewBinder = new NewsLiveSubscribeTypeViewBinder();
        newsLiveViewBinder.setListener(this);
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

        multiTypeAdapter.register(NewsListShowV2Vo.class)
                .to(newsBaseViewBinder, newsBigImageViewBinder, newsLeftImageViewBinder,
                        newsThreeImageViewBinder, shortVedioViewBinder, newsVideoViewBinder,
                        newsLiveViewBinder, newsLivePassViewBinder, newsLiveNowViewBinder,
                        publishBaseViewBinder, publishBigImageViewBinder, publishLeftImageViewBinder,
                        publishThreeImageViewBinder, publishOriginImageViewBinder, publishVideoViewBinder,
                        questionReplyViewBinder, questionWaitReplyViewBinder)
                .withClassLinker((index, vo) -> {
                    if(vo.getShowtype().equals("1")){
                        return NewsBaseViewBinder.class;
                    }else if(vo.getShowtype().equals("2")){
                        return NewsBigImageViewBinder.class;
                    }else if(vo.getShowtype().equals("3")){
                        return NewsLeftImageViewBinder.class;
                    }else if(vo.getShowtype().equals("5")){
                        return NewsThreeImageViewBinder.class;
                    }else if(vo.getShowtype().equals("11")){
                        return ShortVedioViewBinder.class;
                    }else if(vo.getShowtype().equals("14")){
                        return NewsBigImageViewBinder.class;
                    }else if(vo.getShowtype().equals("15")){
                        return NewsVideoViewBinder.class;
                    }else if(vo.getShowtype().equals("7")){//直播
                        return NewsLiveSubscribeTypeViewBinder.class;
                    }else if(vo.getShowtype().equals("24")){//直播
                        return NewsLiveSubscribeTypeViewBinder.class;
                    }else if(vo.getShowtype().equals("8")){//直播
                        return NewsLiveNowViewBinder.class;
                    }else if(vo.getShowtype().equals("9")){//直播
                        return NewsLivePassViewBinder.class;
                    }else if(vo.getShowtype().equals("16")){
                        return PublishBaseViewBinder.class;
                    }else if(vo.getShowtype().equals("17")){
                        return PublishBigImageViewBinder.class;
                    }else if(vo.getShowtype().equals("18")){
                        return PublishLeftImageViewBinder.class;
                    }else if(vo.getShowtype().equals("19")){
                        return PublishThreeImageViewBinder.class;
                    }else if(vo.getShowtype().equals("20")){
                        return PublishOriginImageViewBinder.class;
                    }else if(vo.getShowtype().equals("21")){
                        return PublishVideoViewBinder.class;
                    }else if(vo.getShowtype().equals("22")){
                        return QuestionReplyViewBinder.class;
                    }else if(vo.getShowtype().equals("23")){
                        return QuestionWaitReplyViewBinder.class;
                    }
                    // Any code not listed, such as "4" or "6", falls back to the base binder.
                    return NewsBaseViewBinder.class;
                });

        mRvReleaseContent.setAdapter(multiTypeAdapter);
        // The first request below runs with action COMMON and page 0, so its result replaces items
        // the way a refresh does.
        multiTypeAdapter.setItems(items);

        isPrepared = true;
        getData();
        mEmptylayout.showLoadingView();
    }

    /**
     * The extra keys must match the ones onCreate reads. Any of the three may be null; getParams
     * then leaves out the id or the code.
     */
    public static void startAction(Context context, String title, String sectionid, String sectioncode) {
        Intent intent = new Intent(context, SectionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sectionid", sectionid);
        intent.putExtra("sectioncode", sectioncode);
        context.startActivity(intent);
    }

    /**
     * Marks a request in flight and asks for page currentPage of this section. The handler reads
     * action and currentPage when the reply arrives, not when the request was sent, so it sees
     * whatever the listeners last set. Both the result path and the error path finish both refresh
     * indicators and clear loading.
     */
    public void getData() {
        loading = true;
        OnNextListener<HttpResult<SectionNews>> listener = result -> {
            // A false isBreturn counts as a failed result and is handled in the else branch below.
            if (result.isBreturn()) {
                // Hidden on every successful result, even an empty one; the empty view may be
                // shown again further down.
                mEmptylayout.hideView();
                SectionNews sectionNews = result.getData();
                if (sectionNews != null) {
                    // A page load appends only newsList. Any recommend list in the reply is
                    // ignored.
                    if (action == ACTION_LOAD) {
                        List<NewsListShowV2Vo> newsList = sectionNews.getNewsList();
                        if (newsList != null && newsList.size() > 0) {
                            items.addAll(newsList);
                            multiTypeAdapter.notifyDataSetChanged();
                        }else {
                            // Undoes the increment from onLoadMore so the next load asks for the
                            // same page again; e.g. page 3 empty puts currentPage back to 2.
                            currentPage--;
                        }
                    } else {
                        // The list is cleared before the adapter is told. When both parts are
                        // empty, the adapter is still notified and the empty view is shown.
                        items.clear();
                        // A flag despite its name: it becomes true once either part adds at least
                        // one row.
                        boolean dataSize = false;
                        List<NewsListShowV2Vo> recommendNewsList = sectionNews.getRecommendNewsList();
                        if (recommendNewsList != null && recommendNewsList.size() > 0) {
                            // The whole recommend list becomes a single RecommendNews row at the
                            // top, shown by the pager binder, and the plain news rows follow it.
                            RecommendNews recommendNews = new RecommendNews();
                            recommendNews.setRecommendNewsList(recommendNewsList);
                            items.add(recommendNews);
                            dataSize = true;
                        }
                        List<NewsListShowV2Vo> newsList = sectionNews.getNewsList();
                        if (newsList != null && newsList.size() > 0) {
                            items.addAll(newsList);
                            dataSize = true;
                        }
                        if (dataSize) {
                            multiTypeAdapter.notifyDataSetChanged();
                        } else {
                            multiTypeAdapter.notifyDataSetChanged();
                            mEmptylayout.showEmptyView();
                        }
                    }
                } else {
                    // On a load with no data nothing on screen changes, and currentPage keeps its
                    // raised value.
                    if (action != ACTION_LOAD) {
                        mEmptylayout.showEmptyView();
                    }
                }
            } else {
                // The empty view appears only when no rows are on screen, so a failed refresh
                // leaves the old rows in place.
                if (action != ACTION_LOAD && items.size() < 1) {
                    mEmptylayout.showEmptyView();
                }
                // The currentPage > 0 check keeps the page from going below 0.
                if (action == ACTION_LOAD && currentPage > 0) {
                    currentPage--;
                }
            }
            // Both finish calls run whatever the action was, so whichever indicator is active
            // stops.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            loading = false;
        };

        // onError is overridden because the listener only gets results; super.onError runs first.
        NoProgressSubscriber<HttpResult<SectionNews>> mSubscriber = new NoProgressSubscriber<HttpResult<SectionNews>>(listener) {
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
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        // getParams reads currentPage at this moment, so the listeners must set the page before
        // calling getData.
        Observable<HttpResult<SectionNews>> mObservable = Api.getInstance().getSectionList(getParams(0));
        registerDisposable(mSubscriber);
        RxManager.toSubscribe(mObservable, mSubscriber);
    }

    @Override
    public Map<String, String> getParams(int type) {
        Map<String, String> map = new HashMap<>();
        if (sectionid != null) {
            map.put("sectionid", sectionid);
        }
        if (sectioncode != null) {
            map.put("sectioncode", sectioncode);
        }
        map.put("page", String.valueOf(currentPage));
        map.putAll(super.getParams(type));
        return map;
    }


    /**
     * Item whose delete popup was opened last; remove() takes this item out of items. Opening
     * another popup replaces it.
     */
    private NewsListShowV2Vo delNewsListShowV2Vo;

    @Override
    public void onDeleteClick(NewsListShowV2Vo item, ImageView view) {
        delNewsListShowV2Vo = item;
        List<String> labels = new ArrayList<>();
        labels.add("重复旧闻");
        labels.add("内容质量差");
        labels.add("来源");
        labels.add("信息不准确");
        String strLabels = item.getLabels();
        if (item.getLabels() != null) {
            // This local array hides the items field only inside this block.
            String[] items = strLabels.split(",");
            if (items.length > 0) {
                for (int i = 0; i < items.length && i < 4; i++) {
                    if (items[i] != null && !"".equals(items[i])) {
                        labels.add(items[i]);
                    }
                }
            }
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);

        DelPopWindow delPopWindow = new DelPopWindow(this, labels);
        delPopWindow.setListener(this);
        int popH = delPopWindow.getMeasureHeight();
        int offset = DensityUtils.dp2px(this, 10);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        // If the anchor's top is no lower than half the screen plus 30dp, the popup opens below it
        // with a 10dp gap. Otherwise it moves up by its own height, the anchor height, the gap and
        // 10 more pixels so that it sits above. E.g. with a 2000px screen and 30dp = 90px, a top
        // at 1000px opens below and a top at 1200px opens above.
        if (location[1] <= ScreenUtils.getScreenHeight(this) / 2 + DensityUtils.dp2px(this, 30)) {
            delPopWindow.showAsDropDown(view, 0, offset);
            delPopWindow.setBackGround(R.drawable.del_label_up);
        } else {
            delPopWindow.showAsDropDown(view, 0, -offset - popH - view.getHeight() - 10);
            delPopWindow.setBackGround(R.drawable.del_label);
        }
    }


    @Override
    public void onItemClick(NewsListShowV2Vo newsListShowV2Vo) {
        // The id is joined with an empty string to turn it into the string the helper takes.
        ToolsUtils.bindNewsDetails(this, newsListShowV2Vo.getId() + "", newsListShowV2Vo.getNewstype());
    }

    @Override
    public void onRecommandClick(NewsListShowV2Vo newsListShowV2Vo) {
        ToolsUtils.bindNewsDetails(this, newsListShowV2Vo.getId() + "", newsListShowV2Vo.getNewstype());
    }

    @Override
    public void onPolicyLookClick(NewsListShowV2Vo item) {

    }

    @Override
    public void onSubscribe(View view, NewsListShowV2Vo item) {

    }

    @Override
    public void onUnSubscribe(View view, NewsListShowV2Vo item) {

    }

    @Override
    public void remove(String type) {
        items.remove(delNewsListShowV2Vo);
        multiTypeAdapter.notifyDataSetChanged();
        dismiss();
    }

    @Override
    public void dismiss() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
    }

    @Override
    public void onViewClick(View view, RecyclerView.ViewHolder holder, NewsListShowV2Vo newsListShowV2Vo) {
        if(view.getId()==R.id.item_live_news_appointment_order){
            orderLivingNews(holder,newsListShowV2Vo);
        }else {
            ToolsUtils.bindNewsDetails(this, newsListShowV2Vo.getId() + "", newsListShowV2Vo.getNewstype());
        }
    }

    /**
     * Sends the opposite of the current booking state: livingroomOrder "1" sends type "2", and any
     * other value sends "1". On a true result the local flag is flipped and only that row is
     * redrawn; a false result shows the server's errorinfo instead.
     */
    private void orderLivingNews(RecyclerView.ViewHolder viewHolder,NewsListShowV2Vo newsListShowV2Vo) {
        // The position is read at the time of the click and used when the reply arrives.
        int adapterPosition = viewHolder.getAdapterPosition();
        String status = newsListShowV2Vo.getLivingroomOrder();
        DisposableObserver<HttpResult<Boolean>> mSubscriber = new DisposableObserver<HttpResult<Boolean>>(){
            @Override
            public void onNext(HttpResult<Boolean> listHttpResult) {
                try {
                    // A null data value throws on unboxing and is caught below like any other
                    // error here.
                    if(listHttpResult.getData()){
                        newsListShowV2Vo.setLivingroomOrder(status.equals("1")?"0":"1");
                        multiTypeAdapter.notifyItemChanged(adapterPosition);
                    }else {
                        AppUtils.showShort(listHttpResult.errorinfo);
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
        try{
            Map<String,String> params= getParams(true,1000);
            // newsid and type are put after the base params, so they override any keys of the same
            // name.
            params.put("newsid",newsListShowV2Vo.getId());
            params.put("type",status.equals("1")?"2":"1");
            Observable<HttpResult<Boolean>> mObservable = Api.getInstance().orderLivingNews(params);
            registerDisposable(mSubscriber);
            RxManager.toSubscribe(mObservable, mSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // When the player handles back itself, for example to leave full screen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All players stop whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the pager binder created in init is asked to release resources; the other binders
        // get no call.
        if (newPagerViewBinder != null) {
            newPagerViewBinder.releaseResource();
        }
    }

}
