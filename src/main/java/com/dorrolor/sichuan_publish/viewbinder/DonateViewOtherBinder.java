/*
 * Renders NewsListShowV2Vo items with item_donate_view_other, and on every bind gives each holder
 * the shared PublicBenefitClickListener and then the item. A listener set here reaches only rows
 * bound after the call, since nothing pushes it to rows already on screen.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;
import com.dorrolor.sichuan_publish.viewholder.DonateViewOtherHolder;

import me.drakeet.multitype.ItemViewBinder;

public class DonateViewOtherBinder extends ItemViewBinder<NewsListShowV2Vo, DonateViewOtherHolder> {
    /**
     * Null until setListener is called; the same instance is handed to every holder.
     */
    private PublicBenefitClickListener listener;

    @Override
    protected DonateViewOtherHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_donate_view_other, parent, false);
        return new DonateViewOtherHolder(view);
    }

    @Override
    protected void onBindViewHolder(DonateViewOtherHolder donateViewOther, NewsListShowV2Vo newsListShowV2Vo) {
        donateViewOther.setListener(listener);
        donateViewOther.bindData(newsListShowV2Vo);
    }

    public void setListener(PublicBenefitClickListener listener) {
        this.listener = listener;
    }
}
