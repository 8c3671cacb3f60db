/*
 * Shows a two-tab screen that swaps between a red-list page and a black-list page. onCreate sets
 * the status bar colour and layout, then findView fills the view fields and intView uses them, so
 * that order is required. intView builds one RaBLFrg per tab and hands it to the ViewPager
 * adapter. It then calls initMagicIndicator, which draws the tab strip from the same mDataList.
 * Tapping a title moves the ViewPager to that page. Each selected page is passed back to the strip
 * so it can animate.
 */
package com.dorrolor.sichuan_publish.politics.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.politics.adapter.RaBLFrgAdapter;
import com.dorrolor.sichuan_publish.politics.frg.RaBLFrg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

import th.eltavo.base.utils.StatusBarCompat;
import th.eltavo.base.wights.MyActionBar;

public class RedandBlackListAct extends AppCompatActivity {

    private MyActionBar actionbar;
    private MagicIndicator mi_rabl_indicator;
    private ViewPager vp_rabl_viewpager;
    private RaBLFrgAdapter mRaBAdapter;

    /**
     * Tab titles in page order: index 0 is the red list and index 1 the black list, matching the
     * fragments built in intView.
     */
    private static final String[] CHANNELS = new String[]{"红榜", "黑榜"};
    /**
     * A fixed-size list backed by CHANNELS; both the pager adapter and the indicator adapter read
     * their titles and count from it.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.index_topbar_bg));//顶部状态栏背景色
        setContentView(R.layout.act_rabl);
        // findView has to run before intView, because intView and initMagicIndicator use the view
        // fields without null checks.
        findView();
        intView();
    }

    private void intView() {
        // Only the left (back) button does anything; the right-click callback is left empty.
        actionbar.setData("红黑榜", R.mipmap.back, "", 0, "", new MyActionBar.ActionBarClickListener() {
            @Override
            public void onLeftClick() {
                RedandBlackListAct.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        List<Fragment> fragments=new ArrayList<Fragment>();//创建Fragment集合
        // The argument to newInstance is the tab index, so fragment 0 sits under "红榜" and fragment
        // 1 under "黑榜"; the fragment list and mDataList must stay the same length and order.
        RaBLFrg redRed=RaBLFrg.newInstance(0);
        RaBLFrg redBlack=RaBLFrg.newInstance(1);
        fragments.add(redRed);
        fragments.add(redBlack);
        // The adapter gets the titles too, so getPageTitle returns the same text the indicator
        // shows.
        mRaBAdapter = new RaBLFrgAdapter(getSupportFragmentManager(),fragments,mDataList,this);
        vp_rabl_viewpager.setAdapter(mRaBAdapter);
        // The indicator is set up after the pager adapter so the title clicks and the page
        // listener below act on a populated ViewPager.
        initMagicIndicator();
    }

    private void findView() {
        actionbar = findViewById(R.id.ma_rabl_actionbar);
        mi_rabl_indicator = findViewById(R.id.mi_rabl_indicator);
        vp_rabl_viewpager = findViewById(R.id.vp_rabl_viewpager);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Two titles, one per page, since mDataList wraps the two-item CHANNELS array.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles fade from black to red as they become selected. Index is captured as
                // final so each title's click jumps the pager to its own page.
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
                colorTransitionPagerTitleView.setSelectedColor(Color.RED);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vp_rabl_viewpager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);

                // MODE_EXACTLY draws the underline at the fixed width set on the next line (10 dp
                // converted to pixels) instead of stretching it to the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setColors(getResources().getColor(R.color.index_topbar_bg));
                return indicator;
            }
        });
        mi_rabl_indicator.setNavigator(commonNavigator);
        // 设置分隔线
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A default ColorDrawable has no colour, so this divider is an invisible 25 dp gap between
        // the two titles; only its intrinsic width matters.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(RedandBlackListAct.this, 25);
            }
        });

        // Only onPageSelected is forwarded to the helper, so the underline moves in one 300 ms
        // overshoot animation after each page change. It does not follow the finger while the user
        // swipes.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(mi_rabl_indicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        vp_rabl_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });


    }


    /**
     * Launches this screen from any Context with no extras; the tabs always open on page 0.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, RedandBlackListAct.class);
        mContext.startActivity(intent);
    }

}
