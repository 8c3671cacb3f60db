/*
 * Shows a city news feed as a pull-to-refresh, paged list inside a parent fragment. init wires a
 * RecyclerView to a MultiTypeAdapter whose binders report clicks back to this fragment. lazyLoad
 * then calls getData once the view is built and visible. getData sends the current city id and
 * page, and its callback either rebuilds or extends the shared items list, depending on the action
 * field set by the refresh and load-more listeners. City choice and section pages return through
 * onActivityResult, while subscribe, appointment and dislike actions change items in place and
 * redraw the list; visibility changes record the longest dwell time.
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.ChangeCity;
import com.dorrolor.app.base.bean.CityNews;
import com.dorrolor.app.base.bean.CitySection;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.fragment.BaseLazyLoadFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.SubscribeMoreActivity;
import com.dorrolor.sichuan_publish.city.activity.CitySelectActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishListSectionActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishTabListSectionActivity;
import com.dorrolor.sichuan_publish.listener.CityClickListener;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.utils.SamartInterfaceUtil;
import com.dorrolor.sichuan_publish.view.DelPopWindow;
import com.dorrolor.sichuan_publish.viewbinder.ChangeCityBinder;
import com.dorrolor.sichuan_publish.viewbinder.CityNewPagerViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.CitySectionViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.DonateViewOtherBinder;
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
import th.eltavo.base.utils.TimeUtils;

/**
 * Acts as the listener for every row binder, the dislike popup and the city and section callbacks,
 * so all row interactions end up here and share the items list and the adapter fields.
 */
