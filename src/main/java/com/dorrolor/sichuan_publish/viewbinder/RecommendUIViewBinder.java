/*
 * Turns a RecommendUIs wrapper into a button-grid row in a multitype list. The holder receives the
 * list taken from the wrapper, not the wrapper itself, along with a HotNewsClickListener set
 * before the data.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.RecommendUIs;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.HotNewsClickListener;
import com.dorrolor.sichuan_publish.viewholder.RecommendHolder;

import me.drakeet.multitype.ItemViewBinder;

public class RecommendUIViewBinder extends ItemViewBinder<RecommendUIs, RecommendHolder> {

    /**
     * Null until setListener is called; read again at each bind.
     */
    private HotNewsClickListener listener;
    @Override
    protected RecommendHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_hots_gv_button, parent, false);
        RecommendHolder holder = new RecommendHolder(root);
        // The holder keeps the default recyclable state, so it can be rebound to another
        // RecommendUIs item.
        return holder;
    }

    @Override
    protected void onBindViewHolder(RecommendHolder holder, RecommendUIs item) {
        holder.setClickListener(listener);
        // Only getRecommendUIList() reaches the holder, so other fields of the wrapper are not
        // shown.
        holder.bindData(item.getRecommendUIList());
    }

    public void setListener(HotNewsClickListener listener) {
        this.listener = listener;
    }
}
