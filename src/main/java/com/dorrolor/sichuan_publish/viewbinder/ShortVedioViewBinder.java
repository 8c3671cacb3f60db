/*
 * Shows NewsListShowV2Vo items in the short-video layout. It reuses NewsThreeImageHolder and
 * passes each bind the OnCommonClickListener, then the item with a fixed second argument.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.NewsThreeImageHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ShortVedioViewBinder extends ItemViewBinder<NewsListShowV2Vo, NewsThreeImageHolder> {
    /**
     * Null until setOnClickListener runs; its current value is given to the holder at each bind.
     */
    private OnCommonClickListener onClickListener;
    @Override
    protected NewsThreeImageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root=inflater.inflate(R.layout.item_short_vedio,parent,false);
        // The holder class is shared with other news rows, and only this layout differs.
        NewsThreeImageHolder newsThreeImageHolder=new NewsThreeImageHolder(root);
        return newsThreeImageHolder;
    }

    @Override
    protected void onBindViewHolder(NewsThreeImageHolder holder, NewsListShowV2Vo item) {
        holder.setListener(onClickListener);
        // The second argument is always 0 here, whatever position the item has in the list.
        holder.bindData(item,0);
    }

    public void setOnClickListener(OnCommonClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
