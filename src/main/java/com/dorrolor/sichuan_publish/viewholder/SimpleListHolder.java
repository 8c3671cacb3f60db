/*
 * Generic base for list rows: subclasses bind an item of type V and report clicks through the
 * listener, whose setter is final.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SimpleListHolder<V> extends RecyclerView.ViewHolder {

    /**
     * Null until setListener is called.
     */
    protected OnViewClickListener<V> listener;

    public SimpleListHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(V data);

    public final void setListener(OnViewClickListener<V> listener) {
        this.listener = listener;
    }

    public interface OnViewClickListener<V> {
        void onViewClick(View view, V t);
    }

}
