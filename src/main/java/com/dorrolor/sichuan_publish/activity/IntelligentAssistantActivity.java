/*
 * Runs a chat-style assistant screen. A RecyclerView shows AiHistoryV2Vo rows from the shared
 * items list through a MultiTypeAdapter, whose class linker picks a row binder from each row's pv
 * and type. On start it does one of two things: when the stored first-run flag is set, it adds
 * greeting rows on a timer and then appends pushed news; otherwise it loads chat history through
 * getNewHistory. Pulling down fetches older history pages and puts them above the rows already
 * shown. Category labels set searchType, which getSearchNewParams sends with the typed keyword;
 * searchNews then appends the user's row and an answer row, or, for a 换一换 refresh, replaces the
 * lists of an earlier answer found by id. Row binders report clicks back through the
 * IntelligentClickListener methods here, and request state is shared through action, currentPage
 * and loading.
 */
package com.dorrolor.sichuan_publish.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.app.base.bean.AichatHistoryV2Vo;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.WebappInfo;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.application.App;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.utils.KeyboardUtils;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.utils.SkipUtils;
import com.dorrolor.sichuan_publish.utils.Util;
import com.dorrolor.sichuan_publish.viewbinder.ChatNewsLeftImageViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ReceiveAskTestViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ReceiveAsksViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ReceiveChatInfoViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ReceiveFilesViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ReceiveNewsViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ReceiveNoticeViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ReceiveRedTestViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ReceiveTestViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ReceiveUnscramblesViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ReceiveWebappEmptyViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ReceiveWebappViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.SendTestViewBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.DeviceUtils;
import th.eltavo.base.utils.StatusBarCompat;

/**
 * Each row binder that gets setOnClickListener(this) in initView calls back into this activity
 * through the IntelligentClickListener methods at the end of the class.
 */
public class IntelligentAssistantActivity extends BarCompatOneActivity implements IntelligentClickListener {
    RelativeLayout relativeLayout;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView recyclerView;
    ImageView mIvInputType;
    EditText mEtInput;
    Button mBtnAudioRecord;
    TextView mBtnSend;
    TextView lookNewsTv;
    TextView handleAffairsTv;
    TextView findFileTv;
    TextView findExplainTv;
    TextView onlineAskTv;
    ImageView back;

    /**
     * Holds the pattern for simpleDateFormat; both are set at the end of onCreate, after initView,
     * which is early enough because getPushHistoryTop, the reader of the formatter, runs only from
     * runnables posted with a delay.
     */
    private String dateFormat;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Zero-based page index sent as "page" by getParams; the refresh listener raises it before an
     * older-page request, and the response handlers lower it again when that page comes back empty
     * or fails.
     */
    private int currentPage = 0;
    protected int status;
    protected Handler handler;
    MultiTypeAdapter multiTypeAdapter;
    /**
     * Request modes read by the getNewHistory response handler: ACTION_LOAD inserts an older page
     * and keeps the scroll position, while ACTION_COMMON and ACTION_REFRESH take the same branch,
     * which inserts the page and scrolls to the bottom.
     */
    private final int ACTION_COMMON = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD = 2;
    /**
     * Starts at ACTION_COMMON; the first history request (from initView, or from the first pull
     * when the first-run path skipped it) moves it to ACTION_REFRESH, and every later pull sets
     * ACTION_LOAD.
     */
    private int action = ACTION_COMMON;
    private InputMethodManager mInputManager;

    /**
     * True while getNewHistory, getPushHistoryTop or getData has a request out; a pull that would
     * load an older page returns early while it is set, so currentPage is not raised twice for one
     * page. searchNews does not read or set it.
     */
    private boolean loading = false;

    /**
     * Backing list of the adapter, handed over by setItems, so rows added or removed here appear
     * once notifyDataSetChanged runs. Index 0 is the top of the chat: history pages are reversed
     * and inserted at 0, while greetings, search results and pushed news are appended.
     */
    List<AiHistoryV2Vo> items = new ArrayList<>();

    protected boolean enableOffline = true;
    /**
     * Copy of the stored first-run flag read in onCreate; the stored value is cleared at once, so
     * the greeting-first path in initView runs on one launch and later launches load history
     * first.
     */
    private boolean isInitIntelligent;

    /**
     * 0 until a label is tapped, then 1 to 5 as set in findType. It is sent as "type" with each
     * search and read again when the answer arrives: 0 adds a hint row, 2 switches to the empty
     * web-app row, 5 adds the ask row.
     */
    private int searchType = 0; //搜索类型

