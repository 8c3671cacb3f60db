/*
 * Shows a list of NewsListShowV2Vo as a swipeable ViewPager banner, with one title line and a row
 * of indicator bars, one bar per item. bindData rebuilds the bars and swaps in a fresh page
 * listener that lights the current bar while scrolling and shows the selected item's title. It
 * then creates a NewsPagerAdapter on the first bind, or calls notifyDataSetChanged on the existing
 * one, and hands the OnRecommandListener to that adapter each time.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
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

public class MediaRecommandHolder extends RecyclerView.ViewHolder {

    Context context;
    ViewPager mViewPager;
    TextView tvTitle;
    LinearLayout llDots;
    private ViewPager.OnPageChangeListener pageListener;

    public MediaRecommandHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        mViewPager = (ViewPager) itemView.findViewById(R.id.news_banner_pager);
        llDots = (LinearLayout) itemView.findViewById(R.id.news_banner_ll_dots);
        tvTitle = (TextView) itemView.findViewById(R.id.news_banner_title);
    }

    public void bindData(final List<NewsListShowV2Vo> lists, OnRecommandListener listener) {
        // The adapter is read first; null means the pager has no adapter yet, which is the first
        // bind of this holder.
        NewsPagerAdapter adapter = (NewsPagerAdapter) mViewPager.getAdapter();
        addView(lists);
        // The page listener from the previous bind is removed before a new one is added, so only
        // the listener for the current list runs on each page event.
        if (pageListener != null) {
            mViewPager.removeOnPageChangeListener(pageListener);
        }
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position reported during a scroll is the page at the left edge. While
                // dragging from page 2 toward page 3 it stays 2, so bar 2 stays lit until page 3
                // fully shows.
                changeView(position);
            }

            @Override
            public void onPageSelected(int position) {
                tvTitle.setText(lists.get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(pageListener);
        if (adapter == null) {
            adapter = new NewsPagerAdapter(context, lists);
            mViewPager.setAdapter(adapter);
            // On the first bind the title is set directly to item 0; an empty list makes get(0)
            // throw IndexOutOfBoundsException.
            tvTitle.setText(lists.get(0).getTitle());
        }else{
            adapter.notifyDataSetChanged();
        }
        adapter.setOnPageListener(listener);
    }

    private void addView(List<NewsListShowV2Vo> lists) {
        llDots.removeAllViews();
        // Each bar is 10dp wide and 2dp tall with a 5dp right margin, and one params object is
        // shared by every bar the loop adds.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 2));
        params.setMargins(0, 0, DensityUtils.dp2px(context, 5), 0);
        // Bar index i matches page i, which changeView relies on when it picks the bar to
        // highlight.
        for (int i = 0; i < lists.size(); i++) {
            View view = new View(context);
            view.setBackgroundColor(context.getResources().getColor(R.color.line_gray));
            llDots.addView(view, params);
        }
    }

    /**
     * Gives bar position the highlight color and every other bar gray; a position past the bar
     * count leaves all bars gray.
     */
    private void changeView(int position) {
        int childCount = llDots.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = llDots.getChildAt(i);
            if (i == position) {
                view.setBackgroundColor(context.getResources().getColor(R.color.index_topbar_bg));
            } else {
                view.setBackgroundColor(context.getResources().getColor(R.color.line_gray));
            }
        }
    }


}
