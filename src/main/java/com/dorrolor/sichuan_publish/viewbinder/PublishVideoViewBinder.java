/*
 * Binds NewsListShowV2Vo items to video rows from item_publish_video, creating a
 * PublishVideoHolder per new row and, on each bind, handing it the listener and then the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.PublishVideoHolder;

import me.drakeet.multitype.ItemViewBinder;

public class PublishVideoViewBinder extends ItemViewBinder<NewsListShowV2Vo, PublishVideoHolder> {

    /**
     * Read only inside onBindViewHolder, so its value at bind time is what each row receives.
     */
    private OnCommonClickListener listener;

    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected PublishVideoHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_publish_video, parent, false);
        return new PublishVideoHolder(root);
    }

    @Override
    protected void onBindViewHolder(PublishVideoHolder holder, NewsListShowV2Vo item) {
        holder.setListener(listener);
        holder.bindData(item);
    }
}
