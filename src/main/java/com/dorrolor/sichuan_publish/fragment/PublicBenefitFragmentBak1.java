/*
 * Shows a feed of a recommended-news carousel, a section grid, and news and publish rows, loaded
 * page by page from Api.getCommonweal into one list that backs a MultiTypeAdapter. init builds the
 * adapter and the pull-to-refresh and load-more listeners, then lazyLoad asks for the first page
 * once the view is prepared and visible. getData either rebuilds the list or appends to it, and
 * the fields action, currentPage and loading coordinate the listeners with the response that
 * arrives later. Row binders call back into the fragment to open details, change city, open
 * section subscription screens, delete rows through a popup, subscribe to sections and book live
 * items. onActivityResult reloads the feed when the city changes, or updates the subscription icon
 * that onSubscriptionClick saved.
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
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocationListener;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.CitySection;
import com.dorrolor.app.base.bean.CommonwealV2Vo;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.dialog.ProgressDialog;
import com.dorrolor.app.base.fragment.BaseLazyLoadFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.SectionActivity;
import com.dorrolor.sichuan_publish.city.activity.CitySelectActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishListSectionActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishTabListSectionActivity;
import com.dorrolor.sichuan_publish.listener.CityClickListener;
import com.dorrolor.sichuan_publish.location.LocationHelper;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.utils.SamartInterfaceUtil;
import com.dorrolor.sichuan_publish.view.DelPopWindow;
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
import com.dorrolor.sichuan_publish.viewbinder.PublicBenefitSectionViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishBaseViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishBigImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishLeftImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishOriginImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishThreeImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.PublishVideoViewBinder;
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
import th.eltavo.base.utils.TimeUtils;

/**
 * Implements the click, city, popup-removal and view-click listener interfaces, so every row
 * binder and the delete popup report back to this one object.
 */
public class PublicBenefitFragmentBak1 extends BaseLazyLoadFragment implements View.OnClickListener, CityClickListener, DelPopWindow.OnRemoveListener, OnViewClickListener {

    private RecyclerView mRvReleaseContent;
    private SmartRefreshLayout mRefreshLayout;
    private EmptyView mEmptylayout;
    /**
     * Set at the end of init, once the views exist. lazyLoad will not request data before that.
     */
    private boolean isPrepared;
    /**
     * Becomes true only in a successful response. After that, later visibility changes do not
     * reload the feed.
     */
    private boolean mHasLoadedOnce;

    private Activity mActivity;

    private MultiTypeAdapter multiTypeAdapter;
    private NewPagerViewBinder newPagerViewBinder;
    /**
     * The three action values tell the shared response handler whether to rebuild the list (common
     * or refresh) or to append to it (load more).
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;
    private int action = ACTION_COMMON;
    /**
     * Set at the start of each getData call and cleared when the response or the error arrives.
     */
    private boolean loading = false;
    /**
     * Zero-based page index sent as the "page" parameter. Refresh resets it to 0 and load more
     * increments it before the request. A failed load more steps it back, so the next attempt asks
     * for the same page again.
     */
    private int currentPage = 0;
    /**
     * The one list handed to the adapter through setItems. It is changed in place by rebuilds,
     * appends and removals.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Starts as true. onChangeCityClick stops location updates only when this is false.
     */
    private boolean locationGet = true;
    /**
     * Current city id as a string, read from SCpublishHelper in init. onActivityResult compares it
     * with the picked city to decide whether to reload.
     */
    private String id = "0";
    private String cityName = "";
    private LocationHelper mLocationHelper;
    private BDLocationListener mListener;
    /**
     * The row whose delete popup is open. remove takes exactly this object out of items.
     */
    private NewsListShowV2Vo delNewsListShowV2Vo;
    /**
     * Both section intents are created once and reused. Their "sectionV2Vo" extra is overwritten
     * on each click.
     */
    private Intent publishListIntent;
    private Intent publishTabListIntent;
    /**
     * Request code for the section subscription screens. onActivityResult only reacts to it
     * together with result code 2.
     */
    private static final int REQUEST_PUBLISH_CODE = 0x0001;
    /**
     * The row model and icon view saved by onSubscriptionClick, so the result from the section
     * screen can update that same row.
     */
    private NewsListShowV2Vo newsListShowV2Vo;
    private View ivSubscribe;
    /**
     * Created lazily and shared by both showProgressDialog overloads. Whichever overload creates
     * it first fixes whether it can be cancelled.
     */
    private ProgressDialog pd;


