/*
 * Maps NewsListShowV2Vo items to big-image news rows inflated from item_news_big_image. On each
 * bind it gives NewsBigImageHolder the OnCommonClickListener and then calls bindData with the item
 * and the stored int type. A setType call therefore only changes rows bound after it.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.NewsBigImageHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NewsBigImageViewBinder extends ItemViewBinder<NewsListShowV2Vo, NewsBigImageHolder> {
    /**
     * Starts at 0 until setType is called; its meaning is interpreted by
     * NewsBigImageHolder.bindData.
     */
    private int type;
    private OnCommonClickListener onClickListener;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected NewsBigImageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_news_big_image, parent, false);
        return new NewsBigImageHolder(root);
    }

    @Override
    protected void onBindViewHolder(NewsBigImageHolder holder, NewsListShowV2Vo item) {
        holder.setListener(onClickListener);
        // The type and listener are read at bind time, so recycled rows use the current values.
        holder.bindData(item, type);
    }
    public void setOnClickListener(OnCommonClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
