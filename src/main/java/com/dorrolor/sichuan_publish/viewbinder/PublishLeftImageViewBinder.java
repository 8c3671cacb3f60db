/*
 * Builds left-image rows for NewsListShowV2Vo items from item_publish_left_image; besides the
 * click listener, it carries a subscribe-visibility flag that is copied into each
 * PublishLeftImageHolder on every bind.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.PublishLeftImageHolder;

import me.drakeet.multitype.ItemViewBinder;

public class PublishLeftImageViewBinder extends ItemViewBinder<NewsListShowV2Vo,PublishLeftImageHolder> {
    private OnCommonClickListener listener;
    /**
     * Defaults to false; one value applies to every row this binder binds.
     */
    private boolean isNotShowSubscribe;



    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }

    public void setNotShowSubscribe(boolean notShowSubscribe) {
        isNotShowSubscribe = notShowSubscribe;
    }

    @Override
    protected PublishLeftImageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_publish_left_image, parent, false);
        return new PublishLeftImageHolder(root);
    }

    @Override
    protected void onBindViewHolder(PublishLeftImageHolder holder, NewsListShowV2Vo item) {
        holder.setListener(listener);
        // Set ahead of bindData so the holder already has the flag when it binds the item;
        // changing it later reaches rows only when they are rebound.
        holder.setNotShowSubscribe(isNotShowSubscribe);
        holder.bindData(item);
    }
}
