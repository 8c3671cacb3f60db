/*
 * Binds NewsListShowV2Vo items to NewsLiveNowHolder rows inflated from item_live_now. The click
 * listener is pushed into the holder on every bind, so a listener set after rows exist reaches
 * each of them the next time it is bound.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.NewsLiveNowHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 直播-直播中
 */
public class NewsLiveNowViewBinder extends ItemViewBinder<NewsListShowV2Vo, NewsLiveNowHolder> {
    private OnCommonClickListener listener;
    /**
     * Private flag that starts true; outside code reaches it through isShown and setShown.
     */
    private boolean shown = true;

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    @Override
    protected NewsLiveNowHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_live_now, parent, false);
        return new NewsLiveNowHolder(root);
    }

    @Override
    protected void onBindViewHolder(NewsLiveNowHolder holder, NewsListShowV2Vo item) {
        // Set before bindData so the holder has the current listener, possibly null, when it fills
        // the row.
        holder.setListener(listener);
        holder.bindData(item);
    }

    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }
}
