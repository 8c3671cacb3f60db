/*
 * Inflates item_city_section into a CitySectionHolder and, on each bind, passes it the click
 * listener and the section list taken from the CitySection item. The listener is read at bind
 * time, so setListener affects only rows bound after it is called.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.CitySection;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.CityClickListener;
import com.dorrolor.sichuan_publish.viewholder.CitySectionHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 城市频道ItemViewBinder
 */
public class CitySectionViewBinder extends ItemViewBinder<CitySection, CitySectionHolder> {

    @Override
    protected CitySectionHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_city_section, parent, false);
        return new CitySectionHolder(view);
    }


    @Override
    protected void onBindViewHolder(CitySectionHolder holder, CitySection citySection) {
        // The listener is set on every bind, so a recycled holder drops the listener of whichever
        // binder state it was bound under before.
        holder.setListener(listener);
        holder.bindData(citySection.getSectionV2Vos());
    }

    private CityClickListener listener;

    public void setListener(CityClickListener listener) {
        this.listener = listener;
    }
}