    /**
     * Binds the views, routes the back button, the send button and the five category labels to
     * findType, then reads the first-run flag before initView, which branches on it.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_intelligent_assistant);
        //设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this::findType);
        relativeLayout = (RelativeLayout) findViewById(R.id.root_layout);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.content_layout);
        mIvInputType = (ImageView) findViewById(R.id.iv_input_type);
        mEtInput = (EditText) findViewById(R.id.et_chat_message);
        mBtnAudioRecord = (Button) findViewById(R.id.btn_audio_record);
        mBtnSend = (TextView) findViewById(R.id.tv_btn_send);
        mBtnSend.setOnClickListener(this::findType);

        lookNewsTv = (TextView) findViewById(R.id.look_news);
        lookNewsTv.setOnClickListener(this::findType);
        handleAffairsTv = (TextView) findViewById(R.id.handle_affairs);
        handleAffairsTv.setOnClickListener(this::findType);
        findFileTv = (TextView) findViewById(R.id.find_file);
        findFileTv.setOnClickListener(this::findType);
        findExplainTv = (TextView) findViewById(R.id.find_explain);
        findExplainTv.setOnClickListener(this::findType);
        onlineAskTv = (TextView) findViewById(R.id.online_ask);
        onlineAskTv.setOnClickListener(this::findType);

        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must run before initView, which decides between the greeting path and the history path
        // from this value.
        isInitIntelligent = SCpublishHelper.getIsInitIntelligent(getApplicationContext());
        if (isInitIntelligent) {
            // Clearing the stored flag here means only this launch takes the first-run greeting
            // path; the field stays true for the rest of this activity.
            SCpublishHelper.setIsInitIntelligent(getApplicationContext(), false);
        }
        // initView uses the refresh layout and recycler view bound above, so it has to follow the
        // findViewById calls.
        initView();
        initListener();
        dateFormat = "yyyy-MM-dd HH:mm:ss";
        simpleDateFormat = new SimpleDateFormat(dateFormat);
    }

    /**
     * Sets up pull-to-refresh paging, registers every row binder under the single AiHistoryV2Vo
     * class with a class linker to choose among them, then fills the list either with timed
     * greetings or with the first history page.
     */
    private void initView() {
        mRefreshLayout.setEnableRefresh(true); //是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(false); //是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The first pull after the greeting path, where no history was requested yet,
                // fetches page 0 with currentPage unchanged; its response takes the non-load
                // branch and inserts that page above the greetings.
                if (action == ACTION_COMMON) {
                    getNewHistory();
                    action = ACTION_REFRESH;
                } else {
                    action = ACTION_LOAD;
                    // A pull while a request is out is dropped here, after the mode is already set
                    // to ACTION_LOAD, without raising the page.
                    if (loading) return;
                    // The page moves forward before the request, because getParams reads
                    // currentPage when the request is built. If the server returns an empty page
                    // or a failure, the response handler moves it back.
                    currentPage++;
                    // Example: after page 0 is shown, a pull sets currentPage to 1 and this
                    // request sends page=1 and pagesize=20.
                    getNewHistory();
                }
            }
        });

        // One adapter serves every row; each row is an AiHistoryV2Vo and its binder is chosen per
        // row by the class linker below.
        multiTypeAdapter = new MultiTypeAdapter();
        final ReceiveTestViewBinder receiveTestViewBinder = new ReceiveTestViewBinder();
        final SendTestViewBinder sendTestViewBinder = new SendTestViewBinder();
        final ReceiveNewsViewBinder receiveNewsViewBinder = new ReceiveNewsViewBinder();
        // Binders given this activity as listener forward row clicks to onItemClick, refreshNews,
        // recommendUIClick, interTftb or interPolitics; the plain text, sent and red hint binders
        // get no listener.
        receiveNewsViewBinder.setOnClickListener(this);
        final ReceiveWebappViewBinder receiveWebappViewBinder = new ReceiveWebappViewBinder();
        receiveWebappViewBinder.setOnClickListener(this);
        final ReceiveFilesViewBinder receiveFilesViewBinder = new ReceiveFilesViewBinder();
        receiveFilesViewBinder.setOnClickListener(this);
        final ReceiveUnscramblesViewBinder receiveUnscramblesViewBinder = new ReceiveUnscramblesViewBinder();
        receiveUnscramblesViewBinder.setOnClickListener(this);
        final ReceiveAsksViewBinder receiveAsksViewBinder = new ReceiveAsksViewBinder();
        receiveAsksViewBinder.setOnClickListener(this);
        final ReceiveChatInfoViewBinder receiveChatInfoViewBinder = new ReceiveChatInfoViewBinder();
        receiveChatInfoViewBinder.setOnClickListener(this);
        final ReceiveNoticeViewBinder receiveNoticeViewBinder = new ReceiveNoticeViewBinder();
        receiveNoticeViewBinder.setOnClickListener(this);
        final ReceiveWebappEmptyViewBinder receiveWebappEmptyViewBinder = new ReceiveWebappEmptyViewBinder();
        receiveWebappEmptyViewBinder.setOnClickListener(this);
        final ReceiveRedTestViewBinder receiveRedTestViewBinder = new ReceiveRedTestViewBinder();
        final ReceiveAskTestViewBinder receiveAskTestViewBinder = new ReceiveAskTestViewBinder();
        receiveAskTestViewBinder.setOnClickListener(this);
        final ChatNewsLeftImageViewBinder chatNewsLeftImageViewBinder = new ChatNewsLeftImageViewBinder();
        chatNewsLeftImageViewBinder.setOnClickListener(this);
        // Every class the linker returns must be one of the binder instances listed in to(...); a
        // new row type needs both a binder here and a branch in index.
        multiTypeAdapter.register(AiHistoryV2Vo.class)
                .to(receiveTestViewBinder, sendTestViewBinder,
                        receiveNewsViewBinder, receiveWebappViewBinder,
                        receiveFilesViewBinder, receiveUnscramblesViewBinder,
                        receiveAsksViewBinder, receiveNoticeViewBinder,
                        receiveChatInfoViewBinder, chatNewsLeftImageViewBinder,
                        receiveWebappEmptyViewBinder, receiveRedTestViewBinder,
                        receiveAskTestViewBinder)
                .withClassLinker(new ClassLinker<AiHistoryV2Vo>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<AiHistoryV2Vo, ?>> index(int position, @NonNull AiHistoryV2Vo item) {
                        // pv 1 marks a row the user sent and wins over type, so a sent row with
                        // type 1 uses SendTestViewBinder.
                        if (item.getPv() == 1) {//UI不同
                            return SendTestViewBinder.class;
                        }
                        // For received rows the type picks the binder; for example type 3, used
                        // for pushed news rows, maps to ChatNewsLeftImageViewBinder and type 10 to
                        // ReceiveWebappEmptyViewBinder.
                        if (item.getType() == 2) {
                            return ReceiveNewsViewBinder.class;
                        } else if (item.getType() == 3) {
                            return ChatNewsLeftImageViewBinder.class;
                        } else if (item.getType() == 4) {
                            return ReceiveNoticeViewBinder.class;
                        } else if (item.getType() == 5) {
                            return ReceiveFilesViewBinder.class;
                        } else if (item.getType() == 6) {
                            return ReceiveUnscramblesViewBinder.class;
                        } else if (item.getType() == 7) {
                            return ReceiveAsksViewBinder.class;
                        } else if (item.getType() == 8) {
                            return ReceiveWebappViewBinder.class;
                        } else if (item.getType() == 9) {
                            return ReceiveChatInfoViewBinder.class;
                        } else if (item.getType() == 10) {
                            return ReceiveWebappEmptyViewBinder.class;
                        } else if (item.getType() == 11) {
                            return ReceiveRedTestViewBinder.class;
                        } else if (item.getType() == 12) {
                            return ReceiveAskTestViewBinder.class; //展示底部目录
                        }
                        // Type 1, used by the greeting and plain text rows, and any type not
                        // listed fall through to ReceiveTestViewBinder.
                        return ReceiveTestViewBinder.class;
                    }
                });

        // The adapter keeps this list object, so later changes to items need only
        // notifyDataSetChanged.
        multiTypeAdapter.setItems(items);

        recyclerView.setHasFixedSize(true);

        //设置输出格式
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(multiTypeAdapter);
        // The first greeting is added now and the next two after 750 ms and 1500 ms;
        // getPushHistoryTop is posted at 1550 ms so the pushed news rows are appended after all
        // three greetings.
        if (isInitIntelligent) {//立即回复一条默认
            final AiHistoryV2Vo receiveAichathistory = new AiHistoryV2Vo();
            receiveAichathistory.setContext("Hi，我是智能小助手小川，你有什么需要我的帮助吗？");
            receiveAichathistory.setPv(0);
            receiveAichathistory.setType(1);
            items.add(receiveAichathistory);

            //延迟回复2条默认
            final AiHistoryV2Vo receiveAichathistory2 = new AiHistoryV2Vo();
            receiveAichathistory2.setContext("我可以陪你看新闻，帮你找文件、查解读，还能为你办事情、问问题哟！");
            receiveAichathistory2.setPv(0);
            receiveAichathistory2.setType(1);
            // View.postDelayed runs the runnable on the main thread, so items is changed on the
            // same thread the adapter reads it from.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    items.add(receiveAichathistory2);
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }, 750);

            final AiHistoryV2Vo receiveAichathistory0 = new AiHistoryV2Vo();
            receiveAichathistory0.setContext("为了给你提供更精准的内容，建议你先选择下方类别标签，再发送关键词进行搜索！");
            receiveAichathistory0.setPv(0);
            receiveAichathistory0.setType(1);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    items.add(receiveAichathistory0);
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }, 1500);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPushHistoryTop();
                }
            }, 1550);

        } else {
            // Other launches load page 0 of history first; its response appends the greetings
            // after the history because isInitIntelligent is false.
            getNewHistory();
            action = ACTION_REFRESH;
        }
    }

    //请求
    public void getData() {
        loading = true;
        NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult>(new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                if (result.isBreturn()) {
                    Page data = (Page) result.getData();
                    if (data != null) {
                        Log.e("action==222222==", "" + action);

                    }
                } else {
                    if (action != ACTION_LOAD) {
                        if (items.size() < 1) {

                        }
                    }
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        });
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().getHistory(getParams(0)), subscriber);
    }

    //历史记录请求
    public void getNewHistory() {
        // Fetches one page of chat history for the current page and action; on success it inserts
        // the page at the top, on a failed first or refresh request it falls back to greetings
        // when the list is empty, and in every case it ends the refresh indicator and clears
        // loading.
        loading = true;
        NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult>(new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                if (result.isBreturn()) {
                    Page data = (Page) result.getData();
                    if (data != null) {
                        if (action == ACTION_LOAD) { //上滑历史
                            List list = data.getList();
                            if (list != null && list.size() > 0) {
                                // lastData is the number of new rows, so after they are inserted
                                // at 0 the row that was topmost before sits at that index.
                                int lastData = list.size();
                                // Reversed before insertion, so the server's list order is flipped
                                // on screen: a page [A, B, C] shows as C, B, A above the rows
                                // already there.
                                Collections.reverse(list);
                                items.addAll(0, list);
                                multiTypeAdapter.notifyDataSetChanged();
                                //restore the location
                                LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                // Scrolling to the old top row keeps the view still after the
                                // insert; for a 20-row page the row that was at 0 is now at 20.
                                mLinearLayoutManager.scrollToPositionWithOffset(lastData, 0);
                                mLinearLayoutManager.setStackFromEnd(false);
                            } else {
                                // An empty page undoes the increment made by the refresh listener,
                                // so the next pull asks for the same page again.
                                currentPage--;
                            }
                        } else {
                            // First or refresh request: the page is inserted the same way but the
                            // view jumps to the last row, and with an empty or missing list it
                            // still scrolls to the bottom of what is there.
                            List list = data.getList();
                            if (list != null && list.size() > 0) {
                                Collections.reverse(list);
                                items.addAll(0, list);
                            }
                            multiTypeAdapter.notifyDataSetChanged();
                            //restore the location
                            LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            mLinearLayoutManager.scrollToPositionWithOffset(multiTypeAdapter.getItemCount() - 1, 0);
                            mLinearLayoutManager.setStackFromEnd(false);
                            // On the first-run path initView already added the greetings, so they
                            // are appended here only on other launches, after the history; each
                            // delayed step scrolls to the new last row, and pushed news follow at
                            // 1550 ms.
                            if (!isInitIntelligent) {
                                //打招呼的
                                final AiHistoryV2Vo receiveAichathistory = new AiHistoryV2Vo();
                                receiveAichathistory.setContext("Hi，我是智能小助手小川，你有什么需要我的帮助吗？");
                                receiveAichathistory.setPv(0);
                                receiveAichathistory.setType(1);
                                items.add(receiveAichathistory);
                                multiTypeAdapter.notifyDataSetChanged();

                                //延迟回复2条默认
                                final AiHistoryV2Vo receiveAichathistory2 = new AiHistoryV2Vo();
                                receiveAichathistory2.setContext("我可以陪你看新闻，帮你找文件、查解读，还能为你办事情、问问题哟！");
                                receiveAichathistory2.setPv(0);
                                receiveAichathistory2.setType(1);
                                recyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        items.add(receiveAichathistory2);
                                        multiTypeAdapter.notifyDataSetChanged();
                                        //restore the location
                                        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                        mLinearLayoutManager.scrollToPositionWithOffset(multiTypeAdapter.getItemCount() - 1, 0);
                                        mLinearLayoutManager.setStackFromEnd(false);
                                    }
                                }, 750);

                                final AiHistoryV2Vo receiveAichathistory0 = new AiHistoryV2Vo();
                                receiveAichathistory0.setContext("为了给你提供更精准的内容，建议你先选择下方类别标签，再发送关键词进行搜索！");
                                receiveAichathistory0.setPv(0);
                                receiveAichathistory0.setType(1);
                                recyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        items.add(receiveAichathistory0);
                                        multiTypeAdapter.notifyDataSetChanged();
                                        //restore the location
                                        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                        mLinearLayoutManager.scrollToPositionWithOffset(multiTypeAdapter.getItemCount() - 1, 0);
                                        mLinearLayoutManager.setStackFromEnd(false);
                                    }
                                }, 1500);
                                recyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getPushHistoryTop();
                                    }
                                }, 1550);
                            }
                        }
                    }
                } else {
                    // Failure on a first or refresh request: greetings are shown only if the list
                    // is still empty, which avoids a second set when the first-run path already
                    // added them.
                    if (action != ACTION_LOAD) {
                        if (items.size() < 1) {
                            //打招呼的
                            final AiHistoryV2Vo receiveAichathistory = new AiHistoryV2Vo();
                            receiveAichathistory.setContext("Hi，我是智能小助手小川，你有什么需要我的帮助吗？");
                            receiveAichathistory.setPv(0);
                            receiveAichathistory.setType(1);
                            items.add(receiveAichathistory);
                            multiTypeAdapter.notifyDataSetChanged();

                            //延迟回复2条默认
                            final AiHistoryV2Vo receiveAichathistory2 = new AiHistoryV2Vo();
                            receiveAichathistory2.setContext("我可以陪你看新闻，帮你找文件、查解读，还能为你办事情、问问题哟！");
                            receiveAichathistory2.setPv(0);
                            receiveAichathistory2.setType(1);
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    items.add(receiveAichathistory2);
                                    multiTypeAdapter.notifyDataSetChanged();
                                    //restore the location
                                    LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                    mLinearLayoutManager.scrollToPositionWithOffset(multiTypeAdapter.getItemCount() - 1, 0);
                                    mLinearLayoutManager.setStackFromEnd(false);
                                }
                            }, 750);

                            final AiHistoryV2Vo receiveAichathistory0 = new AiHistoryV2Vo();
                            receiveAichathistory0.setContext("为了给你提供更精准的内容，建议你先选择下方类别标签，再发送关键词进行搜索！");
                            receiveAichathistory0.setPv(0);
                            receiveAichathistory0.setType(1);
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    items.add(receiveAichathistory0);
                                    multiTypeAdapter.notifyDataSetChanged();
                                    //restore the location
                                    LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                    mLinearLayoutManager.scrollToPositionWithOffset(multiTypeAdapter.getItemCount() - 1, 0);
                                    mLinearLayoutManager.setStackFromEnd(false);
                                }
                            }, 1500);
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getPushHistoryTop();
                                }
                            }, 1550);
                        }
                    }
                    // A failed older-page load rolls back the page raised before the request; the
                    // currentPage > 0 check keeps it from going below 0.
                    if (action == ACTION_LOAD && currentPage > 0) {
                        currentPage--;
                    }
                }
                // Both indicators are finished because the same handler serves pull-to-refresh and
                // first loads; clearing loading lets the next pull raise the page again.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        }) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result: an empty HttpResult has
                // breturn false, so the listener takes its failure branch.
                onNext(new HttpResult());
            }
        };
        registerDisposable(subscriber);
        // getParams(0) reads currentPage now, when the request is built, which is why the refresh
        // listener raises it first.
        RxManager.toSubscribe(Api.getInstance().getNewHistory(getParams(0)), subscriber);
    }

    /**
     * Builds the history query: page from currentPage and a fixed page size of 20; the base class
     * parameters are merged last, so a key they share with these replaces it. Example: currentPage
     * 2 gives page=2 and pagesize=20.
     */
    @Override
    public Map<String, String> getParams(int connect) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(currentPage));
        params.put("pagesize", String.valueOf(20));
        params.putAll(super.getParams(connect));
        return params;
    }

    /**
     * Appends the pushed news returned for page 0 with a page size of 3 as picture news rows below
     * the greetings; it is started only from runnables posted 1550 ms after the greetings begin.
     */
    public void getPushHistoryTop() {
        loading = true;
        NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult>(new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                if (result.isBreturn()) {
                    Page data = (Page) result.getData();
                    if (data != null) {
                        List list = data.getList();
                        if (list != null && list.size() > 0) {
                            // Reversed before appending, so the server's first item ends up as the
                            // last row, at the bottom the view scrolls to.
                            Collections.reverse(list);
                            for (Object obj : list) {
                                // Each news item gets its own type 3 row with the title as text
                                // and the item itself in newList, which is what the linker hands
                                // to ChatNewsLeftImageViewBinder.
                                AiHistoryV2Vo aiHistoryV2Vo = new AiHistoryV2Vo();
                                NewsListShowV2Vo newsListShowV2Vo = (NewsListShowV2Vo) obj;
                                aiHistoryV2Vo.setContext(newsListShowV2Vo.getTitle());
                                aiHistoryV2Vo.setPv(0);
                                aiHistoryV2Vo.setType(3);
                                try {
                                    // pushTime is parsed with the yyyy-MM-dd HH:mm:ss pattern into
                                    // epoch milliseconds; when it does not match, the stack trace
                                    // is printed and the row keeps its default addtime.
                                    aiHistoryV2Vo.setAddtime(simpleDateFormat.parse(newsListShowV2Vo.getPushTime()).getTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The row is new, so newList is created here when the bean returns
                                // null for it.
                                List<NewsListShowV2Vo> newList = aiHistoryV2Vo.getNewList();
                                if (newList == null) {
                                    newList = new ArrayList<>();
                                }
                                newList.add(newsListShowV2Vo);
                                aiHistoryV2Vo.setNewList(newList);
                                items.add(aiHistoryV2Vo);
                            }
                            multiTypeAdapter.notifyDataSetChanged();
                            //restore the location
                            LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            mLinearLayoutManager.scrollToPositionWithOffset(multiTypeAdapter.getItemCount() - 1, 0);
                            mLinearLayoutManager.setStackFromEnd(false);
                        }
                    }
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        }) {
            // On error the list is left unchanged and only the indicators and loading flag are
            // reset.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loading = false;
            }
        };
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().getPushHistoryTop(getPushHistoryTopParams()), subscriber);
    }

    /**
     * 获取新闻接口
     *
     * @return 参数列表
     */
    public Map<String, String> getPushHistoryTopParams() {
        // Pushed-news query: the first page with three items, plus the base class parameters for
        // connection 0 merged last.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + 0);
        params.put("pagesize", "" + 3);
        params.putAll(super.getParams(0));
        return params;
    }

    /**
     * Search query without a type: it sends page and search only, plus the base parameters.
     */
    public Map<String, String> getSearchParams(String key, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("search", key);
        params.putAll(super.getParams(0));
        return params;
    }

    /**
     * 搜索接口
     * @param key 关键字
     * @param page 页数
     */
    public Map<String, String> getSearchNewParams(String key, int page) {
        Map<String, String> params = new HashMap<>();
        // This search endpoint takes the page under iPage, not page.
        params.put("iPage", page + "");
        params.put("search", key);
        // searchType is read when the request is built, so the label selected at send time decides
        // the type. Example: with 办事情 selected and the keyword 社保, the query is iPage=0,
        // search=社保, type=2.
        params.put("type", searchType + "");
        params.putAll(super.getParams(0));
        return params;
    }

    /**
     * Single click handler for the back button, the send button and the five labels, told apart by
     * view id.
     */
    public void findType(View view) {
        // initStatus resets every label first, so after a label tap just that label is
        // highlighted; it also runs for send and back, which clears the highlight while searchType
        // keeps its value.
        initStatus();
        switch (view.getId()) {
            case R.id.look_news:
                lookNewsTv.setTextColor(getResources().getColor(R.color.white));
                lookNewsTv.setBackground(getResources().getDrawable(R.drawable.intelligent_label_selected_bg));
                searchType = 1;
                break;
            case R.id.handle_affairs:
                handleAffairsTv.setTextColor(getResources().getColor(R.color.white));
                handleAffairsTv.setBackground(getResources().getDrawable(R.drawable.intelligent_label_selected_bg));
                searchType = 2;
                break;
            case R.id.find_file:
                findFileTv.setTextColor(getResources().getColor(R.color.white));
                findFileTv.setBackground(getResources().getDrawable(R.drawable.intelligent_label_selected_bg));
                searchType = 3;
                break;
            case R.id.find_explain:
                findExplainTv.setTextColor(getResources().getColor(R.color.white));
                findExplainTv.setBackground(getResources().getDrawable(R.drawable.intelligent_label_selected_bg));
                searchType = 4;
                break;
            case R.id.online_ask:
                onlineAskTv.setTextColor(getResources().getColor(R.color.white));
                onlineAskTv.setBackground(getResources().getDrawable(R.drawable.intelligent_label_selected_bg));
                searchType = 5;
                break;
            case R.id.tv_btn_send:
                // The keyboard is hidden before the text is read and sent.
                KeyboardUtils.hideKeyboard(mEtInput);
                String key = mEtInput.getText().toString();
                // Only an empty string is rejected; text of spaces alone is still sent.
                if (key == null || "".equals(key)) {
                    AppUtils.showShort(this, "查询内容不能为空！");
                    return;
                }
                // A new search starts at page 0 with isFresh false; the empty id is not read on
                // that path.
                searchNews(key, 0, false, "");
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }

    }

    private void initStatus() { //初始化TextView状态
        lookNewsTv.setTextColor(getResources().getColor(R.color.intelligent_label_color));
        lookNewsTv.setBackground(getResources().getDrawable(R.drawable.intelligent_label_bg));

        handleAffairsTv.setTextColor(getResources().getColor(R.color.intelligent_label_color));
        handleAffairsTv.setBackground(getResources().getDrawable(R.drawable.intelligent_label_bg));

        findFileTv.setTextColor(getResources().getColor(R.color.intelligent_label_color));
        findFileTv.setBackground(getResources().getDrawable(R.drawable.intelligent_label_bg));

        findExplainTv.setTextColor(getResources().getColor(R.color.intelligent_label_color));
        findExplainTv.setBackground(getResources().getDrawable(R.drawable.intelligent_label_bg));

        onlineAskTv.setTextColor(getResources().getColor(R.color.intelligent_label_color));
        onlineAskTv.setBackground(getResources().getDrawable(R.drawable.intelligent_label_bg));

    }

    /**
     * 搜索接口
     */
    private void searchNews(final String key, final int page, final boolean isFresh, final String id) {
        // Sends one search and handles two kinds of answer: a new search appends the user's row
        // and an answer row, while a 换一换 refresh (isFresh) updates the answer row whose id
        // matches.
        Log.e("key-----------", "" + key);
        Log.e("page-----------", "" + page);
        Log.e("isFresh-----------", "" + isFresh);
        NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult>(new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                // The input is cleared on any response, successful or not, before the result is
                // checked.
                mEtInput.setText("");
                if (result.isBreturn()) {
                    boolean isNone = true;
                    if (isFresh) { //换一换
                        Log.e("id-----------", "" + id);
                        AiHistoryV2Vo updateAI = null;
                        // The scan stops at the first row whose id matches; ids come from
                        // Util.getRandom in the new-search branch, and rows whose id is null do
                        // not match.
                        for (int i = 0; i < items.size(); i++) {
                            updateAI = items.get(i);
                            if (id.equals(updateAI.getId())) {
                                updateAI.setFresh(true);
                                // The row's own page is raised so its next 换一换 asks for the
                                // following page.
                                updateAI.setPage(updateAI.getPage() + 1);
                                AichatHistoryV2Vo aichatHistoryV2Vo = updateAI.getAichatHistoryV2Vo();

                                // Each list in the refresh replaces the matching list of the
                                // existing answer only when it is non-empty; an empty list keeps
                                // the old content, and isNone stays true only when all five are
                                // empty.
                                AichatHistoryV2Vo fresh = ((AiHistoryV2Vo) result.getData()).getAichatHistoryV2Vo();
                                List<NewsListShowV2Vo> freshList = fresh.getNewsList();
                                if (freshList != null && freshList.size() > 0) {
                                    aichatHistoryV2Vo.setNewsList(freshList);
                                    isNone = false;
                                }

                                List<WebappInfo> freshWebappList = fresh.getWebappList();
                                if (freshWebappList != null && freshWebappList.size() > 0) {
                                    aichatHistoryV2Vo.setWebappList(freshWebappList);
                                    isNone = false;
                                }

                                List<NewsListShowV2Vo> freshFileList = fresh.getFileList();
                                if (freshFileList != null && freshFileList.size() > 0) {
                                    aichatHistoryV2Vo.setFileList(freshFileList);
                                    isNone = false;
                                }

                                List<NewsListShowV2Vo> freshunscramble = fresh.getUnscramble();
                                if (freshunscramble != null && freshunscramble.size() > 0) {
                                    aichatHistoryV2Vo.setUnscramble(freshunscramble);
                                    isNone = false;
                                }

                                List<NewsListShowV2Vo> freshAskList = fresh.getAskList();
                                if (freshAskList != null && freshAskList.size() > 0) {
                                    aichatHistoryV2Vo.setAskList(freshAskList);
                                    isNone = false;
                                }

                                // No new content: the refresh count is reset, and under 办事情 the
                                // row is removed and a type 10 empty web-app row is appended at
                                // the end of the list instead.
                                if (isNone) {
                                    updateAI.setResheCount(0);
                                    if (searchType == 2) {
                                        items.remove(updateAI);
                                        final AiHistoryV2Vo receiveAichathistory = new AiHistoryV2Vo();
                                        receiveAichathistory.setPv(0);
                                        receiveAichathistory.setType(10);
                                        items.add(receiveAichathistory);
                                    }
                                } else if (searchType == 2) { //办事情返回数量小于6，需要显示更多入口图
                                    // Example: a refresh with 4 web apps under 办事情 appends a type
                                    // 10 row at the end of the list; with 6 or more, or with no
                                    // web-app list, none is added.
                                    if (freshWebappList != null && freshWebappList.size() < 6) {
                                        final AiHistoryV2Vo receiveAichathistory = new AiHistoryV2Vo();
                                        receiveAichathistory.setPv(0);
                                        receiveAichathistory.setType(10);
                                        items.add(receiveAichathistory);
                                    }
                                }

                                // Stops after the first match, so a repeated id is not updated
                                // twice.
                                break;
                            }
                        }

                        // Redraws once after the update, without scrolling.
                        multiTypeAdapter.notifyDataSetChanged();
                    } else {
                        // Size before the user's row is added: that row lands at lastPosition and
                        // the answer row at lastPosition + 1, which the scroll below targets.
                        final int lastPosition = items.size();
                        Log.e("key------1111-----", "" + key);
                        AiHistoryV2Vo sendAichathistory = new AiHistoryV2Vo();
                        sendAichathistory.setContext(key);
                        // pv 1 makes the linker show this row with SendTestViewBinder.
                        sendAichathistory.setPv(1);
                        sendAichathistory.setType(1);
                        items.add(sendAichathistory);

                        AiHistoryV2Vo bean = null;
                        // The answer's lists are read from the nested AichatHistoryV2Vo; the same
                        // object is attached to the answer row so its binder can show them.
                        AichatHistoryV2Vo aichatHistoryV2Vo = ((AiHistoryV2Vo) result.getData()).getAichatHistoryV2Vo();
                        //任一列表有内容即视为有结果
                        List<NewsListShowV2Vo> newsList = aichatHistoryV2Vo.getNewsList();
                        if (!(newsList != null && newsList.size() > 0)) {
                            isNone = true;
                        } else {
                            isNone = false;
                        }

                        List<WebappInfo> webappList = aichatHistoryV2Vo.getWebappList();
                        if (webappList != null && webappList.size() > 0) {
                            isNone = false;
                        }

                        List<NewsListShowV2Vo> fileList = aichatHistoryV2Vo.getFileList();
                        if (fileList != null && fileList.size() > 0) {
                            isNone = false;
                        }

                        List<NewsListShowV2Vo> unscramble = aichatHistoryV2Vo.getUnscramble();
                        if (unscramble != null && unscramble.size() > 0) {
                            isNone = false;
                        }

                        List<NewsListShowV2Vo> askList = aichatHistoryV2Vo.getAskList();
                        if (askList != null && askList.size() > 0) {
                            isNone = false;
                        }

                        // Under 办事情 the no-result row is type 10 and uses the empty web-app
                        // binder; otherwise it is a plain type 1 text row.
                        if (isNone) {
                            if (searchType == 2) {
                                bean = new AiHistoryV2Vo();
                                bean.setContext("对不起，没有匹配的新闻。");
                                bean.setPv(0);
                                bean.setType(10);
                                items.add(bean);
                            } else {
                                bean = new AiHistoryV2Vo();
                                bean.setContext("对不起，没有匹配的新闻。");
                                bean.setPv(0);
                                bean.setType(1);
                                items.add(bean);
                            }
                        } else {
                            //将关键词保存，用于显示的关键词
                            bean = new AiHistoryV2Vo();
                            bean.setNewList(((AiHistoryV2Vo) result.getData()).getNewList());
                            // A random id lets a later refreshNews call find this row again.
                            bean.setId(Util.getRandom());
                            bean.setPv(0);
                            // The server's type picks the binder for this answer as mapped in the
                            // class linker, for example type 8 to ReceiveWebappViewBinder.
                            bean.setType(((AiHistoryV2Vo) result.getData()).getType());
                            bean.setSearchKey(key);
                            // The answer carries the page its row's 换一换 asks next.
                            bean.setPage(((AiHistoryV2Vo) result.getData()).getPage());
                            bean.setAichatHistoryV2Vo(aichatHistoryV2Vo);
                            items.add(bean);
                        }

                        if (searchType == 0) {//默认显示相关标签
                            // Hint rows are appended after the answer, so they sit at the bottom
                            // of the list.
                            final AiHistoryV2Vo receiveRedTestViewBinder = new AiHistoryV2Vo();
                            receiveRedTestViewBinder.setContext("先选择类别标签，再发送关键词进行搜索，会更精准哦！");
                            receiveRedTestViewBinder.setPv(0);
                            receiveRedTestViewBinder.setType(11);
                            items.add(receiveRedTestViewBinder);
                        }
                        if (searchType == 5) {//展示底部目录
                            final AiHistoryV2Vo receiveAskTestViewBinder = new AiHistoryV2Vo();
                            receiveAskTestViewBinder.setPv(0);
                            receiveAskTestViewBinder.setType(12);
                            items.add(receiveAskTestViewBinder);
                        }

                        multiTypeAdapter.notifyDataSetChanged();
                        //restore the location
                        recyclerView.scrollToPosition(lastPosition + 1);
                        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        mLinearLayoutManager.scrollToPositionWithOffset(lastPosition + 1, 250);
                    }
                }
            }
        });
        registerDisposable(subscriber);
        // Page and key come from the caller: 0 and the typed text for a new search, the row's page
        // and stored key for a 换一换 refresh.
        RxManager.toSubscribe(Api.getInstance().searchNewChat(getSearchNewParams(key, page)), subscriber);
    }

    /**
     * Shows the send button only while the input holds text, so clearing the field hides it again.
     */
    private void initListener() {
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    mBtnSend.setVisibility(View.VISIBLE);
                } else {
                    mBtnSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 强制弹起虚拟键盘
     */
    private void showSoftInput() {
        // Focus is requested first and the keyboard shown from a posted runnable, so the call runs
        // after the focus change has been handled.
        mEtInput.requestFocus();
        mEtInput.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEtInput, 0);
            }
        });
    }

    //列表Item点击事件接口实现方法
    @Override
    public void onItemClick(NewsListShowV2Vo bean) {
        // Opens the news detail for the tapped item by its id and news type.
        ToolsUtils.bindNewsDetails(this, bean.getId(), bean.getNewstype());
    }

    //换一换Item点击事件接口实现方法
    @Override
    public void refreshNews(String key, int page, boolean isFresh, String id) {
        // Binders call this for 换一换; the id names the answer row to update and page the page to
        // ask for.
        searchNews(key, page, isFresh, id);
    }

    //办事情Item点击事件接口实现方法
    @Override
    public void recommendUIClick(WebappInfo bean) {
        // Builds a form body for WebPostActivity from location, device and user fields.
        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("localFrom", "sichuan_app");
        params2.put("vDate", "2515745339000");
        params2.put("info[userID]", ToolsUtils.getUid());
        params2.put("local[local_y]", App.latitude + "");
        params2.put("local[local_x]", App.longitude + "");
        params2.put("info[clientID]", DeviceUtils.getUUID(getApplicationContext()));
        params2.put("info[tel]", (String) SPUtils.getInstance().get("mobile", ""));
        StringBuilder sb2 = new StringBuilder();
        // The body follows the HashMap's iteration order, not the order of the put calls, and keys
        // and values are joined as they are.
        Set set = params2.entrySet();
        Iterator it = set.iterator();
        for (int i = 0; i < set.size(); i++) {
            Map.Entry mapEntry = (Map.Entry) it.next();
            // The ampersand goes before every entry but the first, so two entries a=1 and b=2 give
            // a=1&b=2.
            if (i != 0) {
                sb2.append("&");
            }
            sb2.append((String) mapEntry.getKey());
            sb2.append("=");
            sb2.append((String) mapEntry.getValue());
        }
        // Opens the web app's link with its name, posting the body built above.
        WebPostActivity.start(this, bean.getLinkurl(), bean.getName(), sb2.toString(),"post");
    }

    @Override
    public void interTftb() {
        SkipUtils.startupMiniProgram(IntelligentAssistantActivity.this);
    }

    @Override
    public void interPolitics() {
        //跳转问政
        Intent intent = new Intent(IntelligentAssistantActivity.this, MainActivity.class);
        intent.putExtra("isAsk",true);
        startActivity(intent);
    }
}
