/*
 * Maps LivingCenterPre items to live-announcement rows inflated from item_live_advanced_announce.
 * On every bind the stored LivingCenterClickListener goes to NewsLiveAnnounceHolder before
 * bindData, so the holder renders the item with the listener attached.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.LivingCenterPre;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.LivingCenterClickListener;
import com.dorrolor.sichuan_publish.viewholder.NewsLiveAnnounceHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NewsLiveAnnounceBinder extends ItemViewBinder<LivingCenterPre, NewsLiveAnnounceHolder> {
    /**
     * The same listener is shared by all rows and stays null until setListener is called.
     */
    private LivingCenterClickListener listener;
    @Override
    protected NewsLiveAnnounceHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_live_advanced_announce, parent, false);
        return new NewsLiveAnnounceHolder(root);
    }

    @Override
    protected void onBindViewHolder(NewsLiveAnnounceHolder holder, LivingCenterPre item) {
           // Passed on each bind, so recycled holders receive whatever listener is current at that
           // time.
           holder.setListener(listener);
           holder.bindData(item);
    }

    public void setListener(LivingCenterClickListener listener) {
        this.listener = listener;
    }
}
