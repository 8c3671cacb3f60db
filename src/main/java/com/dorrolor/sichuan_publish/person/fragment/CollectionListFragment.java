/*
 * Shows a paged list of news items fetched from the collection-list endpoint in a pull-to-refresh
 * RecyclerView, and loads the first page lazily once the views exist and the fragment is visible.
 * init builds a MultiTypeAdapter that sends every NewsListShowV2Vo row to one of many binders
 * chosen by its showtype string, wires the refresh and load-more gestures, and then calls
 * lazyLoad. getData sends a request whose page number comes from currentPage through getParams.
 * Its callbacks read the shared action and loading fields to replace or append rows, step back a
 * failed page and end both loading animations. Row clicks open details, the delete button opens a
 * DelPopWindow whose remove callback drops the remembered row, and the appointment button toggles
 * a live-room reservation.
 */
package com.dorrolor.sichuan_publish.person.fragment;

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

import cn.jzvd.Jzvd;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.BrowsePosition;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.app.base.bean.RecommendUIs;
import com.dorrolor.app.base.fragment.BaseLazyLoadFragment;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.view.DelPopWindow;
import com.dorrolor.sichuan_publish.viewbinder.BrowsePositionBinder;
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
import com.dorrolor.sichuan_publish.viewbinder.RecommendUIViewBinder;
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

public class CollectionListFragment extends BaseLazyLoadFragment implements View.OnClickListener, OnCommonClickListener, DelPopWindow.OnRemoveListener, OnViewClickListener {
    /**
     * Values for action; they mark which gesture started the request now running, so its response
     * knows whether to replace or append rows.
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;
    /**
     * Set by the refresh and load-more listeners before they call getData and read by both
     * response callbacks; lazyLoad leaves it at its current value.
     */
    private int action = ACTION_COMMON;
    private Activity mActivity;
    /**
     * Set only when a response reports success, so a failed first load lets a later onVisible try
     * again.
     */
    private boolean mHasLoadedOnce;
    /**
     * Becomes true at the end of init, once the views that lazyLoad and getData touch have been
     * found.
     */
    private boolean isPrepared;
    private String sectionId;
    private RecyclerView mRvReleaseContent;
    private EmptyView mEmptylayout;
    private MultiTypeAdapter multiTypeAdapter;
    private boolean loading = false;
    /**
     * Zero-based page sent to the server: refresh resets it to 0, load-more adds 1, and a failed
     * load-more takes the 1 back.
     */
    private int currentPage = 0;
    /**
     * The same list instance is handed to the adapter on every successful response, so changing it
     * and notifying the adapter updates the screen.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Row whose delete button was pressed last; remove() takes this row out of the list.
     */
    private NewsListShowV2Vo delNewsListShowV2Vo;
    private SmartRefreshLayout mRefreshLayout;

    public CollectionListFragment() {
        // Required empty public constructor
    }


