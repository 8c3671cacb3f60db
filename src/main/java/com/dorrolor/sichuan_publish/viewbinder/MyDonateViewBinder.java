/*
 * Maps PublicBenefitInfo items to rows inflated from item_my_donate. On every bind the stored
 * PublicBenefitClickListener is given to MyDonateViewHolder before bindData, so the holder renders
 * the item with the listener in place.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.PublicBenefitInfo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;
import com.dorrolor.sichuan_publish.viewholder.MyDonateViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class MyDonateViewBinder extends ItemViewBinder<PublicBenefitInfo, MyDonateViewHolder> {
    /**
     * Null until setOnClickListener is called; the same instance goes to every holder.
     */
    private PublicBenefitClickListener listener;

    @Override
    protected MyDonateViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_my_donate, parent, false);
        return new MyDonateViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(MyDonateViewHolder holder, PublicBenefitInfo item) {
        holder.setListener(listener);
        holder.bindData(item);
    }

    /**
     * Despite the name, this stores the PublicBenefitClickListener that later reaches each holder
     * through its setListener.
     */
    public void setOnClickListener(PublicBenefitClickListener listener) {
        this.listener = listener;
    }

}
