/*
 * Maps NewsListShowV2Vo items to rows inflated from item_publish_text, creating a
 * PublishBaseHolder per new row and, on each bind, giving it the listener and then the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.PublishBaseHolder;

import me.drakeet.multitype.ItemViewBinder;

public class PublishBaseViewBinder extends ItemViewBinder<NewsListShowV2Vo,PublishBaseHolder> {
    /**
     * Holds the listener passed to every bound holder; setting it after rows are bound affects
     * them only once they are rebound.
     */
    private OnCommonClickListener listener;


    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected PublishBaseHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_publish_text, parent, false);
        return new PublishBaseHolder(root);
    }

    @Override
    protected void onBindViewHolder(PublishBaseHolder holder, NewsListShowV2Vo item) {
        holder.setListener(listener);
        holder.bindData(item);
    }
}
