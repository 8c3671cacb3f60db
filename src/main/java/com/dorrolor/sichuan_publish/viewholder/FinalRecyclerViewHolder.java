/*
 * Generic holder that looks up child views by id on demand and caches each result in a SparseArray
 * keyed by id. Repeated lookups of the same id skip findViewById.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView的ViewHolder
 */
public class FinalRecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;
    public FinalRecyclerViewHolder(View itemView){
        super(itemView);
        mViews = new SparseArray<>();
    }
    /**
     * 通过ID获取View 并不会去强制转换
     */
    public <T extends View> T getViewByID(int ViewId) {
        View v = mViews.get(ViewId);
        // A stored null also counts as a miss, so an id absent from the layout is searched again
        // on every call.
        if(v == null) {
            v = itemView.findViewById(ViewId);
            mViews.put(ViewId, v);
        }
        // Unchecked cast: if T does not match the real view class, the ClassCastException surfaces
        // where the caller assigns the result.
        return (T) v;
    }
}
