/*
 * Shows one section page: a header built from the SectionV2Vo passed in the intent, a follow
 * button, and a paged, pull-to-refresh list of news and publish items drawn by a MultiTypeAdapter.
 * onCreate binds views and wires listeners, then init registers the binders and sends the first
 * getData request. The refresh and load-more listeners set the shared action and currentPage
 * fields before calling getData again, and requestCount filters the replies so only the latest one
 * changes the shared items list. Sharing goes through a bottom menu that opens the ShareSDK share
 * UI, copies the share link, or saves the root layout to a PNG on a worker thread that reports
 * back through MyHandler. Follow state lives in subscribType and subscribedByUser, changes only on
 * a postSubscribe reply, and is handed back with result code 2 on back; a finished share or follow
 * may request points through integralGet, which updates daily counters in SPUtils.
 */
package com.dorrolor.sichuan_publish.city.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorrolor.app.base.activity.BaseNetActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.BrowsePosition;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.app.base.bean.SectionNews;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.dialog.ProgressDialog;
import com.dorrolor.app.base.utils.PermissionUtils;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.SectionClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.view.DelPopWindow;
import com.dorrolor.sichuan_publish.viewbinder.BrowsePositionBinder;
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

import de.hdodenhof.circleimageview.CircleImageView;

import hisw.news.detail.act.CaptureScreenShareActivity;
import hisw.news.detail.interactive.NewsMenuWindow;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.ImageEngine;
import th.eltavo.base.net.ImageLoader;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.DensityUtils;
import th.eltavo.base.utils.FileUtils;
import th.eltavo.base.utils.ScreenUtils;
import th.eltavo.base.utils.TimeUtils;

/**
 * 频道页
 */

public class PublishListSectionActivity extends BaseNetActivity implements SectionClickListener, DelPopWindow.OnRemoveListener, View.OnClickListener, AdapterView.OnItemClickListener, OnViewClickListener {

