/*
 * Binds NewsListShowV2Vo items to NewsVideoMediaHolder rows inflated from item_news_video, the
 * same layout NewsVideoViewBinder uses. Each bind first gives the holder the current
 * MediaClickListener, possibly null, then its data with a fixed 0.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.MediaClickListener;
import com.dorrolor.sichuan_publish.viewholder.NewsVideoMediaHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NewsVideoMediaViewBinder extends ItemViewBinder<NewsListShowV2Vo, NewsVideoMediaHolder> {

    private MediaClickListener onClickListener;

    @Override
    protected NewsVideoMediaHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_news_video, parent, false);
        return new NewsVideoMediaHolder(root);
    }

    @Override
    protected void onBindViewHolder(NewsVideoMediaHolder holder, NewsListShowV2Vo item) {
        holder.setListener(onClickListener);
        // The 0 is constant here, so every row this binder fills gets the same value.
        holder.bindData(item,0);
    }

    public void setOnClickListener(MediaClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
