/*
 * Binds a NewsInfo record from the hisw.news.detail database entity to a left-image row inflated
 * from item_local_news_left_image. On each bind it passes the DownloadOnItemClickListener before
 * the data. Setting the listener through setOnClickListener affects only rows bound after the
 * call.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.DownloadOnItemClickListener;
import com.dorrolor.sichuan_publish.viewholder.LocalNewsLeftImageHolder;

import hisw.news.detail.db.entity.NewsInfo;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 本地文章（图左文右）ItemViewBinder
 */
public class LocalNewsLeftImageViewBinder extends ItemViewBinder<NewsInfo, LocalNewsLeftImageHolder> {

    @Override
    protected LocalNewsLeftImageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_local_news_left_image, parent, false);
        return new LocalNewsLeftImageHolder(view);
    }

    @Override
    protected void onBindViewHolder(LocalNewsLeftImageHolder localNewsLeftImageHolder, NewsInfo newsInfo) {
        // The listener is reapplied on every bind, so recycled holders never carry a listener from
        // an earlier binder state.
        localNewsLeftImageHolder.setListener(onClickListener);
        localNewsLeftImageHolder.bindData(newsInfo);
    }

    private DownloadOnItemClickListener onClickListener;

    public void setOnClickListener(DownloadOnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
