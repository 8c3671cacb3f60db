/*
 * Shows a scrollable headline feed in a RecyclerView whose MultiTypeAdapter renders one shared
 * items list, picking a binder by item class and, for news entries, by showtype code. getData
 * requests the index news for currentPage. A load-more response is appended; any other action
 * clears the list and rebuilds it as header blocks (rolling top news, recommended news, shortcut
 * entries, live previews) followed by news rows. The refresh and load-more listeners set action
 * and currentPage before calling getData, and the loading flag keeps a second request from
 * starting until a response or error clears it. Binders report taps through the listener
 * interfaces implemented here, which open detail pages, show a dislike popup, toggle live
 * reservations or section follows with further requests, and edit the affected item in place.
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.AppUIV2Vo;
import com.dorrolor.app.base.bean.BrowsePosition;
import com.dorrolor.app.base.bean.HotsNews;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.LatestDataPrompt;
import com.dorrolor.app.base.bean.LivePre;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.app.base.bean.RecommendUIs;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.bean.TopNews;
import com.dorrolor.app.base.dialog.ProgressDialog;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.activity.SectionActivity;
import com.dorrolor.sichuan_publish.activity.WebPostActivity;
import com.dorrolor.sichuan_publish.application.App;
import com.dorrolor.sichuan_publish.application.SCpublishApplication;
import com.dorrolor.sichuan_publish.city.activity.PublishListSectionActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishTabListSectionActivity;
import com.dorrolor.sichuan_publish.listener.HotNewsClickListener;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.utils.AESUtils;
import com.dorrolor.sichuan_publish.utils.ActivityUtils;
import com.dorrolor.sichuan_publish.utils.RSAUtils;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.view.DelPopWindow;
import com.dorrolor.sichuan_publish.viewbinder.AdvertisementViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.BrowsePositionBinder;
import com.dorrolor.sichuan_publish.viewbinder.DonateViewOtherBinder;
import com.dorrolor.sichuan_publish.viewbinder.LatestDataPromptBinder;
import com.dorrolor.sichuan_publish.viewbinder.LivePreViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.MultiImgListViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewPager3DViewBinder;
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
import com.dorrolor.sichuan_publish.viewbinder.TopNewsListViewBinder;
import com.dorrolor.sichuan_publish.viewholder.OnViewClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import hisw.news.detail.vr.DetailContants;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.DensityUtils;
import th.eltavo.base.utils.DeviceUtils;
import th.eltavo.base.utils.Logs;
import th.eltavo.base.utils.ScreenUtils;
import th.eltavo.base.utils.TimeUtils;

/**
 * 功能:热点新闻
 */
