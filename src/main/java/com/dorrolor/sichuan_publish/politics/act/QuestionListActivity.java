/*
 * Shows one department's questions in three tabs. The department id, name and logo URL come from
 * the Intent extras departid, departname and headpic, and departid falls back to 0. One
 * QuestionListFragment is created per CHANNELS entry, with the tab index as its type, and the
 * fragments go into a ViewPager through RaBLFrgAdapter. A CommonNavigator draws the tab titles
 * from mDataList; tapping a title moves the pager, and page changes go back to the indicator
 * through FragmentContainerHelper. setPic loads the top banner when called, unless alreadyFinished
 * is set.
 */
package com.dorrolor.sichuan_publish.politics.act;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.politics.adapter.RaBLFrgAdapter;
import com.dorrolor.sichuan_publish.politics.frg.QuestionListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 部门问答列表（红黑榜点进来）：顶部为部门头图、logo和名称，下面按回复状态分页，
 * 每页是一个QuestionListFragment；头图由第一页数据所属栏目的topgraph设置（setPic）。
 */
public class QuestionListActivity extends BarCompatOneActivity {

    /**
     * initView and setPic use these views, so they must be assigned before either of them runs.
     */
    ImageView ivAd;
    ImageView ivBack;
    ImageView ivDepartmentLogo;
    TextView ivDepartmentName;
    MagicIndicator miTabs;
    ViewPager vpViewPager;

    /**
     * 页签与QuestionListFragment的type一一对应：0全部，1已回复，2待回复
     */
    private static final String[] CHANNELS = new String[]{"全部", "已回复", "待回复"};
    /**
     * A fixed-size list backed by CHANNELS, so its order is both the tab order and the fragment
     * type order.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

    private Unbinder mUnbinder;
    private int departid;
    private String departname;
    private String headpic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        // Runs after setContentView, since ButterKnife binds against the inflated layout, and
        // before initView.
        mUnbinder = ButterKnife.bind(this);
        // departid becomes 0 when the extra is absent; departname and headpic are null in that
        // case.
        departid = getIntent().getIntExtra("departid", 0);
        departname = getIntent().getStringExtra("departname");
        headpic = getIntent().getStringExtra("headpic");
        initView();
    }

    private void initView() {
        ivDepartmentName.setText(departname);
        Glide.with(this).load(headpic)
                .apply(new RequestOptions().placeholder(R.mipmap.base_placeholder_small).error(R.mipmap.base_placeholder_small))
                .into(ivDepartmentLogo);

        List<Fragment> fragments = new ArrayList<>();
        // The loop index is the fragment type; for example, index 1 builds the second tab's
        // fragment with type 1, so adding a channel adds a fragment with the next type.
        for (int type = 0; type < CHANNELS.length; type++) {
            fragments.add(QuestionListFragment.newInstance(departid, type));
        }
        vpViewPager.setAdapter(new RaBLFrgAdapter(getSupportFragmentManager(), fragments, mDataList, this));
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends from the normal to the selected colour
                // while the pager scrolls.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.BLACK);
                titleView.setSelectedColor(getResources().getColor(R.color.index_topbar_bg));
                titleView.setText(mDataList.get(index));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured for each title, so a tap jumps straight to that
                        // title's page.
                        vpViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the underline the fixed 10 dp width set below instead of the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setColors(getResources().getColor(R.color.index_topbar_bg));
                return indicator;
            }
        });
        miTabs.setNavigator(commonNavigator);
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(miTabs);
        // Only onPageSelected is passed on, so the indicator learns of each new page but not of
        // scroll offsets.
        vpViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }

    /**
     * 设置顶部头图（QuestionListFragment取到第一页数据后调用）
     */
    public void setPic(String url) {
        // Returns without loading once alreadyFinished is set, so a late call does not start a
        // Glide request for this activity.
        if (alreadyFinished) {
            return;
        }
        Glide.with(this).load(url)
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.base_placeholder_big).error(R.mipmap.base_placeholder_big))
                .into(ivAd);
    }

    public void onViewClicked(View view) {
        // Only iv_back acts; any other id passes through without effect.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // 部门logo和名称只作展示，点击不跳转
            case R.id.iv_department_logo:
            case R.id.iv_department_name:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that runs before bind has set mUnbinder.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
