/*
 * Binds NewsListShowV2Vo items to rows inflated from item_publish_big_image, creating a
 * PublishBigImageHolder for each new row and handing it the current OnCommonClickListener followed
 * by the item on each bind.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.PublishBigImageHolder;

import me.drakeet.multitype.ItemViewBinder;

public class PublishBigImageViewBinder extends ItemViewBinder<NewsListShowV2Vo, PublishBigImageHolder> {
    private OnCommonClickListener listener;


    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected PublishBigImageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The false flag leaves attaching to RecyclerView while still using the parent to resolve
        // the row's layout params.
        View root = inflater.inflate(R.layout.item_publish_big_image, parent, false);
        return new PublishBigImageHolder(root);
    }

    @Override
    protected void onBindViewHolder(PublishBigImageHolder holder, NewsListShowV2Vo item) {
        holder.setListener(listener);
        holder.bindData(item);
    }
}
