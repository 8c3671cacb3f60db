/*
 * Renders a ChangeCity item in a multitype RecyclerView list. change_city is inflated into a
 * ChangeCityHolder, and each bind passes the holder the CityClickListener and then the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrolor.app.base.bean.ChangeCity;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.CityClickListener;
import com.dorrolor.sichuan_publish.viewholder.ChangeCityHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 切换城市的界面展示
 */
public class ChangeCityBinder extends ItemViewBinder<ChangeCity, ChangeCityHolder> {

    /**
     * Shared by every holder; it is null until setListener is called.
     */
    private CityClickListener listener;

    @NonNull
    @Override
    protected ChangeCityHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.change_city, parent, false);
        return new ChangeCityHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ChangeCityHolder holder, @NonNull ChangeCity item) {
        holder.setListener(listener);
        holder.bindData(item);
    }

    /**
     * Register this before the list binds, otherwise bound holders get null until they are
     * rebound.
     */
    public void setListener(CityClickListener listener) {
        this.listener = listener;
    }
}