public class CityFragment extends BaseLazyLoadFragment implements View.OnClickListener, CityClickListener, DelPopWindow.OnRemoveListener, OnViewClickListener,
        PublicBenefitClickListener {
    private static final int REQUEST_PUBLISH_CODE = 0x1;
    private Activity mActivity;
    /**
     * Read from the arguments in onAttach; it stays 0 when the fragment was created without
     * arguments.
     */
    private int mSectionId;
    /**
     * isPrepared turns true once init has built the views, and mHasLoadedOnce turns true after the
     * first successful response. With isVisible they gate lazyLoad, so a failed first load is
     * retried on the next onVisible.
     */
    private boolean isPrepared, mHasLoadedOnce;
    private RecyclerView mRvReleaseContent;
    private EmptyView mEmptylayout;
    private SmartRefreshLayout mRefreshLayout;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Millisecond timestamp taken in onVisible; 0 means no visit is being timed, which keeps
     * onInvisible and onDestroy from counting the same visit twice.
     */
    private long startTime;
    /**
     * The row whose dislike popup is open; remove() takes exactly this object out of items.
     */
    private NewsListShowV2Vo delNewsListShowV2Vo;
    ///////////////////////////////////////////////////////////////////////////
    // 页面数据获取变量
    ///////////////////////////////////////////////////////////////////////////
    private final int ACTION_COMMON = 0;
    /**
     * ACTION_REFRESH rebuilds the list from the first page, and ACTION_LOAD appends the next page;
     * getData's callback reads whichever value is current.
     */
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;
    /**
     * Last written by the refresh or load-more listener, and read when the response arrives rather
     * than when the request was sent.
     */
    private int action = ACTION_COMMON;
    /**
     * True from the start of getData until the response or error callback runs; both pull
     * listeners skip new requests while it is set.
     */
    private boolean loading = false;
    /**
     * Zero-based page sent as "page". Refresh resets it to 0, load-more increments it before
     * sending, and a failed or empty load-more rolls it back by one.
     */
    private int currentPage = 0;
    /**
     * The adapter's backing list. After a refresh it holds one head row (RecommendNews or
     * ChangeCity), an optional CitySection row, then NewsListShowV2Vo rows.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * City id sent as "locationid". init fills it from SCpublishHelper, and a city picked in
     * CitySelectActivity replaces it.
     */
    private String id = "0";
    /**
     * Stays empty until a city is picked, and only a non-empty value is pushed to the parent
     * IndexFragment's title.
     */
    private String cityName = "";
    private ImageButton ibUp;
    /**
     * Kept as a field so onDestroy can call releaseResource on the pager binder.
     */
    private CityNewPagerViewBinder newPagerViewBinder;

    public static CityFragment newInstance() {
        return new CityFragment();
    }
    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric sectionId; only the parsed
     * id is put into the arguments bundle.
     */
    public static CityFragment newInstance(String sectionId, String name) {
        CityFragment sectionFragment = new CityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sectionId", Integer.parseInt(sectionId));
        sectionFragment.setArguments(bundle);
        return sectionFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mSectionId = arguments.getInt("sectionId", 0);
        }
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container, no view is created at all.
        if (container == null) {
            return null;
        }
        // The inflated view is kept in mView and reused when the view is recreated, so init and
        // every listener registration run only on the first inflation. A reused view is removed
        // from its old parent first, because a View with a parent cannot be added to another one.
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_city_layout, null);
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
        mRvReleaseContent = mView.findViewById(R.id.section_content);
        mRvReleaseContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                .build());
        // Stops playback when the row holding the currently playing video scrolls out of the list.
        mRvReleaseContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                // Releases only when the detached row's player data source contains the URL of the
                // global current player, so a video elsewhere keeps playing. Fullscreen playback
                // is also left running.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        mEmptylayout = mView.findViewById(R.id.emptylayout);
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        ibUp = mView.findViewById(R.id.ib_top);
        // The adapter maps each item class to a binder: the two head-row classes and CitySection
        // each have one binder, and NewsListShowV2Vo has many.
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter = new MultiTypeAdapter();

        // Head-row binders report taps on recommended news, the change-city row and section
        // entries to this fragment through setListener.
        newPagerViewBinder = new CityNewPagerViewBinder();
        newPagerViewBinder.setListener(this);
        multiTypeAdapter.register(RecommendNews.class, newPagerViewBinder);

        ChangeCityBinder changeCityBinder = new ChangeCityBinder();
        changeCityBinder.setListener(this);
        multiTypeAdapter.register(ChangeCity.class, changeCityBinder);

        CitySectionViewBinder citySectionViewBinder = new CitySectionViewBinder();
        citySectionViewBinder.setListener(this);
        multiTypeAdapter.register(CitySection.class, citySectionViewBinder);

        // Every binder for news rows calls back into this fragment, through either
        // setOnClickListener or setListener depending on the binder type.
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

        DonateViewOtherBinder donateViewOtherBinder = new DonateViewOtherBinder();
        donateViewOtherBinder.setListener(this);

        // A one-to-many registration: all listed binders render NewsListShowV2Vo, and the class
        // linker picks one per item from its showtype string.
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
                        questionWaitReplyViewBinder,
                        donateViewOtherBinder)
                .withClassLinker((position, newsListShowV2Vo) -> {
                    // Each showtype maps to one binder. For example, "2" and "14" both use
                    // NewsBigImageViewBinder, and "7" and "24" both use
                    // NewsLiveSubscribeTypeViewBinder. Any code not listed, such as "4", falls
                    // through to NewsBaseViewBinder.
                    if (newsListShowV2Vo.getShowtype().equals("1")) {
                        return NewsBaseViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("2")) {
                        return NewsBigImageViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("3")) {
                        return NewsLeftImageViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("5")) {
                        return NewsThreeImageViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("11")) {
                        return ShortVedioViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("14")) {
                        return NewsBigImageViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("15")) {
                        return NewsVideoViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("7")) {
                        return NewsLiveSubscribeTypeViewBinder.class;
                    }else if (newsListShowV2Vo.getShowtype().equals("24")) {
                        return NewsLiveSubscribeTypeViewBinder.class;
                    }else if (newsListShowV2Vo.getShowtype().equals("8")) {
                        return NewsLiveNowViewBinder.class;
                    }else if (newsListShowV2Vo.getShowtype().equals("9")) {
                        return NewsLivePassViewBinder.class;
                    }else if (newsListShowV2Vo.getShowtype().equals("16")) {
                        return PublishBaseViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("17")) {
                        return PublishBigImageViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("18")) {
                        return PublishLeftImageViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("19")) {
                        return PublishThreeImageViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("20")) {
                        return PublishOriginImageViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("21")) {
                        return PublishVideoViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("22")) {
                        return QuestionReplyViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("23")) {
                        return QuestionWaitReplyViewBinder.class;
                    } else if (newsListShowV2Vo.getShowtype().equals("13")) {
                        return DonateViewOtherBinder.class;
                    } return NewsBaseViewBinder.class;
                });
        mRvReleaseContent.setAdapter(multiTypeAdapter);
        // Load-more is on from the start; what a page adds is decided by getData's callback.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // While a request is in flight, a new pull changes neither action nor the page
                // counter and does not send another request.
                if (!loading) {
                    action = ACTION_REFRESH;
                    currentPage = 0;
                    getData();
                }
            }
        });
        // Increments the page before getData so getParams sends the next page; for example, after
        // a refresh at page 0 the first pull requests page 1.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout mRefreshLayout) {
                if (!loading) {
                    action = ACTION_LOAD;
                    currentPage ++;
                    getData();
                }
            }
        });
        // Shows the back-to-top button unless the first row is completely visible. When no row is
        // completely visible the position is -1, so the button shows. The cast requires the
        // RecyclerView to use a LinearLayoutManager.
        mRvReleaseContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (firstItem == 0){
                    ibUp.setVisibility(View.GONE);
                } else {
                    ibUp.setVisibility(View.VISIBLE);
                }
            }
        });
        ibUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row without animating; the scroll listener then
                // hides the button.
                mRvReleaseContent.scrollToPosition(0);
            }
        });
        // The starting city comes from SCpublishHelper before isPrepared is set, so the first
        // request already carries it. lazyLoad loads now if the fragment is visible; otherwise
        // onVisible loads it later.
        id = String.valueOf(SCpublishHelper.getCityID(context));
        isPrepared = true;
        lazyLoad();
    }
    /**
     * Same steps as the pull-to-refresh listener, for code paths that refresh without a user pull,
     * such as a city change.
     */
    private void onRefresh() {
        if (!loading) {
            action = ACTION_REFRESH;
            currentPage = 0;
            getData();
        }
    }
    /**
     * Returns early until the views exist, while the fragment is hidden, or once a load has
     * succeeded. The loading view shown here is replaced when a successful response calls
     * hideView.
     */
    private void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        getData();
        mEmptylayout.showLoadingView();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 16 is the city picker started by onChangeCityClick. Its "data" extra is read as
        // "id,name"; for example, "510100,X" gives id "510100" and name "X". A null extra keeps id
        // "0" and the built-in default name. Text without a comma throws
        // ArrayIndexOutOfBoundsException at the name split, which the catch absorbs, so the city
        // stays unchanged.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            try{
                String text = intent.getStringExtra("data");
                String cityId = "0";
                if(text != null){
                    String id = text.split(",")[0];
                    cityId = id;
                }
                String cityName = "成都市";
                if(text != null){
                    String name = text.split(",")[1];
                    cityName = name;
                }
                // Only a different city id clears the list and refreshes, so picking the current
                // city again keeps the list and scroll position.
                if(!this.id.equals(cityId)){
                    items.clear();
                    this.id = cityId;
                    this.cityName = cityName;
                    onRefresh();
                    mEmptylayout.showLoadingView();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(resultCode == 2&&requestCode == 1){
            String subscribedByUser = intent.getStringExtra("subscribedByUser");
            newsListShowV2Vo.setSectionsubscribe(subscribedByUser);
            if(subscribedByUser == null || "".equals(subscribedByUser)) {
                ivSubscribe.setSelected(false);
            } else if("1".equals(subscribedByUser)) {
                ivSubscribe.setSelected(true);
            }else {
                ivSubscribe.setSelected(false);
            }
        }
    }
    /**
     * Sets loading before building the callbacks, so pulls arriving while the request is out are
     * ignored until one of the callbacks clears it.
     */
    public void getData() {
        loading = true;
        OnNextListener<HttpResult<CityNews>> onNextListener = new OnNextListener<HttpResult<CityNews>>() {
            @Override
            public void onNext(HttpResult<CityNews> result) {
                // This callback handles both refresh and load-more; the shared action field, set
                // by the listener that sent the request or by a later load-more pull, decides
                // whether the page is appended or rebuilds the list.
                if(result.isBreturn()) {
                    // Any accepted response marks the first load as done, so lazyLoad never sends
                    // a request again.
                    mHasLoadedOnce = true;
                    mEmptylayout.hideView();
                    CityNews cityNews = result.getData();

                    // A success with no data shows the empty view only for a refresh; during
                    // load-more the rows already shown stay.
                    if(cityNews == null) {
                        if(action != ACTION_LOAD) {
                            mEmptylayout.showEmptyView();
                        }
                    }else {
                        // Appends the page, or rolls the page back when it came back empty. For
                        // example, an empty page 3 returns currentPage to 2, so the next pull asks
                        // for page 3 again.
                        if(action == ACTION_LOAD) {
                            List<NewsListShowV2Vo> list1 = cityNews.getNewsList().getList();
                            if(list1 != null && list1.size() > 0) {
                                items.addAll(list1);
                            }else {
                                currentPage -- ;
                            }
                            multiTypeAdapter.notifyDataSetChanged();//推荐下拉加载后刷新整个列表
                        }else {//刷新数据清除指针
                            // Rebuilds from scratch in fixed order. The head row is RecommendNews
                            // when top news exist, otherwise a ChangeCity prompt. The section
                            // strip follows only when there are sections, then the news rows. For
                            // example, 3 top news, 0 sections and 10 news give 11 rows.
                            items.clear();

                            List<NewsListShowV2Vo> list0 = cityNews.getTopnewslist();
                            if(list0 != null && list0.size() > 0) {
                                RecommendNews recommendNews = new RecommendNews();
                                recommendNews.setRecommendNewsList(list0);
                                items.add(recommendNews);
                            }else {
                                ChangeCity changeCity = new ChangeCity();
                                items.add(changeCity);
                            }

                            List<SectionV2Vo> list3 = cityNews.getSectionlist();
                            if(list3 != null && list3.size() > 0) {
                                CitySection citySection = new CitySection();
                                citySection.setSectionV2Vos(cityNews.getSectionlist());
                                items.add(citySection);
                            }

                            List<NewsListShowV2Vo> list1 = cityNews.getNewsList().getList();
                            if(list1 != null && list1.size() > 0) {
                                items.addAll(list1);
                            }
                        }
                        // items is the same list object every time; setItems just makes sure the
                        // adapter holds it before the full redraw.
                        multiTypeAdapter.setItems(items);
                        multiTypeAdapter.notifyDataSetChanged();
                    }
                }else {
                    // A rejected refresh keeps whatever rows are shown, and it shows the empty
                    // view only when the list has no rows.
                    if(action != ACTION_LOAD) {
                        if(items.size() < 1) {
                            mEmptylayout.showEmptyView();
                        }
                    }
                    // The same roll-back as in onError: the failed page is requested again on the
                    // next pull, and page 0 never goes below 0.
                    if(action == ACTION_LOAD && currentPage > 0) {
                        currentPage -- ;
                    }
                }
                // Both finish calls run whatever the action was, so neither the refresh header nor
                // the load-more footer is left spinning; loading is cleared here after the response,
                // and in onError below when the request fails.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
                // Pushes the picked city name and id to the parent so its title matches the feed;
                // other parents are ignored.
                if(!"".equals(cityName)) {
                    Fragment fragment = getParentFragment();
                    if(fragment instanceof IndexFragment) {
                        ((IndexFragment)fragment).setTitle(cityName, id);
                    }
                }
            }
        };
        // A network failure takes this path instead of onNext. It undoes the load-more page bump
        // and stops both spinners before the base class handles the error.
        NoProgressSubscriber<HttpResult<CityNews>> subscriber = new NoProgressSubscriber<HttpResult<CityNews>>(onNextListener) {
            @Override
            public void onError(Throwable e) {
                if(action == ACTION_LOAD && currentPage > 0) {
                    currentPage -- ;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
                super.onError(e);
            }
        };
        // The subscriber is registered before subscribing. The request always passes ACTION_COMMON
        // as the code to getParams, whatever the action.
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().getCityNews(getParams(ACTION_COMMON)), subscriber);
    }
    /**
     * The city and page are put first and the base parameters are added with putAll, so a base key
     * with the same name would replace them.
     */
    @Override
    public Map<String, String> getParams(int code) {
        Map<String, String> params = new HashMap<>();
        params.put("locationid", id);
        params.put("page",String.valueOf(currentPage));
        params.putAll(super.getParams(code));
        return params;
    }
    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Records the visit length in whole seconds when the fragment is destroyed while visible. The
     * value is stored only when it beats the stored maximum for "city"; for example, 95 400 ms
     * gives 95, which replaces a stored 60 but not a stored 120.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ///////////////////////////////////////////////////////////////////////////
        // 统计停留时长
        ///////////////////////////////////////////////////////////////////////////
        if(startTime != 0) {
            long stopTime = System.currentTimeMillis();
            int cur = (int) ((stopTime - startTime)/1000);
            if(cur > SCpublishHelper.getDwellTime(context, "city")) {
                SCpublishHelper.setDwellTime(context, "city", cur);
            }
            startTime  = 0;
        }
        // The pager binder is released whether or not a visit was being timed.
        if(newPagerViewBinder != null) {
            newPagerViewBinder.releaseResource();
        }
    }

    /**
     * The first visible moment triggers the lazy load and starts the dwell timer, which
     * onInvisible or onDestroy stops.
     */
    @Override
    protected void onVisible() {
        lazyLoad();
        //统计停留时长
        startTime = System.currentTimeMillis();
    }

    /**
     * Same rule as in onDestroy: whole seconds since onVisible are kept only if larger than the
     * stored maximum. The timer is then reset so the next visit starts fresh.
     */
    @Override
    protected void onInvisible() {
        ///////////////////////////////////////////////////////////////////////////
        // 统计停留时长
        ///////////////////////////////////////////////////////////////////////////
        if(startTime != 0) {
            long stopTime = System.currentTimeMillis();
            int cur = (int) ((stopTime - startTime)/1000);
            if(cur > SCpublishHelper.getDwellTime(context, "city")) {
                SCpublishHelper.setDwellTime(context, "city", cur);
            }
            startTime  = 0;
        }
    }

    /**
     * The entry named "更多" opens SubscribeMoreActivity with the current section id cast to int.
     * Any other section opens the tabbed list when hasmatrix is 1 and the plain list otherwise.
     */
    @Override
    public void onSectionClick(SectionV2Vo sectionV2Vo) {
        if("更多".equals(sectionV2Vo.getName())) {
            SubscribeMoreActivity.startAction(context, (int) SCpublishHelper.getSectionID(context));
        }else {
            if(sectionV2Vo.getHasmatrix() == 1) {
                PublishTabListSectionActivity.startAction(context, sectionV2Vo);
            }else {
                PublishListSectionActivity.startAction(context, sectionV2Vo);
            }
        }
    }

    /**
     * Builds the popup's choices from four fixed reasons plus at most the first four
     * comma-separated labels, skipping empty ones. For example, labels "a,,b,c,d" add a, b and c;
     * the empty second entry is skipped and "d" at index 4 stops the loop, giving seven choices.
     */
    @Override
    public void onDeleteClick(NewsListShowV2Vo newsListShowV2Vo, ImageView ivDel) {
        this.delNewsListShowV2Vo = newsListShowV2Vo;
        List<String> listData = new ArrayList<>();
        listData.add("重复旧闻");
        listData.add("内容质量差");
        listData.add("来源");
        listData.add("信息不准确");
        if (newsListShowV2Vo.getLabels() != null) {
            String[] arrays = newsListShowV2Vo.getLabels().split(",");
            if (arrays != null && arrays.length > 0) {
                for (int i = 0; i < arrays.length; i++) {
                    if (i < 4) {
                        if (arrays[i] != null && !"".equals(arrays[i])) {
                            listData.add(arrays[i]);
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        // Dims the window to 0.5 alpha, which dismiss() restores to 1. If the icon sits lower than
        // half the screen height plus 30dp, the popup opens above it, shifted up by 10dp plus the
        // popup height, the icon height and 10px; otherwise it opens 10dp below. For example, on a
        // 1920px screen at 3x density the limit is 1050px.
        int[] location = new int[2];
        ivDel.getLocationInWindow(location);
        DelPopWindow delPopWindow = new DelPopWindow(getContext(), listData);
        delPopWindow.setListener(this);
        int h = delPopWindow.getMeasureHeight();
        int offset = DensityUtils.dp2px(getContext(), 10f);
        //设置屏幕透明度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;//0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        if (location[1] > ScreenUtils.getScreenHeight(getContext()) / 2 + DensityUtils.dp2px(getContext(), 30)) {
            delPopWindow.showAsDropDown(ivDel,0,-offset - h - ivDel.getHeight() - 10);
            delPopWindow.setBackGround(R.drawable.del_label);
        } else {
            delPopWindow.showAsDropDown(ivDel,0,offset);
            delPopWindow.setBackGround(R.drawable.del_label_up);
        }
    }

    /**
     * Item and recommendation taps both open the detail screen for the news id and type.
     */
    @Override
    public void onItemClick(NewsListShowV2Vo newsList) {
        ToolsUtils.bindNewsDetails(getContext(), newsList.getId(), newsList.getNewstype());
    }

    @Override
    public void onRecommandClick(NewsListShowV2Vo recommendNews) {
        ToolsUtils.bindNewsDetails(getContext(), recommendNews.getId(), recommendNews.getNewstype());
    }

    /**
     * Request code 16 is the one onActivityResult checks to apply a new city; the extra type 105
     * is passed to CitySelectActivity.
     */
    @Override
    public void onChangeCityClick() {
        Intent intent = new Intent(getContext(), CitySelectActivity.class);
        intent.putExtra("type",105);
        startActivityForResult(intent, 16);
    }

    /**
     * The runnable built here is posted by setSmartInterface and opens the smart-interface news
     * dialog with code 13 for this fragment.
     */
    public CityFragment() {
        runnable = new Runnable() {
            @Override
            public void run() {
                SamartInterfaceUtil.createNewsDialog(context, CityFragment.this, 13);
            }
        };
    }

    /**
     * Removes the row saved by onDeleteClick by object equality, redraws the list and restores the
     * window alpha.
     */
    @Override
    public void remove(String proposalType) {
        items.remove(delNewsListShowV2Vo);
        multiTypeAdapter.notifyDataSetChanged();
        dismiss();
    }

    /**
     * Runs on popup dismissal and after remove, undoing the 0.5 alpha set when the popup opened.
     */
    @Override
    public void dismiss() {
        //设置屏幕透明度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;//0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Type 1 asks the server to subscribe and type 2 to unsubscribe; the progress dialog is closed
     * in every callback of subscribeOrUnSubscribe.
     */
    @Override
    public void onSubscribe(View itemView, NewsListShowV2Vo newsListShowV2Vo) {
        showProgressDialog("正在关注");
        subscribeOrUnSubscribe(1, itemView, newsListShowV2Vo);
    }

    @Override
    public void onUnSubscribe(View itemView, NewsListShowV2Vo newsListShowV2Vo) {
        showProgressDialog("正在取消关注");
        subscribeOrUnSubscribe(2, itemView, newsListShowV2Vo);
    }

    /**
     * newsListShowV2Vo and ivSubscribe hold the row and icon of the last onSubscriptionClick, for
     * onActivityResult to update when the section page returns.
     */
    private NewsListShowV2Vo newsListShowV2Vo;
    private View ivSubscribe;
    private Intent publishListIntent;
    private Intent publishTabListIntent;

    /**
     * Each Intent is created once and reused, and putExtra overwrites the previous section.
     * Request code 1 lets onActivityResult apply the returned subscription state.
     */
    @Override
    public void onSubscriptionClick(SectionV2Vo sectionV2Vo,View ivSubscribe , NewsListShowV2Vo newsListShowV2Vo) {
        this.ivSubscribe = ivSubscribe;
        this.newsListShowV2Vo = newsListShowV2Vo;
        //多类型栏目
        if (sectionV2Vo.getHasmatrix() == 1){
            if (publishTabListIntent == null) {
                publishTabListIntent = new Intent(context, PublishTabListSectionActivity.class);
            }
            publishTabListIntent.putExtra("sectionV2Vo", sectionV2Vo);
            startActivityForResult(publishTabListIntent,1);
        }else {
            //单类型
            if (publishListIntent == null) {
                publishListIntent = new Intent(context, PublishListSectionActivity.class);
            }
            publishListIntent.putExtra("sectionV2Vo", sectionV2Vo);
            startActivityForResult(publishListIntent,1);
        }
    }

    /**
     * On success, a subscribe either claims points or shows a toast. Then every news row whose
     * section name equals the returned section's name takes its subscription state, so all rows of
     * that section switch together.
     */
    private void subscribeOrUnSubscribe(final int type, final View itemView, final NewsListShowV2Vo newsListShowV2Vo){
        DisposableObserver<HttpResult<SectionV2Vo>> subscriber = new DisposableObserver<HttpResult<SectionV2Vo>>(){
            @Override
            public void onNext(@NonNull HttpResult<SectionV2Vo> subscribe) {
                hideProgressDialog();
                if(subscribe != null && subscribe.isBreturn()) {
                    if(type == 1) {
                        // While the stored subscription count is below 3, a logged-in user gets a
                        // points request, whose callback shows the message; a user who is not
                        // logged in sees no message. From 3 on only the plain toast appears.
                        if (SPUtils.getSubscriptionPublishCount() < 3) {
                            Boolean isLogin = (Boolean) SPUtils.getInstance().get("isLogin", false);
                            if (isLogin) {
                                integralGet();
                            }
                        }else{
                            AppUtils.showShort("订阅成功");
                        }
                    }
                    SectionV2Vo sectionV2VoResult = subscribe.getData();
                    for (int i = 0; i < items.size(); i++) {
                        Object obj = items.get(i);
                        if(obj instanceof NewsListShowV2Vo) {
                            NewsListShowV2Vo newsList11 = (NewsListShowV2Vo) obj;
                            if (newsList11.getSectionname().equals(sectionV2VoResult.getName())) {
                                newsList11.setSectionsubscribe(sectionV2VoResult.getSubscribedByUser());
                            }
                        }
                    }
                    multiTypeAdapter.notifyDataSetChanged();
                }else {
                    if(subscribe != null) {
                        AppUtils.showShort(subscribe.getErrorinfo());
                    }
                    else {
                        AppUtils.showShort("网络异常");
                    }
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                hideProgressDialog();
                AppUtils.showShort("网络失败");
            }
            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        };
        registerDisposable(subscriber);
        // The section id is cast to String from the row, and the fixed code 0 is passed to the
        // base parameters.
        Observable<HttpResult<SectionV2Vo>> observable = Api.getInstance().postSubscribe(getSubParams((String) newsListShowV2Vo.getSectionid(),type,0));
        RxManager.toSubscribe(observable,subscriber);

    }

    /**
     * The "sectionid" key is left out when the id is null; "type" is 1 or 2 as chosen by
     * onSubscribe or onUnSubscribe.
     */
    public Map<String, String> getSubParams(String sectionId, int type, int code)  {
        Map<String, String> params = new HashMap<>();
        if(sectionId != null)
            params.put("sectionid", sectionId);
        params.put("type", String.valueOf(type));
        params.putAll(super.getParams(code));
        return params;
    }

    /**
     * Only the appointment button of a live row books or cancels; any other tapped view opens
     * details, with the id and type turned into strings.
     */
    @Override
    public void onViewClick(View view, RecyclerView.ViewHolder viewHolder, NewsListShowV2Vo newsListShowV2Vo) {
        if (view.getId() == R.id.item_live_news_appointment_order) {
            orderLivingNews(viewHolder, newsListShowV2Vo);
        } else {
            ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getId() + "", newsListShowV2Vo.getNewstype() + "");
        }
    }

    /**
     * The adapter position is captured before the request, so the reply redraws only that row. An
     * order state of "1" sends type "2" and flips the state to "0"; any other state sends "1" and
     * flips it to "1". Network errors are dropped without a message.
     */
    private void orderLivingNews(RecyclerView.ViewHolder viewHolder, NewsListShowV2Vo newsListShowV2Vo) {
        final int adapterPosition = viewHolder.getAdapterPosition();
        final String type = newsListShowV2Vo.getLivingroomOrder();
        DisposableObserver<HttpResult<Boolean>> subscriber = new DisposableObserver<HttpResult<Boolean>>(){
            @Override
            public void onNext(@NonNull HttpResult<Boolean> subscribe) {
                try {
                    if (subscribe.isBreturn()) {
                        newsListShowV2Vo.setLivingroomOrder("1".equals(type) ? "0" : "1");
                        multiTypeAdapter.notifyItemChanged(adapterPosition);
                    } else {
                        AppUtils.showShort(subscribe.getErrorinfo());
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
            // The parameters come from the base getParams(true, 1000), then the news id and
            // request type are added.
            Map<String,String> orderLivingNews = getParams(true, 1000);
            orderLivingNews.put("newsid", newsListShowV2Vo.getId());
            orderLivingNews.put("type", "1".equals(type) ? "2" : "1");
            Observable<HttpResult<Boolean>> observable = Api.getInstance().orderLivingNews(orderLivingNews);
            registerDisposable(subscriber);
            RxManager.toSubscribe(observable,subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Runnable runnable;
    /**
     * Only when SCpublishHelper reports 0 is the dialog runnable posted on the shared handler, 10
     * 000 ms later.
     */
    public void setSmartInterface() {
        int type = SCpublishHelper.getSmartInterface(context);
        if(type == 0) {
            SamartInterfaceUtil.handler.postDelayed(runnable, 1000 * 10);
        }
    }

    /**
     * On success, stores today's date as the points date, updates the subscription date, passes 1
     * to saveSubscriptionPublishCount and reads the count back. When the count is above 2 it sets
     * the points flag, then stores 2 as today's points count. A successful claim shows the
     * server's message; otherwise the plain subscribe toast.
     */
    private void integralGet() {
        OnNextListener<HttpResult> onNextListener = result -> {
            if(result.isBreturn()) {
                //保存领取积分的日期
                SPUtils.saveTodayGetIntegralDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));

                String today = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
                String date = SPUtils.getSubscriptionPublishTime();
                // Writes today's date when none is stored or the stored one is from another day;
                // the same day leaves it unchanged.
                if("".equals(date) || (!"".equals(date) && !date.equals(today))){
                    SPUtils.saveSubscriptionPublishDate(today);
                }
                SPUtils.saveSubscriptionPublishCount(1);
                if (SPUtils.getSubscriptionPublishCount() > 2){
                    SPUtils.saveSubscriptionPublishGetIntegral(true);
                }
                //一共领取两次积分
                SPUtils.saveTodayGetIntegralCount(2);
                if(result.isSuccess()) {
                    //获取积分弹窗
                    ToastUtil.showToast(result.getErrorinfo());
                }else {
                    AppUtils.showShort("订阅成功");
                }
            }
        };
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(subscriber);
        Observable<HttpResult> observable = Api.getInstance().integralGet(getIntegralGetParams());
        RxManager.toSubscribe(observable, subscriber);

    }

    /**
     * Requests 2 points in category 5, with the base parameters for code 0 added last.
     */
    public Map<String,String> getIntegralGetParams() {
        Map<String, String> params = new HashMap<>();
        params.put("integral", "2");
        params.put("integralCategory", "5");
        params.putAll(super.getParams(0));
        return params;
    }

    @Override
    public void onPolicyLookClick(NewsListShowV2Vo newsListShowV2Vo) {

    }

    /**
     * Tapping a donation row and tapping its donate button open the same public-benefit detail
     * page, both with false.
     */
    @Override
    public void onDonateItemClick(String newsId) {
        ToolsUtils.bindPublicBenefitDetails(getContext(), newsId, false);
    }

    @Override
    public void onDonateClick(String newsId) {
        ToolsUtils.bindPublicBenefitDetails(getContext(), newsId, false);
    }
}
