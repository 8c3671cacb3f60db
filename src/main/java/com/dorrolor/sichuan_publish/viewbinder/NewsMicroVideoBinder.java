/*
 * Binds NewsListShowV2Vo items to NewsMicroVideoHolder rows inflated from item_micro_video. The
 * listener is handed to each holder in its constructor, so setListener must be called before the
 * list creates its first rows; rows created earlier keep the old value, which may be null.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewholder.NewsMicroVideoHolder;
import com.dorrolor.sichuan_publish.viewholder.OnViewClickListener;

import me.drakeet.multitype.ItemViewBinder;

public class NewsMicroVideoBinder extends ItemViewBinder<NewsListShowV2Vo, NewsMicroVideoHolder> {

    private OnViewClickListener onClickListener;

    @Override
    protected NewsMicroVideoHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_micro_video, parent, false);
        return new NewsMicroVideoHolder(root,onClickListener);
    }

    @Override
    protected void onBindViewHolder(NewsMicroVideoHolder holder, NewsListShowV2Vo item) {
        // Only the item is rebound; the listener is not touched here.
        holder.bindData(item);
    }

    public void setListener(OnViewClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