    /**
     * Stores channelId in the arguments under "sectionid".
     */
    public static CollectionListFragment newInstance(String channelId) {
        CollectionListFragment fragment = new CollectionListFragment();
        Bundle args = new Bundle();
        args.putString("sectionid", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to an Activity context; any other
        // context throws ClassCastException.
        mActivity = (Activity) context;
    }

    /**
     * Called from both init and onVisible, so the first request goes out on whichever of the two
     * happens last, and only once, because mHasLoadedOnce blocks it afterwards.
     */
    private void lazyLoad() {
        // 初始化完成、显示且未加载过时才加载
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            getData();
            mEmptylayout.showLoadingView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container nothing is inflated and init does not run.
        if (container == null) {
            return null;
        }
        // The inflated view is cached for the life of the fragment, so init runs once. A reused
        // view is detached from its old parent first, because adding a view that still has a
        // parent throws IllegalStateException.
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
        //初始化控件
        mRvReleaseContent = mView.findViewById(R.id.section_content);

        // Draws a 1dp divider in colour c_dbdbdb between rows.
        mRvReleaseContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1)).build());
        mEmptylayout = mView.findViewById(R.id.emptylayout);
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);

        multiTypeAdapter = new MultiTypeAdapter();
        //注册

        multiTypeAdapter.register(RecommendNews.class, new NewPagerViewBinder());
        multiTypeAdapter.register(RecommendUIs.class, new RecommendUIViewBinder());

        multiTypeAdapter.register(BrowsePosition.class, new BrowsePositionBinder());

        // The four news binders that get setType(1) and the two video binders report clicks to
        // onItemClick and onDeleteClick. The live, publish and question binders report to
        // onViewClick and the subscribe callbacks.
        NewsBaseViewBinder newsBaseViewBinder = new NewsBaseViewBinder();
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

        // 投稿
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

        // One item class is linked to seventeen binders, and the class linker below picks the
        // binder for each row.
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
                        questionWaitReplyViewBinder).withClassLinker((position, vo) -> {
            // Showtype codes are checked in order as exact strings. Several codes share a binder:
            // "14" uses the big-image binder like "2", and "24" uses the subscribe binder like
            // "7".
            if (vo.getShowtype().equals("1")) {//文字
                return NewsBaseViewBinder.class;
            }
            if (vo.getShowtype().equals("2")) {//大图
                return NewsBigImageViewBinder.class;
            }
            if (vo.getShowtype().equals("3")) {//左图
                return NewsLeftImageViewBinder.class;
            }
            if (vo.getShowtype().equals("5")) {//三图
                return NewsThreeImageViewBinder.class;
            }
            if (vo.getShowtype().equals("11")) {//短视频
                return ShortVedioViewBinder.class;
            }
            if (vo.getShowtype().equals("14")) {
                return NewsBigImageViewBinder.class;
            }
            if (vo.getShowtype().equals("15")) {//视频
                return NewsVideoViewBinder.class;
            }

            if (vo.getShowtype().equals("7")) {//直播
                return NewsLiveSubscribeTypeViewBinder.class;
            }
            if (vo.getShowtype().equals("24")) {
                return NewsLiveSubscribeTypeViewBinder.class;
            }
            if (vo.getShowtype().equals("8")) {//直播
                return NewsLiveNowViewBinder.class;
            }
            if (vo.getShowtype().equals("9")) {//直播
                return NewsLivePassViewBinder.class;
            }
            //  投稿横版文图 竖版文图  竖版图集  大图  三图  视频
            if (vo.getShowtype().equals("16")) { // 横版文图
                return PublishBaseViewBinder.class;
            }
            if (vo.getShowtype().equals("17")) {// 竖版文图
                return PublishBigImageViewBinder.class;
            }

            if (vo.getShowtype().equals("18")) { // 左图
                return PublishLeftImageViewBinder.class;
            }

            if (vo.getShowtype().equals("19")) { //三图
                return PublishThreeImageViewBinder.class;
            }
            if (vo.getShowtype().equals("20")) { // 竖版图集
                return PublishOriginImageViewBinder.class;
            }
            if (vo.getShowtype().equals("21")) { // 视频
                return PublishVideoViewBinder.class;
            }
            // 问政
            if (vo.getShowtype().equals("22")) {
                return QuestionReplyViewBinder.class;
            }
            if (vo.getShowtype().equals("23")) {
                return QuestionWaitReplyViewBinder.class;
            }
            // Any showtype not matched above, such as "4" or "6", is drawn as plain text.
            return NewsBaseViewBinder.class;
        });
        mRvReleaseContent.setAdapter(multiTypeAdapter);

        mRefreshLayout.setEnableLoadMore(true);
        // The action is recorded and the page reset to 0 only when a new request actually starts,
        // so a running response is handled under the gesture that started it.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // If a request is still running the gesture is ignored. Its animation still ends,
                // because the running request's callback calls both finishRefresh and
                // finishLoadMore.
                if (!loading) {
                    action = ACTION_REFRESH;
                    currentPage = 0;
                    getData();
                }
            }
        });
        // The action and page number change only when a request is sent, so a blocked gesture does
        // not skip a page.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!loading) {
                    action = ACTION_LOAD;
                    // The first load-more after a refresh asks for page 1, since the refresh asked
                    // for page 0.
                    currentPage++;
                    getData();
                }
            }
        });


        // Set before lazyLoad below, so a fragment that was already visible during view creation
        // starts its first load here.
        isPrepared = true;

        mRvReleaseContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A row that is scrolling away counts as the playing one when its player's data
                // source contains the URL of the current player, and only then are videos
                // released.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // 非全屏播放时才释放
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // Covers the case where onVisible ran before the views existed and its lazyLoad call was
        // skipped.
        lazyLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 获取数据
     */
    public void getData() {
        // Blocks refresh and load-more from sending a second request. onNext or onError clears it.
        loading = true;
        OnNextListener<HttpResult<Page<NewsListShowV2Vo>>> newListNext = new OnNextListener<HttpResult<Page<NewsListShowV2Vo>>>() {
            @Override
            public void onNext(HttpResult<Page<NewsListShowV2Vo>> result) {
                // A non-null page replaces the rows for refresh or first load and is appended for
                // load-more. A null page shows the empty view except during load-more, which
                // leaves the current rows in place.
                if (result.isBreturn()) {
                    // Marks the first load as done, so later onVisible calls do not reload.
                    mHasLoadedOnce = true;
                    mEmptylayout.hideView();
                    Page<NewsListShowV2Vo> pageVo = result.getData();
                    if (pageVo == null) {
                        if (action != ACTION_LOAD) {
                            mEmptylayout.showEmptyView();
                        }
                    } else {
                        if (action == ACTION_LOAD) {
                            List<NewsListShowV2Vo> data = pageVo.getList();
                            if (data != null && data.size() > 0) {
                                items.addAll(data);
                                multiTypeAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On a refresh whose list is empty, the rows are cleared but the empty
                            // view stays hidden, because it is only shown when the page itself is
                            // null.
                            items.clear();
                            List<NewsListShowV2Vo> datas = pageVo.getList();
                            if (datas != null && datas.size() > 0) {
                                items.addAll(datas);
                            }
                        }
                        multiTypeAdapter.setItems((List) items);
                        multiTypeAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On a failed response the empty view appears only if nothing is on screen and
                    // the request was not a load-more.
                    if (action != ACTION_LOAD && items.size() < 1) {
                        mEmptylayout.showEmptyView();
                    }
                    // Takes back the page step, so the next load-more asks for the same page
                    // again: a failed request for page 3 leaves currentPage at 2, and the next
                    // gesture asks for 3.
                    if (action == ACTION_LOAD && currentPage > 0) {
                        currentPage--;
                    }
                }
                // Both finish calls run because this one callback serves both gestures; loading is
                // cleared last, which lets new gestures through.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        // Transport failures arrive here instead of at onNext and get the same empty-view, page
        // step-back and animation handling as a failed response.
        NoProgressSubscriber<HttpResult<Page<NewsListShowV2Vo>>> subscriber = new NoProgressSubscriber(newListNext) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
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
        // Registered with the base fragment before subscribing.
        registerDisposable(subscriber);
        // The page value is read from currentPage when the request is built, so the listeners must
        // change currentPage before calling getData.
        Observable<HttpResult<Page<NewsListShowV2Vo>>> rxRequest = Api.getInstance().getCollectionList(getParams(ACTION_COMMON));
        RxManager.toSubscribe(rxRequest, subscriber);


    }

    @Override
    public void onDeleteClick(NewsListShowV2Vo newsListShowVo, ImageView del) {
        // Remembered so that remove() knows which row to drop once a reason is chosen.
        delNewsListShowV2Vo = newsListShowVo;
        // Four fixed reasons come first, then up to four labels from the item's comma-separated
        // labels. For "a,,b,c,d" only indexes 0 to 3 are checked, so "a", "b" and "c" are added;
        // the empty piece is skipped but still counts toward the four.
        List<String> labels = new ArrayList<>();
        labels.add("重复旧闻");
        labels.add("内容质量差");
        labels.add("来源");
        labels.add("信息不准确");
        if (newsListShowVo.getLabels() != null) {
            String[]   labelsArray= newsListShowVo.getLabels().split(",");
            if (labelsArray.length>0){
                for (int i = 0; i < labelsArray.length; i++) {
                    if (i >= 4){
                        break;
                    }
                    if (labelsArray[i] != null && !"".equals(labelsArray[i])){
                        labels.add(labelsArray[i]);
                    }
                }
            }
        }

        // The delete button's position in the window; location[1] is its top edge.
        int[] location = new int[2];
        del.getLocationInWindow(location);
        DelPopWindow delPopWindow = new DelPopWindow(getContext(), labels);
        delPopWindow.setListener(this);
        int height = delPopWindow.getMeasureHeight();
        int margns = DensityUtils.dp2px(getContext(), 10);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();

        // Dims the whole window to half opacity while the popup is open; dismiss() sets it back to
        // 1.
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        // A button in the upper half of the screen, or up to 30dp below the middle, opens the
        // popup below it with a 10dp gap. A lower button opens it above: with a 10dp gap of 30px,
        // a popup height of 400px and a button height of 60px, the offset is -30-400-60-10 =
        // -500px.
        if (location[1] <= ScreenUtils.getScreenHeight(getContext()) / 2 + DensityUtils.dp2px(getContext(), 30)) {
            delPopWindow.showAsDropDown(del, 0, margns);
            delPopWindow.setBackGround(R.drawable.del_label_up);
        } else {
            delPopWindow.showAsDropDown(del, 0, -margns - height - del.getHeight() - 10);
            delPopWindow.setBackGround(R.drawable.del_label);
        }
    }

    @Override
    public void onItemClick(NewsListShowV2Vo newsListShowVo) {
        // The numeric id is turned into a string by concatenation before the details screen is
        // opened.
        ToolsUtils.bindNewsDetails(getContext(), newsListShowVo.getId() + "", newsListShowVo.getNewstype());
    }

    @Override
    public Map<String, String> getParams(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", 1 + "");
        params.put("page", String.valueOf(currentPage));
        // The base class's parameters are added last, so any key it also sets, such as "page",
        // overrides the value put here.
        params.putAll(super.getParams(type));
        return params;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 切换到本页面
     */
    @Override
    protected void onVisible() {
        lazyLoad();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void remove(String id) {
        // Removes the remembered row by object equality. The id argument is not read, and the
        // window dimming is reset through dismiss().
        items.remove(delNewsListShowV2Vo);
        multiTypeAdapter.notifyDataSetChanged();
        dismiss();
    }

    @Override
    public void dismiss() {
        // Restores full window opacity after the dimming set in onDeleteClick.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();

        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onViewClick(View view, RecyclerView.ViewHolder holder, NewsListShowV2Vo data) {
        // Only the appointment button toggles the reservation; a click on any other view opens the
        // item's details.
        if (view.getId() == R.id.item_live_news_appointment_order) {
            // 预约
            orderLivingNews(holder, data);
            return;
        }
        ToolsUtils.bindNewsDetails(getContext(), data.getId() + "", data.getNewstype());
    }

    private void orderLivingNews(RecyclerView.ViewHolder holder, NewsListShowV2Vo newsListShowV2Vo) {
        // The position is taken when the click happens and is used to redraw that row once the
        // response arrives.
        int pos = holder.getAdapterPosition();

        // A status of "1" counts as reserved: the request is sent with type "2" and a success sets
        // the status to "0". Any other status sends type "1" and a success sets it to "1".
        String status = newsListShowV2Vo.getLivingroomOrder();
        DisposableObserver mDisposableObserver = new DisposableObserver<HttpResult<Boolean>>() {
            @Override
            public void onNext(HttpResult<Boolean> httpResult) {
                try {
                    // A null Boolean here throws when unboxed; the catch below absorbs it, so the
                    // row stays unchanged.
                    if (httpResult.getData()) {
                        // 成功
                        newsListShowV2Vo.setLivingroomOrder(status.equals("1") ? "0" : "1");
                        multiTypeAdapter.notifyItemChanged(pos);
                    } else {
                        // 失败
                        AppUtils.showShort(httpResult.errorinfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Transport failures are not shown to the user and leave the row unchanged.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        try {
            Map<String, String> params = getParams(true, 1000);
            params.put("newsid", newsListShowV2Vo.getId());
            params.put("type", (status.equals("1") ? "2" : "1"));

            Observable<HttpResult<Boolean>> rxRequest = Api.getInstance().orderLivingNews(params);
            // Registered with the base fragment before the subscription starts.
            registerDisposable(mDisposableObserver);
            RxManager.toSubscribe(rxRequest, mDisposableObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubscribe(View view, NewsListShowV2Vo data) {

    }

    @Override
    public void onUnSubscribe(View view, NewsListShowV2Vo data) {

    }

    @Override
    public void onPolicyLookClick(NewsListShowV2Vo data) {

    }
}
