/*
 * Shows a PublicBenefitInfo item with item_donate_view, and each bind hands the holder the stored
 * PublicBenefitClickListener before the data. The listener is fetched at bind time, so rows bound
 * before setListener keep whatever listener they were given then.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.PublicBenefitInfo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;
import com.dorrolor.sichuan_publish.viewholder.DonateViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class DonateViewBinder extends ItemViewBinder<PublicBenefitInfo, DonateViewHolder> {
    /**
     * Null until setListener is called, and shared by every holder this binder binds.
     */
    private PublicBenefitClickListener listener;

    @Override
    protected DonateViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_donate_view, parent, false);
        return new DonateViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(DonateViewHolder donateViewHolder, PublicBenefitInfo publicBenefitInfo) {
        donateViewHolder.setListener(listener);
        donateViewHolder.bindData(publicBenefitInfo);
    }

    public void setListener(PublicBenefitClickListener listener) {
        this.listener = listener;
    }
}
