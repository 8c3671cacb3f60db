/*
 * Backs a carousel in which each news item is either a video player or a full-size image, chosen
 * by its showtype. Both kinds are parked in one cache when they leave the pager and taken back by
 * type, so a video page reuses only a player and an image page only an image view. Every page
 * reports taps to the same listener with its item.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.JzvdStd;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.listener.OnRecommandListener;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.net.ImageLoader;

public class NewsPagerAdapter1 extends PagerAdapter {

    /**
     * The cache holds both video and image views together. Only a cached view of the type the
     * current item needs is taken from it.
     */
    List<View> viewCache;
    List<NewsListShowV2Vo> lists;

    public void setOnPageListener(OnRecommandListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    OnRecommandListener onPageListener;
    Context context;

    public NewsPagerAdapter1(Context context, List<NewsListShowV2Vo> lists) {
        this.lists = lists;
        this.context = context;
        viewCache = new ArrayList<>();
    }

    public void setLists(List<NewsListShowV2Vo> lists) {
        this.lists = lists;
    }

    /**
     * Scans in order and removes the first view of the requested type. It returns null when none
     * is cached, so the caller then creates a new one.
     */
    private View takeCached(Class<?> type) {
        for (int i = 0; i < viewCache.size(); i++) {
            if (type.isInstance(viewCache.get(i))) {
                return viewCache.remove(i);
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        // The item is read once here for choosing and setting up the page. The click handlers read
        // lists again at tap time.
        NewsListShowV2Vo vo = lists.get(position);
        // Items of showtype "15" are shown as video.
        if ("15".equals(vo.getShowtype())) {
            JzvdStd videoView;
            // Cached players are set up again below, so the URL and title from their last use are
            // replaced.
            view = takeCached(JzvdStd.class);
            if (view == null) {
                view = (View) new JzvdStd(context);
                videoView = (JzvdStd) view;
            } else {
                videoView = (JzvdStd) view;
            }
            // A null or empty link is passed to the player as an empty string.
            if (vo.getLinkurl() != null && !"".equals(vo.getLinkurl())) {
                videoView.setUp(vo.getLinkurl(), vo.getTitle(), 0);
            } else {
                videoView.setUp("", vo.getTitle(), 0);
            }

            // Like the image branch, the video view is added to the container with a click listener.
            ImageLoader.loadBigImage(videoView.thumbImageView, vo.getPicurl());
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageListener != null)
                        onPageListener.onRecommandClick(lists.get(position));
                }
            });

        } else {
            ImageView view1 = null;
            // Image pages never take a cached player, because the lookup is by class.
            view = takeCached(ImageView.class);
            if (view == null) {
                view = (View) new ImageView(context);
                view1 = (ImageView) view;
                // Only new image views get FIT_XY. Reused ones keep it from when they were made.
                view1.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                view1 = (ImageView) view;
            }
            ImageLoader.loadBigImage(view1, lists.get(position).getPicurl());
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageListener != null)
                        onPageListener.onRecommandClick(lists.get(position));
                }
            });
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {


        // Both views and players go into the one cache, and the click handler is cleared so a
        // parked view cannot report an old item.
        View view = (View) object;
        container.removeView(view);
        view.setOnClickListener(null);
        viewCache.add(view);

    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE rebuilds every page on notifyDataSetChanged, so a swapped list
        // can change a page between video and image.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
