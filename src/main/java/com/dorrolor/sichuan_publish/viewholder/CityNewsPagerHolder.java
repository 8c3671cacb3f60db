/*
 * Drives a city headline carousel. bindData builds one indicator bar per item, installs a fresh
 * NewsPagerAdapter, keeps the title and the highlighted bar in step with paging, and wires the
 * change-city button. A Runnable posted on a Handler advances the page every delay milliseconds,
 * wrapping to the first page. releaseResource removes every pending callback from that handler.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.NewsPagerAdapter;
import com.dorrolor.sichuan_publish.listener.CityClickListener;

import java.util.List;

import th.eltavo.base.utils.DensityUtils;

/**
 * 头条新闻/广告，带自动播放
 */

public class CityNewsPagerHolder extends RecyclerView.ViewHolder {

    ViewPager mViewPager;
    LinearLayout llDots;
    TextView tvTitle;
    Context context;

    TextView changeCity;
    /**
     * Set to true only when the last bind had two or more items; the timer turns pages only while
     * it is true.
     */
    private boolean isAutoPlay;

    /**
     * This is the index the timer advances from. Page scrolls overwrite it, so after a manual
     * swipe auto-play continues from the page the user reached.
     */
    private int currentAdsIndex = 0;
    private Handler handler;
    private int viewsCount;
    /**
     * Milliseconds between automatic page turns.
     */
    private int delay = 3000;


    public CityNewsPagerHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        mViewPager = (ViewPager) itemView.findViewById(R.id.news_banner_pager);
        llDots = (LinearLayout) itemView.findViewById(R.id.news_banner_ll_dots);
        tvTitle = (TextView) itemView.findViewById(R.id.news_banner_title);
        changeCity = (TextView) itemView.findViewById(R.id.change_city);
    }


    /**
     * Requires a non-empty list: the first title is read directly. Each call adds another page
     * listener and, with two or more items, restarts the single timer chain.
     */
    public void bindData(final List<NewsListShowV2Vo> lists) {
        viewsCount = lists.size();
        NewsPagerAdapter adapter = (NewsPagerAdapter) mViewPager.getAdapter();
        addView(lists);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // onPageScrolled fires repeatedly during a scroll, and i is the leftmost visible
                // page, so both the timer index and the bar highlight follow the drag.
                currentAdsIndex = i;
                changeView(i);
            }

            @Override
            public void onPageSelected(int i) {
                try {
                    // Any exception here, such as an index outside the list, is caught and the
                    // title stays as it was.
                    tvTitle.setText(lists.get(i).getTitle());
                } catch (Exception ex) {

                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        NewsPagerAdapter pagerAdapter = new NewsPagerAdapter(context, lists);
        mViewPager.setAdapter(pagerAdapter);
        tvTitle.setText(lists.get(0).getTitle());
        // The adapter receives the listener reference held at this moment. setListener must run
        // before bindData for page taps to reach it, although the change-city button reads the
        // field when tapped.
        pagerAdapter.setOnPageListener(listener);
        changeCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChangeCityClick();
                }
            }
        });
        starPlay();
    }

    private void addView(List<NewsListShowV2Vo> datas) {
        llDots.removeAllViews();
        // Each bar is 8dp wide and 2dp tall with an 8dp right margin; every bar shares one params
        // object.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 2));
        lp.setMargins(0, 0, DensityUtils.dp2px(context, 8), 0);
        for (int i = 0; i < datas.size(); i++) {
            View view = new View(context);
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
            llDots.addView(view, lp);
        }
    }

    private void changeView(int i) {
        int count = llDots.getChildCount();
        for (int j = 0; j < count; j++) {
            View view = llDots.getChildAt(j);
            // Only the bar at index i gets the top-bar color and all others are reset to white; if
            // i is past the bar count, no bar is highlighted.
            if (j == i) {
                view.setBackgroundColor(context.getResources().getColor(R.color.index_topbar_bg));
            } else {
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    CityClickListener listener;

    public void setListener(CityClickListener listener) {
        this.listener = listener;
    }

    private Runnable task = new Runnable() {

        public void run() {
            if (isAutoPlay) {
                // Example with three items: the index goes 0, 1, 2, reaches 3, and is reset to 0,
                // so the pager wraps to the first page.
                currentAdsIndex++;
                if (currentAdsIndex > viewsCount - 1) {
                    currentAdsIndex = 0;
                }
                mViewPager.setCurrentItem(currentAdsIndex);
                handler.postDelayed(task, delay);
            } else {
                // When auto-play is off, the chain keeps rescheduling itself at a 5000 ms period
                // without turning pages.
                handler.postDelayed(task, 5000);
            }
        }
    };

    /**
     * 开始轮播
     */
    private void starPlay() {
        // Callbacks on the previous handler are cleared first, so a rebind does not leave an older
        // timer chain running.
        releaseResource();
        if (viewsCount < 2) {
            isAutoPlay = false;
        } else {
            isAutoPlay = true;
            // The no-argument Handler binds to the calling thread's Looper, which is the main
            // thread where RecyclerView binds holders.
            handler = new Handler();
            handler.postDelayed(task, delay);
        }

    }

    public void releaseResource() {
        // Passing null to removeCallbacksAndMessages drops every pending task on this handler; if
        // auto-play never started, the handler is null and nothing happens.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

}
