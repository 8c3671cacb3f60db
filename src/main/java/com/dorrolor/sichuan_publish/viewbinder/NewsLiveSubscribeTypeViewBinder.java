/*
 * Binds NewsListShowV2Vo items to NewsLiveSubscribeTypeHolder rows inflated from
 * item_live_subscribe_type. The listener is copied into each holder when it is created, so
 * setListener must be called before the list first creates rows; holders already built keep the
 * listener they got.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewholder.NewsLiveSubscribeTypeHolder;
import com.dorrolor.sichuan_publish.viewholder.OnViewClickListener;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 直播-已订阅列表分类
 */
public class NewsLiveSubscribeTypeViewBinder extends ItemViewBinder<NewsListShowV2Vo, NewsLiveSubscribeTypeHolder> {
private OnViewClickListener listener;
    @Override
    protected NewsLiveSubscribeTypeHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_live_subscribe_type, parent, false);
        return new NewsLiveSubscribeTypeHolder(root,listener);
    }

    @Override
    protected void onBindViewHolder(NewsLiveSubscribeTypeHolder holder, NewsListShowV2Vo item) {
        // Binding passes only the item; the listener is not refreshed here.
        holder.bindData(item);
    }

    public void setListener(OnViewClickListener listener) {
        this.listener = listener;
    }
}
