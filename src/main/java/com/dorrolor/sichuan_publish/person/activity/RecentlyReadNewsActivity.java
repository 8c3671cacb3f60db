/*
 * Shows the user's recently read news as a paged, pull-to-refresh list, and picks the binder for
 * each row from the item's showtype. onCreate finds the views, sets up the refresh and load-more
 * listeners and the adapter, and init then sends the first request. getData fetches currentPage
 * and reads the shared action field to decide whether to replace or append to items, the one list
 * the adapter displays. The loading flag keeps a second request from starting until the previous
 * one answers or fails. Row callbacks open news details, book or cancel live sessions, or show a
 * dimmed pop-up of labels whose choice removes the item from the list.
 */
package com.dorrolor.sichuan_publish.person.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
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
 * 我的足迹
 */

public class RecentlyReadNewsActivity extends BarCompatOneActivity implements SectionClickListener, DelPopWindow.OnRemoveListener, OnViewClickListener {

    private RecyclerView mRvReleaseContent;
    private MultiTypeAdapter multiTypeAdapter;
    private EmptyView mEmptylayout;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Kept as a field so onDestroy can release its resources; it binds RecommendNews items.
     */
    private NewPagerViewBinder newPagerViewBinder;
    /**
     * Values of action: ACTION_COMMON marks the first load from init, ACTION_REFRESH a
     * pull-to-refresh and ACTION_LOAD a load-more. Only ACTION_LOAD makes a response append rather
     * than replace.
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;
    /**
     * Set by the listeners before each request and read when the response arrives. It starts as
     * ACTION_COMMON, so the first response replaces items.
     */
    private int action = 0;
    /**
     * True from the moment getData sends a request until its result or error handler runs; the
     * listeners ignore gestures while it is set.
     */
    private boolean loading = false;
    /**
     * The adapter's backing list. getData and remove change it in place and then notify the
     * adapter, so it must not be swapped for another list.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Zero-based page sent as the page parameter. Refresh resets it to 0, load-more adds 1 and a
     * failed load-more takes the 1 back.
     */
    private int currentPage = 0;
    private MyActionBar ma_inquiries_actionbar;
    /**
     * Item whose delete icon was tapped last; remove takes it out of items once a label is chosen.
     */
    private NewsListShowV2Vo delNewsListShowV2Vo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recently_readnews);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        // The order matters: intView and init use the views found here, and init sends the first
        // request.
        findView();
        intView();
        init();
    }

    private void findView() {

        ma_inquiries_actionbar = (MyActionBar) findViewById(R.id.ma_inquiries_actionbar);
        mRvReleaseContent = findViewById(R.id.donate_list);
        mRvReleaseContent.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by a 1dp line in colour c_dbdbdb.
        mRvReleaseContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                .build());
        mEmptylayout = findViewById(R.id.emptylayout);
        mRefreshLayout = findViewById(R.id.refreshLayout);

    }

    private boolean isPrepared;

    private void intView() {
        ma_inquiries_actionbar.setData("我的足迹", R.mipmap.back, "", 0, "",
                new MyActionBar.ActionBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {

                    }
                });
        // Enables the pull-up gesture that calls onLoadMore below.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The action is recorded only when a request is sent, so the response of a request
                // still running is handled as the action that started it.
                if (!loading) {
                    action = ACTION_REFRESH;
                    // Refresh always starts again from page 0, and its response replaces items.
                    currentPage = 0;
                    getData();
                }

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!loading) {
                    action = ACTION_LOAD;
                    // The action and page number only change when a request is actually sent, so a
                    // rejected load-more does not skip a page.
                    currentPage += 1;
                    getData();
                }

            }
        });
    }

    private void init() {
        multiTypeAdapter = new MultiTypeAdapter();

        newPagerViewBinder = new NewPagerViewBinder();
        newPagerViewBinder.setListener(this);
        // RecommendNews rows use the pager binder. Every NewsListShowV2Vo uses one of the binders
        // registered below.
        multiTypeAdapter.register(RecommendNews.class, newPagerViewBinder);
        // NewsListShowV2Vo
        NewsBaseViewBinder newsBaseBinder = new NewsBaseViewBinder();
        // Each binder reports row clicks back to this activity through the listener interfaces it
        // implements.
        newsBaseBinder.setOnClickListener(this);
        NewsBigImageViewBinder newsBigImageBinder = new NewsBigImageViewBinder();
        newsBigImageBinder.setOnClickListener(this);
        NewsLeftImageViewBinder newsLeftImageBinder = new NewsLeftImageViewBinder();
        newsLeftImageBinder.setOnClickListener(this);
        NewsThreeImageViewBinder newsThreeImageBinder = new NewsThreeImageViewBinder();
        newsThreeImageBinder.setOnClickListener(this);
        NewsVideoViewBinder newsVideoBinder = new NewsVideoViewBinder();
        newsVideoBinder.setOnClickListener(this);
        ShortVedioViewBinder shortVedioBinder = new ShortVedioViewBinder();
        shortVedioBinder.setOnClickListener(this);
        //直播
        NewsLiveSubscribeTypeViewBinder liveSubscribeTypeBinder = new NewsLiveSubscribeTypeViewBinder();
        liveSubscribeTypeBinder.setListener(this);
        NewsLivePassViewBinder livePassBinder = new NewsLivePassViewBinder();
        livePassBinder.setListener(this);
        NewsLiveNowViewBinder liveNowBinder = new NewsLiveNowViewBinder();
        liveNowBinder.setListener(this);
        //发布格式
        PublishBaseViewBinder publishBaseBinder = new PublishBaseViewBinder();
        publishBaseBinder.setListener(this);
        PublishBigImageViewBinder publishBigImageBinder = new PublishBigImageViewBinder();
        publishBigImageBinder.setListener(this);
        PublishLeftImageViewBinder publishLeftImageBinder = new PublishLeftImageViewBinder();
        publishLeftImageBinder.setListener(this);
        PublishThreeImageViewBinder publishThreeImageBinder = new PublishThreeImageViewBinder();
        publishThreeImageBinder.setListener(this);
        PublishOriginImageViewBinder publishOriginImageBinder = new PublishOriginImageViewBinder();
        publishOriginImageBinder.setListener(this);
        PublishVideoViewBinder publishVideoBinder = new PublishVideoViewBinder();
        publishVideoBinder.setListener(this);
        //问答
        QuestionReplyViewBinder questionReplyBinder = new QuestionReplyViewBinder();
        questionReplyBinder.setListener(this);
        QuestionWaitReplyViewBinder questionWaitReplyBinder = new QuestionWaitReplyViewBinder();
        questionWaitReplyBinder.setListener(this);


        // One class is mapped to many binders, and the class linker below returns which of them
        // draws each item. Every class it can return must therefore be in this list.
        multiTypeAdapter.register(NewsListShowV2Vo.class)
                .to(newsBaseBinder, newsBigImageBinder, newsLeftImageBinder,
                        newsThreeImageBinder, shortVedioBinder,
                        newsVideoBinder, liveSubscribeTypeBinder, livePassBinder, liveNowBinder,
                        publishBaseBinder, publishBigImageBinder, publishLeftImageBinder,
                        publishThreeImageBinder, publishOriginImageBinder, publishVideoBinder,
                        questionReplyBinder, questionWaitReplyBinder).withClassLinker((position, vo) -> {

            // Matches the showtype string exactly, and getShowtype must not return null here
            // because equals is called on it. Codes 2 and 14 share the big-image binder, and 7 and
            // 24 share the subscribe-type binder.
            if (vo.getShowtype().equals("1")) {
                return NewsBaseViewBinder.class;
            } else if (vo.getShowtype().equals("2")) {
                return NewsBigImageViewBinder.class;
            } else if (vo.getShowtype().equals("3")) {
                return NewsLeftImageViewBinder.class;
            } else if (vo.getShowtype().equals("5")) {
                return NewsThreeImageViewBinder.class;
            } else if (vo.getShowtype().equals("11")) {
                return ShortVedioViewBinder.class;
            } else if (vo.getShowtype().equals("14")) {
                return NewsBigImageViewBinder.class;
            } else if (vo.getShowtype().equals("15")) {
                return NewsVideoViewBinder.class;
            } else if (vo.getShowtype().equals("7")) {//公告
                return NewsLiveSubscribeTypeViewBinder.class;
            } else if (vo.getShowtype().equals("24")) {//公告
                return NewsLiveSubscribeTypeViewBinder.class;
            } else if (vo.getShowtype().equals("8")) {//直播中
                return NewsLiveNowViewBinder.class;
            } else if (vo.getShowtype().equals("9")) {//直播结束了
                return NewsLivePassViewBinder.class;
            } else if (vo.getShowtype().equals("16")) {
                return PublishBaseViewBinder.class;
            } else if (vo.getShowtype().equals("17")) {
                return PublishBigImageViewBinder.class;
            } else if (vo.getShowtype().equals("18")) {
                return PublishLeftImageViewBinder.class;
            } else if (vo.getShowtype().equals("19")) {
                return PublishThreeImageViewBinder.class;
            } else if (vo.getShowtype().equals("20")) {
                return PublishOriginImageViewBinder.class;
            } else if (vo.getShowtype().equals("21")) {
                return PublishVideoViewBinder.class;
            } else if (vo.getShowtype().equals("22")) {//问答已回复
                return QuestionReplyViewBinder.class;
            } else if (vo.getShowtype().equals("23")) {//问答待回复
                return QuestionWaitReplyViewBinder.class;
            } else {
                // Any code not listed above, for example "4" or "10", falls back to the base news
                // binder.
                return NewsBaseViewBinder.class;
            }
        });

        mRvReleaseContent.setAdapter(multiTypeAdapter);
        // The adapter holds this same list, so later changes to items only need a notify call.
        multiTypeAdapter.setItems(items);
        isPrepared = true;
        // The first request runs with action still ACTION_COMMON and currentPage at 0.
        getData();
        // The loading view stays until a successful response hides it or the empty view replaces
        // it.
        mEmptylayout.showLoadingView();
    }

    public static void startAction(Context context, String region_code, String news_type_code,
                                   String news_type_name) {
        context.startActivity(new Intent(context, RecentlyReadNewsActivity.class));
    }

    /**
     * Sends one request for currentPage. On success, a load-more appends the page, while a refresh
     * or first load replaces items. Both refresh and load-more indicators are finished and loading
     * is cleared only after a response or a request error arrives.
     */
    public void getData() {
        // Set before subscribing so that a gesture during the request is ignored; the result
        // handler and the error handler both clear it at the end.
        loading = true;
        OnNextListener<HttpResult<Page<NewsListShowV2Vo>>> mOnNext = HttpResult -> {
            // isBreturn decides success. A failed result is handled the same way as a request
            // error.
            if (HttpResult.isBreturn()) {
                // On success the loading or empty view is hidden first. A page whose list is empty
                // clears items on refresh without showing the empty view; only a null page shows
                // it.
                mEmptylayout.hideView();
                Page<NewsListShowV2Vo> mData = HttpResult.getData();
                // The outer if has no braces. A null page shows the empty view only for a refresh
                // or first load; on load-more it changes nothing, and the indicators are still
                // finished.
                if (null == mData)
                    if (action != ACTION_LOAD) {
                        mEmptylayout.showEmptyView();
                    }
                if (null != mData) {
                    // Load-more appends the new page after the rows already shown, and an empty or
                    // null list leaves items as they are.
                    if (action == ACTION_LOAD) {
                        List data = mData.getList();
                        if (null != data && data.size() > 0) {
                            items.addAll(data);
                            multiTypeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Refresh and first load drop the old rows first, so a page 0 response
                        // replaces the whole list.
                        items.clear();
                        List data = mData.getList();
                        if (null != data && data.size() > 0) {
                            items.addAll(data);
                        }

                    }
                    multiTypeAdapter.notifyDataSetChanged();
                }
            } else {
                // The empty view appears only if no rows are shown, so a failed refresh keeps the
                // old rows visible.
                if (action != ACTION_LOAD && items.size() < 1) {
                    mEmptylayout.showEmptyView();
                }
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page. After pages 1 and 2 currentPage is 2; a load-more sets it to 3, a failure
                // sets it back to 2, and the next try requests 3 again. The > 0 check keeps it at
                // 0 or above.
                if (action == ACTION_LOAD && currentPage > 0) {
                    currentPage -= 1;
                }
            }

            // Both indicators are finished because the code does not track which gesture started
            // the request.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            loading = false;

        };
        // The subscriber passes results to mOnNext, and errors go to the onError override below.
        NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult<Page<NewsListShowV2Vo>>>(mOnNext) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result.
                if (action != ACTION_LOAD && items.size() < 1) {
                    mEmptylayout.showEmptyView();
                }
                if (action == ACTION_LOAD && currentPage > 0) {
                    currentPage -= 1;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        registerDisposable(subscriber);
        Observable<HttpResult<Page<NewsListShowV2Vo>>> observable =
                Api.getInstance().getRecentlyReadNews(getParams(0));
        RxManager.toSubscribe(observable, subscriber);

    }

    @Override
    public Map<String, String> getParams(int params) {
        Map<String, String> strParams = new HashMap<>();
        // page is put first, so a page key in the base parameters would replace it, because putAll
        // overwrites existing keys.
        strParams.put("page", String.valueOf(currentPage));
        strParams.putAll(super.getParams(params));
        return strParams;
    }

    @Override
    public void onDeleteClick(NewsListShowV2Vo newsListShowV2Vo, ImageView ivDel) {
        // Stored so that remove can find the item once the user picks a label in the pop-up.
        delNewsListShowV2Vo = newsListShowV2Vo;

        // The pop-up lists four fixed labels followed by the item's own labels.
        List<String> labels = new ArrayList<>();
        labels.add("重复旧闻");
        labels.add("内容质量差");
        labels.add("来源");
        labels.add("信息不准确");


        // The item's labels arrive as one comma-separated string. Only the first four pieces are
        // looked at and empty ones are skipped, so "a,,b,c,d" adds a, b and c.
        if (newsListShowV2Vo.getLabels() != null) {
            String[] splits = newsListShowV2Vo.getLabels().split(",");
            if (splits != null && splits.length > 0) {
                for (int i = 0; i < splits.length; i++) {
                    if (i >= 4) {
                        break;
                    }
                    if (splits[i] != null && !"".equals(splits[i])) {
                        labels.add(splits[i]);
                    }
                }
            }

        }

        int[] location = new int[2];
        // Window coordinates of the delete icon. location[1] is its top edge and decides whether
        // the pop-up opens below or above it.
        ivDel.getLocationInWindow(location);
        DelPopWindow delPopWindow = new DelPopWindow(this, labels);
        delPopWindow.setListener(this);

        // Measured before showing, so the height can be used to place the pop-up above the icon.
        int popHeight = delPopWindow.getMeasureHeight();
        int margin = DensityUtils.dp2px(this, 10);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity behind the pop-up; dismiss sets the alpha back to 1.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int delPaddingHeight = DensityUtils.dp2px(this, 30);

        // The icon counts as high on the screen if its top is at most half the screen height plus
        // 30dp. On a 1920px screen at 3x density that is 960 + 90 = 1050, so an icon at y 1000
        // gets the pop-up below it with the up-pointing background.
        if (location[1] <= screenHeight / 2 + delPaddingHeight) {
            delPopWindow.showAsDropDown(ivDel, 0, margin);
            delPopWindow.setBackGround(R.drawable.del_label_up);
        } else {
            // Lower icons get the pop-up above them. The offset lifts it past the margin, its own
            // height, the icon's height and 10 more pixels: with margin 30, pop-up 300 and icon 48
            // the offset is -30 - 300 - 48 - 10 = -388.
            delPopWindow.showAsDropDown(ivDel, 0,
                    -margin - popHeight - ivDel.getHeight() - 10);
            delPopWindow.setBackGround(R.drawable.del_label);

        }
    }


    @Override
    public void onPolicyLookClick(NewsListShowV2Vo newsListShowV2Vo) {

    }

    @Override
    public void onItemClick(NewsListShowV2Vo newsListShowV2Vo) {
        // The id is turned into a string and passed to the detail call together with the item's
        // news type.
        ToolsUtils.bindNewsDetails(this, newsListShowV2Vo.getId() + "", newsListShowV2Vo.getNewstype());
    }


    @Override
    public void onSubscribe(View view, NewsListShowV2Vo newsListShowV2Vo) {

    }

    @Override
    public void onUnSubscribe(View view, NewsListShowV2Vo newsListShowV2Vo) {

    }

    @Override
    public void onRecommandClick(NewsListShowV2Vo newsListShowV2Vo) {
        ToolsUtils.bindNewsDetails(this, newsListShowV2Vo.getId() + "", newsListShowV2Vo.getNewstype());
    }

    @Override
    public void remove(String content) {
        // Takes out the item stored by onDeleteClick, whichever label was chosen, then redraws the
        // list and restores the window alpha through dismiss.
        items.remove(delNewsListShowV2Vo);
        multiTypeAdapter.notifyDataSetChanged();
        dismiss();
    }

    @Override
    public void dismiss() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Undoes the 0.5 dimming set in onDeleteClick.
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }


    @Override
    public void onViewClick(View view, RecyclerView.ViewHolder holder, NewsListShowV2Vo vo) {
        // Only the appointment button of a live row books or cancels; any other view in a row
        // opens its details.
        if (view.getId() == R.id.item_live_news_appointment_order) {
            orderLivingNews(holder, vo);
        } else {
            ToolsUtils.bindNewsDetails(this, vo.getId() + "", vo.getNewstype());
        }
    }

    private void orderLivingNews(RecyclerView.ViewHolder holder, NewsListShowV2Vo vo) {
        // The position and booking status are read before the request is sent, and the response
        // handler uses these captured values.
        int pos = holder.getAdapterPosition();
        String status = vo.getLivingroomOrder();


        DisposableObserver disposableObserver = new DisposableObserver<HttpResult<Boolean>>() {
            @Override
            public void onNext(HttpResult<Boolean> value) {
                // The try also catches the exception raised when a null data value is unboxed.
                try {
                    boolean data = value.getData();
                    if (data) {
                        // Success flips the stored status: "1" becomes "0" and anything else
                        // becomes "1". Only this row is redrawn.
                        vo.setLivingroomOrder(status.equals("1") ? "0" : "1");
                        multiTypeAdapter.notifyItemChanged(pos);
                    } else {
                        // When the server answers false, its error text is shown and the status is
                        // left unchanged.
                        AppUtils.showShort(value.errorinfo);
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
            params.put("newsid", vo.getId());
            // Status "1" sends type 2 and any other status sends type 1, which matches the flip on
            // success.
            params.put("type", status.equals("1") ? "2" : "1");
            Observable<HttpResult<Boolean>> observable = Api.getInstance().orderLivingNews(params);
            registerDisposable(disposableObserver);
            RxManager.toSubscribe(observable, disposableObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // newPagerViewBinder is only assigned in init, hence the null check before releasing it.
        if (null != newPagerViewBinder) {
            newPagerViewBinder.releaseResource();
        }
    }
}
