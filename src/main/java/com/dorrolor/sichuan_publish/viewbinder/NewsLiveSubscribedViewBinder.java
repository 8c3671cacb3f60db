/*
 * Binds NewsListShowV2Vo items to NewsLiveSubscribedHolder rows, inflated from the
 * item_live_subscribe layout that NewsLiveSubscribeViewBinderBak also uses. The listener is set on
 * the holder at each bind, before its data, so a listener given through setListener reaches every
 * row the next time it is bound.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.NewsLiveSubscribedHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 直播-已订阅列表分类
 */
public class NewsLiveSubscribedViewBinder extends ItemViewBinder<NewsListShowV2Vo, NewsLiveSubscribedHolder> {
    private OnCommonClickListener listener;

    @Override
    protected NewsLiveSubscribedHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_live_subscribe, parent, false);
        return new NewsLiveSubscribedHolder(root);
    }

    @Override
    protected void onBindViewHolder(NewsLiveSubscribedHolder holder, NewsListShowV2Vo item) {
        // May be null if setListener has not been called.
        holder.setListener(listener);
        holder.bindData(item);
    }

    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }
}
