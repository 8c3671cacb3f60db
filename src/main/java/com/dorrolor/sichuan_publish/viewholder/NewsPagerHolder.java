/*
 * Shows a paged news banner inside a list row, with a title under the pager and a row of small bar
 * indicators. bindData records viewsCount, rebuilds the bars, creates or refreshes the
 * NewsPagerAdapter, swaps in a new page-change listener, then calls starPlay. A Handler runs task
 * every 3 s to advance the page while isAutoPlay is true, and every 5 s otherwise, so the loop
 * keeps going until releaseResource clears the queue. The scroll callback writes currentAdsIndex,
 * so auto-advance resumes from whatever page the user dragged to.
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
import com.dorrolor.sichuan_publish.listener.OnRecommandListener;

import java.util.List;

import th.eltavo.base.utils.DensityUtils;

public class NewsPagerHolder extends RecyclerView.ViewHolder {
    ViewPager mViewPager;
    LinearLayout llDots;
    TextView tvTitle;
    Context context;
    OnRecommandListener listener;
    ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Page the auto-advance moves on from; written both by task and by onPageScrolled.
     */
    private int currentAdsIndex = 0;
    private boolean isAutoPlay;
    private int viewsCount;
    private Handler handler;
    private int delay = 3000;
    /**
     * Wraps past the last page: with viewsCount 3 and index 2, the index becomes 3, which is
     * greater than 2, so it resets to 0. The else branch keeps rescheduling, so if a later bind
     * turns auto-play on, the already queued runnable picks it up.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            if (isAutoPlay) {
                currentAdsIndex++;
                if (currentAdsIndex > viewsCount - 1) {
                    currentAdsIndex = 0;
                }
                mViewPager.setCurrentItem(currentAdsIndex);//切换当前显示的图片
                handler.postDelayed(task, delay);//每隔3秒将handler加入到消息队列中
            } else {
                handler.postDelayed(task, 1000 * 5);//每隔5秒将handler加入到消息队列中
            }
        }
    };

    public NewsPagerHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        mViewPager = itemView.findViewById(R.id.news_banner_pager);
        llDots = itemView.findViewById(R.id.news_banner_ll_dots);
        tvTitle = itemView.findViewById(R.id.news_banner_title);
    }

    public void bindData(List<NewsListShowV2Vo> tempLists) {
        // Must be set before starPlay, which reads it to decide whether to auto-play.
        viewsCount = tempLists.size();
        NewsPagerAdapter adapter = ((NewsPagerAdapter) mViewPager.getAdapter());
        addView(tempLists);
        // A recycled holder keeps its adapter, so only the list is swapped instead of building a
        // new one.
        if (adapter == null) {
            adapter = new NewsPagerAdapter(context, tempLists);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setLists(tempLists);
        }
        // Requires a non-empty list; get(0) throws on an empty one.
        tvTitle.setText(tempLists.get(0).getTitle());
        adapter.setOnPageListener(listener);
        adapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
        // Removing the old listener keeps recycled holders from stacking callbacks that each hold
        // an older list.
        if (onPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(onPageChangeListener);
        }

        onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires while dragging, so the indicators and the auto-play index follow the page
                // under the finger.
                currentAdsIndex = position;
                changeView(position);
            }

            @Override
            public void onPageSelected(int position) {
                tvTitle.setText(tempLists.get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        starPlay();
    }

    /**
     * Adds one white 8 x 2 dp bar per item, with an 8 dp right margin, all sharing one
     * LayoutParams.
     */
    private void addView(List<NewsListShowV2Vo> tempLists) {
        llDots.removeAllViews();
        LinearLayout.LayoutParams pareame = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 2));
        pareame.setMargins(0, 0, DensityUtils.dp2px(context, 8), 0);
        for (int i = 0; i < tempLists.size(); i++) {
            View view = new View(context);
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
            llDots.addView(view, pareame);
        }
    }

    /**
     * Marks the bar at position with index_topbar_bg and resets every other bar to white.
     */
    private void changeView(int position) {
        int childCount = llDots.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = llDots.getChildAt(i);
            if (i == position) {
                childAt.setBackgroundColor(context.getResources().getColor(R.color.index_topbar_bg));
            } else {
                childAt.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    public void setListener(OnRecommandListener listener) {
        this.listener = listener;
    }

    /**
     * With fewer than two pages, auto-play is off. The handler is created only once, so later
     * binds do not post task a second time.
     */
    private void starPlay() {
        if (viewsCount < 2) {
            isAutoPlay = false;
        } else {
            isAutoPlay = true;
            if (handler == null) {
                handler = new Handler();
                handler.postDelayed(task, delay);
            }
        }
    }

    //释放资源的方法
    public void releaseResource() {
        // Drops every pending post, including task, so the runnable stops touching the pager.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
