/*
 * Shows a policy section as one scrolling list: an optional carousel of top items, a tab row, then
 * the entries of whichever tab is selected, either the read list or the pub list. getData fetches
 * one page through Api.getPolicys. A first load or refresh rebuilds the list and the two per-tab
 * caches, while load-more appends to both caches and shows only the batch of the active tab. The
 * tab switch methods trim the list back to its header rows and refill it from a cache without any
 * request. The fragment also keeps the longest visit in seconds and opens a label popup for
 * deleting an entry.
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

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewPolicyV2Vo;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.PolicyTab;
import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.app.base.fragment.BaseLazyLoadFragment;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.WebActivity;
import com.dorrolor.sichuan_publish.listener.PolicyClickListener;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.utils.SamartInterfaceUtil;
import com.dorrolor.sichuan_publish.view.DelPopWindow;
import com.dorrolor.sichuan_publish.viewbinder.DonateViewOtherBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewPagerViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsBaseViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsBigImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLeftImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveNowViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLivePassViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveSubscribeViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsLiveSubscribedViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsThreeImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewsVideoViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PolicyTabViewBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.DensityUtils;
import th.eltavo.base.utils.ScreenUtils;

/**
 * 政策栏目
 */
public class PolicyFragment extends BaseLazyLoadFragment implements View.OnClickListener, PolicyClickListener, DelPopWindow.OnRemoveListener, PublicBenefitClickListener {
    /**
     * Argument keys that newInstance(id, code) writes into the fragment's Bundle.
     */
    public static String SECTION_ID = "sectionid";
    public static String SECTION_COCE = "sectioncode";

    private ImageButton ibTop;
    private EmptyView mEmptylayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvReleaseContent;
    private MultiTypeAdapter multiTypeAdapter;
    private boolean isPrepared;//页面是否加载完成
    private boolean mHasLoadedOnce;//数据是否已经加载

    /**
     * Body of the last successful response; the tab switch methods refill the list only once this
     * is non-null.
     */
    private NewPolicyV2Vo sectionNews;
    private Activity mActivity;
    /**
     * Time in ms at which the fragment last became visible; 0 means no visit is being timed, which
     * keeps onInvisible and onDestroy from counting the same visit twice.
     */
    private long startTime;
    private NewPagerViewBinder newPagerViewBinder;

    public int selectTab;//0:解读，1：文件
    /**
     * Kind of the running request: ACTION_LOAD appends a page, while ACTION_COMMON (the first lazy
     * load) and ACTION_REFRESH both rebuild the list from scratch.
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;
    private int action = ACTION_COMMON;
    /**
     * True from getData until its response or error has been handled; the refresh and load-more
     * listeners start no second request while it is set.
     */
    private boolean loading = false;
    /**
     * Zero-based page sent as the page parameter; reset to 0 on refresh and advanced on load-more.
     */
    private int currentPage = 0;
    private int pageSize = 20;
    /**
     * Rows shown by the adapter, in order: an optional RecommendNews, one PolicyTab, then the
     * entries of the selected tab. The code edits this list in place and then calls
     * notifyDataSetChanged.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Number of header rows kept at the top of items: 1 for the PolicyTab, or 2 when a top
     * carousel is present. removePolicy keeps exactly this many.
     */
    private int distance = 1;//第一条位置
    /**
     * Every read-list and pub-list entry loaded so far is kept for both tabs, so switching tabs
     * needs no request.
     */
    private List<NewsListShowV2Vo> readList = new ArrayList<>();
    private List<NewsListShowV2Vo> pubList = new ArrayList<>();

    public static PolicyFragment newInstance() {
        return new PolicyFragment();
    }

