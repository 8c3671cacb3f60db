/*
 * Binds a LivePre item's list to a LivePreHolderBak inflated from the same live_pre_layout, with
 * no click listener. The most recently created holder is stored so that stopAutoScroll can pass
 * the call on to that holder's own stopAutoScroll.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.LivePre;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewholder.LivePreHolderBak;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 直播预告集合ItemViewBinder
 */
public class LivePreViewBinderBak extends ItemViewBinder<LivePre, LivePreHolderBak> {

    @Override
    protected LivePreHolderBak onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.live_pre_layout, parent, false);
        livePreHolder = new LivePreHolderBak(view);
        return livePreHolder;
    }

    @Override
    protected void onBindViewHolder(LivePreHolderBak holder, LivePre livePre) {
        holder.bindData(livePre.getLivePreList());
    }

    private LivePreHolderBak livePreHolder;

    public void stopAutoScroll() {
        // Null before the first onCreateViewHolder, in which case the call does nothing.
        if (livePreHolder != null) {
            livePreHolder.stopAutoScroll();
        }
    }
}
