/*
 * Presents AichatAsks items in rows from item_receive_chat_ask, each with its own non-recyclable
 * ReceiveChatAsksHolder that receives the IntelligentClickListener and then the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AichatAsks;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ReceiveChatAsksHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiveChatAsksViewBinder extends ItemViewBinder<AichatAsks, ReceiveChatAsksHolder> {
    private IntelligentClickListener onClickListener;

    @Override
    protected ReceiveChatAsksHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_receive_chat_ask, parent, false);
        ReceiveChatAsksHolder holder = new ReceiveChatAsksHolder(root);
        // Keeps RecyclerView from handing this holder to another item, so whatever state the
        // holder sets up for one AichatAsks stays with it.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    protected void onBindViewHolder(ReceiveChatAsksHolder holder, AichatAsks item) {
        // The listener goes in first so the holder already has it when bindData runs.
        holder.setClickListener(onClickListener);
        holder.bindData(item);
    }

    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
