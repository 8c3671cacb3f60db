/*
 * Shows the detail page of a public-benefit project: a header with a cover image, the project
 * title, collected integral against a goal, a brief, a web page, and a ranking list of donors. A
 * factory packs the project, an id and a personal flag into arguments. onCreateView reads these,
 * fills the views through loadData and requests the ranking list through getData. Two tabs switch
 * between the intro layout and the ranking area. When the donate screen returns, the project is
 * fetched again through one of two detail endpoints, chosen by the personal flag, and the views
 * are refilled. Every request's observer is passed to registerDisposable before it is subscribed.
 */
package hisw.news.detail.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.activity.BarCompatTwoActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewPolicyV2Vo;
import com.dorrolor.app.base.bean.PublicBenefit;
import com.dorrolor.app.base.bean.RankEntity;
import com.dorrolor.app.base.bean.RankInfo;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.app.base.view.PublicBenefitHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import hisw.news.detail.R;
import hisw.news.detail.act.IntegralDonateActivity;
import hisw.news.detail.view.MyHorizontalDividerItemDecoration;
import hisw.news.detail.viewbinder.RankingListViewBinder;
import hisw.news.detail.viewholder.RankingListHolder;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.ImageLoader;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;

/**
 * 公益
 */
public class PublicBenefitDetailFragment extends BasicDetailFragment implements View.OnClickListener {
    private View mRootView;
    private PublicBenefitHeader mCoordinatorHeader;
    private TextView donate;
    private TextView mLiveTitle;
    private WebView mWebView;
    private RecyclerView mRvReleaseContent;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * This list is handed to the adapter once in initView. getData then clears and refills this
     * same list in place and calls notifyDataSetChanged, so the field must not be reassigned.
     */
    private List<Object> items = new ArrayList<>();
    private TextView jfValueTv;
    private TextView jzCountTv;
    private SeekBar integralDotanateSeekBar;
    private TextView xmjs;
    private TextView axb;
    private TextView projectBriefTv;
    private LinearLayout xmjsLayout;
    private PublicBenefit publicBenefit;
    private EmptyView mEmptylayout;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The three action values tell the ranking response how to apply itself. With ACTION_LOAD, the
     * items already shown are left untouched and no empty view is shown. The other two actions
     * replace the list.
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;
    private int action = ACTION_COMMON;
    /**
     * Both the refresh and load-more listeners check this flag. Every ranking response and every
     * ranking error sets it back to false.
     */
    private boolean loading = false;
    /**
     * Sent as the "page" parameter by getParams. It starts at 1, a refresh sets it to 0, and a
     * load-more adds one, so a load-more straight after creation would request page 2.
     */
    private int currentPage = 1;
    private int pageSize = 20;//默认一页20条
    private EmptyView mLoadingView;

    /**
     * Filled from the "publicWelfareId" argument. getPersonalDetail sends it under
     * "publicWelfareId" and getDetail sends it under "newsId".
     */
    private String newsId;
    private boolean isPersonal;
    private NewPolicyV2Vo sectionNews;
    public int selectTab;


