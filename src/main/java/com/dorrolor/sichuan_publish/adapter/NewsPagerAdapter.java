/*
 * Backs an image carousel that shows each news item's picture full size and passes the tapped item
 * to a listener. Pages leaving the pager are detached, their click handler is cleared, and they
 * are parked in a cache. New pages reuse a parked image view before creating another.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.listener.OnRecommandListener;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.net.ImageLoader;

public class NewsPagerAdapter extends PagerAdapter {

    /**
     * Views removed in destroyItem wait here and are reused, oldest first, by instantiateItem.
     */
    List<ImageView> viewCache;
    List<NewsListShowV2Vo> lists;

    public void setOnPageListener(OnRecommandListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    OnRecommandListener onPageListener;
    Context context;

    public NewsPagerAdapter(Context context, List<NewsListShowV2Vo> lists) {
        this.lists = lists;
        this.context = context;
        viewCache = new ArrayList<>();
    }

    /**
     * Swaps the reference without notifying, so the pager needs notifyDataSetChanged to show the
     * new list.
     */
    public void setLists(List<NewsListShowV2Vo> lists) {
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view = null;

        // Only new views get FIT_XY. Cached views were all made here, so they already have it.
        if (viewCache.isEmpty()) {
            view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            view = viewCache.remove(0);
        }
        ImageLoader.loadBigImage(view, lists.get(position).getPicurl());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The position is captured, but the item is read from lists when tapped, so after setLists
        // it comes from the new list.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPageListener != null)
                    onPageListener.onRecommandClick(lists.get(position));
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {


        // The click handler is dropped before caching so a parked view cannot report a tap for an
        // old item.
        ImageView view = (ImageView) object;
        container.removeView(view);
        view.setOnClickListener(null);
        viewCache.add(view);

    }

    /**
     * Returning POSITION_NONE makes every page rebuild on notifyDataSetChanged, which is what
     * picks up a list swapped in by setLists.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
