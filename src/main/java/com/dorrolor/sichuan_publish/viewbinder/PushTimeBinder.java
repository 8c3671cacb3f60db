/*
 * Shows PushTime entries as rows inflated from push_time; unlike the other binders in this package
 * it keeps no listener and only passes the item to PushTimeHolder.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.PushTime;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewholder.PushTimeHolder;

import me.drakeet.multitype.ItemViewBinder;

public class PushTimeBinder extends ItemViewBinder<PushTime,PushTimeHolder> {
    @Override
    protected PushTimeHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.push_time, parent, false);
        return new PushTimeHolder(root);
    }

    @Override
    protected void onBindViewHolder(PushTimeHolder holder, PushTime item) {
        // No listener is wired here, so the holder is bound with the item alone.
        holder.bindData(item);
    }
}
