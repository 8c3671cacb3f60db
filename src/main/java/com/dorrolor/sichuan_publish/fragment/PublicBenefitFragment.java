/*
 * Shows a public-benefit feed in a RecyclerView: getData asks the commonweal endpoint for the page
 * in currentPage and either rebuilds the list as carousel, section banner, donate/help entry and
 * contact entry, or, on load-more, appends news items to it. The fragment is the listener for
 * every view binder, so clicks come back here and go on to detail screens, city selection, section
 * subscription, live booking, donation and dialing. The fields action, currentPage and loading
 * together decide how a response is merged into items, which the adapter displays. init sets
 * isPrepared and lazyLoad fetches only once the fragment is visible and no load has yet succeeded.
 * Time on screen is measured from onVisible to onInvisible or onDestroy, and the longest single
 * stay is kept.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.BenefitOperationBean;
import com.dorrolor.app.base.bean.CitySection;
import com.dorrolor.app.base.bean.CommonwealV2Vo;
import com.dorrolor.app.base.bean.ContactUsBean;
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
import com.dorrolor.sichuan_publish.listener.OnBenefitOpetionListener;
import com.dorrolor.sichuan_publish.listener.OnContactUsListener;
import com.dorrolor.sichuan_publish.publicbenefit.activity.DonateActivity;
import com.dorrolor.sichuan_publish.publicbenefit.activity.DonationInitiationActivity;
import com.dorrolor.sichuan_publish.utils.ActivityUtils;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.utils.SamartInterfaceUtil;
import com.dorrolor.sichuan_publish.view.DelPopWindow;
import com.dorrolor.sichuan_publish.viewbinder.BenefitOpetionViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ContactUsViewBinder;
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
 * 公益
 */
