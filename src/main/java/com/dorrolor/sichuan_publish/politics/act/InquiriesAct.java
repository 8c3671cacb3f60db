/*
 * Lets the user pick a question category, see related questions for it, and go on to ask one.
 * getQuestionTypes fills mTypeList for the three-column QuestionAdapter, whose getCheckId is the
 * selected index; getCheckedCategory checks that index against mTypeList. freshMoreQueData loads
 * page 1 of questions for the selected category into mMoreQuestions and hides the related block
 * when the list is empty. goAsk passes the chosen category's type, id and name to AskAct, with -1
 * for area and department. While no valid category is selected, it shows a toast and goes no
 * further.
 */
package com.dorrolor.sichuan_publish.politics.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.HuBean;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.QaV2Vo;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.politics.adapter.QuestionAdapter;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.viewbinder.NewsLeftImageViewBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.StatusBarCompat;
import th.eltavo.base.wights.MyActionBar;

/**
 * 在线问政：选择问题类型（QuestionAdapter单选），下方列出该类型的相关问答，
 * 再进入AskAct填写咨询。
 */
public class InquiriesAct extends BarCompatOneActivity {

    private MyActionBar mMaInquiriesActionbar;
    private RecyclerView mRvQuestionType;
    private View mLlMoreQuestion;
    private RecyclerView mRvMoreQuestion;
    private View mTvGoAsk;

    private QuestionAdapter mQuestionAdapter;
    /**
     * Passed to QuestionAdapter at construction and only cleared and refilled in place, never
     * replaced.
     */
    private final List<HuBean.TypeCategoryList> mTypeList = new ArrayList<>();
    private MultiTypeAdapter mMoreQuestionAdapter;
    /**
     * Held as Object because MultiTypeAdapter picks a binder by item class; only NewsListShowV2Vo
     * has a binder registered here.
     */
    private final List<Object> mMoreQuestions = new ArrayList<>();

    /**
     * Only an item click does anything: it opens the news detail by id and newstype, and the other
     * callbacks are left empty.
     */
    private OnCommonClickListener commonClickListener = new OnCommonClickListener() {
        @Override
        public void onItemClick(NewsListShowV2Vo item) {
            ToolsUtils.bindNewsDetails(InquiriesAct.this, item.getId(), item.getNewstype());
        }

        @Override
        public void onPolicyLookClick(NewsListShowV2Vo item) {

        }

        @Override
        public void onDeleteClick(NewsListShowV2Vo item, ImageView deleteBtn) {

        }

        @Override
        public void onSubscribe(View view, NewsListShowV2Vo item) {

        }

        @Override
        public void onUnSubscribe(View view, NewsListShowV2Vo item) {

        }
    };

