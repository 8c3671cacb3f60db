/*
 * Renders a CitySection as one row from item_public_benefit_section, but passes the holder only
 * the section's getSectionV2Vos() list rather than the CitySection itself, together with a
 * CityClickListener.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.CitySection;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.CityClickListener;
import com.dorrolor.sichuan_publish.viewholder.PublicBenefitSectionHolder;

import me.drakeet.multitype.ItemViewBinder;

//公益
public class PublicBenefitSectionViewBinder extends ItemViewBinder<CitySection,PublicBenefitSectionHolder> {
    /**
     * Null until setListener runs; each bind copies the current value into the holder.
     */
    private CityClickListener listener;
    @Override
    protected PublicBenefitSectionHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_public_benefit_section, parent, false);
        return new PublicBenefitSectionHolder(root);
    }

    @Override
    protected void onBindViewHolder(PublicBenefitSectionHolder holder, CitySection item) {
         holder.setListener(listener);
         // Only the nested list is bound, so other CitySection data does not reach the holder
         // through this call.
         holder.bindData(item.getSectionV2Vos());
    }

    public void setListener(CityClickListener listener) {
        this.listener = listener;
    }
}
