/*
 * Binds NewsListShowV2Vo items to NewsVideoHolder rows inflated from item_news_video, sharing that
 * layout with NewsVideoMediaViewBinder but taking an OnCommonClickListener. The listener is read
 * at each bind, so setOnClickListener may be called after rows exist.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.NewsVideoHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NewsVideoViewBinder extends ItemViewBinder<NewsListShowV2Vo, NewsVideoHolder> {

    private OnCommonClickListener onClickListener;

    @Override
    protected NewsVideoHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_news_video, parent, false);
        return new NewsVideoHolder(root);
    }

    @Override
    protected void onBindViewHolder(NewsVideoHolder holder, NewsListShowV2Vo item) {
        holder.setListener(onClickListener);
        // Listener first, then data with a fixed 0 for every row.
        holder.bindData(item,0);
    }

    public void setOnClickListener(OnCommonClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
