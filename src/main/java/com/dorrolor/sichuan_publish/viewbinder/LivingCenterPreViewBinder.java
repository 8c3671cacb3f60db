/*
 * Renders NewsListShowV2Vo items with item_living_center_pre, handing each holder the
 * LivingCenterClickListener and then the item on every bind. Because both are reapplied each time,
 * a recycled holder always gets the current item and listener. The listener is null until
 * setListener is called.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.LivingCenterClickListener;
import com.dorrolor.sichuan_publish.viewholder.LivingCenterPreHolder;

import me.drakeet.multitype.ItemViewBinder;

public class LivingCenterPreViewBinder extends ItemViewBinder<NewsListShowV2Vo, LivingCenterPreHolder> {

    @Override
    protected LivingCenterPreHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_living_center_pre, parent, false);
        return new LivingCenterPreHolder(view);
    }

    @Override
    protected void onBindViewHolder(LivingCenterPreHolder livingCenterPreHolder, NewsListShowV2Vo newsListShowV2Vo) {
        // The listener is set before bindData, so the holder already has it when the item's data
        // is applied.
        livingCenterPreHolder.setListener(listener);
        livingCenterPreHolder.bindData(newsListShowV2Vo);
    }

    private LivingCenterClickListener listener;

    public void setListener(LivingCenterClickListener listener) {
        this.listener = listener;
    }
}
