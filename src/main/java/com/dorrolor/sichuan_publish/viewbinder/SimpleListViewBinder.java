package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrolor.sichuan_publish.viewholder.SimpleListHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binder for simple lists: inflates the given layout, makes the holder of the given class from it
 * (the class needs a public constructor taking the item View), and hands each item and the
 * listener to the holder.
 */
public class SimpleListViewBinder<T, VH extends SimpleListHolder<T>> extends ItemViewBinder<T, VH> {
    private final int layoutId;
    private final Class<VH> holderClass;
    private SimpleListHolder.OnViewClickListener<T> listener;

    public SimpleListViewBinder(int layoutId, Class<VH> holderClass) {
        this.layoutId = layoutId;
        this.holderClass = holderClass;
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(layoutId, parent, false);
        try {
            // getConstructor finds only public constructors. A holder lacking a public (View)
            // constructor, such as a non-static inner class, fails here when its first row is
            // created.
            return holderClass.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item) {
        // Set on each bind because holders are recycled.
        holder.setListener(listener);
        holder.bindData(item);
    }

    public void setListener(SimpleListHolder.OnViewClickListener<T> listener) {
        this.listener = listener;
    }
}
