/*
 * Shows the screen that follows a question submission, with a short list of related Q&A items
 * loaded from the server. onCreate looks up the views, then init reads the category from the
 * Intent, sets the result code and wires the action bar and list adapter. getMoreQuestionData then
 * requests one page of up to three items for that category. On a successful reply the shown list
 * is replaced with the server's top items. Tapping an item opens its detail page through
 * ToolsUtils.
 */
package com.dorrolor.sichuan_publish.politics.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.activity.BaseViewBindActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.QaV2Vo;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.viewbinder.NewsLeftImageViewBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.wights.MyActionBar;

public class SubmitResultActivity extends BaseViewBindActivity {

    RecyclerView mRvMoreQuestion;
    LinearLayout mLlMoreQuestion;

    MyActionBar mMaInquiriesActionbar;
    private int mCategory;
    CoordinatorLayout mRootView;

    /**
     * Handed to the MultiTypeAdapter constructor, but init later swaps the adapter onto items, so
     * this list is not what the RecyclerView shows.
     */
    private final List<NewsListShowV2Vo> mMoreQuestionData = new ArrayList<>();
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Sent as the page parameter; it starts at 1 and the shown code never changes it, so every
     * request asks for the first page.
     */
    private int currentPage = 1;


    /**
     * Only item clicks do anything here; the delete, subscribe and policy callbacks required by
     * the interface are empty.
     */
    private OnCommonClickListener commonClickListener = new OnCommonClickListener() {
        Context context=SubmitResultActivity.this;
        @Override
        public void onDeleteClick(NewsListShowV2Vo item, ImageView deleteBtn) {

        }

        @Override
        public void onItemClick(NewsListShowV2Vo item) {
            // Opens the detail screen for the tapped item, using its id and news type to choose
            // the target.
            ToolsUtils.bindNewsDetails(context, item.getId(),  item.getNewstype());
        }

        @Override
        public void onSubscribe(View getMsg, NewsListShowV2Vo item) {

        }

        @Override
        public void onUnSubscribe(View getMsg, NewsListShowV2Vo item) {

        }

        @Override
        public void onPolicyLookClick(NewsListShowV2Vo item) {

        }
    };

    /**
     * Backing list the RecyclerView really displays after setItems; the server reply replaces its
     * contents.
     */
    private List<Object> items = new ArrayList<Object>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up after super.onCreate, so the layout from getLayoutContentViewID must
        // already be set by then or these calls return null.
        mMaInquiriesActionbar = findViewById(R.id.ma_inquiries_actionbar);
        mRootView=findViewById(R.id.root_view);
        mRvMoreQuestion=findViewById(R.id.rv_submit_result_more_question);
        mLlMoreQuestion=findViewById(R.id.ll_submit_result_more_question);

        init();
        getMoreQuestionData();
    }


    private void init() {
        // When the caller passes no "category" extra, -1 is used and later sent as the type
        // parameter.
        mCategory = getIntent().getIntExtra("category", -1);
        // Result code 2001 is set up front, so the calling screen receives it however this screen
        // is closed.
        setResult(2001);

            // The null title leaves the bar without a heading; the left button closes the screen.
            mMaInquiriesActionbar.setData(null, R.mipmap.back, "", 0, "", new MyActionBar.ActionBarClickListener() {
                @Override
                public void onLeftClick() {
                    finish();
                }

                @Override
                public void onRightClick() {

                }
            });

        mRvMoreQuestion.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getApplicationContext())
                .color(ContextCompat.getColor(getApplicationContext(), R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                .build());
        multiTypeAdapter = new MultiTypeAdapter(mMoreQuestionData);

        NewsLeftImageViewBinder leftImageViewBinder = new NewsLeftImageViewBinder();
        leftImageViewBinder.setOnClickListener(commonClickListener);
        multiTypeAdapter.register(NewsListShowV2Vo.class, leftImageViewBinder);

        mRvMoreQuestion.setAdapter(multiTypeAdapter);
        // From here on the adapter reads from items, so any updates must go to items followed by a
        // notify call.
        multiTypeAdapter.setItems(items);
    }

    @Override
    protected int getLayoutContentViewID() {
        return R.layout.activity_submit_result;
    }

    /**
     * 获取更多问答的数据
     */
    private void getMoreQuestionData() {
        OnNextListener<HttpResult<QaV2Vo>> onNext = new OnNextListener<HttpResult<QaV2Vo>>() {
            @Override
            public void onNext(HttpResult<QaV2Vo> ocrHttpResult) {
                // A reply only changes the list when isBreturn is true, data is present and
                // topList is non-empty. Every other branch leaves the current list as it was.
                if (ocrHttpResult.isBreturn()) {
                    QaV2Vo data = ocrHttpResult.getData();
                    if (data != null) {
                        List<NewsListShowV2Vo> moreData = data.getTopList();

                        if (moreData != null && moreData.size()>0) {
                            // Clearing before adding replaces the list instead of appending. For
                            // example, a reply with three items always shows exactly those three.
                            items.clear();
                            items.addAll(moreData);
                            multiTypeAdapter.notifyDataSetChanged();
                        } else {
                            if (currentPage == 1) {
                            } else {
                            }
                        }
                    } else {
                        if (currentPage == 1) {
                        } else {
                        }
                    }
                } else {
                    if (currentPage == 1) {
                    } else {
                    }
                }
            }
        };


        NoProgressSubscriber<HttpResult<QaV2Vo>> subscriber = new NoProgressSubscriber<>(onNext);
        // Registering the subscriber with the activity ties the request to it, so it can be
        // disposed with the screen.
        registerDisposable(subscriber);
        Map<String, String> params = getParams(1);
        params.put("page", String.valueOf(currentPage));
        // At most three related questions are asked for.
        params.put("pagesize", "3");
        // The category is converted to text; a missing extra sends "-1".
        params.put("type", "" + mCategory);
        RxManager.toSubscribe(Api.getInstance().getTypePolitics(params), subscriber);
    }


}
