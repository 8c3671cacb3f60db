/*
 * Shows a scrollable media-products page loaded from one API call and rebuilt in full on each
 * successful response. A recommend pager item, a classify header of section entries, and one row
 * per product go into `items`. A multi-type adapter then picks a view binder for each item by its
 * class. Loading is lazy: `init()` marks the view ready, and `lazyLoad()` fetches only while
 * visible and until one load succeeds. While visible, a timer runs, and the longest visible
 * stretch in seconds is stored. Delete and classify callbacks from the binders edit or scroll that
 * same shared `items` list.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.ClassifyInfos;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.MediumProductListV2Vo;
import com.dorrolor.app.base.bean.MediumProductV2Vo;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.NewsSectionEntity;
import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.fragment.BaseLazyLoadFragment;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.SectionActivity;
import com.dorrolor.sichuan_publish.listener.MediaClickListener;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.utils.SamartInterfaceUtil;
import com.dorrolor.sichuan_publish.view.DelPopWindow;
import com.dorrolor.sichuan_publish.viewbinder.ClassifyViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.MediumProductListViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewPagerViewBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.DensityUtils;
import th.eltavo.base.utils.ScreenUtils;

/**
 * Implements the click, media and remove listener interfaces so that each view binder and the
 * delete popup call back into this fragment.
 */
public class MediaFragment extends BaseLazyLoadFragment implements View.OnClickListener, MediaClickListener, DelPopWindow.OnRemoveListener {
    private RecyclerView mRvReleaseContent;
    private SmartRefreshLayout mRefreshLayout;
    private EmptyView mEmptylayout;
    private ImageButton ibUp;

    private String sectionId;
    private String sectionCode;

    /**
     * Set by casting the attach context, so the host context must be an `Activity` or `onAttach`
     * throws `ClassCastException`.
     */
    private Activity mActivity;
    /**
     * Becomes true at the end of `init()`, once every view and the adapter exist, and gates
     * `lazyLoad()`.
     */
    private boolean isPrepared;
    /**
     * Set only on a successful response, so after a failed load the next `onVisible` tries again.
     */
    private boolean mHasLoadedOnce;
    private MultiTypeAdapter multiTypeAdapter;
    private NewPagerViewBinder mediaRecommandViewBinder;

    /**
     * Zero means no visible stretch is being timed; otherwise it holds the millisecond time at
     * which the fragment became visible.
     */
    private long startTime;

    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;
    private int action = ACTION_COMMON;
    /**
     * True from the start of `getData()` until the response handler or the error post clears it.
     */
    private boolean loading = false;
    private int currentPage = 0;

    /**
     * The news item whose delete popup is open, held until `remove()` takes it out of the lists.
     */
    private NewsListShowV2Vo delNewsListShowV2Vo;

    private List<NewsListShowV2Vo> lists = new ArrayList<>();
    private List<NewsListShowV2Vo> pagerLists = new ArrayList<>();
    private List<NewsSectionEntity> publishAccounts = new ArrayList<>();

    /**
     * Backing list handed to the adapter by reference, so in-place edits in `getData()` and
     * `remove()` show after a notify.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Count of rows before the first product row: 1 for the classify header, plus 1 when the
     * recommend pager is present. With a pager the items run recommend, classify, product0, and so
     * on, so `distance` is 2.
     */
    private int distance = 1;

    public static MediaFragment newInstance() {
        return new MediaFragment();
    }

