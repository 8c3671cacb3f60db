/*
 * Turns NewsListShowV2Vo items into rows inflated from item_publish_origin_image; each new row
 * gets a PublishOriginImageHolder, and each bind passes the current listener, then the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.PublishOriginImageHolder;

import me.drakeet.multitype.ItemViewBinder;

public class PublishOriginImageViewBinder extends ItemViewBinder<NewsListShowV2Vo, PublishOriginImageHolder> {
    /**
     * One listener serves all rows of this binder; if setListener is never called, holders receive
     * null.
     */
    private OnCommonClickListener listener;


    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected PublishOriginImageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_publish_origin_image, parent, false);
        return new PublishOriginImageHolder(root);
    }

    @Override
    protected void onBindViewHolder(PublishOriginImageHolder holder, NewsListShowV2Vo item) {
        holder.setListener(listener);
        holder.bindData(item);
    }
}