    /**
     * The bundle keys written here are the ones onCreateView reads back. The project goes in
     * through putSerializable, so PublicBenefit must be Serializable.
     */
    public static Fragment getPublicBenefitDetailFragment(PublicBenefit publicBenefit, String publicWelfareId,boolean isPersonal) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("publicBenefit", publicBenefit);
        mBundle.putString("publicWelfareId", publicWelfareId);
        mBundle.putBoolean("isPersonal", isPersonal);
        PublicBenefitDetailFragment fragment = new PublicBenefitDetailFragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and initView run only when no root view is cached. Listeners, the adapter and
        // the WebView settings are therefore set up once per view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.news_detail_public_benefit, container, false);
            initView();
        }
        // The root view may be cached, so it may still be attached to a container from a
        // previous pass. It must be detached before being returned, or the
        // fragment manager's addView throws because a view can only have one parent.
        if (mRootView.getParent() != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        //加载数据
        Bundle bundle = getArguments();
        // If there are no arguments, publicBenefit keeps whatever value it already held, which is
        // null on first creation.
        if (bundle != null) {
            publicBenefit = (PublicBenefit) bundle.getSerializable("publicBenefit");
            newsId = bundle.getString("publicWelfareId");
            isPersonal = bundle.getBoolean("isPersonal");
        }
        if (publicBenefit == null) {
            // On this path loadData is never called, so the loading view that initView showed
            // stays visible.
            error("网络异常");
        } else {
            loadData();
            // The ranking list is requested on every onCreateView that has a project, including
            // when the cached root view is reused.
            getData();
        }
        return mRootView;
    }

    /**
     * The request code for the donate screen. onActivityResult matches it before re-fetching the
     * project.
     */
    public static final int DONATE_REQUEST = 100;
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every navigated URL itself instead of handing
            // it to another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        private boolean isImageUrl(String url) {
            boolean isImg = url.endsWith(".jpg");
            isImg |= url.endsWith(".png");
            return isImg;
        }
    };


    /**
     * Requires mRootView to be inflated already. It looks up every child view, wires the click
     * listeners and the refresh callbacks, and registers RankInfo items with the ranking binder so
     * the adapter can draw them. It shows the loading view, which loadData later hides.
     */
    private void initView() {
        mLoadingView = mRootView.findViewById(R.id.news_detail_loading_view);
        mLoadingView.showLoadingView();
        mCoordinatorHeader = new PublicBenefitHeader(mRootView);
        mCoordinatorHeader.mTitle.setOnClickListener(this);
        donate = mRootView.findViewById(R.id.donate);
        donate.setOnClickListener(this);
        mLiveTitle = mRootView.findViewById(R.id.news_detail_live_title);
        jfValueTv = mRootView.findViewById(R.id.jf_value);
        jzCountTv = mRootView.findViewById(R.id.jz_count);
        integralDotanateSeekBar = mRootView.findViewById(R.id.integral_dotanate_progress);
        xmjs = mRootView.findViewById(R.id.xmjs);
        xmjs.setOnClickListener(this);
        xmjsLayout = mRootView.findViewById(R.id.xmjs_layout);
        axb = mRootView.findViewById(R.id.axb);
        axb.setOnClickListener(this);
        projectBriefTv = mRootView.findViewById(R.id.project_brief);
        mWebView = mRootView.findViewById(R.id.news_detail_live_content);
        mRvReleaseContent = mRootView.findViewById(R.id.news_recycler);
        mRvReleaseContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvReleaseContent.addItemDecoration(new MyHorizontalDividerItemDecoration.Builder(getContext()).color(ContextCompat.getColor(getContext(), R.color.c_dbdbdb)).size(getResources().getDimensionPixelSize(R.dimen.dp1)).build());
        mEmptylayout = mRootView.findViewById(R.id.loading_layout);
        mRefreshLayout = mRootView.findViewById(R.id.refreshLayout);
        // Nothing in this class turns load-more back on. Ranking requests from this view therefore
        // come from creation and pull-to-refresh.
        mRefreshLayout.setEnableLoadMore(false);
        multiTypeAdapter = new MultiTypeAdapter();
        RankingListViewBinder rankingListViewBinder = new RankingListViewBinder();
        rankingListViewBinder.setListener(itemClickListener);
        multiTypeAdapter.register(RankInfo.class, rankingListViewBinder);
        mRvReleaseContent.setAdapter(multiTypeAdapter);
        multiTypeAdapter.setItems(items);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The action is recorded only when a request is sent, so a pending response is
                // handled as the action that started it.
                if (!loading) {
                    action = ACTION_REFRESH;
                    // A refresh asks for page 0 and, because the action is ACTION_REFRESH, the
                    // response replaces the whole list.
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
                    currentPage++;
                    getData();
                }
            }
        });
        //设置WebView
        initWebView();
    }

    /**
     * JavaScript and DOM storage are enabled for the project page. A wide viewport with overview
     * mode scales the page to the screen width, and pinch zoom works without the on-screen zoom
     * buttons.
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 设置WebView可以使用JavaScript等
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
        // 设置支持缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // The custom view, such as a full-screen video, is inserted as the first child of
                // the WebView itself instead of a separate container.
                mWebView.addView(view, 0);
            }
        });

    }

    /**
     * Needs a non-null publicBenefit and an initialized view tree. It is called from onCreateView
     * and from both detail responses, so every field it sets must be rewritten on each call.
     */
    private void loadData() {
        mCoordinatorHeader.setMode(0);
        ImageLoader.loadBigImage(mCoordinatorHeader.mCover, publicBenefit.getMainImage());
        mLiveTitle.setText(publicBenefit.getProjectName());
        // Concatenating with an empty string turns the number into text. Passing an int to setText
        // would be treated as a string resource id.
        jfValueTv.setText(publicBenefit.getIntegral() + "");
        integralDotanateSeekBar.setMax(publicBenefit.getIntegralGoal());
        // The bar's maximum is the goal and its progress is the collected integral. For example, a
        // goal of 1000 with 250 collected draws the bar a quarter full.
        integralDotanateSeekBar.setProgress(publicBenefit.getIntegral());

        // Disabled so the bar only displays progress and cannot be dragged.
        integralDotanateSeekBar.setEnabled(false);
        projectBriefTv.setText(publicBenefit.getBriefIntroduction());
        mWebView.loadUrl(publicBenefit.getPagUrl());
        mLoadingView.hideView();
    }

    private void error(String msg) {
        AppUtils.showShort(msg);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BarCompatTwoActivity) {
            ((BarCompatTwoActivity) context).hideStatusBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //警告：若要暂停WebView中的所有布局、解析引擎、JavaScript定时器等，请调用pauseTimers()。这是一个全局请求，不仅限于这个webview。
        mWebView.resumeTimers();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    /**
     * The WebView is detached, pointed at a blank page and destroyed before the references are
     * cleared. Clearing mRootView makes the next onCreateView inflate and initialize a fresh view
     * tree instead of reusing the cached one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWebView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            parent.removeView(mWebView);
        }
        mWebView.loadUrl("about:blank");
        mWebView.destroy();
        mWebView = null;
        mRootView = null;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The project-intro tab highlights itself, resets the other tab's style, shows the intro
        // layout and hides the ranking area. The axb branch below does the reverse.
        if (view.getId() == R.id.xmjs) {
            xmjs.setBackgroundResource(R.drawable.detail_select_tab);
            xmjs.setTextColor(context.getResources().getColor(R.color.white));
            axb.setBackground(null);
            axb.setTextColor(context.getResources().getColor(R.color.black_3a3d3a));
            xmjsLayout.setVisibility(View.VISIBLE);
            mEmptylayout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.axb) {
            axb.setBackgroundResource(R.drawable.detail_select_tab);
            axb.setTextColor(context.getResources().getColor(R.color.white));
            xmjs.setBackground(null);
            xmjs.setTextColor(context.getResources().getColor(R.color.black_3a3d3a));
            xmjsLayout.setVisibility(View.GONE);
            mEmptylayout.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.donate) {
            //捐赠
            if ((boolean) SPUtils.getInstance().get("isLogin", false)) {
                Intent intent = new Intent(context, IntegralDonateActivity.class);
                intent.putExtra("publicBenefit", publicBenefit);
                // The donate screen is started for a result so onActivityResult can reload the
                // project's integral afterwards.
                startActivityForResult(intent, DONATE_REQUEST);
            } else {
                //登录
                Intent intent = new Intent();
                // The login screen is addressed only by its class name string, so whether it
                // exists is resolved at run time.
                intent.setClassName(context, "com.dorrolor.sichuan_publish.login.activity.LoginActivity");
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from the donate screen, the detail is re-requested through the personal
        // or regular endpoint, depending on how the fragment was created. Each answer replaces
        // publicBenefit and refills the views when it arrives.
        if (requestCode == DONATE_REQUEST) {
            if (isPersonal) {
                getPersonalDetail();
            } else {
                getDetail();
            }
        }
    }

    /**
     * Sends the id only when it is non-null, plus the base parameters with encrypt 0. A null
     * result or a failed flag shows a toast. Any exception thrown while refilling the views is
     * caught and printed, so it does not reach the subscriber.
     */
    private void getPersonalDetail() {
        HashMap<String, String> params = new HashMap<>();
        if (newsId != null) {
            params.put("publicWelfareId", newsId);
        }
        // The base parameters are added last, so any key they share with the id parameter
        // overwrites it.
        params.putAll(super.getParams(0));
        DisposableObserver<HttpResult<PublicBenefit>> o = new DisposableObserver<HttpResult<PublicBenefit>>() {
            @Override
            public void onNext(HttpResult<PublicBenefit> result) {
                try {
                    if (result != null) {
                        // On success the held project is replaced and the views are refilled.
                        if (result.isBreturn()) {
                            publicBenefit = result.getData();
                            loadData();
                        } else {
                            error(result.getErrorinfo());
                        }
                    } else {
                        error("网络异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A transport error shows the generic network toast and leaves the current project
                // and views unchanged.
                error("网络异常");
            }

            @Override
            public void onComplete() {

            }
        };
        registerDisposable(o);
        RxManager.toSubscribe(Api.getInstance().getPublicWelfarePersonnalDetail(params), o);
    }

    /**
     * Opens the donor's personal page, looked up by class name, with the donor's uid. If the class
     * cannot be found, the exception is printed and nothing opens.
     */
    private RankingListHolder.OnItemClickListener itemClickListener = new RankingListHolder.OnItemClickListener() {

        @Override
        public void OnItemIconClick(RankInfo value) {
            Class c = null;
            try {
                c = Class.forName("com.dorrolor.sichuan_publish.activity.PersonalDetailActivity");
                Intent intent = new Intent(context, c);
                intent.putExtra("uid", value.getUid());
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * Requests one page of the ranking list and applies the answer according to the current
     * action. It updates the donor count, renumbers entries, and shows the empty view when there
     * is nothing to display.
     */
    public void getData() {

        OnNextListener<HttpResult<RankEntity>> onNextListener = (HttpResult<RankEntity> result) ->
        {
            if (result.isBreturn()) {
                // The empty layout is hidden first, and each branch below decides whether to show
                // it again.
                mEmptylayout.hideView();
                RankEntity rankEntity = result.getData();
                // The total member count is shown with a unit suffix, regardless of whether the
                // list itself is present.
                jzCountTv.setText(rankEntity.getTotalMember() + "人");
                List<RankInfo> rankInfos = rankEntity.getList();
                if (rankInfos == null) {
                    // A null list shows the empty view unless the request was a load-more. The
                    // adapter is not notified in this case.
                    if (action != ACTION_LOAD) {
                        mEmptylayout.showEmptyView();
                    }
                } else {
                    if (action != ACTION_LOAD) {
                        items.clear();
                        if (rankInfos != null && rankInfos.size() > 0) {
                            int i = 0;
                            // The order is numbered by position in the response, starting at 1.
                            // Three entries become 1, 2 and 3, so the numbering restarts on every
                            // replacing response.
                            for (RankInfo rankInfo : rankInfos) {
                                i++;
                                rankInfo.setOrder(i);
                            }
                            items.addAll(rankInfos);
                        } else {
                            mEmptylayout.showEmptyView();
                        }
                    }
                    multiTypeAdapter.notifyDataSetChanged();
                }
            } else {
                //加载更多时,不请求到数据,不影响列表展现
                if (action != ACTION_LOAD) {
                    // On a failed result, the empty view appears only when nothing is already
                    // listed. A refresh that fails therefore keeps the old ranking on screen.
                    if (items.size() < 1) {
                        mEmptylayout.showEmptyView();
                    }
                }
            }
            // Both finish calls run regardless of which action started the request, so whichever
            // animation is active is stopped.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            loading = false;
        };
        NoProgressSubscriber<HttpResult<RankEntity>> subscriber = new NoProgressSubscriber<HttpResult<RankEntity>>(onNextListener) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result.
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
        this.registerDisposable(subscriber);
        // Uses this class's getParams override with encrypt set to 1, which includes the project
        // id and the paging values.
        RxManager.toSubscribe(Api.getInstance().getRankingList(getParams(1)), subscriber);
    }

    @Override
    public Map<String, String> getParams(int encrypt) {
        HashMap<String, String> params = new HashMap<>();
        params.put("publicWelfareId", publicBenefit.getId());
        params.put("page", currentPage + "");
        params.put("pageSize", pageSize + "");
        params.putAll(super.getParams(encrypt));
        return params;
    }


    /**
     * Sends newsId under the "newsId" key even when it is null, since a HashMap accepts null
     * values. The response is handled the same way as in getPersonalDetail.
     */
    private void getDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("newsId", newsId);
        params.putAll(super.getParams(0));
        DisposableObserver<HttpResult<PublicBenefit>> o = new DisposableObserver<HttpResult<PublicBenefit>>() {
            @Override
            public void onNext(HttpResult<PublicBenefit> result) {
                try {
                    if (result != null) {
                        if (result.isBreturn()) {
                            // On success, the project is replaced and loadData refills the header,
                            // progress, brief and web page from the new data.
                            publicBenefit = result.getData();
                            loadData();
                        } else {
                            error(result.getErrorinfo());
                        }
                    } else {
                        error("网络异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A request error only shows the generic toast, and the previously loaded project
                // stays displayed.
                error("网络异常");
            }

            @Override
            public void onComplete() {

            }
        };
        registerDisposable(o);
        RxManager.toSubscribe(Api.getInstance().getPublicWelfareDetail(params), o);
    }
}
