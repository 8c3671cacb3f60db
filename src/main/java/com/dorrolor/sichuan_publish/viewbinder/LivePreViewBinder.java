/*
 * Binds a LivePre item's preview list to a LivePreHolder from live_pre_layout, setting the
 * HotNewsClickListener first on each bind. The latest holder is kept so that stopAutoScroll can
 * stop its timer from outside the list; the binder holds no timer of its own.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.LivePre;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.HotNewsClickListener;
import com.dorrolor.sichuan_publish.viewholder.LivePreHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 直播预告集合ItemViewBinder
 */
public class LivePreViewBinder extends ItemViewBinder<LivePre, LivePreHolder> {

    @Override
    protected LivePreHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.live_pre_layout, parent, false);
        // Overwritten on each creation, so stopAutoScroll reaches only the most recent holder.
        livePreHolder = new LivePreHolder(view);
        return livePreHolder;
    }

    @Override
    protected void onBindViewHolder(LivePreHolder holder, LivePre livePre) {
        holder.setListener(listener);
        holder.bindData(livePre.getLivePreList());
    }

    private HotNewsClickListener listener;
    private LivePreHolder livePreHolder;

    public void stopAutoScroll() {
        // Null before any holder is created, so calling this early does nothing.
        if (livePreHolder != null) {
            livePreHolder.stopTimer();
        }
    }

    public void setListener(HotNewsClickListener listener) {
        this.listener = listener;
    }
}
