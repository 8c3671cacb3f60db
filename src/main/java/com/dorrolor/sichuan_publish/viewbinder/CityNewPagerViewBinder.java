/*
 * Binds a RecommendNews item to a pager holder inflated from item_city_news_banner, and on each
 * bind hands the holder the click listener and then the item's nested recommendation list. The
 * most recently created holder is kept so that releaseResource can pass cleanup on to it. The
 * listener is read only at bind time, so setListener must be called before rows are bound.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.CityClickListener;
import com.dorrolor.sichuan_publish.viewholder.CityNewsPagerHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 最新资讯广告ItemViewBinder
 */
public class CityNewPagerViewBinder extends ItemViewBinder<RecommendNews, CityNewsPagerHolder> {

    @Override
    protected CityNewsPagerHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_city_news_banner, parent, false);
        // Overwritten on every creation, so releaseResource reaches only the latest holder the
        // adapter asked for.
        cityNewsPagerHolder = new CityNewsPagerHolder(view);
        return cityNewsPagerHolder;
    }

    @Override
    protected void onBindViewHolder(CityNewsPagerHolder holder, RecommendNews recommendNews) {
        // The listener is reapplied on every bind, so a recycled holder picks up whatever listener
        // is current.
        holder.setListener(listener);
        holder.bindData(recommendNews.getRecommendNewsList());
    }

    private CityClickListener listener;
    private CityNewsPagerHolder cityNewsPagerHolder;

    public void setListener(CityClickListener listener) {
        this.listener = listener;
    }

    /**
     * 释放资源
     */
    public void releaseResource() {
        // Still null until the first onCreateViewHolder call, so calling this before any row
        // exists does nothing.
        if (cityNewsPagerHolder != null) {
            cityNewsPagerHolder.releaseResource();
        }
    }
}
