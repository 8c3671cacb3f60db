/*
 * Loads and sends private messages with one other user, whose id comes in as the targetUid intent
 * extra. The adapter holds mItems by reference, so every change to that list in the response
 * handler is followed by a matching notify call. currentPage records the last page that loaded,
 * and it moves only inside the response handler. A successful send clears the input and reloads
 * page 1. Both network calls are registered with the base activity through registerDisposable
 * before they subscribe.
 */
package com.dorrolor.sichuan_publish.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.ConversationV2Vo;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.utils.ActivityUtils;
import com.dorrolor.sichuan_publish.viewbinder.OtherChatBubbleViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.SelfChatBubbleViewBinder;
import com.dorrolor.sichuan_publish.viewholder.SimpleListHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.wights.MyActionBar;

/**
 * 私信聊天：与targetUid的对话。第1页是最新的消息，下拉加载更早的一页插到顶部；
 * 发送成功后重新取最新一页，列表停在底部。
 */
public class ChatActivity extends BarCompatOneActivity {

    EditText etChatMsg;
    TextView tvChatSend;
    RecyclerView rvContent;
    SmartRefreshLayout smartRefreshLayout;

    private Unbinder mUnbinder;
    private MyActionBar mActionBar;
    private MultiTypeAdapter mAdapter;
    /**
     * The adapter reads this list directly after setItems, so it is only ever changed in place,
     * together with an adapter notify call.
     */
    private final List<ConversationV2Vo> mItems = new ArrayList<>();
    /**
     * The other user's id. It is sent with both the history request and each message.
     */
    private String targetUid;
    //已加载到的页码（从1开始，1为最新）
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        mUnbinder = ButterKnife.bind(this);
        // Read before initView and the first request, because getChatData and sendMsg both put
        // this id into their parameters.
        targetUid = getIntent().getStringExtra("targetUid");
        initView();
        // The first load asks for page 1, which also resets currentPage to 1.
        getChatData(1);
    }

    private void initView() {
        mActionBar = findViewById(R.id.ma_chat_actionbar);
        mActionBar.setData(getString(R.string.chat_title), R.mipmap.back, "", 0, "", new MyActionBar.ActionBarClickListener() {
            @Override
            public void onLeftClick() {
                ChatActivity.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MultiTypeAdapter();
        OtherChatBubbleViewBinder otherBinder = new OtherChatBubbleViewBinder();
        // 点对方头像或消息，打开对方的个人主页
        otherBinder.setListener(new SimpleListHolder.OnViewClickListener<ConversationV2Vo>() {
            @Override
            public void onViewClick(View view, ConversationV2Vo vo) {
                ActivityUtils.startPersonalDetailActivity(ChatActivity.this, vo.getUid());
            }
        });
        // One item class is bound by two binders. The linker picks a binder for each item by
        // comparing the sender's uid with the logged-in uid.
        mAdapter.register(ConversationV2Vo.class)
                .to(otherBinder, new SelfChatBubbleViewBinder())
                .withClassLinker((position, vo) -> {
                    // 发送人是当前登录用户的显示在右侧
                    if (ToolsUtils.getUid().equals(vo.getUid())) {
                        return SelfChatBubbleViewBinder.class;
                    }
                    return OtherChatBubbleViewBinder.class;
                });
        mAdapter.setItems(mItems);
        rvContent.setAdapter(mAdapter);

        // Older history comes in through pull-down refresh rather than load-more, because older
        // messages sit above the top of the list.
        smartRefreshLayout.setEnableLoadMore(false);
        // Asks for the page after the last one that loaded. currentPage only advances on success,
        // so a failed or empty fetch lets the next pull retry the same number. Example: after
        // pages 1 and 2 have loaded, a pull requests page 3.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> getChatData(currentPage + 1));
        tvChatSend.setOnClickListener(v -> sendMsg());
    }

    /**
     * page为1时取最新消息替换列表并滚到底部；大于1时是更早的消息，插到顶部
     */
    private void getChatData(final int page) {
        DisposableObserver<HttpResult<List<ConversationV2Vo>>> observer = new DisposableObserver<HttpResult<List<ConversationV2Vo>>>() {
            @Override
            public void onNext(HttpResult<List<ConversationV2Vo>> result) {
                // On a business failure the server's error text is shown and the current list is
                // left as it is.
                if (result.isBreturn()) {
                    List<ConversationV2Vo> list = result.getData();
                    if (page == 1) {
                        // Page 1 replaces everything and paging restarts from the newest batch, as
                        // it does after a message is sent.
                        currentPage = 1;
                        mItems.clear();
                        if (list != null) {
                            mItems.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Scrolls only when there is a last item. An empty thread is left without
                        // scrolling.
                        if (mItems.size() > 0) {
                            rvContent.scrollToPosition(mItems.size() - 1);
                        }
                    } else if (list != null && list.size() > 0) {
                        // Each older page goes in before the existing items. For example, with 20
                        // items shown and 10 arriving, positions 0 to 9 are new and the old first
                        // item moves to position 10.
                        currentPage = page;
                        mItems.addAll(0, list);
                        mAdapter.notifyItemRangeInserted(0, list.size());
                    } else {
                        // An empty or null older page is reported as no more history, and
                        // currentPage stays where it was.
                        AppUtils.showShort(ChatActivity.this, getString(R.string.chat_no_more));
                    }
                } else {
                    AppUtils.showShort(ChatActivity.this, result.getErrorinfo());
                }
                // Ends the refresh animation on every onNext path. onError does the same, so a
                // failed request also stops the spinner.
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onComplete() {

            }
        };
        // Starts from the base activity's parameters, then adds the partner id and the 1-based
        // page number as a string.
        Map<String, String> params = getParams(0);
        params.put("targetUid", targetUid);
        params.put("page", String.valueOf(page));
        registerDisposable(observer);
        RxManager.toSubscribe(Api.getInstance().getChatData(params), observer);
    }

    private void sendMsg() {
        // The text is trimmed, so a message of only spaces counts as empty and is not sent.
        final String message = etChatMsg.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            AppUtils.showShort(this, getString(R.string.chat_msg_empty));
            return;
        }
        OnNextListener<HttpResult> listener = result -> {
            if (result.isBreturn()) {
                // The input is cleared only after the server accepts the message. Reloading page 1
                // then brings the sent message in at the bottom.
                etChatMsg.setText("");
                getChatData(1);
            } else {
                AppUtils.showShort(this, result.getErrorinfo());
            }
        };
        Map<String, String> params = getParams(0);
        params.put("targetUid", targetUid);
        params.put("message", message);
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(listener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().sendMsg(params), subscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in onCreate.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
