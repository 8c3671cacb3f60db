/*
 * Maps MediumProductV2Vo items to rows inflated from authority_release_layout. The binder keeps
 * one MediaClickListener, and on each bind it gives that listener to MediumProductListHolder
 * before calling bindData, so the holder renders the item with the listener already in place.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrolor.app.base.bean.MediumProductV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.MediaClickListener;
import com.dorrolor.sichuan_publish.viewholder.MediumProductListHolder;

import me.drakeet.multitype.ItemViewBinder;

public class MediumProductListViewBinder extends ItemViewBinder<MediumProductV2Vo, MediumProductListHolder> {

    /**
     * This one instance is shared by every row the binder binds, and it stays null until
     * setListener is called.
     */
    private MediaClickListener listener;

    @Override
    protected MediumProductListHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.authority_release_layout, parent, false);
        return new MediumProductListHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MediumProductListHolder holder, @NonNull MediumProductV2Vo item) {
        // Ordering: the listener is handed over first, so bindData runs with it already set.
        holder.setListener(listener);
        holder.bindData(item);
    }

    public void setListener(MediaClickListener listener) {
        this.listener = listener;
    }
}
