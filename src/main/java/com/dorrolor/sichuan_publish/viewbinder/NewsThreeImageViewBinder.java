/*
 * Binds NewsListShowV2Vo items to NewsThreeImageHolder rows inflated from item_news_three_image.
 * The listener and an int type are stored on the binder and pushed to the holder on every bind, so
 * both can be changed at any time and apply to each row when it is next bound.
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

public class NewsThreeImageViewBinder extends ItemViewBinder<NewsListShowV2Vo, NewsThreeImageHolder> {

    private OnCommonClickListener onClickListener;
    /**
     * Defaults to 0 until setType is called; passed unchanged to the holder's bindData.
     */
    private int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected NewsThreeImageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_news_three_image, parent, false);
        return new NewsThreeImageHolder(root);
    }

    @Override
    protected void onBindViewHolder(NewsThreeImageHolder holder, NewsListShowV2Vo item) {
        holder.setListener(onClickListener);
        holder.bindData(item, type);
    }

    public void setOnClickListener(OnCommonClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