public class HotsNewsFragment extends BaseNetFragment implements HotNewsClickListener,DelPopWindow.OnRemoveListener
        ,OnViewClickListener, PublicBenefitClickListener{
    /**
     * Created lazily by onSubscriptionClick and reused afterwards; each click overwrites the
     * "sectionV2Vo" extra before the activity is started.
     */
    private Intent publishListIntent,publishTabListIntent;
    /**
     * Parameters for the subscription points request. The base-class params are merged last with
     * putAll, so a base key with the same name would replace "integral" or "integralCategory". The
     * base call is super.getParams, not the override below, so no "operation" or "page" key is
     * added.
     */
    public Map<String, String> getIntegralGetParams(){
        HashMap<String, String> map = new HashMap<>();
        map.put("integral", "2");
        map.put("integralCategory", "5");
        map.putAll(super.getParams(0));
        return map;
    }

    /**
     * Parameters for following or unfollowing a section. The "sectionid" key is left out entirely
     * when sectionID is null. Like getIntegralGetParams, this calls the base getParams, so the
     * page and operation keys of this class's override are not included. Example: ("42", 2, 0)
     * gives sectionid=42, type=2 plus the base keys.
     */
    public Map<String, String> getSubParams(String sectionID, int type, int dir) {
        HashMap<String, String> map = new HashMap<>();
        if (sectionID != null)
            map.put("sectionid", sectionID);
        map.put("type", String.valueOf(type));//关注 1  取消关注 2
        map.putAll(super.getParams(dir));
        return map;
    }

    /**
     * Feed request parameters. Any dir other than 0 counts as "up"; the base-class keys are merged
     * after "operation" and "page", so a base key with the same name would win.
     */
    @Override
    public Map<String, String> getParams(int dir) {
        HashMap<String, String> map = new HashMap<>();
        if (dir == 0) {
            map.put("operation", "down");
        } else {
            map.put("operation", "up");
        }
        // currentPage is read when this map is built, so callers must change it before calling
        // getData, as the refresh and load-more listeners do.
        map.put("page", String.valueOf(currentPage));
        map.putAll(super.getParams(dir));
        return map;
    }

    public static HotsNewsFragment newInstance() {
        return new HotsNewsFragment();
    }
    public HotsNewsFragment() {
    }

    /**
     * Tells getData how to merge the response: ACTION_LOAD appends; ACTION_COMMON and
     * ACTION_REFRESH both clear and rebuild, and only ACTION_REFRESH also schedules a scroll
     * afterwards.
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;

    /**
     * Starts as ACTION_COMMON, so the first getData call from initView rebuilds the list rather
     * than appending.
     */
    private int action = ACTION_COMMON;

    private View root;
    private MultiTypeAdapter multiTypeAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set to true at the start of getData and back to false at the end of both the success and
     * error callbacks; the refresh, load-more, browse-position and onLoad paths all check it
     * first.
     */
    private boolean loading = false;
    /**
     * Reset to 0 on pull-to-refresh, incremented before a load-more request, and decremented again
     * when that load fails, so a retry asks for the same page.
     */
    private int currentPage = 0;
    private EmptyView loadView;
    RecyclerView mRecyclerView;

    private ImageButton ibUp;

    /**
     * Checked only by onLoad, together with loading.
     */
    private boolean loadEnable = true;

    private boolean isVisibleToUser = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser){
            startTime = System.currentTimeMillis();
        }else {
            if (startTime!=0){
                int seconds = (int) ((System.currentTimeMillis()-startTime)/1000);
                if (seconds > SCpublishHelper.getDwellTime(context, "headlines")) {
                    SCpublishHelper.setDwellTime(context,"headlines", seconds);
                }
                startTime = 0;
            }
        }
    }
    /**
     * The same list object is handed to the adapter in initView, so every change below edits this
     * list in place and then calls one of the adapter's notify methods.
     */
    private List<Object> items = new LinkedList();
    private LatestDataPrompt latestDataPrompt = new LatestDataPrompt();
    private BrowsePosition browsePosition = new BrowsePosition();//浏览记录
    /**
     * Set to true by browsePositionClick; getData reads it after a rebuild to choose how to
     * scroll.
     */
    private boolean isBrowseFresh = false;// 是否是浏览记录刷新的

    /**
     * The header blocks are kept in fields across rebuilds; recommendUIs and livePre are removed
     * from items by identity before being replaced with new instances.
     */
    private RecommendUIs recommendUIs;// 快捷入口
    private TopNews topNews;// 头条新闻
    private RecommendNews recommendNews; // 推荐的新闻
    private LivePre livePre;// 直播预告

    /**
     * The host activity becomes the change listener only when it implements OnChangeListener;
     * otherwise the field stays null. onDetach clears it again.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnChangeListener) listener = (OnChangeListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Kept in fields, unlike most binders, because onDestroy calls stopAutoScroll and
     * releaseResource on them.
     */
    private LatestDataPromptBinder latestDataPromptBinder;
    private LivePreViewBinder livePreViewBinder;
    private NewPager3DViewBinder newPagerViewBinder;
    private TopNewsListViewBinder topNewsListViewBinder;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is cached in a field, so inflation and initView (including the first
        // data request) run only on the first call; later calls reuse the same view and its list.
        if (root == null) {
            root = inflater.inflate(R.layout.news_layout, container, false);
            initView();
        }
        // A View can have only one parent, and the cached root may still be attached to the
        // container of an earlier view; detaching it lets the fragment manager add it again
        // instead of throwing IllegalStateException.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }

        // Copies the app's current location into DetailContants each time the view is handed out,
        // not only on first creation.
        DetailContants.latitude = App.latitude;
        DetailContants.longitude = App.longitude;
        return root;
    }

    /**
     * Guide overlay layouts, shown one per showGuideView call in this order; index points at the
     * next one.
     */
    private int[] guideViews = {
            R.layout.view_guide_main_toutiao,
            R.layout.view_guide_main_quanweifabu
    };
    /**
     * Preference key holding whether the guide is still to be shown; a missing value counts as
     * true.
     */
    private String mKey = getClass().getName();
    private int index;
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Adds the current guide layout to the window's decor view, so it covers the whole screen, as
     * long as the stored flag is true. Tapping the overlay removes it and advances index; once
     * index reaches guideViews.length (2 here) the flag is saved as false and later calls do
     * nothing. Each call shows at most one page, so showing the second page needs another call.
     */
    private void showGuideView() {
        boolean isFirst = (boolean) SPUtils.getInstance().get(mKey, true);
        if (isFirst){
            ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
            View differentTypeView = LayoutInflater.from(context).inflate(guideViews[index], null);
            decorView.addView(differentTypeView);
            differentTypeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decorView.removeView(v);

                    index ++;
                    if (index >= guideViews.length){
                        SPUtils.getInstance().put(mKey, false);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Created once by whichever showProgressDialog overload runs first and shared by both
     * overloads and hideProgressDialog.
     */
    private ProgressDialog pd;

    /**
     * Stops the live-preview auto scroll, counts a visible stretch still in progress exactly as
     * setUserVisibleHint does when the page is hidden, and releases the 3D pager binder's
     * resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        livePreViewBinder.stopAutoScroll();
        // Without this, time spent on the page when it is destroyed while still visible would
        // never be recorded, since setUserVisibleHint(false) may not follow.
        if (startTime!=0){
            int seconds = (int) ((System.currentTimeMillis()-startTime)/1000);
            if (seconds > SCpublishHelper.getDwellTime(context, "headlines")) {
                SCpublishHelper.setDwellTime(context,"headlines", seconds);
            }
            startTime = 0;
        }
        if (newPagerViewBinder != null){
            newPagerViewBinder.releaseResource();
        }
    }

    /**
     * The item the dislike popup was opened for; remove() deletes this exact object, so it must be
     * set before the popup can call back.
     */
    private NewsListShowV2Vo delNewsListShowV2Vo;
    @Override
    public void onDeleteClick(NewsListShowV2Vo newsListShowV2Vo, ImageView imageView) {
        this.delNewsListShowV2Vo = newsListShowV2Vo;

        //弹出不感兴趣，填写原因窗口
        List<String> lables = new ArrayList<>();
        lables.add("重复旧闻");
        lables.add("内容质量差");
        lables.add("来源");
        lables.add("信息不准确");
        if(newsListShowV2Vo.getLabels()!=null){
            String[] labelsStyles = newsListShowV2Vo.getLabels().split(",");
            if (labelsStyles != null&& labelsStyles.length>0){
                for (int i = 0; i < labelsStyles.length; i++) {
                    // i counts split positions, not added labels, so only the first four pieces
                    // are considered and empty ones still use up a slot. Example: "a,,b,c,d" adds
                    // a, b and c; d at position 4 is dropped, giving seven entries in all.
                    if (i<4 && labelsStyles[i]!=null && !"".equals(labelsStyles[i]))
                        lables.add(labelsStyles[i]);
                }
            }
        }

        // getLocationInWindow fills outLocation with x and y; only the y value is used to choose
        // the placement.
        int[] outLocation = new int[2];
        // 获取控件在屏幕的位置
        imageView.getLocationInWindow(outLocation);
        DelPopWindow delPopWindow = new DelPopWindow(getContext(), lables);
        delPopWindow.setListener(this);

        int h = delPopWindow.getMeasureHeight();
        int y = DensityUtils.dp2px(getContext(),10);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        // The popup opens downward when the icon's top lies no lower than half the screen height
        // plus 30 dp. Example: 1920 px screen at density 3 gives a threshold of 960 + 90 = 1050
        // px, so an icon at y = 800 opens downward and one at y = 1400 opens upward.
        if (outLocation[1] <= ScreenUtils.getScreenHeight(getContext())/2+DensityUtils.dp2px(getContext(),30)){
            delPopWindow.showAsDropDown(imageView, 0, y);
            delPopWindow.setBackGround(R.drawable.del_label_up);
        }else {
            // Moving up by the gap, the popup's measured height, the icon's height and 10 more
            // pixels shifts the popup from just below the icon to just above it.
            delPopWindow.showAsDropDown(imageView,0, -y-h-imageView.getHeight()-10);
            delPopWindow.setBackGround(R.drawable.del_label);
        }

    }

    /**
     * Drops the chosen item from the list, refreshes every row and restores the window alpha
     * through dismiss().
     */
    @Override
    public void remove(String dislikeResason) {
        // List.remove(Object) removes only the first element equal to the stored item; the list is
        // left unchanged if it is no longer there, for example after a rebuild.
        items.remove(delNewsListShowV2Vo);
        multiTypeAdapter.notifyDataSetChanged();

        dismiss();
    }

    /**
     * Undoes the 0.5 alpha set in onDeleteClick; remove() calls it as well, so the window is
     * restored whether a reason was picked or not.
     */
    @Override
    public void dismiss() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Repeated calls while the dialog is showing change nothing, including the message.
     */
    @Override
    public void showProgressDialog(String msg) {
        if (pd == null) {
            pd = new ProgressDialog(getContext());
            pd.setCancelable(true);
        }
        if (!pd.isShowing()) {
            pd.show(msg);
        }
    }

    /**
     * The flag only takes effect when this call creates the dialog; an existing dialog keeps the
     * cancelable setting it was built with.
     */
    @Override
    public void showProgressDialog(String msg, boolean flag) {
        if (pd == null) {
            pd = new ProgressDialog(getContext());
            pd.setCancelable(flag);
        }
        if (!pd.isShowing()) {
            pd.show(msg);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (pd != null) {
            if (pd.isShowing())
                pd.dismiss();
        }
    }

    /**
     * Only the reservation button toggles a reservation; taps on any other view of the row open
     * the detail page, with the id turned into a string.
     */
    @Override
    public void onViewClick(View view, RecyclerView.ViewHolder holder, NewsListShowV2Vo news) {
        if(view.getId()==R.id.item_live_news_appointment_order){
            //预约直播
            orderLivingNews(holder, news);
        }else{
            ToolsUtils.bindNewsDetails(getContext(), news.getId()+"", news.getNewstype());
        }
    }

    /**
     * Toggles the user's reservation for a live item. The row position and current status are
     * captured before the request. Status "1" sends type "2", anything else sends type "1"; on
     * success the local status flips between "1" and "0" and only that row is redrawn. Example:
     * status "1" sends type 2 and, on success, becomes "0". A request error runs the empty
     * onError, so the row stays as it was and no message is shown.
     */
    private void orderLivingNews(RecyclerView.ViewHolder holder, final NewsListShowV2Vo news) {
        int pos = holder.getAdapterPosition();
        String status = news.getLivingroomOrder();
        try{
            Map<String,String> params = getParams(true,1000);
            params.put("newsid", news.getId());
            params.put("type", "1".equals(status)?"2":"1");
            Observable<HttpResult<Boolean>> observable = Api.getInstance().orderLivingNews(params);
            DisposableObserver<HttpResult<Boolean>> subscriber = new DisposableObserver<HttpResult<Boolean>>() {

                @Override
                public void onNext(HttpResult<Boolean> result) {
                    try{
                        if(result.isBreturn()){
                            news.setLivingroomOrder("1".equals(status)?"0":"1");
                            multiTypeAdapter.notifyItemChanged(pos);
                        }else {
                            AppUtils.showShort(result.errorinfo);
                        }
                    }catch (Exception e){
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
            // The observer is registered with registerDisposable before subscribing.
            registerDisposable(subscriber);
            RxManager.toSubscribe(observable, subscriber);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the host activity; onAttach stores it and onDetach clears it.
     */
    public interface OnChangeListener {
        void onChange();
    }

    private OnChangeListener listener;

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Only the most recent feed subscriber is held in the field, since each getData call replaces
     * it, so only that one is unsubscribed here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (noProgressSubscriber != null) {
            noProgressSubscriber.unsubscribe();
        }
    }

    /**
     * 上拉加载更多
     */
    private void onLoad() {
        // Does not change action or currentPage, so the request uses whatever mode and page the
        // last refresh or load-more left behind.
        if (loadEnable && !loading) {
            getData();
        }
    }


    /**
     * Runs once per cached root: wires the pull-to-refresh and load-more listeners, registers a
     * binder for every item type, attaches the adapter and then starts the first request. getData
     * runs after setAdapter, so the notify calls in its callbacks reach an attached adapter.
     */
    private void initView() {
        loadView = root.findViewById(R.id.loading_layout);
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(true);
        ibUp = root.findViewById(R.id.ib_top);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull made while a request is running is ignored here; its refresh animation
                // still ends because every response or error calls finishRefresh.
                if (!loading) {
                    action = ACTION_COMMON;
                    currentPage = 0;
                    getData();
                }
            }
        });


        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; the failure and error paths move it
                // back.
                if(!loading) {
                    action = ACTION_LOAD;
                    currentPage++;
                    getData();
                }
            }
        });

        // MultiTypeAdapter picks a binder from each item's class; the header classes map one to
        // one, while NewsListShowV2Vo maps to many binders through a ClassLinker.
        multiTypeAdapter = new MultiTypeAdapter();

        topNewsListViewBinder = new TopNewsListViewBinder();
        topNewsListViewBinder.setListener(this);
        multiTypeAdapter.register(TopNews.class, topNewsListViewBinder);
        newPagerViewBinder = new NewPager3DViewBinder();
        newPagerViewBinder.setListener(this);
        multiTypeAdapter.register(RecommendNews.class, newPagerViewBinder);
        RecommendUIViewBinder recommendUIViewBinder = new RecommendUIViewBinder();
        recommendUIViewBinder.setListener(this);
        multiTypeAdapter.register(RecommendUIs.class, recommendUIViewBinder);
        livePreViewBinder = new LivePreViewBinder();
        livePreViewBinder.setListener(this);
        multiTypeAdapter.register(LivePre.class, livePreViewBinder);

        BrowsePositionBinder browsePositionBinder = new BrowsePositionBinder();
        browsePositionBinder.setListener(this);
        multiTypeAdapter.register(BrowsePosition.class, browsePositionBinder);
        latestDataPromptBinder = new LatestDataPromptBinder();
        multiTypeAdapter.register(LatestDataPrompt.class, latestDataPromptBinder);

        final NewsBaseViewBinder newsBaseViewBinder=new NewsBaseViewBinder();
        newsBaseViewBinder.setOnClickListener(this);

        final NewsBigImageViewBinder newsBigImageViewBinder = new NewsBigImageViewBinder();
        newsBigImageViewBinder.setOnClickListener(this);

        final NewsLeftImageViewBinder leftImageViewBinder = new NewsLeftImageViewBinder();
        leftImageViewBinder.setOnClickListener(this);

        final NewsThreeImageViewBinder threeImageViewBinder = new NewsThreeImageViewBinder();
        threeImageViewBinder.setOnClickListener(this);

        final NewsVideoViewBinder videoViewBinder = new NewsVideoViewBinder();
        videoViewBinder.setOnClickListener(this);

        final ShortVedioViewBinder shortVedioViewBinder = new ShortVedioViewBinder();
        shortVedioViewBinder.setOnClickListener(this);
        final NewsLiveSubscribeTypeViewBinder newsLiveSubscribeTypeViewBinder = new NewsLiveSubscribeTypeViewBinder();
        newsLiveSubscribeTypeViewBinder.setListener(this);

        final NewsLivePassViewBinder newsLivePassViewBinder = new NewsLivePassViewBinder();
        newsLivePassViewBinder.setListener(this);
        final NewsLiveNowViewBinder newsLiveNowViewBinder = new NewsLiveNowViewBinder();
        newsLiveNowViewBinder.setListener(this);
        //发布新闻
        final PublishBaseViewBinder publishBaseViewBinder = new PublishBaseViewBinder();
        publishBaseViewBinder.setListener(this);
        final PublishBigImageViewBinder publishBigImageViewBinder = new PublishBigImageViewBinder();
        publishBigImageViewBinder.setListener(this);
        final PublishLeftImageViewBinder publishLeftImageViewBinder = new PublishLeftImageViewBinder();
        publishLeftImageViewBinder.setListener(this);
        final PublishThreeImageViewBinder publishThreeImageViewBinder = new PublishThreeImageViewBinder();
        publishThreeImageViewBinder.setListener(this);
        final PublishOriginImageViewBinder publishOriginImageViewBinder = new PublishOriginImageViewBinder();
        publishOriginImageViewBinder.setListener(this);
        final PublishVideoViewBinder publishVideoViewBinder = new PublishVideoViewBinder();
        publishVideoViewBinder.setListener(this);
        //问政
        final QuestionReplyViewBinder questionReplyViewBinder = new QuestionReplyViewBinder();
        questionReplyViewBinder.setListener(this);
        final QuestionWaitReplyViewBinder questionWaitReplyViewBinder = new QuestionWaitReplyViewBinder();
        questionWaitReplyViewBinder.setListener(this);
        //慈善捐赠
        final DonateViewOtherBinder donateViewBinder = new DonateViewOtherBinder();
        donateViewBinder.setListener(this);
        //广告
        final AdvertisementViewBinder advertisementViewBinder = new AdvertisementViewBinder();
        advertisementViewBinder.setListener(this);

        final MultiImgListViewBinder multiImgListViewBinder = new MultiImgListViewBinder();
        multiImgListViewBinder.setListener(this);

        //按showtype选择新闻条目样式
        multiTypeAdapter.register(NewsListShowV2Vo.class)
                .to(newsBaseViewBinder,newsBigImageViewBinder,leftImageViewBinder, threeImageViewBinder,
                        shortVedioViewBinder,videoViewBinder,newsLiveSubscribeTypeViewBinder,newsLivePassViewBinder,newsLiveNowViewBinder,
                        publishBaseViewBinder,publishBigImageViewBinder,publishLeftImageViewBinder,
                        publishThreeImageViewBinder,publishOriginImageViewBinder,publishVideoViewBinder,
                        questionReplyViewBinder,questionWaitReplyViewBinder,donateViewBinder,advertisementViewBinder,multiImgListViewBinder)
                .withClassLinker(new ClassLinker<NewsListShowV2Vo>() {
                    // Chooses the binder for a news entry from its showtype code. Every entry must
                    // carry a non-null showtype because equals is called on it. Several codes
                    // share a binder: "2" and "14" use the big-image row, "7" and "24" the live
                    // subscribe row, "31" and "33" the multi-image row. Every class returned here
                    // is one of the binders passed to the to(...) call.
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<NewsListShowV2Vo, ?>> index(int i, NewsListShowV2Vo newsListShowV2Vo) {

                        if(newsListShowV2Vo.getShowtype().equals("1")){
                            return NewsBaseViewBinder.class;
                        }
                        if(newsListShowV2Vo.getShowtype().equals("2")){
                            return NewsBigImageViewBinder.class;
                        }
                        if(newsListShowV2Vo.getShowtype().equals("3")){
                            return NewsLeftImageViewBinder.class;
                        }
                        if(newsListShowV2Vo.getShowtype().equals("5")){
                            return NewsThreeImageViewBinder.class;
                        }
                        if(newsListShowV2Vo.getShowtype().equals("11")){
                            return ShortVedioViewBinder.class;
                        }
                        if(newsListShowV2Vo.getShowtype().equals("14")){
                            return NewsBigImageViewBinder.class;
                        }
                        if(newsListShowV2Vo.getShowtype().equals("15")){
                            return NewsVideoViewBinder.class;
                        }
                        if(newsListShowV2Vo.getShowtype().equals("7")){
                            return NewsLiveSubscribeTypeViewBinder.class;
                        }
                        if(newsListShowV2Vo.getShowtype().equals("24")){
                            return NewsLiveSubscribeTypeViewBinder.class;
                        }
                        if(newsListShowV2Vo.getShowtype().equals("8")){
                            return NewsLiveNowViewBinder.class;
                        }
                        if(newsListShowV2Vo.getShowtype().equals("9")){
                            return NewsLivePassViewBinder.class;
                        }

                        if(newsListShowV2Vo.getShowtype().equals("16")){
                            return PublishBaseViewBinder.class;
                        }
                        if(newsListShowV2Vo.getShowtype().equals("17")){
                            return PublishBigImageViewBinder.class;
                        }
                        //PublishLeftImageViewBinder
                        if(newsListShowV2Vo.getShowtype().equals("18")){
                            return PublishLeftImageViewBinder.class;
                        }
                        //PublishThreeImageViewBinder
                        if(newsListShowV2Vo.getShowtype().equals("19")){
                            return PublishThreeImageViewBinder.class;
                        }
                        //PublishOriginImageViewBinder
                        if(newsListShowV2Vo.getShowtype().equals("20")){
                            return PublishOriginImageViewBinder.class;
                        }

                        //PublishVideoViewBinder
                        if(newsListShowV2Vo.getShowtype().equals("21")){
                            return PublishVideoViewBinder.class;
                        }
                        if(newsListShowV2Vo.getShowtype().equals("22")){//QuestionReplyViewBinder
                            return QuestionReplyViewBinder.class;
                        }
                        if(newsListShowV2Vo.getShowtype().equals("23")){//QuestionWaitReplyViewBinder
                            return QuestionWaitReplyViewBinder.class;
                        }
                        if(newsListShowV2Vo.getShowtype().equals("13")){//DonateViewOtherBinder
                            return DonateViewOtherBinder.class;
                        }
                        if(newsListShowV2Vo.getShowtype().equals("30")){//AdvertisementViewBinder
                            return AdvertisementViewBinder.class;
                        }
                        if(newsListShowV2Vo.getShowtype().equals("31")||newsListShowV2Vo.getShowtype().equals("33")){//多图图文样式
                            return MultiImgListViewBinder.class;
                        }

                        // Codes not matched above, such as "4" or "", fall back to the plain text
                        // row.
                        return NewsBaseViewBinder.class;
                    }
                });
        // The adapter gets the items list itself, not a copy, which is why later code edits items
        // directly.
        multiTypeAdapter.setItems(items);

       mRecyclerView =  root.findViewById(R.id.news_recycler);
        // setHasFixedSize only tells the RecyclerView that adapter content changes do not change
        // its own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(AppManager.getContext(),R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                .margin(10)
                .setStartPosition(2)
                .build());
        //条目滑出屏幕时释放正在播放的视频
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }
            // Releases playback only when the row leaving the screen holds a player whose source
            // contains the URL currently playing; other video rows scrolling away leave playback
            // running.
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                // Each reference is checked before use, since rows without a player, or no active
                // player, would otherwise throw.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null) {
                    if (jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {//全屏播放时不释放
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
            }
        });

        //滚动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button hides only when row 0 is fully visible.
                // findFirstCompletelyVisibleItemPosition returns NO_POSITION (-1) when no row is
                // fully visible, which also shows the button.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstPosition==0){
                    ibUp.setVisibility(View.GONE);
                }else {
                    ibUp.setVisibility(View.VISIBLE);
                }
            }
        });
        mRecyclerView.setAdapter(multiTypeAdapter);
        // The first request runs here, with action still ACTION_COMMON and currentPage 0, so it
        // rebuilds the list.
        getData();
        ibUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scrollToPosition jumps straight to the top without animation.
                mRecyclerView.scrollToPosition(0);
            }
        });
    }


    /**
     * Requests the feed and merges the response according to action. Success with data appends
     * news on load-more, or rebuilds headers and news otherwise. Success with null data shows
     * either the last-page toast or the empty view. A failed result undoes the page increment on
     * load-more or shows the empty view. Every path ends by stopping both refresh and load-more
     * indicators and clearing loading, so whichever gesture started the request stops animating.
     */
    private void getData() {
        // Set before subscribing, so listeners firing while the request is in flight see it.
        loading = true;
        OnNextListener listener = new OnNextListener<HttpResult<HotsNews>>(){

            @Override
            public void onNext(HttpResult<HotsNews> result) {

                if(result.isBreturn()){
                    HotsNews hotsNews = result.getData();
                    // On load-more with no data, currentPage keeps its increment, so the next
                    // load-more asks for the page after this one.
                    if(hotsNews == null){
                        if(action == ACTION_LOAD){
                            AppUtils.showShort("已经加载到最后一页！");
                        }else{
                            // The empty view appears only when nothing is displayed; rows already
                            // shown are kept.
                            if(items.size()<1) {
                                loadView.showEmptyView();
                            }
                        }
                    }else{
                        // Load-more appends news rows only; any header lists in the response are
                        // ignored. An empty or null list leaves items unchanged and skips notify.
                        if(action == ACTION_LOAD){
                            List<NewsListShowV2Vo> newsListShowV2VoList = hotsNews.getNewsList();
                            if(newsListShowV2VoList!=null&&newsListShowV2VoList.size()>0){
                                items.addAll(newsListShowV2VoList);
                                multiTypeAdapter.notifyDataSetChanged();
                            }

                        }else{
                            // Rebuilds from scratch: headers go in at index i, which counts the
                            // headers already placed, so each lands after the previous one and
                            // news rows follow. Example: a response with no top or recommended
                            // news but with shortcuts and live previews puts shortcuts at 0, live
                            // previews at 1 and news from 2.
                            items.clear();
                            List<NewsListShowV2Vo> newsListShowV2VoList = hotsNews.getNewsList();

                            //头条新闻
                            int i = 0;
                            // topNews gets a new object on every rebuild, but it is only added to
                            // the list when the rolling list is non-empty.
                            topNews = new TopNews();
                            List<NewsListShowV2Vo> topNewsList = hotsNews.getIndexRollNewsList();
                            if(topNewsList != null && topNewsList.size() > 0){
                                topNews.setTopNewsList(topNewsList);
                                items.add(i ++,topNews);
                            }
                            //推荐的新闻
                            List<NewsListShowV2Vo> recommendNewsList = hotsNews.getRecommendNewsList();
                            if(recommendNewsList != null && recommendNewsList.size() > 0){
                                recommendNews = new RecommendNews();
                                recommendNews.setRecommendNewsList(recommendNewsList);
                                items.add(i ++,recommendNews);
                            }


                            //快捷入口
                            List<AppUIV2Vo> recommendUIV2VoList = hotsNews.getRecommendUIList();
                            if(recommendUIs != null){
                                items.remove(recommendUIs);
                            }

                            if(recommendUIV2VoList != null && recommendUIV2VoList.size()>0){
                                recommendUIs = new RecommendUIs();
                                recommendUIs.setRecommendUIList(recommendUIV2VoList);
                                // After the clear, items holds only the headers placed so far, so
                                // its size equals i and both branches place the shortcuts after
                                // them.
                                if (items.size()>0){
                                    items.add(i ++,recommendUIs);
                                }else {
                                    items.add(recommendUIs);
                                    i++;
                                }

                            }

                            //直播预告
                            if(livePre != null){
                                items.remove(livePre);
                            }
                            List<NewsListShowV2Vo> livePreList = hotsNews.getLivePreList();
                            if(livePreList != null && livePreList.size() > 0){
                                livePre = new LivePre();
                                livePre.setLivePreList(livePreList);
                                items.add(i ++,livePre);
                            }

                            // When the response has no news, the headers are still shown through
                            // the notify in the else branch.
                            if(newsListShowV2VoList!=null&&newsListShowV2VoList.size()>0){
                                items.addAll(newsListShowV2VoList);
                                multiTypeAdapter.notifyDataSetChanged();

                                //刷新时，定位到下标为2的item
                                if(action == ACTION_REFRESH){
                                    if(isBrowseFresh){
                                        mRecyclerView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mRecyclerView.scrollToPosition(2);
                                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                                                linearLayoutManager.scrollToPositionWithOffset(2, 0);
                                            }
                                        }, 300);
                                    }else{
                                        isBrowseFresh = false;
                                        // The fragment is handed to ScrollToSecondItemRunnable,
                                        // run after the same 300 ms delay.
                                        mRecyclerView.postDelayed(new ScrollToSecondItemRunnable(HotsNewsFragment.this), 300);
                                    }
                                }

                            }else{
                                multiTypeAdapter.notifyDataSetChanged();
                            }
                        }


                    }
                }else{
                    // Moving the page back means a retry of load-more requests the same page
                    // again; the server's error text is shown.
                    if(action == ACTION_LOAD){
                        currentPage--;
                        AppUtils.showShort(result.getErrorinfo());
                    }else{
                        if(items.size()<1) {
                            loadView.showEmptyView();
                        }
                    }
                }
                // Both indicators are finished whatever the action was, since a single method
                // serves refresh and load-more alike.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        // Replaces the subscriber held in the field on every call; only the latest one is
        // unsubscribed in onDestroyView. Unlike a failed result, a load-more error shows no toast
        // in this override.
        noProgressSubscriber = new NoProgressSubscriber<HttpResult<HotsNews>>(listener) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result.
                if(action == ACTION_LOAD){
                    currentPage--;
                }else{
                    if(items.size()<1) {
                        loadView.showEmptyView();
                    }
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        // Load-more sends dir 0 ("down"); the common and refresh actions send dir 1 ("up").
        // Example: the third load-more after a pull-to-refresh sends page=3 with operation=down.
        if(action == ACTION_LOAD){
            RxManager.toSubscribe(Api.getInstance().getIndexNews(getParams(0)), noProgressSubscriber);
        } else {
            RxManager.toSubscribe(Api.getInstance().getIndexNews(getParams(1)), noProgressSubscriber);
        }

    }

    private NoProgressSubscriber<HttpResult<HotsNews>> noProgressSubscriber;

    /**
     * Logs the request URL followed by the parameters, only in debug builds. Values are not
     * URL-encoded, the order follows HashMap iteration, and a trailing "&" is left on.
     */
    @Override
    public void showUrl(HashMap<String, String> params,Call call) {
        if(SCpublishApplication.isDebug){
            StringBuilder stringBuilder = new StringBuilder(call.request().url()+"?");
            for (String key : params.keySet()){
                stringBuilder.append(key).append("=").append(params.get(key)).append("&");
            }
            Logs.e(stringBuilder.toString());
        }
    }

    @Override
    public void onItemClick(NewsListShowV2Vo newsListShowV2Vo) {
        ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getId(), newsListShowV2Vo.getNewstype());
    }

    @Override
    public void onPolicyLookClick(NewsListShowV2Vo newsListShowV2Vo) {
        // Opens the related article through getRelationId rather than the item's own id.
        ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getRelationId(), newsListShowV2Vo.getNewstype());
    }

    @Override
    public void livePreClick(NewsListShowV2Vo newsListShowV2Vo) {
        // Ignores the tapped item and always opens the live appointment list through a class-path
        // string carrying a title query.
        ToolsUtils.startAboutService(getContext(), "com.dorrolor.sichuan_publish.live.fragment.LiveAppointmentFragment?title=直播预约");
    }

    /**
     * Routes a shortcut tap by its pagetype prefix; the entry titled "更多" does nothing.
     * "link-service" opens a web page: paramid "100" needs a logged-in user and goes through
     * openWithRecord, otherwise a form string of fixed and user fields is posted with the entry's
     * request method. "news" opens the article whose id follows the first '='. Anything else is
     * read as a class path and opened as a tab or as an activity.
     */
    @Override
    public void recommendUIClick(AppUIV2Vo appUIV2Vo) {
        if (!"更多".equals(appUIV2Vo.getTitle())){
            String url = appUIV2Vo.getPagetype();
            if (url.startsWith("link-service")){
                if ("100".equals(appUIV2Vo.getParamid())){//需要登录，带加密用户信息打开
                    if (ActivityUtils.isLogin(getActivity())) openWithRecord(appUIV2Vo);
                }else {
                    Map<String,String> map=new HashMap<>();
                    map.put("localFrom", "sichuan_app");
                    map.put("vDate", "2515745339000");
                    map.put("info[userID]", ToolsUtils.getUid());
                    map.put("local[local_y]", App.latitude+"");
                    map.put("local[local_x]", App.longitude+"");
                    map.put("info[clientID]", DeviceUtils.getUUID(context));
                    map.put("info[tel]", (String) SPUtils.getInstance().get("mobile",""));
                    final StringBuilder stringBuilder=new StringBuilder();
                    Set<Map.Entry<String, String>> entries = map.entrySet();
                    Iterator<Map.Entry<String, String>> iterator = entries.iterator();
                    // The index only decides whether to add "&" before a pair; values are not
                    // URL-encoded and their order follows HashMap iteration. Example: two entries
                    // give "k1=v1&k2=v2".
                    for (int i = 0; i < entries.size(); i++) {
                        Map.Entry<String, String> next = iterator.next();
                        if (i!=0){
                            stringBuilder.append("&");
                        }
                        stringBuilder.append(next.getKey()).append("=").append(next.getValue());
                    }

                    WebPostActivity.start(getContext(), appUIV2Vo.getSkipurl(), appUIV2Vo.getTitle(), stringBuilder.toString(),appUIV2Vo.getRequestMethod());
                }

            }else if (url.startsWith("news")){
                // Only the text after the first '=' is used as the id; for example "news?id=123"
                // opens 123. A pagetype with no '=' does nothing.
                if (url.contains("=")){
                    int index = url.indexOf("=");
                    String substring = url.substring(index + 1);
                    ToolsUtils.bindNewsDetails(getContext(), substring, "");
                }
            } else {
                // parseClzNameFromUrl turns the pagetype into a class name, which is loaded by
                // reflection.
                String clzPath = ToolsUtils.parseClzNameFromUrl(url);
                try {
                    Class<Fragment> ff = Fragment.class;
                    Class<?> clz = Class.forName(clzPath);
                    // A Fragment subclass is opened as a tab of the parent fragment, passing the
                    // whole pagetype; an Activity subclass is started directly; any other class
                    // does nothing. A class that cannot be found, or a parent that is not an
                    // IndexFragment, throws inside the try and is only printed.
                    if(ff.isAssignableFrom(clz)){
                        ((IndexFragment)getParentFragment()).setTabItem(url);
                    } else if (Activity.class.isAssignableFrom(clz)){
                        Intent intent=new Intent();
                        intent.setClass(getContext(),Class.forName(clzPath));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    //将用户信息加密后拼接到链接中打开
    private void openWithRecord(AppUIV2Vo appUIV2Vo){
        // Opens a login-only web page with the user's details encrypted into the URL. The stored
        // userId is decrypted with RSAUtils; if that throws, the stored value is used unchanged.
        // Phone, name, the current time in milliseconds and userId are turned into JSON,
        // AES-encrypted, URL-encoded as UTF-8 and appended to the skip URL with no separator
        // added. Any failure in the second block is printed and the page is not opened.
        String nickName = (String) SPUtils.getInstance().get("nickName", "");
        String userId = (String) SPUtils.getInstance().get("userId", "");
        String mobile = (String) SPUtils.getInstance().get("mobile", "");
        String timeStamp = System.currentTimeMillis() + "";
        Map<String,String> params=new HashMap<>();
        params.put("phone",mobile);
        params.put("name",nickName);
        params.put("time",timeStamp);

        try{
            //解密userId
            userId = RSAUtils.decryptUserId(userId);

        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            params.put("userId",userId);
            String sercet=App.getGsonInstance().toJson(params);
            String jmdata = AESUtils.encrypt(sercet, "AES_KEY_PLACEHOLDER");
            jmdata = URLEncoder.encode(jmdata,"UTF-8");
            WebPostActivity.start(getContext(), appUIV2Vo.getSkipurl()+jmdata, appUIV2Vo.getTitle(),null,appUIV2Vo.getRequestMethod());

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void browsePositionClick() {
        if (!loading) {
            action = ACTION_REFRESH;
            isBrowseFresh = true;
            getData();
        }
    }


    @Override
    public void onMoreClick(NewsListShowV2Vo newsListShowV2Vo) {
        if ("31".equals(newsListShowV2Vo.getShowtype())){//更多
            if (!"1".equals(newsListShowV2Vo.getId())){
                List<NewsListShowV2Vo> indexSectionNews = newsListShowV2Vo.getIndexSectionNews();
                if (indexSectionNews!=null&&indexSectionNews.size()>0){
                    SectionV2Vo sectionV2Vo = indexSectionNews.get(0).getSectionV2Vo();
                    SectionActivity.startAction(context, newsListShowV2Vo.getSectionname(), sectionV2Vo.getId(), sectionV2Vo.getSectionCode());
                }
            }else {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.currentTab = 2;
                mainActivity.setSlectedTab();
                mainActivity.setSelectFragment(2);
            }
        }else {
            ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getId(), newsListShowV2Vo.getNewstype());
        }
    }

    /**
     * The item from the last onSubscriptionClick, read back in onActivityResult.
     * subscribeOrUnSubscribe takes a parameter with the same name, so it never touches this field.
     */
    private NewsListShowV2Vo newsListShowV2Vo;
    @Override
    public void onSubscribe(View v, NewsListShowV2Vo newsListShowV2Vo) {
        // The dialog opens before the request; every callback of subscribeOrUnSubscribe hides it
        // again.
        showProgressDialog("正在关注");
        subscribeOrUnSubscribe(1, v, newsListShowV2Vo);
    }

    @Override
    public void onUnSubscribe(View v, NewsListShowV2Vo newsListShowV2Vo) {
        showProgressDialog("正在取消关注");
        subscribeOrUnSubscribe(2, v, newsListShowV2Vo);
    }

    /**
     * 订阅 or 不订阅
     * @param type 1 订阅 2 不订阅
     * @param v 订阅按钮
     */
    private void subscribeOrUnSubscribe(int type, View v, NewsListShowV2Vo newsListShowV2Vo) {
        // Sends follow (type 1) or unfollow (type 2) for the item's section. A follow also checks
        // the daily counter: below 3 it asks for points through integralGet, which shows its own
        // message, otherwise it toasts success here. Example: count 2 requests points, count 3
        // only toasts. The item and button state then follow the server's subscribedByUser: "1"
        // becomes "1" and selected, anything else, or null data, becomes "2" and unselected. A
        // failed result toasts the server text, or a network message when there is no result.
        io.reactivex.Observable<HttpResult<SectionV2Vo>> observable = Api.getInstance().postSubscribe(getSubParams(newsListShowV2Vo.getSectionid(), type, 0));
        DisposableObserver<HttpResult<SectionV2Vo>> observer = new DisposableObserver<HttpResult<SectionV2Vo>>() {
            @Override
            public void onNext(HttpResult<SectionV2Vo> result) {
                hideProgressDialog();
                if (result!=null && result.isBreturn()){
                    if (type==1){
                        long subscriptionPublishCount = SPUtils.getSubscriptionPublishCount();
                        //订阅获取积分
                        if (subscriptionPublishCount<3){
                            integralGet();
                        }else {
                            AppUtils.showShort("订阅成功");
                        }
                    }
                    SectionV2Vo sectionV2Vo = result.getData();
                    if (sectionV2Vo!=null){
                        //获取更新订阅状态
                        if ("1".equals(sectionV2Vo.getSubscribedByUser())){
                            newsListShowV2Vo.setSectionsubscribe("1");
                            v.setSelected(true);
                        }else {
                            newsListShowV2Vo.setSectionsubscribe("2");
                            v.setSelected(false);
                        }
                    }else {
                        newsListShowV2Vo.setSectionsubscribe("2");
                        v.setSelected(false);
                    }
                }else {
                    if (result!=null){
                        AppUtils.showShort(result.getErrorinfo());
                    }else {
                        AppUtils.showShort("网络异常");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // onError and onComplete both hide the dialog; hideProgressDialog does nothing
                // once it is already hidden.
                hideProgressDialog();
                AppUtils.showShort("网络失败");
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        };
        registerDisposable(observer);
        RxManager.toSubscribe(observable, observer);
    }

    @Override
    public void onRecommandClick(NewsListShowV2Vo newsListShowV2Vo) {
        ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getId(), newsListShowV2Vo.getNewstype());
    }

    private View ivSubscribe;
    @Override
    public void onSubscriptionClick(SectionV2Vo sectionV2Vo, View ivSubscribe, NewsListShowV2Vo newsListShowV2Vo) {
        this.ivSubscribe = ivSubscribe;
        this.newsListShowV2Vo = newsListShowV2Vo;
        if (sectionV2Vo.getHasmatrix() == 1) {
            if (publishTabListIntent==null){
                publishTabListIntent = new Intent(context, PublishTabListSectionActivity.class);
            }
            publishTabListIntent.putExtra("sectionV2Vo", sectionV2Vo);
            startActivityForResult(publishTabListIntent,1);
        } else {
            if (publishListIntent==null){
                publishListIntent = new Intent(context, PublishListSectionActivity.class);
            }
            publishListIntent.putExtra("sectionV2Vo", sectionV2Vo);
            startActivityForResult(publishListIntent,1);
        }
    }

    //关注/取消关注栏目   回传数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 for request code 1 is handled, and the returned Intent must then
        // carry the extra. The value is copied onto the remembered item unchanged, even when null;
        // only "1" selects the button. Example: "0" stores "0" and deselects it.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==2&&requestCode==1){
            String subscribedByUser = data.getStringExtra("subscribedByUser");
            newsListShowV2Vo.setSectionsubscribe(subscribedByUser);
            if (subscribedByUser==null|| "".equals(subscribedByUser)){
                ivSubscribe.setSelected(false);
            }else if ("1".equals(subscribedByUser)){
                ivSubscribe.setSelected(true);
            }else {
                ivSubscribe.setSelected(false);
            }
        }
    }

    /**
     * Zero means no visible stretch is being timed.
     */
    private long startTime;

    //订阅  获取新关注积分
    private void integralGet(){
        // Stores today's points date as yyyy-MM-dd, resets the saved subscription date when it
        // differs from today, updates the counters through SPUtils, and sets the daily-points flag
        // once the count exceeds 2. isSuccess decides between showing the server's message and a
        // plain success toast. When breturn is false nothing is stored or shown.
        OnNextListener listener = new OnNextListener<HttpResult>() {

            @Override
            public void onNext(HttpResult result) {
                if (result.isBreturn()) {
                    //获取今日订阅发布 积分
                    SPUtils.saveTodayGetIntegralDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(),"yyyy-MM-dd"));

                    String today = TimeUtils.getDateFormatStr(System.currentTimeMillis(),"yyyy-MM-dd");
                    String subscriptionTime = SPUtils.getSubscriptionPublishTime();
                    //保存今日，之前再重置时间
                    if ("".equals(subscriptionTime) || !subscriptionTime.equals(today)) {
                        SPUtils.saveSubscriptionPublishDate(today);
                    }
                    SPUtils.saveSubscriptionPublishCount(1);
                    if (SPUtils.getSubscriptionPublishCount()>2) {
                        SPUtils.saveSubscriptionPublishGetIntegral(true);
                    }
                    SPUtils.saveTodayGetIntegralCount(2);

                    if (result.isSuccess()) {
                        ToastUtil.showToast(result.getErrorinfo());
                    } else {
                        AppUtils.showShort("订阅成功");
                    }
                }
            }
        };
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(listener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().integralGet(getIntegralGetParams()), subscriber);
    }

    /**
     * 去捐赠点击事件
     * @param activityID
     */
    @Override
    public void onDonateClick(String activityID){
        // The donate button and the row tap open the same details page, both passing false.
        ToolsUtils.bindPublicBenefitDetails(getContext(),activityID,false);
    }
    /**
     * 慈善捐赠点击条目
     * @param activityID
     */
    @Override
    public void onDonateItemClick(String activityID){
        ToolsUtils.bindPublicBenefitDetails(getContext(),activityID,false);
    }
}