    public static MediaFragment newInstance(String param1, String param2) {
        MediaFragment fragment = new MediaFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a parent container no view is built and `null` is returned.
        if (container == null) {
            return null;
        }
        // The inflated view is kept across view recreation, so `init()` and its listener setup run
        // only on the first inflate. A reused view is first detached from its old parent, because
        // a view that still has a parent cannot be added again.
        if(mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_authority_issued_layout, null);
            init();
        } else if (mView.getParent() != null) {
            ((ViewGroup)mView.getParent()).removeView(mView);
        }
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void lazyLoad(){
        // All three conditions must hold: the views are ready, the fragment is visible, and no
        // load has succeeded yet.
        if(!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        getData();
        mEmptylayout.showLoadingView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Binds the views, registers one binder per item class, wires refresh, scroll and back-to-top,
     * and then calls `lazyLoad()` so that a fragment already visible starts loading.
     */
    private void init() {
        mRvReleaseContent = (RecyclerView) mView.findViewById(R.id.authority_issued_content);
        mEmptylayout = (EmptyView) mView.findViewById(R.id.emptylayout);
        mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        ibUp = mView.findViewById(R.id.ib_top);

        multiTypeAdapter = new MultiTypeAdapter();
        mediaRecommandViewBinder = new NewPagerViewBinder();
        mediaRecommandViewBinder.setListener(this);
        // The adapter routes `RecommendNews` to the pager binder, `ClassifyInfos` to the classify
        // binder and `MediumProductV2Vo` to the product-row binder. Any other class placed in
        // `items` has no binder.
        multiTypeAdapter.register(RecommendNews.class, mediaRecommandViewBinder);

        ClassifyViewBinder classifyViewBinder = new ClassifyViewBinder();
        classifyViewBinder.setListener(this);
        multiTypeAdapter.register(ClassifyInfos.class, classifyViewBinder);

        MediumProductListViewBinder mediumProductListViewBinder = new MediumProductListViewBinder();
        mediumProductListViewBinder.setListener(this);
        multiTypeAdapter.register(MediumProductV2Vo.class, mediumProductListViewBinder);
        mRvReleaseContent.setAdapter(multiTypeAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // action is recorded only when a request is sent, but only getData() reads the
                // paging state. A refresh while a request is in flight is dropped, and
                // finishRefresh is then called by that in-flight request.
                if(!loading) {
                    action = ACTION_REFRESH;
                    currentPage = 0;
                    getData();
                }
            }
        });

        mRvReleaseContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires the list to use a `LinearLayoutManager`.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //第一个Item的位置
                //返回当前可以看见的第一个item的位置, 直到被完全可见. 如果该值为RecyclerView.NO_POSITION, 说明当前第一个view没有完全看见或者list为空
                int firstVisiableChildView = layoutManager.findFirstCompletelyVisibleItemPosition();
                // The up button hides only when row 0 is fully visible. `NO_POSITION` (-1), for a
                // partly shown first row or an empty list, keeps it visible.
                if(firstVisiableChildView==0){
                    ibUp.setVisibility(View.GONE);
                }else{
                    ibUp.setVisibility(View.VISIBLE);
                }
            }
        });
        ibUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps straight to the top without animation.
                mRvReleaseContent.scrollToPosition(0);
            }
        });
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each successful response replaces the whole list; there is no paging append. loading is
     * cleared when the response arrives or when the request fails.
     */
    public void getData() {
        loading = true;
        OnNextListener<HttpResult<MediumProductListV2Vo>> listener = result -> {
            // A response whose `isBreturn()` is false shows the error view and leaves the old
            // items in place.
            if(result.isBreturn()) {
                mHasLoadedOnce = true;
                items.clear();
                // `distance` is recomputed from 1 on every successful response because the pager
                // may come and go between loads.
                distance = 1;
                MediumProductListV2Vo data = result.getData();
                List<NewsListShowV2Vo> recommendNewsList = data.getRecommendNewsList();
                // The pager row is added only for a non-null, non-empty recommend list, and only
                // then is `distance` raised to 2.
                if(recommendNewsList != null && recommendNewsList.size() > 0) {
                    distance ++;
                    RecommendNews recommendNews = new RecommendNews();
                    recommendNews.setRecommendNewsList(recommendNewsList);
                    items.add(recommendNews);
                }

                List<MediumProductV2Vo> mediumProductV2Vos = data.getMediumProductV2Vos();
                // The classify header takes each product's section in product order, and the
                // product rows follow it. Header entry i therefore matches adapter position i plus
                // `distance`.
                if (mediumProductV2Vos != null && mediumProductV2Vos.size() > 0) {
                    ClassifyInfos classifyInfos = new ClassifyInfos();
                    List<SectionV2Vo> sectionV2Vos = new ArrayList<>();
                    for (MediumProductV2Vo vo : mediumProductV2Vos) {
                        sectionV2Vos.add(vo.getSectionV2Vo());
                    }
                    classifyInfos.setSectionV2Vos(sectionV2Vos);
                    items.add(classifyInfos);
                    items.addAll(data.getMediumProductV2Vos());
                }

                // When nothing was added, the cleared list still reaches the screen through the
                // notify if it was set on the adapter earlier, and the empty view covers it.
                if(items.size() > 0) {
                    mEmptylayout.hideView();
                    multiTypeAdapter.setItems(items);
                    multiTypeAdapter.notifyDataSetChanged();
                } else {
                    multiTypeAdapter.notifyDataSetChanged();
                    mEmptylayout.showEmptyView();
                }
            } else {
                mEmptylayout.showErrorView();
            }
            // Runs for both success and `isBreturn()` failure, so the pull-to-refresh spinner
            // stops either way.
            mRefreshLayout.finishRefresh();
            loading = false;
        };
        NoProgressSubscriber<HttpResult<MediumProductListV2Vo>> subscriber = new NoProgressSubscriber<>(listener);
        registerDisposable(subscriber);
        // `doOnError` may run off the main thread, so its UI changes are posted to the refresh
        // layout's queue.
        RxManager.toSubscribe(Api.getInstance().getMediumProductNews(ToolsUtils.getUUID(AppManager.getContext()), "0", "2", ToolsUtils.getClientVersion(AppManager.getContext()))
                .doOnError(e -> mRefreshLayout.post(() -> {
                    loading = false;
                    mRefreshLayout.finishRefresh();
                    mEmptylayout.showErrorView();
                })), subscriber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (startTime != 0) {
            // Elapsed whole seconds, truncated: 90,500 ms since `startTime` gives 90.
            int lastTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
            // The stored value only grows, so it keeps the longest single visible stretch under
            // the `mediumProducts` key.
            if(lastTime > SCpublishHelper.getDwellTime(context, "mediumProducts")) {
                SCpublishHelper.setDwellTime(context, "mediumProducts", lastTime);
            }
            // Clearing the time stops `onInvisible` and `onDestroy` from both counting the same
            // stretch.
            startTime = 0;
        }

        if(mediaRecommandViewBinder != null) {
            mediaRecommandViewBinder.releaseResource();
        }
    }

    @Override
    protected void onVisible() {
        lazyLoad();
        // Timing restarts on every visible transition and pairs with the check in `onInvisible`.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onInvisible() {
        if (startTime != 0) {
            int lastTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
            if(lastTime > SCpublishHelper.getDwellTime(context, "mediumProducts")) {
                SCpublishHelper.setDwellTime(context, "mediumProducts", lastTime);
            }
            startTime = 0;
        }
    }

    @Override
    public void onRecommandClick(NewsListShowV2Vo news) {
        ToolsUtils.bindNewsDetails(getContext(), news.getId(), news.getNewstype());
    }

    @Override
    public void onMoreClick(SectionV2Vo section) {
        SectionActivity.startAction(context, section.getName(), section.getId(), section.getSectionCode());
    }

    @Override
    public void onDeleteClick(NewsListShowV2Vo news, ImageView view) {
        // Kept for `remove()`, which the popup calls once a reason is chosen.
        delNewsListShowV2Vo = news;
        List<String> labels = new ArrayList<>();
        // Four fixed reasons always come first; the news item's own labels are appended after
        // them.
        labels.add("重复旧闻");
        labels.add("内容质量差");
        labels.add("来源");
        labels.add("信息不准确");
        if (news.getLabels() != null) {
            String[] labels1 = news.getLabels().split(",");
            if (labels1.length > 0) {
                // At most the first four comma-split pieces are examined, and empty ones are
                // skipped. For "a,,b,c,d" the loop sees a, "", b and c, adds a, b and c, and never
                // reaches d.
                for (int i = 0; i < labels1.length && i < 4; i++) {
                    if (labels1[i] != null && !"".equals(labels1[i])) {
                        labels.add(labels1[i]);
                    }
                }
            }
        }
        int[] positions = new int[2];
        // Fills `positions[0]` with x and `positions[1]` with y for the anchor's top-left corner
        // in window coordinates. Only y is used.
        view.getLocationInWindow(positions);
        DelPopWindow delPopWindow = new DelPopWindow(getContext(), labels);
        delPopWindow.setListener(this);
        int measureHeight = delPopWindow.getMeasureHeight();
        int px = DensityUtils.dp2px(getContext(), 10f);

        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // The host window is dimmed to half opacity while the popup is open; `dismiss()` restores
        // it to 1.0.
        layoutParams.alpha = 0.5f;
        getActivity().getWindow().setAttributes(layoutParams);

        // An anchor whose top is no lower than half the screen height plus 30 dp gets the popup
        // below it, 10 dp down, with the up-pointing background.
        if (positions[1] <= ScreenUtils.getScreenHeight(getContext()) / 2 + DensityUtils.dp2px(getContext(), 30)) {
            delPopWindow.showAsDropDown(view, 0, px);
            delPopWindow.setBackGround(R.drawable.del_label_up);
        } else {
            // Otherwise the popup is lifted above the anchor. Because `showAsDropDown` offsets
            // from the anchor's bottom edge, this takes away the gap, the popup height, the anchor
            // height and 10 more pixels. With a 30 px gap, a 400 px popup and a 60 px anchor, yoff
            // is -500.
            delPopWindow.showAsDropDown(view, 0, -px - measureHeight - view.getHeight() - 10);
            delPopWindow.setBackGround(R.drawable.del_label);

        }
    }

    @Override
    public void onItemClick(NewsListShowV2Vo news) {
        ToolsUtils.bindNewsDetails(getContext(), news.getId(), news.getNewstype());
    }

    @Override
    public void onVedioItemClick(NewsListShowV2Vo news) {
        ToolsUtils.bindMediaVedioNewsDetails(getContext(), news.getId());
    }

    @Override
    public void onSubscribe(View view, NewsListShowV2Vo news) {

    }

    @Override
    public void onUnSubscribe(View view, NewsListShowV2Vo news) {

    }

    @Override
    public void remove(String label) {
        // This removes by object identity from items and from each product row's section list. A
        // news object nested inside the recommend pager is not removed.
        items.remove(delNewsListShowV2Vo);
        // Product rows own their own section lists, so the deleted item is also taken out of each
        // non-null one.
        for (Object item : items) {
            if (item instanceof MediumProductV2Vo && ((MediumProductV2Vo) item).getSectionList() != null) {
                ((MediumProductV2Vo) item).getSectionList().remove(delNewsListShowV2Vo);
            }
        }
        multiTypeAdapter.notifyDataSetChanged();
        dismiss();
    }

    @Override
    public void dismiss() {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onViewClick(View view, RecyclerView.ViewHolder viewHolder, NewsListShowV2Vo newsListShowV2Vo) {
        // Only the appointment button books a live item; any other view opens the news details,
        // with the id passed as a string.
        switch (view.getId()) {
            case R.id.item_live_news_appointment_order: {
                orderLivingNews(viewHolder, newsListShowV2Vo);
                break;
            }
            default: {
                ToolsUtils.bindNewsDetails(getContext(), "" + newsListShowV2Vo.getId(), newsListShowV2Vo.getNewstype());
                break;
            }
        }
    }

    /**
     * 预约直播
     *
     * @param viewHolder
     * @param news
     */
    private void orderLivingNews(RecyclerView.ViewHolder viewHolder, NewsListShowV2Vo news) {
        // The adapter position is taken at click time, and after the response only that row is
        // redrawn.
        int position = viewHolder.getAdapterPosition();
        // The current order status picks both the request type ("2" when it is "1", otherwise "1")
        // and the value it toggles to after success.
        String status = news.getLivingroomOrder();
        DisposableObserver<HttpResult<Boolean>> disposableObserver = new DisposableObserver<HttpResult<Boolean>>() {
            @Override
            public void onNext(@NonNull HttpResult<Boolean> result) {
                try {
                    // A null `Boolean` payload throws on unboxing and lands in the catch below, so
                    // the status stays unchanged.
                    if (result.getData()) {
                        news.setLivingroomOrder(status.equals("1") ? "0" : "1");
                        multiTypeAdapter.notifyItemChanged(position);
                    } else {
                        AppUtils.showShort(result.errorinfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        try {
            Map<String, String> params = getParams(true, 1000);
            params.put("newsid", news.getId());
            // A null status would throw here; the surrounding catch skips the request.
            params.put("type", status.equals("1") ? "2" : "1");
            Observable<HttpResult<Boolean>> observable = Api.getInstance().orderLivingNews(params);
            registerDisposable(disposableObserver);
            RxManager.toSubscribe(observable, disposableObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClassyClick(int position) {
        // The first scroll brings the target row into layout, and the offset scroll then pins it
        // to the top. With a pager present (`distance` 2), classify entry 0 lands on adapter
        // position 2, the first product row.
        mRvReleaseContent.scrollToPosition(position + distance);
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvReleaseContent.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position + distance, 0);
    }
    public void setSmartInterface(){
        // The dialog is scheduled only when the stored smart-interface flag is 0. It appears 10
        // seconds later on the shared handler.
        if (SCpublishHelper.getSmartInterface(context) == 0) {
            SamartInterfaceUtil.handler.postDelayed(runnable,10000L);
        }
    }
    /**
     * Builds the news dialog through `SamartInterfaceUtil` with this fragment and the argument 18.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SamartInterfaceUtil.createNewsDialog(context,MediaFragment.this,18);
        }
    };

    @Override
    public void onDonateItemClick(String newsId) {
        // The item click and the donate button both open the public-benefit details with the flag
        // set to `false`.
        ToolsUtils.bindPublicBenefitDetails(getContext(),newsId,false);
    }

    @Override
    public void onDonateClick(String newsId) {
        ToolsUtils.bindPublicBenefitDetails(getContext(),newsId,false);
    }

    @Override
    public void onPolicyLookClick(NewsListShowV2Vo newsListShowV2Vo) {

    }
}
