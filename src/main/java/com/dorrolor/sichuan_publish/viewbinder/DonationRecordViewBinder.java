/*
 * Displays PublicBenefitInfo entries as donation-record rows from item_donate_record, passing the
 * holder the listener set through setOnClickListener and then the item. The holder gets nothing
 * from the binder beyond that listener, which is reapplied on every bind.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.PublicBenefitInfo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;
import com.dorrolor.sichuan_publish.viewholder.DonationRecordHolder;

import me.drakeet.multitype.ItemViewBinder;

public class DonationRecordViewBinder extends ItemViewBinder<PublicBenefitInfo, DonationRecordHolder> {


    @Override
    protected DonationRecordHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_donate_record, parent, false);
        return new DonationRecordHolder(view);
    }

    @Override
    protected void onBindViewHolder(DonationRecordHolder holder, PublicBenefitInfo publicBenefitInfo) {
        // Reading the field here means a listener set after creation still reaches holders the
        // next time they are bound.
        holder.setListener(onClickListener);
        holder.bindData(publicBenefitInfo);
    }

    private PublicBenefitClickListener onClickListener;

    public void setOnClickListener(PublicBenefitClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
