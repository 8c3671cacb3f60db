/*
 * Binds NewsListShowV2Vo items to NewsLivePassHolder rows inflated from item_live_pass. The
 * listener field is read at bind time, not at creation, so calling setListener later affects each
 * row the next time it is bound.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.NewsLivePassHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 直播-往期回顾
 */
public class NewsLivePassViewBinder extends ItemViewBinder<NewsListShowV2Vo, NewsLivePassHolder> {
    private OnCommonClickListener listener;

    @Override
    protected NewsLivePassHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_live_pass, parent, false);
        return new NewsLivePassHolder(root);
    }

    @Override
    protected void onBindViewHolder(NewsLivePassHolder holder, NewsListShowV2Vo item) {
        // Passed on every bind before the holder fills the row, including null if setListener was
        // never called.
        holder.setListener(listener);
        holder.bindData(item);
    }

    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }
}
