/*
 * Reuses NewsLiveAppointmentHolder for NewsListShowV2Vo items but inflates
 * item_live_news_appointment_index, so that holder must find its views in this layout too. The
 * listener is captured when each holder is created, so setListener has to run before rows are
 * first created.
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

public class NewsLiveSubscribeViewBinder extends ItemViewBinder<NewsListShowV2Vo, NewsLiveAppointmentHolder> {
    private OnViewClickListener listener;
    @Override
    protected NewsLiveAppointmentHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_live_news_appointment_index, parent, false);
        return new NewsLiveAppointmentHolder(root,listener);
    }

    @Override
    protected void onBindViewHolder(NewsLiveAppointmentHolder holder, NewsListShowV2Vo item) {
        // Only the data is bound; the holder keeps its creation-time listener.
        holder.bindData(item);
    }

    public void setListener(OnViewClickListener listener) {
        this.listener = listener;
    }
}
