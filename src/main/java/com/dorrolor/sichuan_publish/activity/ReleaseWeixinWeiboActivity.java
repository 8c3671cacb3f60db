/*
 * Shows three category tabs in a ViewPager linked to a TabLayout, each page a
 * ReleaseWeixinWeiboFragment created with a "matrixtype" argument, plus a search box above them.
 * The adapter is handed the same mTabList and mPages lists that initData fills afterwards, so tabs
 * appear once setViewPage calls notifyDataSetChanged. Submitting a search or tapping clear updates
 * mKeyword and calls refresh on the visible page only, and getKeyword exposes that keyword.
 */
package com.dorrolor.sichuan_publish.activity;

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
import com.dorrolor.app.base.utils.Utils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.ReleaseCategoryPageAdapter;
import com.dorrolor.sichuan_publish.bean.ReleaseCategoryBean;
import com.dorrolor.sichuan_publish.fragment.ReleaseWeixinWeiboFragment;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.utils.SoftKeyBoardListener;

public class ReleaseWeixinWeiboActivity extends BarCompatOneActivity {

    ConstraintLayout mToolbar;
    ImageButton mBack;
    TabLayout mTabLayout;
    ViewPager mVpContent;
    EditText mEtSearch;
    Group mGroupHint;
    ImageView mClear;

    private ReleaseCategoryPageAdapter mPagerAdapter;
    /**
     * Same list instance the adapter receives through setFragments, so refilling it here changes
     * what the pager shows after a notify.
     */
    private ArrayList<Fragment> mPages = new ArrayList<Fragment>();
    private List<ReleaseCategoryBean> mTabList = new ArrayList<>();
    /**
     * Holds the last submitted search text. It is empty until the first search and again after
     * clear.
     */
    private String mKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_weixin_weibo);
        mBack = (ImageButton) findViewById(R.id.ib_back);
        mToolbar = (ConstraintLayout) findViewById(R.id.toolbar);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mVpContent = (ViewPager) findViewById(R.id.vp_content);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mGroupHint = (Group) findViewById(R.id.group_hint);
        mClear = (ImageView) findViewById(R.id.clear);

        mBack.setOnClickListener(this::onViewClicked);
        mClear.setOnClickListener(this::onViewClicked);
        init();
    }

    private void init(){
        // initView must run first, because initData ends in setViewPage, which calls
        // notifyDataSetChanged on mPagerAdapter, and that adapter is only created in initView.
        initView();
        initData();
    }

    private void initView(){
        mPagerAdapter = new ReleaseCategoryPageAdapter(getSupportFragmentManager(), mTabList);
        mPagerAdapter.setFragments(mPages);
        mVpContent.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mVpContent);


        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint group shows only while the field is empty, and the clear icon shows
                // only while it has text.
                if (s.length() > 0){
                    mGroupHint.setVisibility(View.GONE);
                    mClear.setVisibility(View.VISIBLE);
                }else {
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
                    case EditorInfo.IME_ACTION_SEARCH:
                        // The keyword is taken only on the keyboard's search action, so typing
                        // alone never changes what getKeyword returns.
                        mKeyword = v.getText().toString();
                        int currentItem = mVpContent.getCurrentItem();
                        // The cast holds for every page createPage builds, as it only creates
                        // ReleaseWeixinWeiboFragment instances.
                        ReleaseWeixinWeiboFragment fragment = (ReleaseWeixinWeiboFragment) mPagerAdapter.getItem(currentItem);
                        fragment.refresh();
                        Utils.closeKeybord((EditText) v,ReleaseWeixinWeiboActivity.this);
                        // Returning true consumes the search action. Any other action falls
                        // through to false so default editor handling still runs.
                        return true;
                }
                return false;
            }
        });
        // The cursor is visible only while the soft keyboard is shown.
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

    private void initData(){
        // The second value is the matrix type each page is built with. For example, the second
        // tab's page gets "2".
        mTabList.add(new ReleaseCategoryBean("发布号矩阵", "1"));
        mTabList.add(new ReleaseCategoryBean("政务微信矩阵", "2"));
        mTabList.add(new ReleaseCategoryBean("政务微博矩阵", "3"));
        setViewPage();
    }


    private void setViewPage(){
        // Clearing first keeps pages one-to-one with tabs if this runs again, instead of appending
        // duplicates.
        mPages.clear();
        for (ReleaseCategoryBean tab : mTabList) {
            Fragment page = createPage(tab.getMatrixtype());
            mPages.add(page);
        }
        mPagerAdapter.notifyDataSetChanged();
    }

    private Fragment createPage(String type){
        ReleaseWeixinWeiboFragment fragment = new ReleaseWeixinWeiboFragment();
        Bundle bundle = new Bundle();
        // Each fragment receives its tab's type under the "matrixtype" key.
        bundle.putString("matrixtype",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the last submitted keyword, or "" before any search or after clear.
     */
    public String getKeyword(){
        return mKeyword;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.clear) {
            // Setting empty text also triggers onTextChanged, which shows the hint group again.
            mEtSearch.setText("");
            mKeyword = "";
            mClear.setVisibility(View.GONE);
            // Only the visible page is refreshed with the empty keyword. Other pages keep whatever
            // they last loaded.
            int currentItem = mVpContent.getCurrentItem();
            ReleaseWeixinWeiboFragment fragment = (ReleaseWeixinWeiboFragment) mPagerAdapter.getItem(currentItem);
            fragment.refresh();
        }
    }

}
