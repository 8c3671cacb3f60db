/*
 * Maps a NewsListShowV2Vo item in a multitype list to a NewsLiveAppointmentHolder inflated from
 * item_live_news_appointment. The click listener is fixed at construction and given to each holder
 * when it is created, so every holder built here reports clicks to that one listener.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewholder.NewsLiveAppointmentHolder;
import com.dorrolor.sichuan_publish.viewholder.OnViewClickListener;

import me.drakeet.multitype.ItemViewBinder;

public class NewsLiveAppointmentBinder extends ItemViewBinder<NewsListShowV2Vo, NewsLiveAppointmentHolder> {

    private OnViewClickListener listener;

    public NewsLiveAppointmentBinder(OnViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected NewsLiveAppointmentHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_live_news_appointment, parent, false);
        // The listener goes into the holder only here. Rebinding a recycled holder to another item
        // keeps this listener and only calls bindData.
        return new NewsLiveAppointmentHolder(root,listener);
    }

    @Override
    protected void onBindViewHolder(NewsLiveAppointmentHolder holder, NewsListShowV2Vo item) {
        holder.bindData(item);
    }
}
