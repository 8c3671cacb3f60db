/*
 * Renders NewsListShowV2Vo items as top-news rows in a multitype list. Each bind gives the holder
 * the OnCommonClickListener and then the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.TopNewsHolder;

import me.drakeet.multitype.ItemViewBinder;

public class TopNewViewBinder extends ItemViewBinder<NewsListShowV2Vo, TopNewsHolder> {
    private OnCommonClickListener onClickListener;
    /**
     * This field is overwritten on every onCreateViewHolder call, so it refers only to the most
     * recently created holder, not to all of them.
     */
    private TopNewsHolder topNewsHolder;

    @Override
    protected TopNewsHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_top_news, parent, false);
        // The new holder is stored in the field and also returned.
        topNewsHolder = new TopNewsHolder(root);
        return topNewsHolder;
    }

    @Override
    protected void onBindViewHolder(TopNewsHolder holder, NewsListShowV2Vo item) {
        // The listener is passed on every bind, so setListener takes effect for rows bound from
        // then on.
        holder.setListener(onClickListener);
        holder.bindData(item);
    }

    public void setListener(OnCommonClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
