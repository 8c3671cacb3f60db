/*
 * Displays AiHistoryV2Vo items as news rows in a multitype list. Each created holder is flagged as
 * non-recyclable. At each bind it receives the stored listener before the item data.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ReceiveNewsHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiveNewsViewBinder extends   ItemViewBinder<AiHistoryV2Vo, ReceiveNewsHolder> {
    /**
     * Null unless setOnClickListener was called before binding; the value is forwarded to holders
     * unchanged.
     */
    private IntelligentClickListener onClickListener;
    @Override
    protected ReceiveNewsHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root=inflater.inflate(R.layout.item_receive_news,parent,false);
        ReceiveNewsHolder receiveNewsHolder=new ReceiveNewsHolder(root);
        // With recycling disabled, RecyclerView does not reuse this holder for another item in the
        // list.
        receiveNewsHolder.setIsRecyclable(false);
        return receiveNewsHolder;
    }

    @Override
    protected void onBindViewHolder(ReceiveNewsHolder holder, AiHistoryV2Vo item) {
        // The same listener instance is shared by every news row bound through this binder.
        holder.setClickListener(onClickListener);
        holder.bindData(item);
    }

    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