    /**
     * The section id and code are stored as arguments under SECTION_ID and SECTION_COCE.
     */
    public static PolicyFragment newInstance(String id, String code) {
        PolicyFragment f = new PolicyFragment();

        Bundle bundle = new Bundle();
        bundle.putString(SECTION_ID, id);
        bundle.putString(SECTION_COCE, code);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container no view is created.
        if (container == null) {
            return null;
        }

        // The view is inflated once and kept when the view is recreated. A reused view is detached
        // from its old parent first, because a view that still has a parent can't be added to
        // another one.
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_policy_layout, null);
            init();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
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
     * Every lookup here goes through mView, so this must run once, right after mView is inflated;
     * it ends by marking the page prepared and trying the first load.
     */
    private void init() {
        mRvReleaseContent = (RecyclerView) mView.findViewById(R.id.news_recycler);
        mRvReleaseContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvReleaseContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                .build());
        mEmptylayout = (EmptyView) mView.findViewById(R.id.loading_layout);
        mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(true);
        ibTop = (ImageButton) mView.findViewById(R.id.ib_top);
        ibTop.setOnClickListener(this);

        // Each row class is bound to its binder, and the fragment receives clicks, deletes, policy
        // actions and donation taps from the binders.
        multiTypeAdapter = new MultiTypeAdapter();
        newPagerViewBinder = new NewPagerViewBinder();
        newPagerViewBinder.setListener(this);
        multiTypeAdapter.register(RecommendNews.class, newPagerViewBinder);
        PolicyTabViewBinder policyTabViewBinder = new PolicyTabViewBinder(this);
        policyTabViewBinder.setListener(this);
        multiTypeAdapter.register(PolicyTab.class, policyTabViewBinder);
        NewsBaseViewBinder baseViewBinder = new NewsBaseViewBinder();
        baseViewBinder.setOnClickListener(this);
        NewsBigImageViewBinder bigImageViewBinder = new NewsBigImageViewBinder();
        bigImageViewBinder.setOnClickListener(this);
        NewsLeftImageViewBinder leftImageViewBinder = new NewsLeftImageViewBinder();
        leftImageViewBinder.setOnClickListener(this);
        NewsThreeImageViewBinder threeImageViewBinder = new NewsThreeImageViewBinder();
        threeImageViewBinder.setOnClickListener(this);
        NewsVideoViewBinder videoViewBinder = new NewsVideoViewBinder();
        NewsLiveSubscribeViewBinder liveSubscribeViewBinder = new NewsLiveSubscribeViewBinder();
        NewsLiveSubscribedViewBinder liveSubscribedViewBinder = new NewsLiveSubscribedViewBinder();
        NewsLivePassViewBinder livePassViewBinder = new NewsLivePassViewBinder();
        NewsLiveNowViewBinder liveNowViewBinder = new NewsLiveNowViewBinder();
        DonateViewOtherBinder donateViewOtherBinder = new DonateViewOtherBinder();
        donateViewOtherBinder.setListener(this);
        // NewsListShowV2Vo has ten binders, and the linker picks one for each item from
        // getShowtype. For example "5" gives the three-image layout, "13" the donation layout, and
        // any unknown value falls back to the base layout. getShowtype must not return null, since
        // equals is called on it.
        multiTypeAdapter.register(NewsListShowV2Vo.class)
                .to(baseViewBinder, bigImageViewBinder
                        , leftImageViewBinder, threeImageViewBinder
                        , videoViewBinder, liveSubscribeViewBinder, liveSubscribedViewBinder
                        , livePassViewBinder, liveNowViewBinder, donateViewOtherBinder)
                .withClassLinker((i, newsListShowVo) -> {
                    if (newsListShowVo.getShowtype().equals("1")) {
                        return NewsBaseViewBinder.class;
                    } else if (newsListShowVo.getShowtype().equals("2")) {
                        return NewsBigImageViewBinder.class;
                    } else if (newsListShowVo.getShowtype().equals("3")) {
                        return NewsLeftImageViewBinder.class;
                    } else if (newsListShowVo.getShowtype().equals("5")) {
                        return NewsThreeImageViewBinder.class;
                    } else if (newsListShowVo.getShowtype().equals("11")) {
                        return NewsVideoViewBinder.class;
                    } else if (newsListShowVo.getShowtype().equals("7")) {
                        return NewsLiveSubscribeViewBinder.class;
                    } else if (newsListShowVo.getShowtype().equals("24")) {
                        return NewsLiveSubscribedViewBinder.class;
                    } else if (newsListShowVo.getShowtype().equals("9")) {
                        return NewsLivePassViewBinder.class;
                    } else if (newsListShowVo.getShowtype().equals("8")) {
                        return NewsLiveNowViewBinder.class;
                    } else if (newsListShowVo.getShowtype().equals("13")) {
                        return DonateViewOtherBinder.class;
                    } else {
                        return NewsBaseViewBinder.class;
                    }
                });

