/*
 * Shows push history as a paged, pull-to-refresh list of news items grouped under push-time
 * headers. onCreate looks up the views, wires the refresh and load-more listeners, then registers
 * the item binders and sends the first request for page 0. The response handler in getData either
 * rebuilds the list (first load or refresh) or appends to it (load more), and inserts a PushTime
 * header whenever an item's push time differs from the one before it. The shared fields action,
 * currentPage and loading tie each response to the request that sent it. Row taps open news
 * details, the delete icon opens a dimmed popup of reasons whose choice removes the item, and the
 * appointment button toggles a live-room subscription.
 */
package com.dorrolor.sichuan_publish.person.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.PushTime;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.SectionClickListener;
import com.dorrolor.sichuan_publish.view.DelPopWindow;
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
import com.dorrolor.sichuan_publish.viewbinder.PushTimeBinder;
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

/**
 * 类描述：推送历史界面
 */
public class PushHistoryNewsActivity extends BarCompatOneActivity implements
        SectionClickListener, DelPopWindow.OnRemoveListener, OnViewClickListener {

    private MyActionBar ma_inquiries_actionbar;

    private RecyclerView mRvReleaseContent;

    private EmptyView mEmptylayout;

    private MultiTypeAdapter multiTypeAdapter;

    private SmartRefreshLayout mRefreshLayout;

    /**
     * Item whose delete icon was tapped most recently; remove() takes this object out of items, so
     * onDeleteClick must have set it before the popup reports a choice.
     */
    private NewsListShowV2Vo delNewsListShowV2Vo;
    private boolean isPrepared;//是否初始化完成

    /**
     * Values for action: ACTION_COMMON marks the first load from init, ACTION_REFRESH a
     * pull-to-refresh and ACTION_LOAD a load-more; the response handler treats the first two alike
     * by replacing the list, and only ACTION_LOAD appends.
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;
    private int action = ACTION_COMMON;

    private boolean loading = false;//加载数据状态
    /**
     * Zero-based page number sent as the page parameter; refresh resets it to 0 and load-more
     * raises it by one before the request.
     */
    private int currentPage = 0;
    /**
     * Flat list the adapter draws: PushTime headers interleaved with NewsListShowV2Vo items, each
     * header placed before the first of a run of items that share one push time.
     */
    private List<Object> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_historynews);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        // findView must run first because intView and init use the views it looks up; init ends by
        // sending the first request.
        findView();
        intView();
        init();
    }

    private void findView() {
        ma_inquiries_actionbar = findViewById(R.id.ma_inquiries_actionbar);
        mRvReleaseContent = findViewById(R.id.donate_list);
        mRvReleaseContent.setLayoutManager(new LinearLayoutManager(this));
        mRvReleaseContent.addItemDecoration(new RecycleViewDivider(this,
                0, 3, getResources().getColor(R.color.c_dbdbdb)));
        mEmptylayout = findViewById(R.id.emptylayout);
        mRefreshLayout = findViewById(R.id.refreshLayout);
    }

    private void intView() {
        ma_inquiries_actionbar.setData("推送历史", R.mipmap.back,
                "", 0, "", new MyActionBar.ActionBarClickListener() {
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
                // The action is recorded only when a request is sent, so the response of a request
                // still running is handled as the action that started it.
                if (!loading) {
                    // Refresh restarts from page 0, and the handler then clears items before
                    // rebuilding them.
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
                    // The page number is raised before the request and is lowered again only if
                    // the server reports failure or the request fails.
                    currentPage++;
                    getData();
                }
            }
        });
    }

    private void init() {
        // Each binder gets this activity as its listener, so taps on any row type come back to the
        // callbacks further down.
        multiTypeAdapter = new MultiTypeAdapter();
        PushTimeBinder pushTimeBinder = new PushTimeBinder();
        // PushTime header objects get their own binder; all news rows share the NewsListShowV2Vo
        // class and are split below by showtype.
        multiTypeAdapter.register(PushTime.class, pushTimeBinder);
        NewsBaseViewBinder baseViewBinder = new NewsBaseViewBinder();
        baseViewBinder.setOnClickListener(this);
        NewsBigImageViewBinder bigImageViewBinder = new NewsBigImageViewBinder();
        bigImageViewBinder.setOnClickListener(this);
        NewsLeftImageViewBinder leftImageViewBinder = new NewsLeftImageViewBinder();
        leftImageViewBinder.setOnClickListener(this);
        NewsThreeImageViewBinder threeImageViewBinder = new NewsThreeImageViewBinder();
        threeImageViewBinder.setOnClickListener(this);
        NewsVideoViewBinder newsVideoViewBinder = new NewsVideoViewBinder();
        newsVideoViewBinder.setOnClickListener(this);
        ShortVedioViewBinder shortVedioViewBinder = new ShortVedioViewBinder();
        shortVedioViewBinder.setOnClickListener(this);
        //直播订阅/预约数据
        NewsLiveSubscribeTypeViewBinder liveNewsSubscriberViewBinder = new NewsLiveSubscribeTypeViewBinder();
        liveNewsSubscriberViewBinder.setListener(this);
        //直播回看数据
        NewsLivePassViewBinder livePassViewBinder = new NewsLivePassViewBinder();
        livePassViewBinder.setListener(this);

        //直播互动数据
        NewsLiveNowViewBinder liveNowViewBinder = new NewsLiveNowViewBinder();
        liveNowViewBinder.setListener(this);
        PublishBaseViewBinder publishBaseViewBinder = new PublishBaseViewBinder();
        publishBaseViewBinder.setListener(this);
        PublishBigImageViewBinder publishBigImageViewBinder = new PublishBigImageViewBinder();
        publishBigImageViewBinder.setListener(this);
        PublishLeftImageViewBinder publishLeftImageViewBinder = new PublishLeftImageViewBinder();
        publishLeftImageViewBinder.setListener(this);
        //三图
        PublishThreeImageViewBinder publishThreeImageViewBinder = new PublishThreeImageViewBinder();
        publishThreeImageViewBinder.setListener(this);
        PublishOriginImageViewBinder publishOriginImageViewBinder = new PublishOriginImageViewBinder();
        publishOriginImageViewBinder.setListener(this);
        PublishVideoViewBinder publishVideoViewBinder = new PublishVideoViewBinder();
        publishVideoViewBinder.setListener(this);
        //问答
        QuestionReplyViewBinder questionReplyViewBinder = new QuestionReplyViewBinder();
        questionReplyViewBinder.setListener(this);
        QuestionWaitReplyViewBinder questionWaitReplyViewBinder = new QuestionWaitReplyViewBinder();
        questionWaitReplyViewBinder.setListener(this);
        // Registers 17 binders for the one item class, and the ClassLinker then picks one per
        // item; each class that index can return appears in this list.
        multiTypeAdapter.register(NewsListShowV2Vo.class).to(baseViewBinder, bigImageViewBinder,
                leftImageViewBinder, threeImageViewBinder, shortVedioViewBinder,
                newsVideoViewBinder, liveNewsSubscriberViewBinder, livePassViewBinder,
                liveNowViewBinder, publishBaseViewBinder, publishBigImageViewBinder, publishLeftImageViewBinder,
                publishThreeImageViewBinder, publishOriginImageViewBinder, publishVideoViewBinder,
                questionReplyViewBinder, questionWaitReplyViewBinder).withClassLinker(new ClassLinker<NewsListShowV2Vo>() {
            @NonNull
            @Override
            public Class<? extends ItemViewBinder<NewsListShowV2Vo, ?>> index(int position, @NonNull NewsListShowV2Vo vo) {
                if (vo.getShowtype().equals("1")) {
                    return NewsBaseViewBinder.class;
                } else if (vo.getShowtype().equals("2")) {
                    return NewsBigImageViewBinder.class;//大图
                } else if (vo.getShowtype().equals("3")) {
                    return NewsLeftImageViewBinder.class;//左图
                } else if (vo.getShowtype().equals("5")) {
                    return NewsThreeImageViewBinder.class;//三图
                } else if (vo.getShowtype().equals("11")) {
                    return ShortVedioViewBinder.class;//短视频
                } else if (vo.getShowtype().equals("14")) {
                    return NewsBigImageViewBinder.class;//大图
                } else if (vo.getShowtype().equals("15")) {
                    return NewsVideoViewBinder.class;//视频
                } else if (vo.getShowtype().equals("7")) {
                    return NewsLiveSubscribeTypeViewBinder.class;//直播预约
                } else if (vo.getShowtype().equals("24")) {
                    return NewsLiveSubscribeTypeViewBinder.class;//直播预约
                } else if (vo.getShowtype().equals("8")) {
                    return NewsLiveNowViewBinder.class;//直播互动
                } else if (vo.getShowtype().equals("9")) {
                    return NewsLivePassViewBinder.class;//直播回看
                } else if (vo.getShowtype().equals("16")) {
                    return PublishBaseViewBinder.class;
                } else if (vo.getShowtype().equals("17")) {
                    return PublishBigImageViewBinder.class;//发布大图
                } else if (vo.getShowtype().equals("18")) {
                    return PublishLeftImageViewBinder.class;//发布左图
                } else if (vo.getShowtype().equals("19")) {
                    return PublishThreeImageViewBinder.class;//发布3图
                } else if (vo.getShowtype().equals("20")) {
                    return PublishOriginImageViewBinder.class;//发布原图
                } else if (vo.getShowtype().equals("21")) {
                    return PublishVideoViewBinder.class;//发布视频
                } else if (vo.getShowtype().equals("22")) {
                    return QuestionReplyViewBinder.class;//问答已回复
                } else if (vo.getShowtype().equals("23")) {
                    return QuestionWaitReplyViewBinder.class;//问答待回复
                } else {
                    return NewsBaseViewBinder.class;//默认
                }
            }
        });

        mRvReleaseContent.setAdapter(multiTypeAdapter);
        multiTypeAdapter.setItems(items);
        isPrepared = true;
        // The loading view is shown right after the request is sent; a successful result hides it,
        // and a failure with nothing listed shows the empty view instead.
        getData();
        mEmptylayout.showLoadingView();
    }

    public static void startAction(Context context, String title, String result, String pic) {
        Intent intent = new Intent(context, PushHistoryNewsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 获取推送历史数据
     */
    public void getData() {
        // This flag blocks new refresh or load-more requests until the response handler clears it
        // at its end, or a request error clears it.
        loading = true;
        OnNextListener<HttpResult> onNext = new OnNextListener<HttpResult>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onNext(HttpResult httpResult) {
                // isBreturn marks a successful result; only then is the payload read as a Page.
                if (httpResult.isBreturn()) {
                    mEmptylayout.hideView();
                    Page data = (Page) httpResult.getData();
                    // A null page shows the empty view for a first load or refresh; for load-more,
                    // the items already shown stay.
                    if (data == null) {
                        if (action != ACTION_LOAD) {
                            mEmptylayout.showEmptyView();
                        }
                    } else {
                        // Appending continues the grouping from the last item already on screen,
                        // so a page that starts with the same push time as that item adds no new
                        // header.
                        if (action == ACTION_LOAD) {
                            //加载当前界面数据
                            List<Object> homeDatas = data.getList();
                            if (homeDatas != null && homeDatas.size() > 0) {
                                int loadSize = homeDatas.size();
                                int localSize = items.size();
                                //如果两次时间相同
                                Object lastItem = localSize > 0 ? items.get(localSize - 1) : null;
                                String localPushTime = lastItem instanceof NewsListShowV2Vo
                                        ? ((NewsListShowV2Vo) lastItem).getPushTime() : null;
                                String pushTime = ((NewsListShowV2Vo)homeDatas.get(0)).getPushTime();
                                if (localPushTime != null && localPushTime.equals(pushTime)) {
                                    items.add(localSize, homeDatas.get(0));
                                } else {
                                    PushTime time = new PushTime();
                                    time.setPushTime(pushTime);
                                    items.add(localSize, time);
                                    items.add(localSize + 1, homeDatas.get(0));
                                }
                                // Items after the first are grouped by comparing each push time
                                // only with the one before it, not with earlier headers, so times
                                // A, B, A produce three headers.
                                for (int i = 1; i < loadSize; i++) {
                                    NewsListShowV2Vo vo = (NewsListShowV2Vo) homeDatas.get(i);
                                    String pushTimeValue = vo.getPushTime();
                                    if (!pushTime.equals(pushTimeValue)) {
                                        pushTime = pushTimeValue;
                                        PushTime time = new PushTime();
                                        time.setPushTime(pushTime);
                                        items.add(time);
                                        items.add(vo);
                                    } else {
                                        items.add(vo);
                                    }
                                }
                                multiTypeAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // First load and refresh rebuild from scratch. Example: times A, A, B
                            // become header A, vo, vo, header B, vo. A page with an empty list
                            // leaves items empty, and the empty view is not shown because the
                            // handler has already hidden it.
                            items.clear();
                            List<Object> homeDatas = data.getList();
                            if (homeDatas != null && homeDatas.size() > 0) {
                                int size = homeDatas.size();
                                String pushTime = ((NewsListShowV2Vo) (homeDatas.get(0))).getPushTime();
                                PushTime time = new PushTime();
                                time.setPushTime(pushTime);
                                items.add(0, time);
                                items.add(1, homeDatas.get(0));
                                for (int i = 1; i < size; i++) {
                                    NewsListShowV2Vo vo = (NewsListShowV2Vo) homeDatas.get(i);
                                    String pushTimeValue = vo.getPushTime();
                                    if (!pushTime.equals(pushTimeValue)) {
                                        pushTime = pushTimeValue;
                                        PushTime time1 = new PushTime();
                                        time1.setPushTime(pushTime);
                                        items.add(time1);
                                        items.add(vo);
                                    } else {
                                        items.add(vo);
                                    }
                                }
                            }
                        }
                        multiTypeAdapter.notifyDataSetChanged();
                    }

                } else {
                    // A failed result keeps any items already shown; the empty view appears only
                    // when nothing is listed and the request was not a load-more.
                    if (action != ACTION_LOAD && items.size() < 1) {
                        mEmptylayout.showEmptyView();
                    }
                    // Undoes the increment made in onLoadMore so the next load-more asks for the
                    // same page again; the check keeps the page from going below 0.
                    if (action == ACTION_LOAD && currentPage > 0) {
                        currentPage--;
                    }
                }
                // Both finish calls run whichever gesture started the request, so the indicator
                // stops for either action.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }

        };
        NoProgressSubscriber noProgressSubscriber = new NoProgressSubscriber<HttpResult>(onNext) {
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
        registerDisposable(noProgressSubscriber);
        // getParams(0) reads currentPage at this moment, so the listeners must set it before
        // calling getData.
        Observable homeNewsObservable = Api.getInstance().getPushHistoryNews(getParams(0));
        RxManager.toSubscribe(homeNewsObservable, noProgressSubscriber);
    }

    @Override
    public Map<String, String> getParams(int position) {
        Map<String, String> params = new HashMap<>();
        // page is written first and the base parameters are merged after it, so a "page" key from
        // the base class would replace this value.
        params.put("page",String.valueOf(currentPage));
        params.putAll(super.getParams(position));
        return params;
    }

    /**
     * 删除事件，弹出pop
     */
    @Override
    public void onDeleteClick(NewsListShowV2Vo newsListShowV2Vo, ImageView imageView) {
        this.delNewsListShowV2Vo = newsListShowV2Vo;
        // The popup lists four fixed reasons, then the non-empty entries among the first four
        // pieces of the item's comma-separated label string, so it has at most eight entries; for
        // "a,,b" it adds a and b.
        List<String> strings = new ArrayList<>();
        strings.add("重复旧闻");
        strings.add("内容质量差");
        strings.add("来源");
        strings.add("信息不准确");
        String[] labes = null;
        if (newsListShowV2Vo.getLabels() != null) {
            labes = newsListShowV2Vo.getLabels().split(",");
            if (labes.length > 0) {
                for (int i = 0; i < labes.length; i++) {
                    if (i >= 4) {
                        break;
                    } else {
                        if (labes[i] != null && !"".equals(labes[i])) {
                            strings.add(labes[i]);
                        }
                    }
                }
            }
        }
        // location receives the icon's x and y in the window; only y is used to choose the side
        // for the popup.
        int[] location = new int[2];
        imageView.getLocationInWindow(location);
        DelPopWindow delPopWindow = new DelPopWindow(this, strings);
        delPopWindow.setListener(this);
        int popHeight = delPopWindow.getMeasureHeight();
        int centery = ScreenUtils.getScreenHeight(this) / 2;
        int space = DensityUtils.dp2px(this, 10);
        // Dims the whole window while the popup is open; dismiss() sets alpha back to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        if (location[1] <= (centery + DensityUtils.dp2px(this, 30))) {
            delPopWindow.showAsDropDown(imageView, 0, space);
            delPopWindow.setBackGround(R.drawable.del_label_up);
        } else {
            delPopWindow.showAsDropDown(imageView, 0,
                    -space - popHeight - imageView.getHeight() - 10);
            delPopWindow.setBackGround(R.drawable.del_label);
        }
    }

    @Override
    public void onPolicyLookClick(NewsListShowV2Vo newsListShowV2Vo) {

    }


    @Override
    public void onItemClick(NewsListShowV2Vo newsListShowV2Vo) {
        // Appending "" turns the id into a String for the details call.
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
    public void remove(String string) {
        // Removes, by equality, the item saved in onDeleteClick; its PushTime header stays even
        // when it was the only item in its group.
        items.remove(delNewsListShowV2Vo);
        multiTypeAdapter.notifyDataSetChanged();
        // Calls dismiss here so the window dimmed by onDeleteClick is brought back to full alpha.
        dismiss();
    }

    @Override
    public void dismiss() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    @Override
    public void onViewClick(View view, RecyclerView.ViewHolder holder, NewsListShowV2Vo newsListShowV2Vo) {
        // Only the appointment button on a live row toggles the subscription; a tap on any other
        // view opens the item's details.
        if (view.getId() == R.id.item_live_news_appointment_order) {
            orderLivingNews(holder, newsListShowV2Vo);
        } else {
            ToolsUtils.bindNewsDetails(this, newsListShowV2Vo.getId() + "", newsListShowV2Vo.getNewstype());
        }
    }

    /**
     * 订阅直播
     */
    private void orderLivingNews(RecyclerView.ViewHolder holder, NewsListShowV2Vo news) {
        // The adapter position is captured when the tap happens and reused in onNext so only that
        // row is redrawn.
        final int pos = holder.getAdapterPosition();
        // With livingroomOrder "1" the request sends type "2" and a true result sets the field to
        // "0"; any other value sends type "1" and a true result sets it to "1".
        final String status = news.getLivingroomOrder();
        DisposableObserver<HttpResult<Boolean>> disposableObserver = new DisposableObserver<HttpResult<Boolean>>() {
            @Override
            public void onNext(HttpResult<Boolean> httpResult) {
                try {
                    // A false result leaves the item unchanged and shows the server's error text;
                    // any exception while handling the result is printed and goes no further.
                    if (httpResult.getData()) {
                        String res = status.equals("1") ? "0" : "1";
                        news.setLivingroomOrder(res);
                        multiTypeAdapter.notifyItemChanged(pos);
                    } else {
                        AppUtils.showShort(httpResult.errorinfo);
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
        // Any exception while building or sending the request is printed, and the observer is
        // registered only if the observable was created first.
        try {
            Map<String, String> params = getParams(true, 1000);
            params.put("newsid", news.getId());
            params.put("type",status.equals("1")?"2":"1");
            Observable observable = Api.getInstance().orderLivingNews(params);
            registerDisposable(disposableObserver);
            RxManager.toSubscribe(observable, disposableObserver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
