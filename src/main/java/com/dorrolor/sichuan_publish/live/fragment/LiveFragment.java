/*
 * Builds the live center list from one response type. next hands the base class only the news
 * page, refreshData puts an optional reservation header before the page's news, and loadMoreData
 * appends news only. mList is shared by the adapter and the item decoration, so both see the same
 * order. Clicks from either binder end in bindNewsDetails, and startTime is the timing state
 * shared by onHiddenChanged, onDestroyView and saveDwellTime.
 */
package com.dorrolor.sichuan_publish.live.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.LiveAnnounce;
import com.dorrolor.app.base.bean.LivingCenterPre;
import com.dorrolor.app.base.bean.LivingNews;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.fragment.RefreshMoreFragment;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.decoration.LiveCenterFragmentDecoration;
import com.dorrolor.sichuan_publish.listener.LivingCenterClickListener;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveAnnounceBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveStatusBinder;
import com.dorrolor.sichuan_publish.viewholder.OnViewClickListener;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

/**
 * 直播中心（首页第4个tab）：顶部为直播预约（LivingCenterPre，有预约时才显示），
 * 下面是分页的直播新闻（正在直播/回顾直播）。切换到本tab时MainActivity调用isExistsLiving，
 * 有正在进行的直播就直接进入；停留时长按"live"记录。
 */
public class LiveFragment extends RefreshMoreFragment<LiveAnnounce, Object> implements LivingCenterClickListener, OnViewClickListener {

    private MultiTypeAdapter adapter;
    /**
     * Start of the current visible period in milliseconds; 0 means no period is open.
     */
    private long startTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new MultiTypeAdapter();
        // Reservation clicks come back through LivingCenterClickListener and news clicks through
        // OnViewClickListener, and this fragment is both.
        NewsLiveAnnounceBinder announceBinder = new NewsLiveAnnounceBinder();
        announceBinder.setListener(this);
        adapter.register(LivingCenterPre.class, announceBinder);
        adapter.register(NewsListShowV2Vo.class, new NewsLiveStatusBinder(this));
        // mList本身交给adapter和分隔线，刷新、加载只改mList再notify
        adapter.setItems(mList);
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        // The decoration gets mList itself, so it reads the same items the adapter shows.
        return new LiveCenterFragmentDecoration(getContext(), mList);
    }

    @Override
    protected void httpRequest() {
        DisposableObserver<HttpResult<LiveAnnounce>> observer = createObserver();
        registerDisposable(observer);
        RxManager.toSubscribe(Api.getInstance().getLivingCenter(getParams(0)), observer);
    }

    @Override
    protected void next(HttpResult<LiveAnnounce> result) {
        LiveAnnounce data = result.getData();
        // Null data hands the base class a null page instead of failing here.
        next(result, data == null ? null : data.getLivingCenterNewsPage());
    }

    /**
     * 第一页：有直播预约时放一条LivingCenterPre在最前，后面接直播新闻
     */
    @Override
    protected void refreshData(HttpResult<LiveAnnounce> result) {
        LiveAnnounce data = result.getData();
        mList.clear();
        List<NewsListShowV2Vo> reservationNews = data.getLivingReservationNews();
        // Example: 2 reservations and 10 news make 11 rows, the first a LivingCenterPre wrapping
        // both. With no reservations, the list starts with the news.
        if (reservationNews != null && reservationNews.size() > 0) {
            LivingCenterPre pre = new LivingCenterPre();
            pre.setLivingReservationNews(reservationNews);
            mList.add(pre);
        }
        Page<NewsListShowV2Vo> page = data.getLivingCenterNewsPage();
        if (page.getList() != null) {
            mList.addAll(page.getList());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 之后的页只追加直播新闻
     */
    @Override
    protected void loadMoreData(HttpResult<LiveAnnounce> result) {
        // Reservations are not read here, so the header can appear only at the top.
        Page<NewsListShowV2Vo> page = result.getData().getLivingCenterNewsPage();
        if (page.getList() != null) {
            mList.addAll(page.getList());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 查询当前是否有正在进行的直播，有则直接打开该直播
     */
    public void isExistsLiving() {
        OnNextListener<HttpResult<LivingNews>> listener = result -> {
            if (result.isBreturn()) {
                LivingNews livingNews = result.getData();
                // Opens only on a successful answer whose isLive is 1 and whose news id is
                // non-empty; otherwise the tab just shows its list.
                if (livingNews != null && livingNews.getIsLive() == 1 && !TextUtils.isEmpty(livingNews.getNewsId())) {
                    // 切到本tab时fragment可能还未attach，没有context时用应用的context（bindNewsDetails带NEW_TASK）
                    Context ctx = getContext() != null ? getContext() : AppManager.getContext();
                    ToolsUtils.bindNewsDetails(ctx, livingNews.getNewsId(), livingNews.getNewstype());
                }
            }
        };
        NoProgressSubscriber<HttpResult<LivingNews>> subscriber = new NoProgressSubscriber<>(listener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().getLivingNews(getParams(1000)), subscriber);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //页面被隐藏，记录本次停留时长
            saveDwellTime();
        } else {
            //页面显示，开始计时
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Covers a view destroyed while shown; saveDwellTime does nothing if the period was
        // already saved on hide.
        saveDwellTime();
    }

    /**
     * 只保留最长的一次停留时长（秒），与其他tab一致
     */
    private void saveDwellTime() {
        if (startTime != 0) {
            // Integer seconds: 125,700 ms stores 125, and only if that is above the stored value
            // for "live".
            int dwellTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
            // This may run after detach, when getContext is null, so the application context is
            // used instead.
            Context ctx = getContext() != null ? getContext() : AppManager.getContext();
            if (dwellTime > SCpublishHelper.getDwellTime(ctx, "live")) {
                SCpublishHelper.setDwellTime(ctx, "live", dwellTime);
            }
            // Reset so the same period is never saved twice.
            startTime = 0;
        }
    }

    /**
     * 直播新闻条目
     */
    @Override
    public void onViewClick(View itemView, RecyclerView.ViewHolder holder, NewsListShowV2Vo data) {
        // Rows of the paged news open their detail directly.
        ToolsUtils.bindNewsDetails(getContext(), data.getId(), data.getNewstype());
    }

    /**
     * 直播预约中的条目
     */
    @Override
    public void onItemClick(NewsListShowV2Vo newsListShowV2Vo) {
        // Items inside the reservation header open the same way as the news rows.
        ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getId(), newsListShowV2Vo.getNewstype());
    }

    /**
     * "更多预约"：NewsLiveAnnounceHolder已打开直播预约页，这里不再处理
     */
    @Override
    public void onMorePreviewClick() {
    }
}