    public static PublicBenefitFragmentBak1 newInstance() {
        PublicBenefitFragmentBak1 fragment = new PublicBenefitFragmentBak1();
        return fragment;
    }

    /**
     * Both factories return a fresh fragment. This one only attaches an empty arguments Bundle.
     */
    public static PublicBenefitFragmentBak1 newInstance(String param1, String param2) {
        PublicBenefitFragmentBak1 fragment = new PublicBenefitFragmentBak1();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to Activity, so attaching to a non-Activity context throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view is built, and init does not run.
        if (container == null) return null;
        // The view is inflated and initialised only once and then cached in mView. On later calls
        // the cached view is first detached from its old parent, because a view that still has a
        // parent cannot be added to a new one.
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_public_benefit_layout, null);
            init();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) parent.removeView(mView);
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
     * Finds the list, empty and refresh views, then registers one binder per row type on the
     * adapter. Each binder gets this fragment as its listener. Finally it wires the refresh
     * gestures, reads the city id and attempts the first load.
     */
    private void init() {
        mRvReleaseContent = mView.findViewById(R.id.section_content);
        // Draws a 1dp divider in colour c_dbdbdb between rows.
        mRvReleaseContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                .build()
        );
        mEmptylayout = mView.findViewById(R.id.emptylayout);
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);

        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter = new MultiTypeAdapter();
        // The carousel binder is kept in a field so onDestroy can release its resources.
        newPagerViewBinder = new NewPagerViewBinder();
        newPagerViewBinder.setListener(this);
        multiTypeAdapter.register(RecommendNews.class, newPagerViewBinder);

        // The whole section list is wrapped in one CitySection item, so it is drawn as a single
        // row.
        PublicBenefitSectionViewBinder publicBenefitSectionViewBinder = new PublicBenefitSectionViewBinder();
        publicBenefitSectionViewBinder.setListener(this);
        multiTypeAdapter.register(CitySection.class, publicBenefitSectionViewBinder);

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
        NewsLiveSubscribeViewBinder newsLiveSubscribeViewBinder = new NewsLiveSubscribeViewBinder();
        newsLiveSubscribeViewBinder.setListener(this);//直播 待播
        NewsLiveSubscribedViewBinder newsLiveSubscribedViewBinder = new NewsLiveSubscribedViewBinder();
        newsLiveSubscribedViewBinder.setListener(this);// 直播 预约
        NewsLivePassViewBinder newsLivePassViewBinder = new NewsLivePassViewBinder();
        newsLivePassViewBinder.setListener(this);// 直播回顾
        NewsLiveNowViewBinder newsLiveNowViewBinder = new NewsLiveNowViewBinder();// 直播中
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

        // NewsListShowV2Vo maps to sixteen binders, and the class linker below picks one for each
        // item from its showtype string.
        multiTypeAdapter.register(NewsListShowV2Vo.class).to(newsBaseViewBinder, newsBigImageViewBinder,
                newsLeftImageViewBinder, newsThreeImageViewBinder, shortVedioViewBinder, newsVideoViewBinder, newsLiveSubscribeViewBinder,
                newsLiveSubscribedViewBinder, newsLivePassViewBinder, newsLiveNowViewBinder
                , publishBaseViewBinder, publishBigImageViewBinder, publishLeftImageViewBinder, publishThreeImageViewBinder
                , publishOriginImageViewBinder, publishVideoViewBinder)
                .withClassLinker((position, item) -> {
                    // Showtype must not be null, since equals is called on it. For example,
                    // showtype "17" selects PublishBigImageViewBinder and "8" selects
                    // NewsLiveNowViewBinder.
                    if (((NewsListShowV2Vo) item).getShowtype().equals("1")) {
                        return NewsBaseViewBinder.class;
                    } else if (((NewsListShowV2Vo) item).getShowtype().equals("2")) {
                        return NewsBigImageViewBinder.class;
                    } else if (((NewsListShowV2Vo) item).getShowtype().equals("3")) {
                        return NewsLeftImageViewBinder.class;
                    } else if (((NewsListShowV2Vo) item).getShowtype().equals("5")) {
                        return NewsThreeImageViewBinder.class;
                    } else if (((NewsListShowV2Vo) item).getShowtype().equals("11")) {
                        return ShortVedioViewBinder.class;
                    } else if (((NewsListShowV2Vo) item).getShowtype().equals("15")) {
                        return NewsVideoViewBinder.class;
                    } else if (((NewsListShowV2Vo) item).getShowtype().equals("7")) {
                        return NewsLiveSubscribeViewBinder.class;
                    }else if (((NewsListShowV2Vo) item).getShowtype().equals("24")) {
                        return NewsLiveSubscribedViewBinder.class;
                    } else if (((NewsListShowV2Vo) item).getShowtype().equals("9")) {
                        return NewsLivePassViewBinder.class;
                    } else if (((NewsListShowV2Vo) item).getShowtype().equals("8")) {
                        return NewsLiveNowViewBinder.class;
                    }else if (((NewsListShowV2Vo) item).getShowtype().equals("16")) {
                        return PublishBaseViewBinder.class;
                    }else if (((NewsListShowV2Vo) item).getShowtype().equals("17")) {
                        return PublishBigImageViewBinder.class;
                    }else if (((NewsListShowV2Vo) item).getShowtype().equals("18")) {
                        return PublishLeftImageViewBinder.class;
                    }else if (((NewsListShowV2Vo) item).getShowtype().equals("19")) {
                        return PublishThreeImageViewBinder.class;
                    }else if (((NewsListShowV2Vo) item).getShowtype().equals("20")) {
                        return PublishOriginImageViewBinder.class;
                    }else if (((NewsListShowV2Vo) item).getShowtype().equals("21")) {
                        return PublishVideoViewBinder.class;
                    } else {
                        // Any showtype not listed, for example "4", falls back to the basic news
                        // row.
                        return NewsBaseViewBinder.class;
                    }
                });


        mRvReleaseContent.setAdapter(multiTypeAdapter);

        // Load more stays enabled even after a page returns no news, so the user can keep asking
        // for more pages.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The action is recorded only when a request is sent, so a running response is
                // handled as the action that started it.
                if (!loading) {
                    action = ACTION_REFRESH;
                    currentPage = 0;
                    getData();
                }
            }
        });
        // The page number is incremented before the request. If the request fails, the response
        // handler decrements it again.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!loading) {
                    action = ACTION_LOAD;
                    currentPage++;
                    getData();
                }
            }

        });

        // Only the id is stored here. cityName stays empty until a city is picked.
        id = String.valueOf(SCpublishHelper.getCityID(context));
        // Marks the views ready, then tries the first load. The load only happens if the fragment
        // is also visible at this point; otherwise onVisible triggers it later.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 刷新
     */
    private void onRefresh() {
        // Same steps as the pull-to-refresh listener, used when the city changes. It does nothing
        // while a request is still running.
        if (!loading) {
            action = ACTION_REFRESH;
            currentPage = 0;
            getData();
        }
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Loads only when the views exist, the fragment is visible and no load has succeeded yet. For
     * example, if onVisible arrives before init, the call returns, and init repeats it later.
     */
    private void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // The loading view stays up until the response hides it or swaps it for the empty view. A
        // failed first load leaves mHasLoadedOnce false, so the next onVisible tries again.
        getData();
        mEmptylayout.showLoadingView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 16 is the request code used by onChangeCityClick and by the dialog in
        // setSmartInterface. The "data" extra is read as "id,name", so "12,Name" gives id "12". A
        // value without a comma throws in split indexing and is swallowed by the catch block.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            try {
                String codeName = data.getStringExtra("data");
                String codeId;
                codeId = codeName != null ? codeName.split(",")[0] : "0";
                String name;
                name = codeName != null ? codeName.split(",")[1] : "成都市";
                // Picking the same city again does nothing. A new city clears the list first, so
                // that if the reload fails, the empty view can appear.
                if (!id.equals(codeId)) {
                    items.clear();
                    id = codeId;
                    cityName = name;
                    onRefresh();
                    mEmptylayout.showLoadingView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == 2 && requestCode == REQUEST_PUBLISH_CODE) {//订阅操作,修改当前item的订阅状态
            // Only "1" marks the icon as subscribed. Null, empty or any other value clears it, and
            // the value is also stored on the saved row model.
            String sectionsubscribe = data.getStringExtra("subscribedByUser");
            newsListShowV2Vo.setSectionsubscribe(sectionsubscribe);
            if (sectionsubscribe == null || "".equals(sectionsubscribe)) {
                ivSubscribe.setSelected(false);
            } else if ("1".equals(sectionsubscribe)) {
                ivSubscribe.setSelected(true);
            } else {
                ivSubscribe.setSelected(false);
            }

        }
    }

    /**
     * 请求内容数据
     */
    public void getData() {
        // This flag is set before the request and cleared in onNext or onError. While it is set,
        // the refresh and load-more listeners skip their request.
        loading = true;
        // One handler serves all three actions. It reads the action field when the response
        // arrives.
        OnNextListener<HttpResult<CommonwealV2Vo>> onNextListener = new OnNextListener<HttpResult<CommonwealV2Vo>>() {
            @Override
            public void onNext(HttpResult<CommonwealV2Vo> result) {
                // If isBreturn is false, the result is treated as a failure, just like a network
                // error.
                if (result.isBreturn()) {
                    mHasLoadedOnce = true;
                    mEmptylayout.hideView();
                    CommonwealV2Vo data = result.getData();
                    // With no data, a refresh or first load shows the empty view. A load more
                    // keeps the rows already shown.
                    if (data == null) {
                        if (action != ACTION_LOAD)
                            mEmptylayout.showEmptyView();
                    } else {
                        // Load more appends only news rows. The carousel and section rows are
                        // built only when the list is rebuilt.
                        if (action == ACTION_LOAD) {
                            List<NewsListShowV2Vo> newsList = data.getNewsList();
                            if (newsList != null && newsList.size() > 0) {
                                items.addAll(newsList);
                            }
                            multiTypeAdapter.notifyDataSetChanged();

                        } else {
                            // Rebuild order is the carousel wrapper, then the section wrapper,
                            // then the news. For example, 3 recommended items, no sections and 10
                            // news rows give 11 items.
                            items.clear();

                            List<NewsListShowV2Vo> recommendNews = data.getRecommendNewsList();
                            if (recommendNews != null && recommendNews.size() > 0) {
                                RecommendNews item = new RecommendNews();
                                item.setRecommendNewsList(recommendNews);
                                items.add(item);
                            }

                            List<SectionV2Vo> citySections = data.getSectionV2VoList();
                            if (citySections != null && citySections.size() > 0) {
                                CitySection item = new CitySection();
                                item.setSectionV2Vos(citySections);
                                items.add(item);
                            }

                            List<NewsListShowV2Vo> newsList = data.getNewsList();
                            if (newsList != null && newsList.size() > 0) {
                                items.addAll(newsList);
                            }
                        }
                        // The same list object is passed on every rebuild, so the adapter always
                        // shows the current contents of items.
                        multiTypeAdapter.setItems(items);
                        multiTypeAdapter.notifyDataSetChanged();

                    }
                } else {
                    // The empty view appears only if nothing is on screen. For example, if page 2
                    // fails, currentPage drops back to 1, so the next load more asks for page 2
                    // again.
                    if (action != ACTION_LOAD && items.size() < 1) {
                        mEmptylayout.showEmptyView();
                    }
                    if (action == ACTION_LOAD && currentPage > 0) {
                        currentPage--;
                    }
                }
                // Both gestures are finished whichever one started the request, and then further
                // requests are allowed again.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };

        NoProgressSubscriber<HttpResult<CommonwealV2Vo>> subscriber =
                new NoProgressSubscriber<HttpResult<CommonwealV2Vo>>(onNextListener) {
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
        registerDisposable(subscriber);
        // Sends the current page together with the base parameters for login status 0.
        RxManager.toSubscribe(Api.getInstance().getCommonweal(getParams(0)), subscriber);
    }

    @Override
    public Map<String, String> getParams(int loginStatus) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(currentPage));
        map.putAll(super.getParams(loginStatus));
        return map;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the carousel binder release its resources when the fragment is destroyed.
        if (newPagerViewBinder != null)
            newPagerViewBinder.releaseResource();
    }

    @Override
    protected void onVisible() {
        lazyLoad();
    }

    @Override
    public void onSectionClick(SectionV2Vo sectionV2Vo) {
        // Opens the section screen with the section's name, id and section code.
        SectionActivity.startAction(context, sectionV2Vo.getName(), sectionV2Vo.getId(), sectionV2Vo.getSectionCode());
    }

    @Override
    public void onDeleteClick(NewsListShowV2Vo newsListShowV2Vo, ImageView ivDel) {
        delNewsListShowV2Vo = newsListShowV2Vo;
        List<String> delReasonList = new ArrayList<>();
        delReasonList.add("重复旧闻");
        delReasonList.add("内容质量差");
        delReasonList.add("来源");
        delReasonList.add("信息不准确");
        if (newsListShowV2Vo.getLabels() != null) {
            String[] labels = newsListShowV2Vo.getLabels().split(",");
            if (labels.length > 0) {
                for (int i = 0; i < labels.length; i++) {
                    if (i > 3) {
                        break;
                    }
                    if (labels[i] != null && !"".equals(labels[i])) {
                        delReasonList.add(labels[i]);
                    }
                }
            }
        }
        // The delete icon's position in the window decides whether the popup opens below it or
        // above it.
        int[] location = new int[2];
        ivDel.getLocationInWindow(location);
        DelPopWindow popWindow = new DelPopWindow(getContext(), delReasonList);
        popWindow.setListener(this);
        int measureHeight = popWindow.getMeasureHeight();
        // The vertical gap between the icon and the popup is 10dp converted to pixels.
        int width20 = DensityUtils.dp2px(getContext(), 10);

        // Dims the whole window to half opacity while the popup is open. dismiss restores full
        // opacity.
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = 0.5f;
        getActivity().getWindow().setAttributes(layoutParams);

        // Icons down to 30dp below the middle of the screen open the popup below them, with an
        // upward background. Lower icons open it above them. For example, with a 1920px screen at
        // 3x density, the threshold is 960 + 90 = 1050, so an icon at y 1200 opens the popup
        // above.
        if (location[1] <= ScreenUtils.getScreenHeight(getContext())/2 + DensityUtils.dp2px(getContext(), 30)) {
            popWindow.showAsDropDown(ivDel,0, width20);
            popWindow.setBackGround(R.drawable.del_label_up);
        } else {
            // A negative offset of gap + popup height + icon height + 10px moves the popup from
            // below the icon to above it.
            popWindow.showAsDropDown(ivDel,0, -width20-measureHeight-ivDel.getHeight()-10);
            popWindow.setBackGround(R.drawable.del_label);
        }
    }

    @Override
    public void onItemClick(NewsListShowV2Vo newsListShowV2Vo) {
        // Both recommended and normal rows open the detail screen with the item's id and news
        // type.
        ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getId(), newsListShowV2Vo.getNewstype());
    }

    @Override
    public void onRecommandClick(NewsListShowV2Vo newsListShowV2Vo) {
        ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getId(), newsListShowV2Vo.getNewstype());
    }

    @Override
    public void onPolicyLookClick(NewsListShowV2Vo newsListShowV2Vo) {
    }

    @Override
    public void onChangeCityClick() {
        // Opens the city picker with type 105 under request code 16, which onActivityResult
        // handles. Location updates are stopped only when the helper and listener both exist and
        // locationGet is false.
        Intent intent = new Intent(getContext(), CitySelectActivity.class);
        intent.putExtra("type", 105);
        startActivityForResult(intent, 16);
        if (mLocationHelper != null) {
            if (mListener != null) {
                if (!locationGet) {
                    mLocationHelper.unregisterListener(mListener); //注销掉监听
                    mLocationHelper.stop();
                }
            }
        }
    }

    @Override
    public void remove(String reason) {
        // Removes the saved row from the local list, redraws the list and restores the window
        // opacity. No request is sent here.
        items.remove(delNewsListShowV2Vo);
        multiTypeAdapter.notifyDataSetChanged();
        dismiss();
    }

    @Override
    public void dismiss() {
        // Restores full window opacity after the delete popup dimmed it.
        WindowManager.LayoutParams layoutParams =getActivity().getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onSubscribe(View ivSubscribe, NewsListShowV2Vo newsListShowV2Vo) {
        // Type 1 subscribes and type 2, on the next handler, unsubscribes. Both show a progress
        // dialog that the response hides.
        showProgressDialog("正在关注");
        subscribeOrUnSubscribe(1, ivSubscribe, newsListShowV2Vo);
    }

    @Override
    public void onUnSubscribe(View ivSubscribe, NewsListShowV2Vo newsListShowV2Vo) {
        showProgressDialog("正在取消关注");
        subscribeOrUnSubscribe(2, ivSubscribe, newsListShowV2Vo);
    }


    @Override
    public void onSubscriptionClick(SectionV2Vo sectionV2Vo, View ivSubscribe, NewsListShowV2Vo newsListShowV2Vo) {
        // Saves the row and icon for onActivityResult. Sections with hasmatrix 1 open the tabbed
        // screen, and all others open the plain list screen, both under REQUEST_PUBLISH_CODE.
        this.ivSubscribe = ivSubscribe;
        this.newsListShowV2Vo = newsListShowV2Vo;
        if (sectionV2Vo.getHasmatrix() == 1) {//跳转tab订阅发布界面
            if (publishTabListIntent == null) {
                publishTabListIntent = new Intent(context, PublishTabListSectionActivity.class);
            }
            publishTabListIntent.putExtra("sectionV2Vo", sectionV2Vo);
            startActivityForResult(publishTabListIntent, REQUEST_PUBLISH_CODE);
        } else {//跳转普通订阅发布界面
            if (publishListIntent == null) {
                publishListIntent = new Intent(context, PublishListSectionActivity.class);
            }
            publishListIntent.putExtra("sectionV2Vo", sectionV2Vo);
            startActivityForResult(publishListIntent, REQUEST_PUBLISH_CODE);
        }
    }

    /**
     * @param subType     0:全部类型，1:关注，2:取消关注
     */
    private void subscribeOrUnSubscribe(int subType, View ivSubscribe, NewsListShowV2Vo newsListShowV2Vo) {

        DisposableObserver<HttpResult<SectionV2Vo>> subscribe = new DisposableObserver<HttpResult<SectionV2Vo>>() {
            @Override
            public void onNext(HttpResult<SectionV2Vo> httpResult) {
                // The dialog is hidden on every path: the response, the error and completion.
                hideProgressDialog();
                if (httpResult != null && httpResult.isBreturn()) {
                    SectionV2Vo data = httpResult.getData();
                    if (data == null) {
                        newsListShowV2Vo.setSectionsubscribe("2");
                        ivSubscribe.setSelected(false);
                    } else {
                        newsListShowV2Vo.setSectionsubscribe("1");
                        ivSubscribe.setSelected(true);
                        // While the stored subscription count is below 3, the success message
                        // comes from integralGet, and only for a logged-in user. At 3 or more, a
                        // fixed toast is shown right away.
                        if (SPUtils.getSubscriptionPublishCount() < 3) {//小于3次都进行积分点赞行为
                            if ((boolean) SPUtils.getInstance().get("isLogin", false)) {//用户已登录
                                integralGet();
                            }
                        } else {
                            AppUtils.showShort("订阅成功");
                        }
                    }
                } else {
                    // Shows the server's error text, or a fixed network message when there is no
                    // result at all.
                    if (httpResult != null) {
                        AppUtils.showShort(httpResult.getErrorinfo());
                    } else {
                        AppUtils.showShort("网络异常");
                    }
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
        registerDisposable(subscribe);
        // The request uses the row's section id, the chosen type and login status 0.
        RxManager.toSubscribe(Api.getInstance().postSubscribe(getSubParams(newsListShowV2Vo.getSectionid(), subType, 0)), subscribe);
    }

    /**
     * @param subType type: 0:全部类型,不带type参数 1:关注，2:撤销关注
     */
    public Map<String, String> getSubParams(String codeType, int subType, int loginStatus) {
        Map<String, String> map = new HashMap<>();
        if (codeType != null) {
            map.put("sectionid", codeType);
        }
        map.put("type", String.valueOf(subType));//0:全部类型 1:订阅，2:退订,3.推荐列表,4.我的订阅
        map.putAll(super.getParams(loginStatus));
        return map;
    }

    /**
     * 显示dialog
     */
    @Override
    public void showProgressDialog(String title) {
        if (pd == null) {
            pd = new ProgressDialog(getContext());
            pd.setCancelable(true);
        }
        if (!pd.isShowing()) {
            pd.show(title);
        }

    }

    @Override
    public void showProgressDialog(String title, boolean touchCanel) {
        if (pd == null) {
            pd = new ProgressDialog(getContext());
            pd.setCancelable(touchCanel);
        }
        if (!pd.isShowing()) {
            pd.show(title);
        }

    }

    @Override
    public void hideProgressDialog() {
        if (pd != null && pd.isShowing())
            pd.dismiss();
    }

    @Override
    public void onViewClick(View v, RecyclerView.ViewHolder holder, NewsListShowV2Vo item) {
        if (v.getId() == R.id.item_live_news_appointment_order) {
            orderLivingNews(holder, item);//预约直播
        } else {
            ToolsUtils.bindNewsDetails(getContext(), item.getId() + "", item.getNewstype());
        }
    }

    /**
     * 预约直播
     */
    private void orderLivingNews(RecyclerView.ViewHolder holder, NewsListShowV2Vo newsListShowV2Vo) {
        // Position and current order state are captured at click time, so the response redraws
        // that row and flips that state.
        int position = holder.getAdapterPosition();
        String livingroomOrder = newsListShowV2Vo.getLivingroomOrder();
        DisposableObserver<HttpResult<Boolean>> apiSubscriber = new DisposableObserver<HttpResult<Boolean>>() {
            @Override
            public void onNext(HttpResult<Boolean> booleanHttpResult) {
                try {
                    // On success the state toggles, so "1" becomes "0" and anything else becomes
                    // "1". A null Boolean throws on unboxing and is caught below.
                    if (booleanHttpResult.getData()) {//预约成功
                        newsListShowV2Vo.setLivingroomOrder(livingroomOrder.equals("1") ? "0" : "1");
                        multiTypeAdapter.notifyItemChanged(position);
                    } else {//预约失败
                        AppUtils.showShort(booleanHttpResult.errorinfo);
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
            params.put("newsid", newsListShowV2Vo.getId());
            // The type sent is the opposite of the current state. An item whose state is "1" sends
            // "2".
            params.put("type", livingroomOrder.equals("1") ? "2" : "1");//1:表示预约 2:表示取消预约

            Observable<HttpResult<Boolean>> booleanHttpResultObservable = Api.getInstance().orderLivingNews(params);
            registerDisposable(apiSubscriber);
            RxManager.toSubscribe(booleanHttpResultObservable, apiSubscriber);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSmartInterface() {
        // When SCpublishHelper.getSmartInterface returns 0, the dialog runnable is posted to the
        // shared handler with a delay of 10 seconds.
        if (SCpublishHelper.getSmartInterface(context) == 0) {
            SamartInterfaceUtil.handler.postDelayed(runnable, 10 * 1000);
        }

    }

    /**
     * Opens the news dialog with request code 16, the same code that onActivityResult handles as a
     * city pick.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            SamartInterfaceUtil.createNewsDialog(context, PublicBenefitFragmentBak1.this, 16);
        }
    };

    /**
     * 订阅获取积分
     */
    private void integralGet() {
        OnNextListener<HttpResult> onNextListener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                if (result.isBreturn()) {
                    SPUtils.saveTodayGetIntegralDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));
                    String dateFormatStr = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");

                    String publishTime = SPUtils.getSubscriptionPublishTime();
                    if ("".equals(publishTime) || !publishTime.equals(dateFormatStr)) {//第一次订阅
                        SPUtils.saveSubscriptionPublishDate(dateFormatStr);
                    }

                    SPUtils.saveSubscriptionPublishCount(1);
                    if (SPUtils.getSubscriptionPublishCount() > 2) {//点赞>2,设置当天已经获取积分
                        SPUtils.saveSubscriptionPublishGetIntegral(true);
                    }
                    SPUtils.saveTodayGetIntegralCount(2);
                    // When isSuccess is true, the server's message is shown. Otherwise a fixed
                    // subscription-success toast is shown.
                    if (result.isSuccess()) {
                        ToastUtil.showToast(result.getErrorinfo());
                    } else {
                        AppUtils.showShort("订阅成功");
                    }
                }
            }
        };

        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<HttpResult>(onNextListener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().integralGet(getIntegralGetParams()), subscriber);
    }

    public Map<String, String> getIntegralGetParams() {
        // Fixed integral values "2" and category "5", plus the base parameters for login status 0.
        Map<String, String> map = new HashMap<>();
        map.put("integral", "2");
        map.put("integralCategory", "5");//订阅模块
        map.putAll(super.getParams(0));
        return map;
    }

}
