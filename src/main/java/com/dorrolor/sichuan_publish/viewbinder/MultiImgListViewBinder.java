/*
 * Maps NewsListShowV2Vo items to rows inflated from item_multi_img_layout. The binder keeps one
 * HotNewsClickListener and, on each bind, passes it to MultiImgListHolder before bindData, so the
 * holder fills the row and handles clicks with the listener already set.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.HotNewsClickListener;
import com.dorrolor.sichuan_publish.viewholder.MultiImgListHolder;

import me.drakeet.multitype.ItemViewBinder;

public class MultiImgListViewBinder extends ItemViewBinder<NewsListShowV2Vo, MultiImgListHolder> {

    /**
     * Shared by all rows of this binder; null until setListener is called, so rows bound earlier
     * get null.
     */
    private HotNewsClickListener listener;


    @Override
    protected MultiImgListHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_multi_img_layout, parent, false);
        return new MultiImgListHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MultiImgListHolder holder, @NonNull NewsListShowV2Vo item) {
        // Set before bindData so the holder has the listener while it binds the item.
        holder.setListener(listener);
        holder.bindData(item);
    }


    public void setListener(HotNewsClickListener listener) {
        this.listener = listener;
    }
}
