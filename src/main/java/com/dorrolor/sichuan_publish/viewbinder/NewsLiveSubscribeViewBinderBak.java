/*
 * Binds NewsListShowV2Vo items to NewsLiveSubscribeHolder rows inflated from item_live_subscribe.
 * Each bind pushes the current listener and the shown flag into the holder, so changing either
 * reaches a row only when that row is bound again.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.NewsLiveSubscribeHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 直播-已订阅列表分类
 */
public class NewsLiveSubscribeViewBinderBak extends ItemViewBinder<NewsListShowV2Vo, NewsLiveSubscribeHolder> {
    private OnCommonClickListener listener;
    private boolean shown = true;

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    @Override
    protected NewsLiveSubscribeHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_live_subscribe, parent, false);
        return new NewsLiveSubscribeHolder(root);
    }

    @Override
    protected void onBindViewHolder(NewsLiveSubscribeHolder holder, NewsListShowV2Vo item) {
        holder.setListener(listener);
        // The shown flag, true unless setShown(false) was called, and a fixed 0 go to the holder
        // with the item.
        holder.bindData(item, shown,0);
    }

    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }
}