    public static void startAction(Context context) {
        Intent intent = new Intent(context, InquiriesAct.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_inquiries);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));
        initView();
        // Only the categories load at start; the related list stays empty until freshMoreQueData
        // runs for a selection.
        getQuestionTypes();
    }

    private void initView() {
        mMaInquiriesActionbar = findViewById(R.id.ma_inquiries_actionbar);
        mRvQuestionType = findViewById(R.id.rv_question_type);
        mLlMoreQuestion = findViewById(R.id.ll_more_question);
        mRvMoreQuestion = findViewById(R.id.rv_more_question);
        mTvGoAsk = findViewById(R.id.tv_go_ask);
        mMaInquiriesActionbar.setData(getString(R.string.inquiries_title), R.mipmap.back, "", 0, "", new MyActionBar.ActionBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        mRvQuestionType.setLayoutManager(new GridLayoutManager(this, 3));
        mQuestionAdapter = new QuestionAdapter(mTypeList, this);
        mRvQuestionType.setAdapter(mQuestionAdapter);

        mRvMoreQuestion.setLayoutManager(new LinearLayoutManager(this));
        mRvMoreQuestion.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                .build());
        mMoreQuestionAdapter = new MultiTypeAdapter();
        NewsLeftImageViewBinder leftImageViewBinder = new NewsLeftImageViewBinder();
        leftImageViewBinder.setOnClickListener(commonClickListener);
        mMoreQuestionAdapter.register(NewsListShowV2Vo.class, leftImageViewBinder);
        mMoreQuestionAdapter.setItems(mMoreQuestions);
        mRvMoreQuestion.setAdapter(mMoreQuestionAdapter);

        mTvGoAsk.setOnClickListener(v -> goAsk());
    }

    /**
     * 问题类型（getRandt：领域与类型）
     */
    private void getQuestionTypes() {
        OnNextListener<HttpResult<HuBean>> onNext = result -> {
            // The list is replaced only when the response is accepted and carries a non-null
            // category list; otherwise the old categories stay and the server message is shown.
            if (result.isBreturn() && result.getData() != null && result.getData().getTypeCategoryList() != null) {
                mTypeList.clear();
                mTypeList.addAll(result.getData().getTypeCategoryList());
                mQuestionAdapter.notifyDataSetChanged();
            } else {
                AppUtils.showShort(this, result.getErrorinfo());
            }
        };
        NoProgressSubscriber<HttpResult<HuBean>> subscriber = new NoProgressSubscriber<>(onNext);
        registerDisposable(subscriber);
        // Unlike the other requests, this one takes the device UUID, platform and client version
        // as separate arguments rather than a getParams map.
        RxManager.toSubscribe(Api.getInstance().getRandt(ToolsUtils.getUUID(AppManager.getContext()),
                ToolsUtils.PLATFORM, ToolsUtils.getClientVersion(AppManager.getContext())), subscriber);
    }

    /**
     * 选中的问题类型变化后（QuestionAdapter调用），刷新该类型的相关问答
     */
    public void freshMoreQueData() {
        HuBean.TypeCategoryList category = getCheckedCategory();
        // With no valid selection nothing is requested, so the related list keeps what it showed
        // before.
        if (category == null) {
            return;
        }
        OnNextListener<HttpResult<QaV2Vo>> onNext = result -> {
            // The list is cleared before the result is checked, so a refused or empty answer
            // empties it and hides the block instead of leaving the previous category's questions.
            mMoreQuestions.clear();
            if (result.isBreturn() && result.getData() != null && result.getData().getTopList() != null) {
                mMoreQuestions.addAll(result.getData().getTopList());
            }
            mMoreQuestionAdapter.notifyDataSetChanged();
            mLlMoreQuestion.setVisibility(mMoreQuestions.isEmpty() ? View.GONE : View.VISIBLE);
        };
        NoProgressSubscriber<HttpResult<QaV2Vo>> subscriber = new NoProgressSubscriber<>(onNext);
        registerDisposable(subscriber);
        // getParams(1) gives the base fields; only the first page is fetched, filtered by the
        // category's id.
        Map<String, String> params = getParams(1);
        params.put("page", "1");
        params.put("type", "" + category.getId());
        RxManager.toSubscribe(Api.getInstance().getTypePolitics(params), subscriber);
    }

    private HuBean.TypeCategoryList getCheckedCategory() {
        int position = mQuestionAdapter.getCheckId();
        // Any index outside mTypeList, including a negative one, gives null, which both callers
        // treat as no selection.
        if (position < 0 || position >= mTypeList.size()) {
            return null;
        }
        return mTypeList.get(position);
    }

    /**
     * 进入咨询填写页；问题不指向具体地区、部门，areaid与departid为-1（与AskAct缺省值一致）
     */
    private void goAsk() {
        HuBean.TypeCategoryList category = getCheckedCategory();
        if (category == null) {
            AppUtils.showShort(this, getString(R.string.inquiries_choose_type_first));
            return;
        }
        // Arguments run area, department, then the category's type, id and name.
        AskAct.startAction(this, -1, -1, category.getType(), category.getId(), category.getName());
    }
}
