/*
 * Presents AiHistoryV2Vo items in rows from item_receive_chat_info through a ReceiveChatInfoHolder
 * that is marked non-recyclable, wiring the click listener before the item on each bind.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ReceiveChatInfoHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiveChatInfoViewBinder extends ItemViewBinder<AiHistoryV2Vo, ReceiveChatInfoHolder> {
    /**
     * The value it holds at bind time is the one the holder gets.
     */
    private IntelligentClickListener onClickListener;

    @Override
    protected ReceiveChatInfoHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_receive_chat_info, parent, false);
        ReceiveChatInfoHolder holder = new ReceiveChatInfoHolder(root);
        // Once this is false, RecyclerView does not return the holder to its pool when the row
        // leaves the screen, so each row's views belong to one item.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    protected void onBindViewHolder(ReceiveChatInfoHolder holder, AiHistoryV2Vo item) {
        holder.setClickListener(onClickListener);
        holder.bindData(item);
    }

    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