        mRvReleaseContent.setAdapter(multiTypeAdapter);
        multiTypeAdapter.setItems(items);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // action is set only when a request is sent, so a running response is handled as
                // the action that started it.
                if (!loading) {
                    action = ACTION_REFRESH;
                    currentPage = 0;
                    getData();
                }
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!loading) {
                    action = ACTION_LOAD;
                    // The page is advanced before the request; a failed load-more rolls it back,
                    // so the next attempt asks for the same page again.
                    currentPage++;
                    getData();
                }
            }
        });

        // The back-to-top button is hidden only while row 0 is fully visible. When no row is fully
        // visible the position is -1 (RecyclerView.NO_POSITION), so the button shows.
        mRvReleaseContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (position == 0) {
                    ibTop.setVisibility(View.GONE);
                } else {
                    ibTop.setVisibility(View.VISIBLE);
                }
            }
        });

        // isPrepared is set before lazyLoad, so a fragment that is already visible when its view
        // is built loads now; otherwise onVisible triggers the first load later.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends one page request with the current page and pageSize. The handlers below read action
     * and selectTab when the answer arrives, so both must still describe the running request.
     */
    public void getData() {
        loading = true;
        OnNextListener onNextListener = (OnNextListener<HttpResult<NewPolicyV2Vo>>) httpResult -> {
            if (httpResult.isBreturn()) {
                // mHasLoadedOnce is set only on a successful result, so a failed first load is
                // tried again on the next onVisible.
                mHasLoadedOnce = true;
                mEmptylayout.hideView();
                sectionNews = httpResult.getData();
                // A null body leaves the rows as they are, and only a non-append request shows the
                // empty view. On load-more the page number is not rolled back in this case.
                if (sectionNews == null) {
                    if (action != ACTION_LOAD) {
                        mEmptylayout.showEmptyView();
                    }
                } else {
                    // Load-more stores each new batch in its cache but adds it to items only when
                    // that batch's tab is selected; the other tab picks it up on the next switch.
                    // An empty batch changes nothing and leaves the page advanced, so the next
                    // load-more asks for the page after it.
                    if (action == ACTION_LOAD) {
                        List<NewsListShowV2Vo> readNews = sectionNews.getReadList();
                        if (readNews != null && readNews.size() > 0) {
                            if (selectTab == 0) {
                                items.addAll(readNews);
                            }
                            readList.addAll(readNews);
                            multiTypeAdapter.notifyDataSetChanged();
                        }
                        List<NewsListShowV2Vo> pubNews = sectionNews.getPubList();
                        if (pubNews != null && pubNews.size() > 0) {
                            if (selectTab == 1) {
                                items.addAll(pubNews);
                            }
                            pubList.addAll(pubNews);
                            multiTypeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A first load or refresh discards every row and both caches, then
                        // rebuilds. For example, with three top items distance becomes 2 and items
                        // starts as [RecommendNews, PolicyTab] before the selected tab's entries
                        // are appended.
                        items.clear();
                        distance = 1;
                        readList.clear();
                        pubList.clear();
                        List<NewsListShowV2Vo> tops = sectionNews.getTopList();
                        if (tops != null && tops.size() > 0) {
                            distance += 1;
                            RecommendNews recommendNews = new RecommendNews();
                            recommendNews.setRecommendNewsList(tops);
                            items.add(recommendNews);
                        }
                        PolicyTab policyTab = new PolicyTab();
                        items.add(policyTab);
                        List<NewsListShowV2Vo> readNews = sectionNews.getReadList();
                        if (readNews != null && readNews.size() > 0) {
                            readList.addAll(readNews);
                            if (selectTab == 0) {
                                items.addAll(readNews);
                            }
                        }
                        List<NewsListShowV2Vo> pubNews = sectionNews.getPubList();
                        if (pubNews != null && pubNews.size() > 0) {
                            pubList.addAll(pubNews);
                            if (selectTab == 1) {
                                // pubList was cleared above, so here it holds exactly this page's
                                // pub entries.
                                items.addAll(pubList);
                            }
                        }
                    }
                    multiTypeAdapter.notifyDataSetChanged();
                }
            } else {
                // On a failed result the empty view appears only when nothing is shown, so a
                // failed refresh keeps the old rows on screen.
                if (action == ACTION_LOAD) {
                    currentPage--;
                }
                if (action != ACTION_LOAD) {
                    if (items.size() < 1) {
                        mEmptylayout.showEmptyView();
                    }
                }
            }
            // Both finish calls run whatever the action was, so whichever indicator was spinning
            // stops. loading is cleared last, so a new request can start only after the response
            // is fully applied.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            loading = false;
        };
        NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult<NewPolicyV2Vo>>(onNextListener) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result.
                if (action == ACTION_LOAD) {
                    currentPage--;
                }
                if (action != ACTION_LOAD) {
                    if (items.size() < 1) {
                        mEmptylayout.showEmptyView();
                    }
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        registerDisposable(subscriber);
        // getParams(1) supplies page, pageSize and the base class's parameters.
        RxManager.toSubscribe(Api.getInstance().getPolicys(getParams(1)), subscriber);
    }

    @Override
    public Map<String, String> getParams(int method) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + currentPage);
        params.put("pageSize", "" + pageSize);
        params.putAll(super.getParams(method));
        return params;
    }

    /**
     * Switches to the interpretation tab (0) without a network call: items is trimmed to its
     * header rows and the cached read entries are appended. Before any successful load the list is
     * only trimmed.
     */
    public void selectPolicyAnalysis() {
        selectTab = 0;
        removePolicy();
        if (sectionNews != null) {
            if (readList != null && readList.size() > 0) {
                items.addAll(readList);
            }
        }
        multiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Same as selectPolicyAnalysis, but for the file tab (1) and the cached pub entries.
     */
    public void selectPolicyFile() {
        selectTab = 1;
        removePolicy();
        if (sectionNews != null) {
            if (pubList != null && pubList.size() > 0) {
                items.addAll(pubList);
            }
        }
        multiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Removes rows from the end until only distance header rows remain. For example, with 2
     * headers and 22 rows count is 20 and the last 20 go. If items holds no more than distance
     * rows, count is zero or negative and nothing is removed.
     */
    private void removePolicy() {
        int count = items.size() - distance;
        for (int i = 0; i < count; i++) {
            items.remove(items.size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back-to-top button is handled here; it jumps to row 0 without scrolling through
        // the rows.
        switch (v.getId()) {
            case R.id.ib_top:
                mRvReleaseContent.scrollToPosition(0);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A visit that is still being timed is closed the same way onInvisible closes it.
        if (startTime != 0) {
            int duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
            int durationHis = SCpublishHelper.getDwellTime(context, "governmentPolicy");
            if (duration > durationHis) {//停留时间锁定最大值
                SCpublishHelper.setDwellTime(context, "governmentPolicy", duration);
            }
            startTime = 0;
        }
        if (newPagerViewBinder != null) {
            newPagerViewBinder.releaseResource();
        }
    }

    /**
     * Loads only when the view exists, the fragment is visible and no load has succeeded yet. The
     * loading view is shown right after the request is sent.
     */
    private void lazyLoad() {
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            getData();
            mEmptylayout.showLoadingView();
        }
    }

    @Override
    protected void onVisible() {
        lazyLoad();
        // Each time the fragment becomes visible, a new visit starts.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onInvisible() {
        // The visit is cut to whole seconds and stored under governmentPolicy only if it beats the
        // saved value. A 125400 ms visit counts as 125 s, so it replaces a saved 90 but not a
        // saved 200. startTime is then reset so the same visit is not counted again.
        if (startTime != 0) {
            int duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
            int durationHis = SCpublishHelper.getDwellTime(context, "governmentPolicy");
            if (duration > durationHis) {//停留时间锁定最大值
                SCpublishHelper.setDwellTime(context, "governmentPolicy", duration);
            }
            startTime = 0;
        }
    }

    @Override
    public void onPolicySerarchClick() {
        WebActivity.start(context, "http://appweb.example/policysearch.html", "政策检索");
    }

    /*新闻条目的删除监听*/
    private NewsListShowV2Vo delNewsListShowV2Vo;

    @Override
    public void onDeleteClick(NewsListShowV2Vo newsListShowV2Vo, ImageView view) {
        delNewsListShowV2Vo = newsListShowV2Vo;
        List<String> labels = new ArrayList<>();
        labels.add("重复旧闻");
        labels.add("内容质量差");
        labels.add("来源");
        labels.add("信息不准确");

        if (newsListShowV2Vo.getLabels() != null) {
            String[] noExixt = newsListShowV2Vo.getLabels().split(",");
            if (noExixt.length > 0) {
                for (int i = 0; i < noExixt.length && i < 4; i++) {
                    if (noExixt[i] != null && !"".equals(noExixt[i])) {
                        labels.add(noExixt[i]);
                    }
                }
            }
        }

        // The popup is anchored to the tapped view and the window is dimmed to half alpha;
        // dismiss() restores it.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        DelPopWindow window = new DelPopWindow(getContext(), labels);
        window.setListener(this);
        int height = window.getMeasureHeight();
        int margin = DensityUtils.dp2px(getContext(), 10);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        // When the view's top lies below the middle of the screen plus 30 dp, the popup opens
        // above the view. Its offset climbs past the view's height, the popup's height, the 10 dp
        // margin and 10 more pixels. Otherwise the popup hangs 10 dp below the view with the
        // matching arrow background.
        if (location[1] > ScreenUtils.getScreenHeight(getContext()) / 2 + DensityUtils.dp2px(getContext(), 30)) {
            window.showAsDropDown(view, 0, -margin - height - view.getHeight() - 10);
            window.setBackGround(R.drawable.del_label);
        } else {
            window.showAsDropDown(view, 0, margin);
            window.setBackGround(R.drawable.del_label_up);
        }
    }

    /**
     * Opens the news details from the entry's id and newstype; onRecommandClick does the same for
     * carousel items.
     */
    @Override
    public void onItemClick(NewsListShowV2Vo newsListShowV2Vo) {
        ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getId(), newsListShowV2Vo.getNewstype());
    }

    @Override
    public void onRecommandClick(NewsListShowV2Vo newsListShowV2Vo) {
        ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getId(), newsListShowV2Vo.getNewstype());
    }

    /**
     * Opens the details of the related item, by getRelationId, instead of those of the entry
     * itself.
     */
    @Override
    public void onPolicyLookClick(NewsListShowV2Vo newsListShowV2Vo) {
        ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getRelationId(), "");
    }


    /**
     * The pending entry is dropped only from the shown rows; readList and pubList still hold it,
     * so refilling from them on a tab switch shows it again. The window alpha is then restored.
     */
    @Override
    public void remove(String content) {
        items.remove(delNewsListShowV2Vo);
        multiTypeAdapter.notifyDataSetChanged();
        dismiss();
    }

    @Override
    public void dismiss() {
        // Sets the window alpha back to 1 after onDeleteClick dimmed it to 0.5.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onSubscribe(View v, NewsListShowV2Vo newsListShowV2Vo) {

    }

    @Override
    public void onUnSubscribe(View v, NewsListShowV2Vo newsListShowV2Vo) {

    }

    /**
     * When run, shows the smart news dialog for this fragment.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SamartInterfaceUtil.createNewsDialog(context, PolicyFragment.this, 12);
        }
    };

    public void setSmartInterface() {
        // When the smart-interface setting is 0, the runnable is posted to the shared handler and
        // runs after 10 seconds (1000 * 10 ms).
        if (SCpublishHelper.getSmartInterface(context) == 0) {//智能化
            SamartInterfaceUtil.handler.postDelayed(runnable, 1000 * 10);
        }
    }

    /**
     * Both donation clicks open the same public-benefit details for the id.
     */
    @Override
    public void onDonateItemClick(String id) {
        ToolsUtils.bindPublicBenefitDetails(getContext(), id, false);
    }

    @Override
    public void onDonateClick(String id) {
        ToolsUtils.bindPublicBenefitDetails(getContext(), id, false);
    }
}