public class PublicBenefitFragment extends BaseLazyLoadFragment implements View.OnClickListener, CityClickListener, DelPopWindow.OnRemoveListener,
        OnViewClickListener, OnBenefitOpetionListener, OnContactUsListener {
    /**
     * Item whose section screen was opened from onSubscriptionClick; onActivityResult writes the
     * returned subscribe state back into it.
     */
    private NewsListShowV2Vo newsListShowV2Vo;
    private EmptyView mEmptylayout;
    private MultiTypeAdapter multiTypeAdapter;
    private RecyclerView mRvReleaseContent;
    private ImageButton ibUp;
    /**
     * Request modes: ACTION_REFRESH and ACTION_COMMON rebuild items from a response, while
     * ACTION_LOAD appends to it and rolls the page back on failure.
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;
    /**
     * Mode of the request in flight; it is read inside the response callbacks, so it must not
     * change until loading is false again.
     */
    private int action = ACTION_COMMON;
    /**
     * True from the start of getData until its response or error is handled; the refresh and
     * load-more listeners skip their work while it is set.
     */
    private boolean loading = false;
    /**
     * Zero-based page sent as "page"; refresh resets it to 0 and load-more increments it before
     * sending.
     */
    private int currentPage = 0;
    /**
     * List the adapter shows; getData rebuilds or extends it, and remove and onActivityResult
     * change it.
     */
    private List<Object> items = new ArrayList<Object>();
    /**
     * Currently selected city id; a city result only triggers a reload when its id differs from
     * this one.
     */
    private String id = "0";
    private boolean isPrepared;
    /**
     * Set only after a response with breturn true, so a failed first load is tried again on the
     * next onVisible.
     */
    private boolean mHasLoadedOnce;
    private Activity mActivity;
    /**
     * Item whose delete popup is open; remove takes this object out of items.
     */
    private NewsListShowV2Vo delNewsListShowV2Vo;
    private static final int REQUEST_PUBLISH_CODE = 1;
    /**
     * Subscribe control of the row that opened a section screen; its selected state follows the
     * returned subscribe flag.
     */
    private View ivSubscribe;
    /**
     * Both section intents are created once and reused; each click overwrites the "sectionV2Vo"
     * extra before starting.
     */
    private Intent publishListIntent;
    private Intent publishTabListIntent;
    private SmartRefreshLayout mRefreshLayout;
    private ProgressDialog pd;
    /**
     * Millisecond timestamp of the last onVisible; 0 means no visit is being timed.
     */
    private long startTime;
    private NewPagerViewBinder newPagerViewBinder;

    public static PublicBenefitFragment newInstance() {
        return new PublicBenefitFragment();
    }

    public static PublicBenefitFragment newInstance(String param1, String param2) {
        PublicBenefitFragment fragment = new PublicBenefitFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a container there is nowhere to attach the view, so none is created.
        if (container == null) {
            return null;
        }
        // The view is inflated and wired only once and reused after that; a reused view is first
        // detached from its old parent, because a View can have only one parent and adding it
        // again would throw.
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_public_benefit_layout, null);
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

    private void init() {
        mRvReleaseContent = (RecyclerView) mView.findViewById(R.id.section_content);
        mEmptylayout = (EmptyView) mView.findViewById(R.id.emptylayout);
        mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        ibUp = (ImageButton) mView.findViewById(R.id.ib_top);
        // Each row model class is registered with the binder that draws it, and the fragment is
        // set as listener on every binder so all clicks come back to this class.
        multiTypeAdapter = new MultiTypeAdapter();

        newPagerViewBinder = new NewPagerViewBinder();
        newPagerViewBinder.setListener(this);
        multiTypeAdapter.register(RecommendNews.class, newPagerViewBinder);

        PublicBenefitSectionViewBinder sectionViewBinder = new PublicBenefitSectionViewBinder();
        sectionViewBinder.setListener(this);
        multiTypeAdapter.register(CitySection.class, sectionViewBinder);

        //添加捐赠发起
        BenefitOpetionViewBinder benefitOpetionViewBinder = new BenefitOpetionViewBinder();
        benefitOpetionViewBinder.setListener(this);
        multiTypeAdapter.register(BenefitOperationBean.class,benefitOpetionViewBinder);

        ContactUsViewBinder contactUsViewBinder = new ContactUsViewBinder();
        contactUsViewBinder.setListener(this);
        multiTypeAdapter.register(ContactUsBean.class,contactUsViewBinder);
        //公益列表item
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
        ShortVedioViewBinder shortVedioViewBinder=new ShortVedioViewBinder();
        shortVedioViewBinder.setOnClickListener(this);
        NewsLiveSubscribeViewBinder liveSubscribeViewBinder = new NewsLiveSubscribeViewBinder();
        liveSubscribeViewBinder.setListener(this);
        NewsLiveSubscribedViewBinder subscribedViewBinder = new NewsLiveSubscribedViewBinder();
        subscribedViewBinder.setListener(this);
        NewsLivePassViewBinder livePassViewBinder = new NewsLivePassViewBinder();
        livePassViewBinder.setListener(this);
        NewsLiveNowViewBinder liveNowViewBinder = new NewsLiveNowViewBinder();
        liveNowViewBinder.setListener(this);

        PublishBaseViewBinder publishBaseViewBinder = new PublishBaseViewBinder();
        publishBaseViewBinder.setListener(this);
        PublishBigImageViewBinder publishBigImageViewBinder = new PublishBigImageViewBinder();
        publishBigImageViewBinder.setListener(this);
        PublishLeftImageViewBinder publishLeftImageViewBinder = new PublishLeftImageViewBinder();
        publishLeftImageViewBinder.setListener(this);
        PublishThreeImageViewBinder publishThreeImageViewBinder = new PublishThreeImageViewBinder();
        publishThreeImageViewBinder.setListener(this);
        PublishOriginImageViewBinder publishOriginImageViewBinder  = new PublishOriginImageViewBinder();
        publishOriginImageViewBinder.setListener(this);
        PublishVideoViewBinder publishVideoViewBinder = new PublishVideoViewBinder();
        publishVideoViewBinder.setListener(this);

        // One model class is drawn by many binders: the class linker below picks one by showtype
        // for each row, and it may only return binder classes listed in to().
        multiTypeAdapter.register(NewsListShowV2Vo.class)
                .to(
                        newsBaseViewBinder,
                        newsBigImageViewBinder,
                        newsLeftImageViewBinder,
                        newsThreeImageViewBinder,
                        shortVedioViewBinder,
                        newsVideoViewBinder,
                        liveSubscribeViewBinder,
                        subscribedViewBinder,
                        livePassViewBinder,
                        liveNowViewBinder,
                        publishBaseViewBinder,
                        publishBigImageViewBinder,
                        publishLeftImageViewBinder,
                        publishThreeImageViewBinder,
                        publishOriginImageViewBinder,
                        publishVideoViewBinder
                )
                .withClassLinker((position, vo) -> {
                    // Showtype codes map to layouts, for example "17" draws a big-image publish
                    // row and "8" a live-now row; any code not listed falls through to the base
                    // news layout.
                    if (vo.getShowtype().equals("1"))
                        return NewsBaseViewBinder.class;
                    if (vo.getShowtype().equals("2"))
                        return NewsBigImageViewBinder.class;
                    if (vo.getShowtype().equals("3"))
                        return NewsLeftImageViewBinder.class;
                    if (vo.getShowtype().equals("5"))
                        return NewsThreeImageViewBinder.class;
                    if (vo.getShowtype().equals("11"))
                        return ShortVedioViewBinder.class;
                    if (vo.getShowtype().equals("15"))
                        return NewsVideoViewBinder.class;
                    if (vo.getShowtype().equals("7"))
                        return NewsLiveSubscribeViewBinder.class;
                    if (vo.getShowtype().equals("24"))
                        return NewsLiveSubscribedViewBinder.class;
                    if (vo.getShowtype().equals("9"))
                        return NewsLivePassViewBinder.class;
                    if (vo.getShowtype().equals("8"))
                        return NewsLiveNowViewBinder.class;
                    if (vo.getShowtype().equals("16"))
                        return PublishBaseViewBinder.class;
                    if (vo.getShowtype().equals("17"))
                        return PublishBigImageViewBinder.class;
                    if (vo.getShowtype().equals("18"))
                        return PublishLeftImageViewBinder.class;
                    if (vo.getShowtype().equals("19"))
                        return PublishThreeImageViewBinder.class;
                    if (vo.getShowtype().equals("20"))
                        return PublishOriginImageViewBinder.class;
                    if (vo.getShowtype().equals("21"))
                        return PublishVideoViewBinder.class;
                    return NewsBaseViewBinder.class;
                });


        // The LinearLayoutManager cast in the scroll listener means the list's layout manager must
        // be of that type.
        mRvReleaseContent.setAdapter(multiTypeAdapter);
        // Load-more is switched off here, so the load-more listener below only runs if it is
        // enabled again.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The loading flag allows only one request at a time; a refresh during a load sets
                // no action or page and sends nothing.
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
                    // The page is advanced before the request; getData steps it back if the load
                    // fails, so the same page is asked for next time.
                    currentPage++;
                    getData();
                }
            }
        });

        mRvReleaseContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This is the first fully visible position: the up button hides only while row 0
                // is completely on screen, and a value of -1 (no row fully visible) shows it.
                int lastVisibleItem = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (lastVisibleItem == 0) {
                    ibUp.setVisibility(View.GONE);
                } else {
                    ibUp.setVisibility(View.VISIBLE);
                }

            }
        });

        ibUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRvReleaseContent.scrollToPosition(0);
            }
        });
        // isPrepared is set only after all views are bound, so lazyLoad can use mEmptylayout and
        // the adapter safely.
        id = String.valueOf(SCpublishHelper.getCityID(context));
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Same steps as the pull-to-refresh listener, for code paths such as a city change that reload
     * without a gesture.
     */
    private void onRefresh() {
        if (!loading) {
            action = ACTION_REFRESH;
            currentPage = 0;
            getData();
        }
    }

    /**
     * Opens a news dialog through SamartInterfaceUtil with request code 16, the same code
     * onActivityResult handles as a city result; setSmartInterface posts this runnable.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SamartInterfaceUtil.createNewsDialog(context,PublicBenefitFragment.this,16);
        }
    };

    private void lazyLoad(){
        // Runs only when the views are ready, the fragment is visible and no load has succeeded
        // yet; it is called from both init and onVisible, so whichever comes last triggers the
        // fetch.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // action keeps its current value here, which is ACTION_COMMON on the first load, so the
        // response rebuilds the list.
        getData();
        mEmptylayout.showLoadingView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            // 回传城市名称
            try {
                // The extra is "id,name", e.g. "510100,Chengdu" gives id "510100"; a value without
                // a comma makes index 1 throw, which the catch below absorbs, and a null data
                // intent is absorbed the same way.
                String str = data.getStringExtra("data");
                String id = "0";
                String name = "";
                if (str != null) {
                    id = str.split(",")[0];
                }
                if (str != null) {
                    name = str.split(",")[1];
                }
                // Choosing the same city again keeps the current list; a new city clears items,
                // stores the id and reloads from page 0.
                if (!this.id.equals(id)) {
                    items.clear();
                    this.id = id;
                    // 切换城市
                    onRefresh();
                    mEmptylayout.showLoadingView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == 2 && requestCode == REQUEST_PUBLISH_CODE) {
            String subscribedByUser = data.getStringExtra("subscribedByUser");
            newsListShowV2Vo.setSectionsubscribe(subscribedByUser);
            if (subscribedByUser != null && !"".equals(subscribedByUser)) {
                if ("1".equals(subscribedByUser)) {
                    ivSubscribe.setSelected(true);
                } else {
                    ivSubscribe.setSelected(false);
                }
            } else {
                ivSubscribe.setSelected(false);
            }
        }
    }

    /**
     * Sets loading before sending, and the response callback or a failed request clears it.
     * Whether the response appends or rebuilds the list depends on the action set by the caller.
     */
    public void getData() {
        loading = true;
        OnNextListener<HttpResult<CommonwealV2Vo>> onNextListener = new OnNextListener<HttpResult<CommonwealV2Vo>>() {
            @Override
            public void onNext(HttpResult<CommonwealV2Vo> commonwealV2VoHttpResult) {
                // breturn is the server's success flag; when it is false the list is left as it is
                // and only the failure handling below runs.
                if (commonwealV2VoHttpResult.isBreturn()) {
                    mHasLoadedOnce =true;
                    mEmptylayout.hideView();
                    CommonwealV2Vo data = commonwealV2VoHttpResult.getData();
                    if (data == null) {
                        // An empty body during load-more just means no more data, so the empty
                        // view is shown only for a refresh or first load.
                        if (action != ACTION_LOAD) {
                            mEmptylayout.showEmptyView();
                        }
                    } else {
                        // Load-more appends the page's news rows after the existing items; a null
                        // or empty page leaves items unchanged.
                        if (action == ACTION_LOAD) {
                            List<NewsListShowV2Vo> newsList = data.getNewsList();
                            if (newsList != null && newsList.size() > 0) {
                                items.addAll(newsList);
                            }
                            multiTypeAdapter.notifyDataSetChanged();
                        } else {
                            // Rebuild order is carousel, sections banner, donate/help entry,
                            // contact entry. The last two are always added, so three recommended
                            // news and no sections give [RecommendNews, BenefitOperationBean,
                            // ContactUsBean]. News rows from this response are not added on this
                            // path.
                            items.clear();
                            //第一页轮播数据
                            List<NewsListShowV2Vo> recommendNewsList = data.getRecommendNewsList();
                            if (recommendNewsList != null && recommendNewsList.size() > 0) {
                                RecommendNews recommendNews = new RecommendNews();
                                recommendNews.setRecommendNewsList(recommendNewsList);
                                items.add(recommendNews);
                            }
                            //横幅栏目
                            List<SectionV2Vo> sectionV2VoList = data.getSectionV2VoList();
                            //横幅
                            if (sectionV2VoList != null && sectionV2VoList.size() > 0) {
                                CitySection citySection = new CitySection();
                                citySection.setSectionV2Vos(sectionV2VoList);
                                items.add(citySection);
                            }
                            //捐赠发起和求助
                            BenefitOperationBean operationBean = new BenefitOperationBean();
                            operationBean.setDonationPicUrl(data.getDonationPicUrl());
                            operationBean.setStartCommonwealPicUrl(data.getStartCommonwealPicUrl());
                            items.add(operationBean);
                            //联系我们
                            ContactUsBean contactUsBean = new ContactUsBean();
                            contactUsBean.setContactUsPicUrl(data.getContactUsPicUrl());
                            contactUsBean.setPhoneNumber(data.getPhoneNumber());
                            items.add(contactUsBean);
                        }
                        multiTypeAdapter.setItems(items);
                        multiTypeAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed refresh keeps whatever is already on screen and shows the empty
                    // view only when the list has nothing.
                    if (action != ACTION_LOAD) {
                        if (items.size() < 1) {
                            mEmptylayout.showEmptyView();
                        }
                    }
                    // Undo the increment made by load-more: a failed request for page 3 sets
                    // currentPage back to 2, so the next load-more asks for 3 again.
                    if (action == ACTION_LOAD && currentPage > 0) {
                        currentPage--;
                    }
                }
                // Both finish calls run because the same callback serves refresh and load-more and
                // the layout may be in either state.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Cleared last so that a new request cannot start before this response has been
                // merged.
                loading = false;
            }
        };
        NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult<CommonwealV2Vo>>(onNextListener) {
            @Override
            public void onError(Throwable e) {
                // The error path mirrors the unsuccessful-response path above, so a network
                // failure leaves the same state as a server-side failure.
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
        // Registered with the base fragment so the request can be disposed together with the
        // fragment.
        registerDisposable(subscriber);
        // ACTION_COMMON is passed only to select the base parameters; the page sent comes from
        // currentPage through the getParams override.
        RxManager.toSubscribe(Api.getInstance().getCommonweal(getParams(ACTION_COMMON)), subscriber);

    }

    @Override
    public Map<String,String> getParams(int action){
        Map<String,String> map = new HashMap<>();
        // "page" is put first and the base parameters added after it, so a "page" key from the
        // base map would replace this one.
        map.put("page",String.valueOf(currentPage));
        map.putAll(super.getParams(action));
        return map;
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Time is recorded here too because the fragment can be destroyed while visible, without
        // onInvisible running.
        if (startTime != 0) {
            int time;
            // Whole seconds on screen, e.g. 95000 ms gives 95; it is saved only when larger than
            // the stored value, so the longest single visit is kept.
            time = (int) ((System.currentTimeMillis() - startTime)/1000);
            if (time > SCpublishHelper.getDwellTime(context,"publicWelfare")) {
                SCpublishHelper.setDwellTime(context,"publicWelfare",time);
            }
            // Reset so the same visit is not recorded a second time.
            startTime = 0;
        }
        if (newPagerViewBinder != null)
            newPagerViewBinder.releaseResource();
    }

    @Override
    protected void onVisible() {
        // lazyLoad does nothing after the first successful load, so showing the fragment again
        // does not refetch.
        lazyLoad();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onInvisible() {
        // Same measurement as in onDestroy; startTime is 0 when no visit is being timed, and then
        // nothing is saved.
        if (startTime != 0) {
            int time;
            time = (int) ((System.currentTimeMillis() - startTime)/1000);
            if (time > SCpublishHelper.getDwellTime(context,"publicWelfare")) {
                SCpublishHelper.setDwellTime(context,"publicWelfare",time);
            }
            startTime = 0;
        }
    }

    @Override
    public void onSectionClick(SectionV2Vo sectionV2Vo) {
        SectionActivity.startAction(context,sectionV2Vo.getName(),sectionV2Vo.getId(),sectionV2Vo.getSectionCode());
    }
    @Override
    public void onPolicyLookClick(NewsListShowV2Vo newsListShowV2Vo){
    }

    @Override
    public void onDeleteClick(NewsListShowV2Vo newsListShowV2Vo, ImageView iv) {
        // Remembered so that remove, called back by the popup, knows which row to drop.
        delNewsListShowV2Vo = newsListShowV2Vo;
        List<String> items = new ArrayList<>();
        items.add("重复旧闻");
        items.add("内容质量差");
        items.add("来源");

        items.add("信息不准确");
        String labels = newsListShowV2Vo.getLabels();
        // Up to the first four label positions are scanned and empty entries skipped, so "a,,b"
        // adds "a" and "b" after the four fixed reasons.
        if (labels!= null) {
            String[] labelSplit = newsListShowV2Vo.getLabels().split(",");
            if (labelSplit.length > 0) {
                for (int i = 0; i < labelSplit.length; i++) {
                    if (i >= 4) {
                        break;
                    }
                    if (labelSplit[i] != null && !"".equals(labelSplit[i])) {
                        items.add(labelSplit[i]);
                    }
                }
            }
        }
        int[] location = new int[2];
        // Window coordinates of the anchor decide whether the popup fits below it or has to open
        // above it.
        iv.getLocationInWindow(location);
        DelPopWindow delPopWindow = new DelPopWindow(getContext(),items);
        delPopWindow.setListener(this);
        int measureWindHeight = delPopWindow.getMeasureHeight();
        int dp10 = DensityUtils.dp2px(getContext(), 10);
        // The window is dimmed while the popup is open; dismiss sets alpha back to 1.
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
		attributes.alpha = 0.5f;
		getActivity().getWindow().setAttributes(attributes);
        // Anchors whose top is within half the screen plus 30dp open the popup 10dp below; lower
        // anchors shift it up by its own height, the anchor height, 10dp and 10 more pixels, so it
        // sits above the anchor.
        if (location[1] <= (ScreenUtils.getScreenHeight(getContext()) / 2 + DensityUtils.dp2px(getContext(),30))) {
            delPopWindow.showAsDropDown(iv,0,dp10);
            delPopWindow.setBackGround(R.drawable.del_label_up);
        } else {
            delPopWindow.showAsDropDown(iv,0, -dp10 - measureWindHeight - iv.getHeight()-10);
            delPopWindow.setBackGround(R.drawable.del_label);
        }
    }

    @Override
    public void onItemClick(NewsListShowV2Vo newsListShowV2Vo) {
        // Both the row click and the carousel click open the detail screen from the item's id and
        // news type.
        ToolsUtils.bindNewsDetails(getContext(),newsListShowV2Vo.getId(),newsListShowV2Vo.getNewstype());
    }

    @Override
    public void onRecommandClick(NewsListShowV2Vo newsListShowV2Vo) {
        ToolsUtils.bindNewsDetails(getContext(),newsListShowV2Vo.getId(),newsListShowV2Vo.getNewstype());
    }

    @Override
    public void onChangeCityClick() {
        Intent intent = new Intent(getContext(), CitySelectActivity.class);
        intent.putExtra("type", 105);
        // Request code 16 is what onActivityResult checks to read the chosen city.
        startActivityForResult(intent, 16);
    }

    @Override
    public void remove(String firstFilterId) {
        // Removal uses equals on the remembered object; the popup is then treated as closed and
        // the window dim is lifted.
        items.remove(delNewsListShowV2Vo);
        multiTypeAdapter.notifyDataSetChanged();
        dismiss();
    }

    @Override
    public void dismiss() {
		WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
		attributes.alpha = 1f;
		getActivity().getWindow().setAttributes(attributes);
    }

    @Override
    public void onSubscribe(View view, NewsListShowV2Vo newsListShowV2Vo) {
        showProgressDialog("正在关注");
        // Channel 1 is sent as "type" for subscribe and 2 for unsubscribe.
        subscribeOrUnSubscribe(1,view,newsListShowV2Vo);
    }

    @Override
    public void onUnSubscribe(View view, NewsListShowV2Vo newsListShowV2Vo) {
        showProgressDialog("正在取消关注");
        subscribeOrUnSubscribe(2,view,newsListShowV2Vo);
    }

    @Override
    public void onSubscriptionClick(SectionV2Vo sectionV2Vo, View view, NewsListShowV2Vo newsListShowV2Vo) {
        // The view and item are kept so onActivityResult can update them when the section screen
        // returns with result code 2.
        this.ivSubscribe = view;
        this.newsListShowV2Vo = newsListShowV2Vo;
        // A hasmatrix value of 1 opens the tabbed section screen, and any other value opens the
        // plain list screen.
        if (sectionV2Vo.getHasmatrix() == 1) {
            if (publishTabListIntent == null) {
                publishTabListIntent = new Intent(context, PublishTabListSectionActivity.class);
            }
            publishTabListIntent.putExtra("sectionV2Vo", sectionV2Vo);
            startActivityForResult(publishTabListIntent, REQUEST_PUBLISH_CODE);
        } else {
            if (publishListIntent == null) {
                publishListIntent = new Intent(context, PublishListSectionActivity.class);
            }
            publishListIntent.putExtra("sectionV2Vo", sectionV2Vo);
            startActivityForResult(publishListIntent, REQUEST_PUBLISH_CODE);
        }
    }

    private void subscribeOrUnSubscribe(int channel,View view,NewsListShowV2Vo newsListShowV2Vo) {
        DisposableObserver disposableObserver = new DisposableObserver<HttpResult<SectionV2Vo>>() {
            @Override
            public void onNext(HttpResult<SectionV2Vo> resultHttpResult) {
                // Hidden in onNext, onError and onComplete; hideProgressDialog checks isShowing,
                // so repeated calls do nothing.
                hideProgressDialog();
                if (resultHttpResult != null && resultHttpResult.isBreturn()) {
                    // 订阅单个服务返回的值
                    SectionV2Vo sectionV2Vo = resultHttpResult.getData();
                    // The row state follows only whether data came back: non-null data marks it
                    // subscribed ("1"), null marks it unsubscribed ("2"), for either channel.
                    if (sectionV2Vo != null) {
                        newsListShowV2Vo.setSectionsubscribe("1");
                        view.setSelected(true);
                        // While the stored count is below 3, a logged-in user goes to integralGet,
                        // which shows the toast itself; a logged-out user gets no toast on this
                        // path.
                        if (SPUtils.getSubscriptionPublishCount() < 3) {
							if ((boolean) SPUtils.getInstance().get("isLogin",false)){
                                integralGet();
							}
                        } else {
                            AppUtils.showShort("订阅成功");
                        }
                    } else {
                        newsListShowV2Vo.setSectionsubscribe("2");
                        view.setSelected(false);
                    }
                } else {
                    if (resultHttpResult != null) {
                        AppUtils.showShort(resultHttpResult.getErrorinfo());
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
        registerDisposable(disposableObserver);
        RxManager.toSubscribe(Api.getInstance().postSubscribe(getSubParams(newsListShowV2Vo.getSectionid(),channel,ACTION_COMMON)), disposableObserver);
    }

    public Map<String,String> getSubParams(String sectionId,int type,int action){
        Map<String,String> map = new HashMap<>();
        // sectionid is left out when null instead of being sent as an empty value.
        if (sectionId!= null) {
            map.put("sectionid",sectionId);
        }
        map.put("type",String.valueOf(type));
        map.putAll(super.getParams(action));
        return map;
    }

    @Override
    public void showProgressDialog(String message) {
        // A single dialog is created on first use and reused; if it is already showing, a new
        // message is not applied.
        if (pd == null) {
            pd = new ProgressDialog(getContext());
            pd.setCancelable(true);
        }
        if (!pd.isShowing()) {
            pd.show(message);
        }
    }

    @Override
    public void showProgressDialog(String message, boolean cancelable) {
        // cancelable takes effect only when this call creates the dialog; later calls keep the
        // earlier setting.
        if (pd == null) {
            pd = new ProgressDialog(getContext());
            pd.setCancelable(cancelable);
        }
        if (!pd.isShowing()) {
            pd.show(message);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public void onViewClick(View view, RecyclerView.ViewHolder viewHolder, NewsListShowV2Vo newsListShowV2Vo) {
        int id = view.getId();
        // The booking button toggles a live reservation; every other view in the row opens the
        // detail screen.
        if (id == R.id.item_live_news_appointment_order) {
            orderLivingNews(viewHolder,newsListShowV2Vo);
        } else {
            ToolsUtils.bindNewsDetails(getContext(),  newsListShowV2Vo.getId() + "",newsListShowV2Vo.getNewstype());
        }
    }

    private void orderLivingNews(RecyclerView.ViewHolder viewHolder ,NewsListShowV2Vo newsListShowV2Vo) {
        // The position is read before the request so the same row is refreshed when the answer
        // arrives.
        int position = viewHolder.getAdapterPosition();
        String oldId = newsListShowV2Vo.getLivingroomOrder();
        DisposableObserver disposableObserver = new DisposableObserver<HttpResult<Boolean>>() {
            @Override
            public void onNext(HttpResult<Boolean> booleanHttpResult) {
                try {
                    // Unboxing a null Boolean throws here and is caught below. On true, the stored
                    // flag flips: "1" becomes "0" and anything else becomes "1".
                    if (booleanHttpResult.getData()) {
                        if (oldId.equals("1")) {
                            newsListShowV2Vo.setLivingroomOrder("0");
                        } else {
                            newsListShowV2Vo.setLivingroomOrder("1");
                        }

                        multiTypeAdapter.notifyItemChanged(position);
                    } else {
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
        Map<String,String> map;
        try {
            map = getParams(true,1000);
            map.put("newsid",newsListShowV2Vo.getId());
            // A current flag of "1" sends type "2" (cancel); any other value sends "1" (book).
            map.put("type",oldId.equals("1")?"2":"1");
            Observable<HttpResult<Boolean>> booleanObservable = Api.getInstance().orderLivingNews(map);
            registerDisposable(disposableObserver);
            // Any exception while building the request is caught, and then no request is sent.
            RxManager.toSubscribe(booleanObservable,disposableObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void setSmartInterface() {
        // The news dialog is posted 10 seconds later, and only when the stored smart-interface
        // value is 0.
        if (SCpublishHelper.getSmartInterface(context) == 0) {
            SamartInterfaceUtil.handler.postDelayed(runnable,10000L);
        }
    }

    @Override
    public void onDonateClick() {
		// Login state is read from the "isLogin" preference, defaulting to false; logged-out users
		// are sent to the login screen.
		if ((boolean) SPUtils.getInstance().get("isLogin",false)){
			DonateActivity.startAction(context,"");
		}else {
			ActivityUtils.startLoginActivity(getActivity());
		}
    }

    @Override
    public void onPublicWelfarecClick() {
		if ((boolean) SPUtils.getInstance().get("isLogin",false)){
			DonationInitiationActivity.startAction(context,"");
		}else {
			ActivityUtils.startLoginActivity(getActivity());
		}
    }

    @Override
    public void onTelPhoneClick(String telPhone) {
       photoDialog(telPhone);
    }

    private AlertDialog dialog;
    /**
     * One dialog is built and reused; hide keeps it for the next call, and both listeners are set
     * again each time so they use the current number.
     */
    private void photoDialog(final String telPhone) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            // The window feature must be requested before the dialog is first shown, which is why
            // it is done only at creation.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.show();
        // The content view is set after show, replacing the alert layout with the common dialog
        // layout each time.
        dialog.setContentView(R.layout.common_dialog);
        TextView alter_message = (TextView) dialog.findViewById(R.id.alter_message);
        Button cancel_save = (Button) dialog.findViewById(R.id.cancel_save);
        Button ensure_save = (Button) dialog.findViewById(R.id.ensure_save);
        alter_message.setText("您确定拨打：" + telPhone);
        cancel_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.hide();
            }
        });
        ensure_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.hide();
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // has to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telPhone));
                startActivity(intent);
            }
        });
    }
	
	private void integralGet() {
        // On success, today's date is stored as the points date, the subscription date is updated
        // when it differs, and the subscription count is saved with 1.
        OnNextListener<HttpResult> onNextListener = httpResult -> {
            boolean breturn = httpResult.isBreturn();
            if (breturn) {
                String currentLongToString = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
                SPUtils.saveTodayGetIntegralDate(currentLongToString);

                String currentDate = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
                String subscriptionPublishTime = SPUtils.getSubscriptionPublishTime();
                if ("".equals(subscriptionPublishTime) || !subscriptionPublishTime.equals(currentDate)) {
                    SPUtils.saveSubscriptionPublishDate(currentDate);
                }
                SPUtils.saveSubscriptionPublishCount(1);
                // Once the stored count is above 2, the points-granted flag is set.
                if (SPUtils.getSubscriptionPublishCount() > 2) {
                    SPUtils.saveSubscriptionPublishGetIntegral(true);
                }
                SPUtils.saveTodayGetIntegralCount(2);
                // When isSuccess is true the server's message is shown as the toast; otherwise the
                // plain subscribe-success text is shown.
                if (httpResult.isSuccess()) {
                    ToastUtil.showToast(httpResult.getErrorinfo());
                } else {
                    AppUtils.showShort("订阅成功");
                }
            }
        };
        NoProgressSubscriber subscriber = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().integralGet(getIntegralGetParams()), subscriber);
    }

    public Map<String,String> getIntegralGetParams(){
        Map<String,String> map = new HashMap<>();
        // Fixed points request values, followed by the base parameters for ACTION_COMMON.
        map.put("integral","2");
        map.put("integralCategory","5");
        map.putAll(super.getParams(ACTION_COMMON));
        return map;
    }
}
