/*
 * Renders a BrowsePosition item in a multitype RecyclerView list. It inflates browse_position into
 * a BrowsePositionHolder, then, on each bind, gives the holder the HotNewsClickListener and the
 * item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrolor.app.base.bean.BrowsePosition;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.HotNewsClickListener;
import com.dorrolor.sichuan_publish.viewholder.BrowsePositionHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 浏览位置的界面展示
 */
public class BrowsePositionBinder extends ItemViewBinder<BrowsePosition, BrowsePositionHolder> {

    /**
     * Null until setListener is called, then passed to every holder on bind.
     */
    private HotNewsClickListener listener;

    @NonNull
    @Override
    protected BrowsePositionHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.browse_position, parent, false);
        return new BrowsePositionHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull BrowsePositionHolder holder, @NonNull BrowsePosition item) {
        // Set before bindData on every bind, since a recycled holder may still carry an older
        // listener.
        holder.setListener(listener);
        holder.bindData(item);
    }

    public void setListener(HotNewsClickListener listener) {
        this.listener = listener;
    }
}
