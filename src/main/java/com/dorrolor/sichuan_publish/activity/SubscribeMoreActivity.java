/*
 * Shows one list page per subscription category fetched from the server, in a ViewPager tied to a
 * TabLayout, for the areasection passed through startAction. The search box keeps the entered
 * keyword, which getKeyword exposes. Both the search action and the clear button refresh only the
 * page currently shown. Views are bound in onCreate, while init runs from onStart, so the adapter
 * and the data are set up again on each start.
 */
package com.dorrolor.sichuan_publish.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.IficationListBean;
import com.dorrolor.app.base.bean.SectionListData;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.utils.Utils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.SubscribeMorePageAdapter;
import com.dorrolor.sichuan_publish.fragment.SubscribeMoreListFragment;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.SoftKeyBoardListener;

public class SubscribeMoreActivity extends BarCompatOneActivity {
    ImageButton mBack;
    ConstraintLayout mToolbar;
    TabLayout mTabLayout;
    ViewPager mVpContent;
    EditText mEtSearch;
    Group mGroupHint;
    ImageView mClear;

    private ArrayList<Fragment> mPages = new ArrayList<>();
    private List<IficationListBean> mTabList = new ArrayList<>();
    private SubscribeMorePageAdapter mPagerAdapter;
    private int areasection;
    private String mKeyword;

    /**
     * Passes areasection as an int extra; init reads it back with 0 as the default when it is
     * absent.
     */
    public static void startAction(Context context, int areasection) {
        Intent intent = new Intent(context, SubscribeMoreActivity.class);
        intent.putExtra("areasection", areasection);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_more);
        mBack = (ImageButton) findViewById(R.id.ib_back);
        mBack.setOnClickListener(this::onViewClicked);
        mToolbar = (ConstraintLayout) findViewById(R.id.toolbar);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mVpContent = (ViewPager) findViewById(R.id.vp_content);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mGroupHint = (Group) findViewById(R.id.group_hint);
        mClear = (ImageView) findViewById(R.id.clear);
        mClear.setOnClickListener(this::onViewClicked);
    }

    /**
     * Runs on every start, so returning to this screen builds a new adapter, adds the listeners
     * again and requests the categories again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        init();
    }

    private void init() {
        areasection = getIntent().getIntExtra("areasection", 0);
        initView();
        initData();
    }

    private void initView() {
        // The adapter is given mTabList and mPages. setViewPage later refills both lists and calls
        // notifyDataSetChanged, so tabs and pages stay in the same order.
        mPagerAdapter = new SubscribeMorePageAdapter(getSupportFragmentManager(), mTabList);
        mPagerAdapter.setFragments(mPages);
        mVpContent.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mVpContent);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly one of the hint group and the clear button is visible: the hint while
                // the box is empty, the clear button once it holds any character.
                if (s.length() > 0) {
                    mGroupHint.setVisibility(View.GONE);
                    mClear.setVisibility(View.VISIBLE);
                } else {
                    mGroupHint.setVisibility(View.VISIBLE);
                    mClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Only the search action is handled; returning false for other actions leaves
                    // them to the default editor handling. The keyword is stored before the
                    // current page refreshes, so the page can read it through getKeyword.
                    case EditorInfo.IME_ACTION_SEARCH:
                        mKeyword = v.getText().toString();
                        int position = mVpContent.getCurrentItem();
                        // The cast holds because createPage only builds SubscribeMoreListFragment
                        // pages.
                        SubscribeMoreListFragment page = (SubscribeMoreListFragment) mPagerAdapter.getItem(position);
                        page.refresh();
                        Utils.closeKeybord((EditText) v, SubscribeMoreActivity.this);
                        return true;
                }
                return false;
            }
        });

        // The cursor is shown only while the soft keyboard is up.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mEtSearch.setCursorVisible(true);
            }

            @Override
            public void keyBoardHide(int height) {
                mEtSearch.setCursorVisible(false);
            }
        });
    }

    private void initData() {
        OnNextListener<HttpResult<SectionListData>> onNextListener = new OnNextListener<HttpResult<SectionListData>>() {
            @Override
            public void onNext(HttpResult<SectionListData> result) {
                // Categories are replaced only when breturn is true; otherwise the existing tabs
                // and pages stay as they are.
                if (result.isBreturn()) {
                    SectionListData s = result.getData();
                    List<IficationListBean> tabs = s.getIficationList();
                    mTabList.clear();
                    mTabList.addAll(tabs);
                    setViewPage();
                }
            }
        };
        NoProgressSubscriber<HttpResult<SectionListData>> subscriber = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(subscriber);
        // Requests the categories with the fixed arguments 1 and "2", the section id narrowed to
        // int, the device UUID, the user id and the client version.
        RxManager.toSubscribe(Api.getInstance().getSubscribeManage(
                1,
                (int) SCpublishHelper.getSectionID(this),
                ToolsUtils.getUUID(AppManager.getContext()),
                ToolsUtils.getUid(),
                "2",
                ToolsUtils.getClientVersion(AppManager.getContext())
        ), subscriber);
    }

    /**
     * Builds one page per category in list order, so page i belongs to tab i. Pages are cleared
     * first, so a repeated response does not append duplicates.
     */
    private void setViewPage() {
        mPages.clear();
        for (IficationListBean bean : mTabList) {
            Fragment editDepFrag = createPage(bean.getId());
            mPages.add(editDepFrag);
        }
        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Each page receives the category id and the activity's areasection as arguments.
     */
    private Fragment createPage(int id) {
        Fragment page = new SubscribeMoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("areasection", areasection);
        page.setArguments(bundle);
        return page;
    }

    /**
     * Null until the first search; the clear button sets it to an empty string.
     */
    public String getKeyword() {
        return mKeyword;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.clear) {
            // Clearing the text already fires the text watcher, which hides the clear button and
            // shows the hint. The keyword is then reset to empty before the current page
            // refreshes.
            mEtSearch.setText("");
            mKeyword = "";
            mClear.setVisibility(View.GONE);
            int position = mVpContent.getCurrentItem();
            SubscribeMoreListFragment page = (SubscribeMoreListFragment) mPagerAdapter.getItem(position);
            page.refresh();
        }
    }
}