    /**
     * Section passed in by startAction under the "sectionV2Vo" extra; init, getParams, share and
     * subscrib all read it without a null check, so the activity cannot start without that extra.
     */
    private SectionV2Vo sectionV2Vo;
    private RecyclerView mRvReleaseContent;
    /**
     * Item the delete popup was last opened for; remove() takes this same object out of items when
     * the popup reports a reason.
     */
    private NewsListShowV2Vo delNewsListShowV2Vo;
    private NewsMenuWindow menuWindow;
    private ClipboardManager clipboardManager;
    private ImageButton backBtn, shareBtn;
    private ImageView ivHeadBg;
    private CircleImageView ivHeader;
    private TextView tvName;
    /**
     * Follow state returned to the caller on back; it starts as the intent section's raw value
     * (possibly null) and becomes "1" or "2" once a follow click or reply sets it.
     */
    private String subscribedByUser;
    private TextView tvDescription;
    private TextView tvCollection;
    private EmptyView mEmptylayout;
    private MultiTypeAdapter multiTypeAdapter;
    private NewPagerViewBinder newPagerViewBinder;
    private boolean isPrepared;
    /**
     * Message.what codes dispatched in MyHandler.handleMessage; captureScreen sends either the
     * success or the failure code.
     */
    private static final int CAPTURE_SCREEN_SUCCESS = 1;
    private static final int CAPTURE_SCREEN_FAILURE = 2;
    private static final int SHARE_COMPLETE = 3;
    /**
     * Root layout; getBitmap draws this view tree to make the screenshot, so the capture covers
     * only what it contains.
     */
    LinearLayout linearLayout;
    private ProgressDialog pd;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 1 while followed, 2 while not; only subscribShow and unSubscribShow set it, and subscrib
     * reads it to choose the dialog text and the request type.
     */
    private int subscribType;
    /**
     * Written by the capture thread just before it posts its message, then read by intoShare on
     * the main thread after MyHandler receives the success code.
     */
    private String captureScreenFilePath;
    /**
     * Which trigger sent the current request; getData copies it into the reply handler, where
     * COMMON and REFRESH rebuild the list and LOAD appends to it.
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;
    private int action = ACTION_COMMON;
    /**
     * True from each getData call until the latest reply or error finishes; load-more does nothing
     * while it is set, while refresh ignores it.
     */
    private boolean loading = false;
    /**
     * Zero-based page number sent as "page"; refresh resets it to 0 and each accepted load-more
     * adds 1 before the request is sent.
     */
    private int currentPage = 0;
    /**
     * Request counter; each getData takes the next value as its id and a reply is handled only
     * while its id still equals the counter. Example: a refresh sends id 3, a second refresh sends
     * id 4, and the late reply to id 3 is dropped.
     */
    private int requestCount = 0;
    /**
     * Backing list handed to the adapter through setItems, so the reply handler, remove and the
     * adapter all work on the same list and each change must be followed by a notify call.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so messages posted from the capture thread run
     * there; it holds the activity only through a weak reference.
     */
    private final MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pub_list_section);
        // Turns off fitsSystemWindows on the layout's top view so the system does not pad it for
        // the system bars.
        ViewGroup content = findViewById(android.R.id.content);
        View decorView = content.getChildAt(0);
        if (decorView != null) {
            ViewCompat.setFitsSystemWindows(decorView, false);
        }
        // Must be read before findView, intView and init, because init dereferences it
        // immediately.
        sectionV2Vo = (SectionV2Vo) getIntent().getSerializableExtra("sectionV2Vo");
        // Order matters: findView looks up the views, intView attaches listeners to them, and init
        // fills them and sends the first request.
        findView();
        intView();
        init();
    }

    private void findView() {
        linearLayout = findViewById(R.id.root_layout);
        backBtn = findViewById(R.id.ib_back);
        shareBtn = findViewById(R.id.ib_share);
        ivHeadBg = findViewById(R.id.section_head_bg);
        ivHeader = findViewById(R.id.section_header);
        tvName = findViewById(R.id.section_name);
        tvDescription = findViewById(R.id.section_description);
        tvCollection = findViewById(R.id.section_collection);
        mRvReleaseContent = findViewById(R.id.donate_list);
        mRvReleaseContent.setLayoutManager(new LinearLayoutManager(this));
        // Each list row gets a 1dp divider in c_dbdbdb below it.
        mRvReleaseContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(ContextCompat.getColor(this, R.color.c_dbdbdb)).size(getResources().getDimensionPixelSize(R.dimen.dp1)).build());
        mEmptylayout = findViewById(R.id.emptylayout);
        mRefreshLayout = findViewById(R.id.refreshLayout);
    }

    private void intView() {
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        // Both gestures feed getData through the shared action and currentPage fields rather than
        // passing arguments.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                action = ACTION_REFRESH;
                // A refresh always resets the page and sends a new request. A response from an
                // earlier request that is still running is then ignored.
                currentPage = 0;
                getData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The action switches to LOAD even when a request is already running; in that case
                // no request is sent, the page is not advanced, and the running request's
                // finishLoadMore call stops the spinner when it ends.
                action = ACTION_LOAD;
                if (!loading) {
                    currentPage++;
                    getData();
                }
            }
        });
    }

    private void init() {
        // The header background loads only for a non-empty URL, falling back to bg_section on
        // error or a null model; with no URL the view keeps whatever the layout gave it.
        String imageUrl = sectionV2Vo.getTopgraph();
        if (imageUrl != null && !"".equals(imageUrl)) {
            ImageEngine.with(ivHeadBg).load(imageUrl).dontAnimate().error(R.drawable.bg_section).placeholder(R.drawable.bg_section)
                    .fallback(R.drawable.bg_section).into(ivHeadBg);
        }
        String icoUrl = sectionV2Vo.getPicurl();
        if (icoUrl != null && !"".equals(icoUrl)) {
            ImageLoader.loadIcon(ivHeader, icoUrl);
        }
        tvName.setText(sectionV2Vo.getName());
        tvDescription.setText(sectionV2Vo.getDetial());
        // Only the exact string "1" counts as followed; null, empty or any other value shows the
        // unfollowed look and sets subscribType to 2.
        subscribedByUser = sectionV2Vo.getSubscribedByUser();
        if (subscribedByUser != null && !"".equals(subscribedByUser)) {
            if ("1".equals(subscribedByUser)) {
                subscribShow();
            } else {
                unSubscribShow();
            }
        } else {
            unSubscribShow();
        }
        // RecommendNews items go to the pager binder and BrowsePosition items to their own binder;
        // NewsListShowV2Vo has many binders, and the linker below chooses one per item.
        multiTypeAdapter = new MultiTypeAdapter();
        newPagerViewBinder = new NewPagerViewBinder();
        newPagerViewBinder.setListener(this);
        multiTypeAdapter.register(RecommendNews.class, newPagerViewBinder);
        multiTypeAdapter.register(BrowsePosition.class, new BrowsePositionBinder());
        // 新闻类型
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
        ShortVedioViewBinder shortIntegralVideoViewBinder = new ShortVedioViewBinder();
        shortIntegralVideoViewBinder.setOnClickListener(this);
        NewsLiveSubscribeViewBinder newsLiveSubscribeViewBinder = new NewsLiveSubscribeViewBinder();
        newsLiveSubscribeViewBinder.setListener(this);
        NewsLiveSubscribedViewBinder newsLiveSubscribedViewBinder = new NewsLiveSubscribedViewBinder();
        newsLiveSubscribedViewBinder.setListener(this);
        NewsLivePassViewBinder newsLivePassViewBinder = new NewsLivePassViewBinder();
        newsLivePassViewBinder.setListener(this);
        NewsLiveNowViewBinder newsLiveNowViewBinder = new NewsLiveNowViewBinder();
        newsLiveNowViewBinder.setListener(this);
        // 发稿类型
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
        // One-to-many registration: the linker may only return classes listed here, so a new
        // showtype needs its binder added both to this list and to the linker.
        multiTypeAdapter.register(NewsListShowV2Vo.class)
                .to
                        (
                                newsBaseViewBinder,
                                newsBigImageViewBinder,
                                newsLeftImageViewBinder,
                                newsThreeImageViewBinder,
                                shortIntegralVideoViewBinder,
                                newsVideoViewBinder,
                                newsLiveSubscribeViewBinder,
                                newsLiveSubscribedViewBinder,
                                newsLivePassViewBinder,
                                newsLiveNowViewBinder,
                                //发稿
                                publishBaseViewBinder,
                                publishBigImageViewBinder,
                                publishLeftImageViewBinder,
                                publishThreeImageViewBinder,
                                publishOriginImageViewBinder,
                                publishVideoViewBinder
                        ).withClassLinker((position, item) ->
                {
                    // The binder follows the item's showtype string; getShowtype() is dereferenced
                    // on every branch, so an item with a null showtype throws when its type is
                    // looked up.
                    if (item.getShowtype().equals("1")) {//基础
                        return NewsBaseViewBinder.class;
                    } else if (item.getShowtype().equals("2")) {//大图
                        return NewsBigImageViewBinder.class;
                    } else if (item.getShowtype().equals("3")) {//左图
                        return NewsLeftImageViewBinder.class;
                    } else if (item.getShowtype().equals("5")) {//三图
                        return NewsThreeImageViewBinder.class;
                    } else if (item.getShowtype().equals("11")) {//短视频
                        return ShortVedioViewBinder.class;
                    } else if (item.getShowtype().equals("15")) {//视频
                        return NewsVideoViewBinder.class;
                    } else if (item.getShowtype().equals("7")) {//直播-预约
                        return NewsLiveSubscribeViewBinder.class;
                    } else if (item.getShowtype().equals("24")) {//直播-已预约
                        return NewsLiveSubscribedViewBinder.class;
                    } else if (item.getShowtype().equals("9")) {//直播已结束
                        return NewsLivePassViewBinder.class;
                    } else if (item.getShowtype().equals("8")) {//进入直播间
                        return NewsLiveNowViewBinder.class;
                    }
                    // 发稿额外处理
                    else if (item.getShowtype().equals("16")) {//发稿基础
                        // Each publish type from 16 to 21 also sets noweditid to 3 on the item
                        // itself, every time the adapter asks for its type, before the publish
                        // binder binds it.
                        item.setNoweditid(3);
                        return PublishBaseViewBinder.class;
                    } else if (item.getShowtype().equals("17")) {//发稿大图
                        item.setNoweditid(3);
                        return PublishBigImageViewBinder.class;
                    } else if (item.getShowtype().equals("18")) {//发稿左图
                        item.setNoweditid(3);
                        return PublishLeftImageViewBinder.class;
                    } else if (item.getShowtype().equals("19")) {//发稿三图
                        item.setNoweditid(3);
                        return PublishThreeImageViewBinder.class;
                    } else if (item.getShowtype().equals("20")) {//发稿原图
                        item.setNoweditid(3);
                        return PublishOriginImageViewBinder.class;
                    } else if (item.getShowtype().equals("21")) {//视频
                        item.setNoweditid(3);
                        return PublishVideoViewBinder.class;
                    }
                    // Any other showtype, such as "4", falls back to the base news binder.
                    return NewsBaseViewBinder.class;
                });
        mRvReleaseContent.setAdapter(multiTypeAdapter);
        // The adapter now reads the same list object that getData and remove change.
        multiTypeAdapter.setItems(items);
        isPrepared = true;
        // The first request goes out with action COMMON and page 0; the loading view stays up
        // until a reply or error hides it or shows the empty view.
        getData();
        mEmptylayout.showLoadingView();
    }

    /**
     * Followed look; subscribType 1 makes the next click send type 2, an unfollow.
     */
    private void subscribShow() {
        subscribType = 1;
        tvCollection.setText("已关注");
        tvCollection.setSelected(true);
        tvCollection.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Unfollowed look; subscribType 2 makes the next click send type 1, a follow.
     */
    private void unSubscribShow() {
        subscribType = 2;
        tvCollection.setText("关注");
        tvCollection.setSelected(false);
        tvCollection.setTextColor(ContextCompat.getColor(this, R.color.c_FF6600));
    }

    /**
     * Starts the page with the section stored as a Serializable extra under "sectionV2Vo", the key
     * onCreate reads back.
     */
    public static void startAction(final Context context, SectionV2Vo sectionV2Vo) {
        Intent intent = new Intent(context, PublishListSectionActivity.class);
        intent.putExtra("sectionV2Vo", sectionV2Vo);
        context.startActivity(intent);
    }

    public void getData() {
        // Set before the request goes out so load-more gestures during it are ignored.
        loading = true;
        // One listener serves all three actions and uses the action recorded when the request
        // was sent. Only the response to the latest request is handled.
        final int requestId = ++requestCount;
        final int requestAction = action;
        OnNextListener httpOnNextListener = (OnNextListener<HttpResult<SectionNews>>) httpResult -> {
            if (requestId != requestCount) {
                return;
            }
            // Only a reply with isBreturn true touches the list, and the loading view is hidden
            // first.
            if (httpResult.isBreturn()) {
                mEmptylayout.hideView();
                SectionNews sectionNews = httpResult.getData();
                // Null data on a first load or refresh shows the empty view but keeps any old
                // items; on load-more nothing visible changes.
                if (sectionNews == null) {
                    if (requestAction != ACTION_LOAD) {
                        mEmptylayout.showEmptyView();
                    }
                } else {
                    // Load-more appends only the news list; the recommended list is used only when
                    // the list is rebuilt.
                    if (requestAction == ACTION_LOAD) {
                        List<NewsListShowV2Vo> newsListShowV2VoList = sectionNews.getNewsList();
                        if (newsListShowV2VoList != null && newsListShowV2VoList.size() > 0) {
                            items.addAll(newsListShowV2VoList);
                            multiTypeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The first load and each refresh clear the list and rebuild it: one
                        // RecommendNews item wrapping the recommended list when it has entries,
                        // then the news items. Example: 3 recommended and 10 news give 11 items,
                        // the pager first.
                        items.clear();
                        List<NewsListShowV2Vo> recommendNewsList = sectionNews.getRecommendNewsList();
                        if (recommendNewsList != null && recommendNewsList.size() > 0) {
                            RecommendNews recommendNews = new RecommendNews();
                            recommendNews.setRecommendNewsList(recommendNewsList);
                            items.add(recommendNews);
                        }
                        List<NewsListShowV2Vo> newsListShowV2VoList = sectionNews.getNewsList();
                        if (newsListShowV2VoList != null && newsListShowV2VoList.size() > 0) {
                            items.addAll(newsListShowV2VoList);
                        }
                    }
                    multiTypeAdapter.notifyDataSetChanged();
                }
            } else if (requestAction != ACTION_LOAD && items.size() < 1) {
                mEmptylayout.showEmptyView();
            }
            // Both finish calls run whatever the action, so whichever spinner is active stops;
            // loading is cleared last so the next load-more can start.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            loading = false;
        };
        NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult<SectionNews>>
                (httpOnNextListener) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result.
                if (requestId != requestCount) {
                    return;
                }
                if (requestAction != ACTION_LOAD && items.size() < 1) {
                    mEmptylayout.showEmptyView();
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        registerDisposable(subscriber);
        // getParams reads currentPage at this moment, so callers must set the page before calling
        // getData, as both listeners do.
        RxManager.toSubscribe(Api.getInstance().getSectionList(getParams(0)), subscriber);
    }


    @Override
    public Map<String, String> getParams(final int requestCode) {
        // sectionid is added only when the section has an id; the base parameters go in last, so a
        // base key with the same name replaces the value set here.
        Map<String, String> map = new HashMap<>();
        String flag = sectionV2Vo.getId();
        if (flag != null)
            map.put("sectionid", flag);
        map.put("page", String.valueOf(currentPage));
        map.putAll(super.getParams(requestCode));
        return map;
    }

    @Override
    public void onDeleteClick(NewsListShowV2Vo newsListShowV2Vo, ImageView delImageView) {
        // Remembered so remove() knows which item to drop once a reason is picked.
        this.delNewsListShowV2Vo = newsListShowV2Vo;
        // Four fixed reasons come first, then at most the first four non-empty labels from the
        // comma-separated labels string. Example: "a,,b,c,d" adds a, b and c, because the empty
        // second label still uses up an index.
        List<String> itemList = new ArrayList<>();
        itemList.add("重复旧闻");
        itemList.add("内容质量差");
        itemList.add("来源");
        itemList.add("信息不准确");
        if (newsListShowV2Vo.getLabels() != null) {
            String[] lableArray = newsListShowV2Vo.getLabels().split(",");
            if (lableArray.length > 0) {
                for (int i = 0; i < lableArray.length; i++) {
                    if (i > 3) {
                        break;
                    }
                    if (lableArray[i] != null && !"".equals(lableArray[i])) {
                        itemList.add(lableArray[i]);
                    }
                }
            }
        }
        // Filled with the delete icon's x and y in the window; only y decides where the popup
        // opens.
        int[] position = new int[2];
        delImageView.getLocationInWindow(position);
        DelPopWindow delPopWindow = new DelPopWindow(this, itemList);
        delPopWindow.setListener(this);
        int height = delPopWindow.getMeasureHeight();
        int popupOffset = DensityUtils.dp2px(this, 10);
        // Dims the page to half alpha while the popup is open; dismiss() sets it back to full.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        //上
        if (position[1] <= (ScreenUtils.getScreenHeight(this) / 2 + DensityUtils.dp2px(this, 30))) {
            delPopWindow.showAsDropDown(delImageView, 0, popupOffset);
            delPopWindow.setBackGround(R.drawable.del_label_up);
        } else {
            delPopWindow.showAsDropDown(delImageView, 0, -popupOffset - height - delImageView.getHeight() - 10);
            delPopWindow.setBackGround(R.drawable.del_label);
        }
    }

    @Override
    public void onPolicyLookClick(NewsListShowV2Vo newsListShowV2Vo) {
    }

    @Override
    public void onSubscribe(View view, NewsListShowV2Vo newsListShowV2Vo) {
    }

    @Override
    public void onUnSubscribe(View view, NewsListShowV2Vo newsListShowV2Vo) {
    }

    @Override
    public void onItemClick(NewsListShowV2Vo newsListShowV2Vo) {
        // Opens the detail page from the item's id as text and its news type; onRecommandClick and
        // onViewClick use the same call.
        ToolsUtils.bindNewsDetails(this, newsListShowV2Vo.getId() + "", newsListShowV2Vo.getNewstype());
    }

    @Override
    public void onRecommandClick(NewsListShowV2Vo newsListShowV2Vo) {
        ToolsUtils.bindNewsDetails(this, newsListShowV2Vo.getId() + "", newsListShowV2Vo.getNewstype());
    }

    @Override
    public void remove(String itemStr) {
        // Removes the remembered item from the shared list by equality, refreshes the whole list,
        // then restores full alpha through dismiss().
        items.remove(delNewsListShowV2Vo);
        multiTypeAdapter.notifyDataSetChanged();
        dismiss();
    }

    @Override
    public void dismiss() {
        // Restores the full alpha that onDeleteClick lowered; the share menu's dismiss listener
        // does the same for share().
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button hands back the same result as onBackPressed: code 2 with
            // subscribedByUser, so the caller can update its follow state.
            case R.id.ib_back: {
                Intent intent = new Intent();
                intent.putExtra("subscribedByUser", subscribedByUser);
                setResult(2, intent);
                finish();
                break;
            }
            case R.id.ib_share:
                share();
                break;
            case R.id.section_collection:
                subscrib();
                break;
        }
    }

    private void share() {
        // A new menu is built on each click; onItemClick closes the latest one through this field,
        // and its dismiss listener restores full alpha.
        menuWindow = new NewsMenuWindow(this, 1);
        menuWindow.setOnItemClickListener(this);
        menuWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        });
        //设置菜单的显示位置
        menuWindow.showAtLocation((View) findViewById(R.id.ib_share), Gravity.BOTTOM, 0, 0);
        //当菜单打开时，让主界面半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menuWindow.dismiss();
        // Dispatches on the item id, not the position: 0 to 4 open ShareSDK for one platform each,
        // 5 copies the share link, 7 asks for file permission and takes a screenshot; any other id
        // only closes the menu.
        if (id == 0) {
            showShare(true, Wechat.NAME);
        } else if (id == 1) {
            showShare(true, QQ.NAME);
        } else if (id == 2) {
            showShare(true, WechatMoments.NAME);
        } else if (id == 3) {
            showShare(true, SinaWeibo.NAME);
        } else if (id == 4) {
            showShare(true, QZone.NAME);
        } else if (id == 5) {
            // The clipboard service is looked up on the first copy and reused afterwards.
            if (clipboardManager == null)
                clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
            String shareLink = sectionV2Vo.getShareLink();
            // 创建一个剪贴数据集，包含一个简单的文本剪贴数据
            ClipData textCd = ClipData.newPlainText(shareLink, shareLink);
            // 把数据集设置（复制）到剪贴板
            clipboardManager.setPrimaryClip(textCd);
            AppUtils.showShort("已复制到剪贴板");
        } else if (id == 7) {
            requestAccessFilePermission();
        }
    }

    /**
     * 读取文件权限
     */
    private void requestAccessFilePermission() {
        // The capture starts only when the permission is granted; a denial ends the flow without
        // any message.
        PermissionUtils.requestAccessFilePermission(this, (granted, permissions, rejectPermissions) -> {
            if (granted) {
                captureScreen();//截屏
            }
        });
    }

    /**
     * 截屏
     */
    private void captureScreen() {
        // The dialog stays up until MyHandler receives the result message and hides it.
        showProgressDialog("正在截屏...");
        // The drawing cache is built on the main thread and copied before the worker saves it.
        Bitmap cacheBitmap = getBitmap();
        // A null cache gives a null copy, and the thread then reports failure without writing a
        // file.
        final Bitmap captureBitmap = cacheBitmap == null ? null : cacheBitmap.copy(Bitmap.Config.ARGB_8888, false);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The file name is the image download directory plus the current time in
                // milliseconds and ".png", so separate captures get separate files.
                captureScreenFilePath = FileUtils.getImageDownloadDir(PublishListSectionActivity.this) + System.currentTimeMillis() + ".png";
                boolean isSuccess = captureBitmap != null && saveBitmapToFile(captureScreenFilePath, captureBitmap);
                Message message = Message.obtain();
                if (isSuccess) {
                    message.what = CAPTURE_SCREEN_SUCCESS;
                } else {
                    message.what = CAPTURE_SCREEN_FAILURE;
                }
                // Sent to MyHandler on the main thread, which hides the dialog and then opens the
                // share page or shows a failure toast.
                mHandler.sendMessage(message);
            }
        }.start();
    }

    /**
     * 保存图片到文件，返回是否成功
     */
    private boolean saveBitmapToFile(String filePath, Bitmap bitmap) {
        // Writes the bitmap as PNG, for which the quality value 100 has no effect, and returns
        // true only when no exception was thrown along the way.
        try {
            File file = new File(filePath);
            // If the file already exists this returns false and the stream below overwrites it.
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 跳转到分享
     */
    private void intoShare() {
        // Opens the screenshot share page with the path saved by the last capture.
        CaptureScreenShareActivity.start(this, captureScreenFilePath, null);
    }

    /**
     * 获取屏幕快照
     */
    private Bitmap getBitmap() {
        // Drops any earlier cache so the new one reflects the layout's current state; false builds
        // it unscaled. The returned bitmap belongs to the view's cache, which is why captureScreen
        // copies it.
        linearLayout.destroyDrawingCache();
        linearLayout.buildDrawingCache(false);
        return linearLayout.getDrawingCache();
    }

    /**
     * After a finished share, asks for points in category 8 only when fewer than 5 shares are
     * counted and the user is logged in; errors and cancels have no effect.
     */
    PlatformActionListener callback = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (SPUtils.getShareCount() < 5) {
                if ((Boolean) SPUtils.getInstance().get("isLogin", false)) {
                    integralGet(2, 8);
                }
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    /**
     * 分享操作
     *
     * @param platform 要分享的平台名称
     */
    public void showShare(boolean silent, String platform) {
        // The title defaults to the share string and is replaced by the section name when one is
        // set; the text falls back from the description to the name.
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(callback);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.ssdk_oks_share));
        if (null != sectionV2Vo) {
            if (!TextUtils.isEmpty(sectionV2Vo.getName())) {
                oks.setTitle(sectionV2Vo.getName());
            } else {
                oks.setTitle(getString(R.string.ssdk_oks_share));
            }
            if (!TextUtils.isEmpty(sectionV2Vo.getDetial())) {
                oks.setText(sectionV2Vo.getDetial());
            } else {
                oks.setText(sectionV2Vo.getName());
            }
            // One share link fills the title URL, URL and site URL, and only when it is non-empty.
            String url = sectionV2Vo.getShareLink();
            if (!TextUtils.isEmpty(url)) {
                oks.setTitleUrl(url);
                oks.setUrl(url);
                oks.setSiteUrl(url);
            }
            String iconUrl = sectionV2Vo.getShareIco();
            if (!TextUtils.isEmpty(iconUrl)) {
                oks.setImageUrl(iconUrl);
            }
        }
        //启动分享GUI
        if (platform != null)
            oks.setPlatform(platform);
        // With a platform set, OnekeyShare shares straight to that platform instead of showing the
        // platform chooser.
        oks.show(this);
    }

    private void subscrib() {
        // The dialog text and the request type sent below both follow subscribType, which the
        // last server reply set.
        subscribedByUser = subscribType == 1 ? "1" : "2";
        if ("1".equals(subscribedByUser)) {
            showProgressDialog("正在取消关注");
        } else {
            showProgressDialog("正在关注");
        }
        // The type sent is 2 while followed and 1 otherwise, and the new look is taken from the
        // reply rather than from the click. Example: subscribType 2 shows "正在关注" and sends type 1.
        Observable observable = Api.getInstance().postSubscribe(getSubParams(sectionV2Vo.getId(), subscribType == 1 ? 2 : 1, 0));
        DisposableObserver disposableObserver = new DisposableObserver<HttpResult<SectionV2Vo>>() {
            @Override
            public void onNext(HttpResult<SectionV2Vo> httpResult) {
                hideProgressDialog();
                if (null != httpResult && httpResult.isBreturn()) {
                    // This local variable hides the field of the same name, so the setters below
                    // change the reply object, not the section passed in through the intent;
                    // subscrib() reads the state from subscribType.
                    SectionV2Vo sectionV2Vo = httpResult.getData();
                    if (sectionV2Vo != null) {
                        // A followed reply updates the look; with fewer than 3 follows counted, a
                        // logged-in user triggers a points request in category 5 and a logged-out
                        // user sees nothing, while 3 or more shows "订阅成功".
                        if ("1".equals(sectionV2Vo.getSubscribedByUser())) {
                            subscribedByUser = "1";
                            sectionV2Vo.setSubscribedByUser("1");
                            subscribShow();
                            if (SPUtils.getSubscriptionPublishCount() < 3) {
                                if ((Boolean) SPUtils.getInstance().get("isLogin", false)) {
                                    integralGet(2, 5);
                                }
                            } else {
                                AppUtils.showShort("订阅成功");
                            }
                        } else {
                            subscribedByUser = "2";
                            sectionV2Vo.setSubscribedByUser("2");
                            unSubscribShow();
                        }
                    } else {
                        // A successful reply with no data is treated as not followed.
                        subscribedByUser = "2";
                        unSubscribShow();
                    }
                } else {
                    // A failed reply keeps the current look and shows the server's error text, or
                    // a network message when the reply itself is null.
                    if (null != httpResult) {
                        AppUtils.showShort(httpResult.getErrorinfo());
                    } else {
                        AppUtils.showShort("网络异常");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Every ending path hides the dialog; hideProgressDialog checks isShowing, so
                // repeated calls are harmless.
                hideProgressDialog();
                AppUtils.showShort("网络失败");
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        };
        registerDisposable(disposableObserver);
        RxManager.toSubscribe(observable, disposableObserver);
    }

    /**
     * 获取参数
     *
     * @return Map
     */
    public Map<String, String> getSubParams(String id, int type, final int requestCode) {
        // Same rules as getParams: sectionid only when the id is non-null, the given type, then
        // the base parameters last for the given request code.
        Map<String, String> map = new HashMap<>();
        if (id != null)
            map.put("sectionid", id);
        map.put("type", String.valueOf(type));
        map.putAll(super.getParams(requestCode));
        return map;
    }

    @Override
    public void showProgressDialog(String text) {
        // One dialog is created and reused; a call while it is showing keeps the first text.
        if (null == pd) {
            pd = new ProgressDialog(this);
            pd.setCancelable(true);
        }
        if (!pd.isShowing()) {
            pd.show(text);
        }
    }

    @Override
    public void showProgressDialog(String text, boolean cancelable) {
        // The cancelable flag takes effect only when this call creates the dialog; later calls
        // keep the earlier setting.
        if (null == pd) {
            pd = new ProgressDialog(this);
            pd.setCancelable(cancelable);
        }
        if (!pd.isShowing()) {
            pd.show(text);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (null != pd && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so it is attached when the activity finishes.
        Intent intent = new Intent();
        intent.putExtra("subscribedByUser", subscribedByUser);
        setResult(2, intent);
        super.onBackPressed();
    }

    @Override
    public void onViewClick(View view, RecyclerView.ViewHolder holder, final NewsListShowV2Vo newsListShowV2Vo) {
        // Only the appointment button toggles a live reservation; any other view in the row opens
        // the detail page.
        if (view.getId() == R.id.item_live_news_appointment_order) {
            orderLivingNews(holder, newsListShowV2Vo);
        } else {
            ToolsUtils.bindNewsDetails(this, newsListShowV2Vo.getId() + "", newsListShowV2Vo.getNewstype());
        }
    }

    private void orderLivingNews(RecyclerView.ViewHolder holder, final NewsListShowV2Vo newsListShowV2Vo) {
        // The row position is taken at click time and used to refresh that row when the reply
        // arrives.
        int pos = holder.getAdapterPosition();
        // Read once for both the request and the reply: "1" sends type 2 and a success flips it to
        // "0"; any other value sends type 1 and flips it to "1". A null status throws inside the
        // try below, so no request is sent.
        String status = newsListShowV2Vo.getLivingroomOrder();
        Observable observable = null;
        DisposableObserver observer = new DisposableObserver<HttpResult<Boolean>>() {
            @Override
            public void onNext(HttpResult<Boolean> result) {
                try {
                    // The Boolean data is unboxed here; null data throws and is caught below
                    // without a message.
                    if (result.getData()) {
                        newsListShowV2Vo.setLivingroomOrder(status.equals("1") ? "0" : "1");
                        multiTypeAdapter.notifyItemChanged(pos);
                    } else {
                        AppUtils.showShort(result.errorinfo);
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
            Map<String, String> communityMap = getParams(true, 1000);
            communityMap.put("newsid", newsListShowV2Vo.getId());
            communityMap.put("type", status.equals("1") ? "2" : "1");
            observable = Api.getInstance().orderLivingNews(communityMap);
            // Registered before subscribing, like the other requests in this activity.
            registerDisposable(observer);
            RxManager.toSubscribe(observable, observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 积分兑换请求
     */
    private void integralGet(int exchangeNum, int integralCategory) {
        OnNextListener listener = new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                // Only a reply with isBreturn true updates the stored counters; any other reply
                // changes nothing.
                if (httpResult.isBreturn()) {
                    // Saves today's date as the last day points were received, then updates the
                    // counters of the given category.
                    SPUtils.saveTodayGetIntegralDate(TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));
                    String nowDate = TimeUtils.getDateFormatStr(System.currentTimeMillis(), "yyyy-MM-dd");
                    // Each category follows the same steps: store today's date when the saved date
                    // differs, call its count saver with 1, set its daily flag once its count is
                    // above 4 (above 2 for follows), then save the day's count with 2 or 1
                    // depending on the category.
                    if (1 == integralCategory) {
                        //评论
                        String saveDate = SPUtils.getCommentTime();
                        if ("".equals(saveDate) || !saveDate.equals(nowDate)) {
                            //日期变化，保存当天日期
                            SPUtils.saveCommentDate(nowDate);
                        }
                        SPUtils.saveCommentCount(1);
                        if (SPUtils.getCommentCount() > 4) {
                            SPUtils.saveCommentGetIntegral(true);
                        }
                        SPUtils.saveTodayGetIntegralCount(2);
                    } else if (7 == integralCategory) {
                        //阅读
                        String saveDate = SPUtils.getReadTime();
                        if ("".equals(saveDate) || !saveDate.equals(nowDate)) {
                            //日期变化，保存当天日期
                            SPUtils.saveReadDate(nowDate);
                        }
                        SPUtils.saveReadCount(1);
                        if (SPUtils.getReadCount() > 4) {
                            SPUtils.saveReadGetIntegral(true);
                        }
                        SPUtils.saveTodayGetIntegralCount(1);
                    } else if (8 == integralCategory) {
                        //分享
                        String saveDate = SPUtils.getShareTime();
                        if ("".equals(saveDate) || !saveDate.equals(nowDate)) {
                            //日期变化，保存当天日期
                            SPUtils.saveShareDate(nowDate);
                        }
                        SPUtils.saveShareCount(1);
                        if (SPUtils.getShareCount() > 4) {
                            SPUtils.saveShareGetIntegral(true);
                        }
                        SPUtils.saveTodayGetIntegralCount(2);
                    } else if (2 == integralCategory) {
                        //收藏
                        String saveDate = SPUtils.getCollectTime();
                        if ("".equals(saveDate) || !saveDate.equals(nowDate)) {
                            //日期变化，保存当天日期
                            SPUtils.saveCollectDate(nowDate);
                        }
                        SPUtils.saveCollectCount(1);
                        if (SPUtils.getCollectCount() > 4) {
                            SPUtils.saveCollectGetIntegral(true);
                        }
                        SPUtils.saveTodayGetIntegralCount(1);
                    } else if (5 == integralCategory) {
                        //订阅
                        String saveDate = SPUtils.getSubscriptionPublishTime();
                        if ("".equals(saveDate) || !saveDate.equals(nowDate)) {
                            //日期变化，保存当天日期
                            SPUtils.saveSubscriptionPublishDate(nowDate);
                        }
                        SPUtils.saveSubscriptionPublishCount(1);
                        if (SPUtils.getSubscriptionPublishCount() > 2) {
                            SPUtils.saveSubscriptionPublishGetIntegral(true);
                        }
                        SPUtils.saveTodayGetIntegralCount(2);
                    }
                    // isSuccess is checked apart from isBreturn, and only it decides whether the
                    // server text is shown.
                    if (httpResult.isSuccess()) {
                        ToastUtil.showToast(httpResult.getErrorinfo());
                    }
                }
            }
        };
        NoProgressSubscriber subscriber = new NoProgressSubscriber(listener);
        registerDisposable(subscriber);
        Observable observable = Api.getInstance().integralGet(getIntegralGetParams(exchangeNum, integralCategory));
        RxManager.toSubscribe(observable, subscriber);
    }

    /**
     * 积分兑换请求参数
     */
    public Map<String, String> getIntegralGetParams(int exchangeNum, int integralCategory) {
        // Example: integralGet(2, 8) sends integral "2" and integralCategory "8", followed by the
        // base parameters for request code 0.
        Map<String, String> map = new HashMap<>();
        map.put("integral", exchangeNum + "");
        map.put("integralCategory", integralCategory + "");
        map.putAll(super.getParams(0));
        return map;
    }

    /**
     * Static, holding the activity weakly, so a pending capture message does not keep a finished
     * activity alive; if it was collected the message is dropped.
     */
    private static class MyHandler extends Handler {

        WeakReference<PublishListSectionActivity> mWeakActivity;

        public MyHandler(PublishListSectionActivity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PublishListSectionActivity activity = mWeakActivity.get();
            if (activity != null) {
                // The dialog is hidden before the switch, so every message code closes it.
                activity.hideProgressDialog();
                switch (msg.what) {
                    case CAPTURE_SCREEN_SUCCESS:
                        activity.intoShare();
                        break;
                    case CAPTURE_SCREEN_FAILURE:
                        ToastUtil.showToast("截屏失败！");
                        break;
                    case SHARE_COMPLETE:
                        ToastUtil.showToast("分享成功！");
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // newPagerViewBinder is set in init; the check covers an activity destroyed before init
        // ran.
        if (newPagerViewBinder != null) {
            newPagerViewBinder.releaseResource();
        }
    }
}
