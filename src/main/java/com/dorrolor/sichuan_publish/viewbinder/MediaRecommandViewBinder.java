/*
 * Maps a RecommendNews entry to a multitype list row by inflating media_news_banner. On each bind
 * it hands only the entry's recommendNewsList, together with the current OnRecommandListener, to
 * MediaRecommandHolder, which draws the content.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnRecommandListener;
import com.dorrolor.sichuan_publish.viewholder.MediaRecommandHolder;

import me.drakeet.multitype.ItemViewBinder;

public class MediaRecommandViewBinder extends ItemViewBinder<RecommendNews, MediaRecommandHolder> {
    private OnRecommandListener onRecommandListener;

    /**
     * Call this before items bind: each bind passes the listener held at that moment, or null if
     * none has been set yet.
     */
    public void setOnRecommandListener(OnRecommandListener onRecommandListener) {
        this.onRecommandListener = onRecommandListener;
    }

    @Override
    protected MediaRecommandHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.media_news_banner, parent, false);
        return new MediaRecommandHolder(root);
    }

    @Override
    protected void onBindViewHolder(MediaRecommandHolder holder, RecommendNews item) {
        // The holder receives the inner list, not the RecommendNews wrapper.
        holder.bindData(item.getRecommendNewsList(), onRecommandListener);
    }
}
