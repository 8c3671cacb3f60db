/*
 * Shows a paged banner of recommended items with a row of dot indicators and a title line.
 * bindData rebuilds one dot per item and replaces the page listener. It then either creates a new
 * NewsPagerAdapter or refreshes the current one, and hands the click listener to whichever adapter
 * is in use. While pages scroll, changeView moves the highlight among the dots, and selecting a
 * page shows that item's title.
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

public class AuthorityRecommandHolder extends RecyclerView.ViewHolder {
    Context context;
    ViewPager mViewPager;
    LinearLayout llDots;
    TextView tvTitle;
    /**
     * The list last used to create an adapter; it is compared by reference, so a list object
     * changed in place only triggers a refresh.
     */
    private List<NewsListShowV2Vo> boundList;

    public AuthorityRecommandHolder(View view) {
        super(view);
        context = view.getContext();
        mViewPager = view.findViewById(R.id.news_banner_pager);
        llDots = view.findViewById(R.id.news_banner_ll_dots);
        tvTitle = view.findViewById(R.id.news_banner_title);
    }

    public void bindData(final List<NewsListShowV2Vo> lists, OnRecommandListener listener) {
        // A recycled holder reuses its existing adapter for the same list and only refreshes it.
        NewsPagerAdapter adapter = (NewsPagerAdapter) mViewPager.getAdapter();
        addView(lists);
        // Listeners from earlier binds are cleared before the new page listener is added.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the leftmost visible page here, so while dragging from page 0
                // toward page 1 the highlight stays on dot 0 until page 1 settles.
                changeView(position);
            }

            @Override
            public void onPageSelected(int position) {
                tvTitle.setText(lists.get(position).getTitle());
            }

        });
        if (adapter == null || lists != boundList) {
            boundList = lists;
            adapter = new NewsPagerAdapter(context, lists);
            mViewPager.setAdapter(adapter);
            // The first title is set only when an adapter is created, and an empty list throws at
            // get(0).
            tvTitle.setText(lists.get(0).getTitle());

        } else {
            adapter.notifyDataSetChanged();

        }
        // Set on both paths so a reused adapter also gets the listener from the latest bind.
        adapter.setOnPageListener(listener);
    }

    private void addView(List<NewsListShowV2Vo> list) {
        llDots.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 5 dp right margin separates the dots; each dot is then sized 9 by 5 dp with the circle
        // background, and no dot is highlighted until the first scroll callback.
        params.setMargins(0, 0, DensityUtils.dp2px(context, 5), 0);
        for (int i = 0; i < list.size(); i++) {
            View iv = new View(context);
            llDots.addView(iv, params);

            LinearLayout.LayoutParams v_params = (LinearLayout.LayoutParams) iv.getLayoutParams();
            v_params.width = DensityUtils.dp2px(context, 9);
            v_params.height = DensityUtils.dp2px(context, 5);
            iv.setLayoutParams(v_params);
            iv.setBackgroundResource(R.drawable.circle_bg);
        }
    }

    private void changeView(int position) {
        // Each call redraws every dot, so only the dot at position gets the rectangle background;
        // a position past the last dot leaves all dots as circles.
        int len = llDots.getChildCount();
        for (int i = 0; i < len; i++) {
            View iv = llDots.getChildAt(i);
            if (i == position) {
                LinearLayout.LayoutParams v_params = (LinearLayout.LayoutParams) iv.getLayoutParams();
                v_params.width = DensityUtils.dp2px(context, 9);
                v_params.height = DensityUtils.dp2px(context, 5);
                iv.setLayoutParams(v_params);
                iv.setBackgroundResource(R.drawable.rectangle_bg);
            } else {
                LinearLayout.LayoutParams v_params = (LinearLayout.LayoutParams) iv.getLayoutParams();
                v_params.width = DensityUtils.dp2px(context, 9);
                v_params.height = DensityUtils.dp2px(context, 5);
                iv.setLayoutParams(v_params);
                iv.setBackgroundResource(R.drawable.circle_bg);
            }
        }
    }

}
