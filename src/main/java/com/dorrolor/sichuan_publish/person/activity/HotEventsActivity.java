/*
 * Shows a paged list of news items fetched from Api.popular, with pull-to-refresh and load-more,
 * and picks each item's layout from its show type string. onCreate finds the views, wires the
 * action bar and the refresh and load-more listeners, then builds the adapter and sends the first
 * request. The action code, currentPage and the loading flag are shared between the gesture
 * listeners and getData's response handlers, which replace or append to the single items list.
 * Item callbacks open news details, toggle a live-stream reservation, or open a delete popup that
 * dims the window until an item is removed or the popup is dismissed. Video players are released
 * when a playing cell scrolls away, when the activity pauses, and the player gets the first chance
 * to handle the back key.
 */
package com.dorrolor.sichuan_publish.person.activity;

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
import com.dorrolor.app.base.bean.NewsListV2Vo;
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

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.DensityUtils;
import th.eltavo.base.utils.ScreenUtils;
import th.eltavo.base.utils.StatusBarCompat;
import th.eltavo.base.wights.MyActionBar;

public class HotEventsActivity extends BarCompatOneActivity implements SectionClickListener, DelPopWindow.OnRemoveListener, OnViewClickListener {

    private MyActionBar ma_inquiries_actionbar;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvReleaseContent;
    private EmptyView mEmptylayout;
    private MultiTypeAdapter multiTypeAdapter;
    private boolean isPrepared;
    /**
     * ACTION_COMMON is the value for the first load from init; the response handler treats it like
     * a refresh, clearing and refilling the list and showing the empty view when nothing comes
     * back.
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;
    /**
     * Set by the refresh and load-more listeners only when no request is in flight, so the
     * response handler reads the gesture that started that request.
     */
    private int action = ACTION_COMMON;
    private NewPagerViewBinder newPagerViewBinder;
    /**
     * Blocks overlapping requests: both gesture listeners do nothing while it is true.
     */
    private boolean loading = false;
    /**
     * Zero-based page number sent as the "page" parameter; a refresh resets it to 0, and each
     * load-more raises it by one, for example 0 to 1 to 2.
     */
    private int currentPage = 0;
    /**
     * The one list the adapter is given; getData and remove change it in place and then notify the
     * adapter.
     */
    private List<Object> items = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        // findView must run first, because intView and init use the fields it assigns.
        findView();
        intView();
        init();
    }

    private void findView() {
        ma_inquiries_actionbar = (MyActionBar) findViewById(R.id.ma_inquiries_actionbar);
        mRvReleaseContent = (RecyclerView) findViewById(R.id.donate_list);
        mRvReleaseContent.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 1dp divider in the c_dbdbdb colour between rows.
        mRvReleaseContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(ContextCompat.getColor(this, R.color.c_dbdbdb)).size(getResources().getDimensionPixelSize(R.dimen.dp1)).build());
        mEmptylayout = (EmptyView) findViewById(R.id.emptylayout);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }


    private void intView() {
        // Sets the title and the back icon; a left tap closes the activity and a right tap does
        // nothing.
        ma_inquiries_actionbar.setData("热门活动", R.mipmap.back, "", 0, "", new MyActionBar.ActionBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // While a request is in flight the page is not reset and no new request is made;
                // the pull indicator is closed when the pending response arrives.
                if (!loading) {
                    action = ACTION_REFRESH;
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
                    // The page advances before the request and is rolled back when the request
                    // fails, but not when it returns nothing.
                    currentPage = currentPage + 1;
                    getData();
                }
            }
        });
    }

    private void init() {
        multiTypeAdapter = new MultiTypeAdapter();

        // Stored in a field so onDestroy can release its resources.
        newPagerViewBinder = new NewPagerViewBinder();
        newPagerViewBinder.setListener(this);
        multiTypeAdapter.register(RecommendNews.class, newPagerViewBinder);

        NewsBaseViewBinder newsBaseViewBinder=new NewsBaseViewBinder();
        newsBaseViewBinder.setType(1);
        newsBaseViewBinder.setOnClickListener(this);



        NewsBigImageViewBinder newsBigImageViewBinder = new NewsBigImageViewBinder();
        newsBigImageViewBinder.setType(1);
        newsBigImageViewBinder.setOnClickListener(this);

        NewsLeftImageViewBinder newsLeftImageViewBinder = new NewsLeftImageViewBinder();
        newsLeftImageViewBinder.setType(1);
        newsLeftImageViewBinder.setOnClickListener(this);

        NewsThreeImageViewBinder newsThreeImageViewBinder = new NewsThreeImageViewBinder();
        newsThreeImageViewBinder.setType(1);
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

        // Registers one item class against many binders; for each item the ClassLinker below
        // returns the binder class to use.
        multiTypeAdapter.register(NewsListShowV2Vo.class)
                .to(newsBaseViewBinder,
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
                        questionWaitReplyViewBinder).withClassLinker(new ClassLinker<NewsListShowV2Vo>() {
            @Override
            public Class<? extends ItemViewBinder<NewsListShowV2Vo, ?>> index(int position, @NonNull NewsListShowV2Vo newsListShowVo) {
                // getShowtype() must not be null, because equals is called on it in each branch.
                if (newsListShowVo.getShowtype().equals("1")) {
                    return NewsBaseViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("2")) {
                    return NewsBigImageViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("3")) {
                    return NewsLeftImageViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("5")) {
                    return NewsThreeImageViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("11")) {
                    return ShortVedioViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("14")) {
                    // Type "14" shares the big-image binder with type "2", and further down "24"
                    // shares the subscribe binder with "7".
                    return NewsBigImageViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("15")) {
                    return NewsVideoViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("7")) {
                    return NewsLiveSubscribeTypeViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("24")) {
                    return NewsLiveSubscribeTypeViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("8")) {
                    return NewsLiveNowViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("9")) {
                    return NewsLivePassViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("16")) {
                    return PublishBaseViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("17")) {
                    return PublishBigImageViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("18")) {
                    return PublishLeftImageViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("19")) {
                    return PublishThreeImageViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("20")) {
                    return PublishOriginImageViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("21")) {
                    return PublishVideoViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("22")) {
                    return QuestionReplyViewBinder.class;
                } else if (newsListShowVo.getShowtype().equals("23")) {
                    return QuestionWaitReplyViewBinder.class;
                }
                // Any other code, for example "4", "6" or "10", falls back to the plain news
                // binder.
                return NewsBaseViewBinder.class;
            }
        });
        mRvReleaseContent.setAdapter(multiTypeAdapter);
        // The adapter gets the items field itself, so later changes only need a notify call.
        multiTypeAdapter.setItems(items);

        mRvReleaseContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a detached cell holds the player whose data source contains the URL now
                // playing, every video is released unless that player is full screen. Scrolling a
                // playing video off screen therefore stops it, while a full-screen video keeps
                // playing.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // The first request goes out with action ACTION_COMMON and page 0. The loading view stays
        // until a successful result reaches onNext, which hides it.
        isPrepared = true;
        getData();
        mEmptylayout.showLoadingView();
    }

    /**
     * Starts this activity with the title, section id and column stored as string extras under the
     * keys "title", "sectionid" and "sectioncode".
     */
    public static void startAction(Context context,String title,String sectionId,String column) {
        Intent intent=new Intent(context,HotEventsActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("sectionid",sectionId);
        intent.putExtra("sectioncode",column);
        context.startActivity(intent);
    }

    /**
     * Sets loading to true before subscribing. It is cleared at the end of onNext or when the
     * request ends in an error.
     */
    public void getData() {
        loading = true;
        OnNextListener<HttpResult<NewsListV2Vo>> subscriberListener = new OnNextListener<HttpResult<NewsListV2Vo>>() {
            @Override
            public void onNext(HttpResult<NewsListV2Vo> httpResult) {
                // isBreturn decides between the success path and the failure path below.
                if (httpResult.isBreturn()) {
                    mEmptylayout.hideView();
                    NewsListV2Vo listV2Vo = httpResult.getData();
                    // A result with no data shows the empty view, except during a load-more, where
                    // the rows already shown are kept.
                    if (listV2Vo == null) {
                        if (action != ACTION_LOAD)
                            mEmptylayout.showEmptyView();
                    } else {
                        // A load-more appends only when the page has items. If the page is empty,
                        // the list is left as it was.
                        if( action== ACTION_LOAD) {
                            List<NewsListShowV2Vo> itemsV2 = listV2Vo.getMiddleList();
                            if( itemsV2 !=null && itemsV2.size()>0) {
                                items.addAll(itemsV2);
                                multiTypeAdapter.notifyDataSetChanged();
                            }
                        }else{
                            // Refresh and the first load replace the whole list, so a refresh that
                            // returns no items empties it.
                            items.clear();
                            List<NewsListShowV2Vo> itemsV2 = listV2Vo.getMiddleList();
                            if (itemsV2 != null && itemsV2.size() > 0) {

                                items.addAll(itemsV2);
                            }
                        }
                        // This check runs after both branches. A load-more that added items
                        // therefore notifies the adapter a second time, and an empty list after a
                        // refresh shows the empty view.
                        if( items.size()>0) {
                            multiTypeAdapter.notifyDataSetChanged();
                        }else{
                            mEmptylayout.showEmptyView();
                        }
                    }
                } else {
                    // A failed result shows the empty view only when no rows are on screen and the
                    // request was not a load-more. A failed load-more moves the page back, for
                    // example from 3 to 2, so the next load-more asks for page 3 again.
                    if (action != ACTION_LOAD && items.size()<1)
                        mEmptylayout.showEmptyView();
                    if (action == ACTION_LOAD && currentPage > 0)
                        currentPage = currentPage - 1;
                }

                // Both indicators are closed whatever gesture started the request. Only then is
                // loading cleared, which lets the next gesture send a request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        NoProgressSubscriber<HttpResult<NewsListV2Vo>> dataServiceSubscriber = new NoProgressSubscriber<HttpResult<NewsListV2Vo>>(subscriberListener) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Rolls the page back as a failed result does, but leaves the empty view as it is.
                if (action == ACTION_LOAD && currentPage > 0)
                    currentPage = currentPage - 1;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        registerDisposable(dataServiceSubscriber);
        // getParams supplies the request type and the current page; the position argument is only
        // passed on to the base class.
        Observable<HttpResult<NewsListV2Vo>> observable = Api.getInstance().popular(getParams(0));
        RxManager.toSubscribe(observable, dataServiceSubscriber);
    }

    @Override
    public Map<String, String> getParams(int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("page", String.valueOf(currentPage));
        // The base parameters are added last, so they replace "type" or "page" if they use the
        // same keys.
        params.putAll(super.getParams(position));
        return params;
    }
    /**
     * The item whose delete popup is open, kept until remove takes it out of the list.
     */
    private NewsListShowV2Vo delNewsListShowV2Vo;

    @Override
    public void onDeleteClick(NewsListShowV2Vo delItem, ImageView v) {
        this.delNewsListShowV2Vo = delItem;
        // Four fixed reasons come first. After them come at most the first four comma-separated
        // labels of the item, with empty ones skipped. For "a,,b,c,d" the indexes 0 to 3 give a, b
        // and c, and d at index 4 is dropped.
        List<String> labels = new ArrayList<>();
        labels.add("重复旧闻");
        labels.add("内容质量差");
        labels.add("来源");
        labels.add("信息不准确");
        if (delItem.getLabels() != null) {
            String[] strs = delItem.getLabels().split(",");
            if (strs != null && strs.length > 0) {
                for (int i = 0; i < strs.length; i++) {
                    if (i < 4) {
                        if (strs[i] != null && !"".equals(strs[i])) {
                            labels.add(strs[i]);
                        }
                    }
                }
            }
        }
        // The icon's y position in the window decides where the popup goes. Above half the screen
        // height plus 30dp, it opens below the icon with a 10dp gap and the up-arrow background.
        // Otherwise it is moved up by the gap, the popup's height, the icon's height and 10 more
        // pixels so that it sits above the icon.
        int[] location = new int[2];
        v.getLocationInWindow(location);
        DelPopWindow delPopWindow = new DelPopWindow(this, labels);
        delPopWindow.setListener(this);
        int labelHeight = delPopWindow.getMeasureHeight();
        int paddingHeight = DensityUtils.dp2px(this, 10);
        // Dims the whole window to half opacity; dismiss sets it back to full.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        if (location[1] <= ScreenUtils.getScreenHeight(this) / 2 + DensityUtils.dp2px(this, 30)) {
            delPopWindow.showAsDropDown(v, 0, paddingHeight);
            delPopWindow.setBackGround(R.drawable.del_label_up);
        } else {
            delPopWindow.showAsDropDown(v, 0, -paddingHeight - labelHeight - v.getHeight() - 10);
            delPopWindow.setBackGround(R.drawable.del_label);
        }
    }


    @Override
    public void onPolicyLookClick(NewsListShowV2Vo item) {

    }

    @Override
    public void onItemClick(NewsListShowV2Vo item) {
        // The numeric id is turned into a string before the news type is passed along.
        ToolsUtils.bindNewsDetails(this, item.getId()+"", item.getNewstype());
    }

    @Override
    public void onSubscribe(View v, NewsListShowV2Vo item) {

    }

    @Override
    public void onUnSubscribe(View v, NewsListShowV2Vo item) {

    }

    @Override
    public void onRecommandClick(NewsListShowV2Vo item) {
        ToolsUtils.bindNewsDetails(this, item.getId()+"", item.getNewstype());
    }

    @Override
    public void remove(String reason) {
        // Removes the item stored by onDeleteClick and does not use the reason. dismiss is then
        // called to undim the window.
        items.remove(delNewsListShowV2Vo);
        multiTypeAdapter.notifyDataSetChanged();
        dismiss();
    }

    @Override
    public void dismiss() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onViewClick(View view, RecyclerView.ViewHolder holder, NewsListShowV2Vo item) {
        int check = view.getId();
        // Only the reservation button sends a request; a tap on any other view opens the item's
        // details.
        if (check == R.id.item_live_news_appointment_order) {//预约直播
            orderLivingNews(holder,item);
        } else {
            ToolsUtils.bindNewsDetails(this, item.getId()+"", item.getNewstype());
        }
    }

    private void orderLivingNews(RecyclerView.ViewHolder holder,NewsListShowV2Vo item) {
        // The position is taken at tap time and used when the response arrives to refresh just
        // that row.
        int pos=holder.getAdapterPosition();
        // The current state picks the request. For example, with "1" the request sends type "2" to
        // cancel, and on success the state becomes "0". Any other value sends "1" and becomes "1".
        String type=item.getLivingroomOrder();
        DisposableObserver<HttpResult<Boolean>> observer = new DisposableObserver<HttpResult<Boolean>>() {

            @Override
            public void onNext(HttpResult<Boolean> data) {
                // The catch also covers a null Boolean in the result, which would throw when
                // unboxed in the if.
                try {
                    if( data.getData()) {
                        item.setLivingroomOrder(type.equals("1") ? "0" : "1");// 预约状态直接取反
                        multiTypeAdapter.notifyItemChanged(pos);
                    }else{
                        AppUtils.showShort(data.errorinfo);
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
            Map<String,String> params = getParams(true, 1000);
            params.put("newsid",item.getId()+"");
            params.put("type",type.equals("1")?"2":"1");//1 预约　２ 取消预约
            Observable<HttpResult<Boolean>> observable = Api.getInstance().orderLivingNews(params);
            registerDisposable(observer);
            RxManager.toSubscribe(observable, observer);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //返回键事件处理
    @Override
    public void onBackPressed() {
        // If the video player handles the key, for example by leaving full screen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();

    }

    //音视频播放器清理工作
    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player so that no video keeps playing while the activity is not
        // in front.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before init has created the binder.
        if( newPagerViewBinder!=null){
            newPagerViewBinder.releaseResource();
        }
    }
}
