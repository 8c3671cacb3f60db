/*
 * Supplies three-image rows for NewsListShowV2Vo items: item_publish_three_image is inflated into
 * a PublishThreeImageHolder once per created row, while binding can repeat for every item the row
 * later shows.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.PublishThreeImageHolder;

import me.drakeet.multitype.ItemViewBinder;

public class PublishThreeImageViewBinder extends ItemViewBinder<NewsListShowV2Vo,PublishThreeImageHolder> {
    private OnCommonClickListener listener;

    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected PublishThreeImageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_publish_three_image, parent, false);
        return new PublishThreeImageHolder(root);
    }

    @Override
    protected void onBindViewHolder(PublishThreeImageHolder holder, NewsListShowV2Vo item) {
        // The listener is reassigned on each bind because a reused holder may have last been bound
        // before a different listener was set.
        holder.setListener(listener);
        holder.bindData(item);
    }
}
