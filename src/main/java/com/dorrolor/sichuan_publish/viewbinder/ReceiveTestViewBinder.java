/*
 * Renders AiHistoryV2Vo items as plain received text rows in a multitype list. Holders stay
 * recyclable. At each bind, the holder is given the OnCommonClickListener and then the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.ReceiveTextHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiveTestViewBinder extends ItemViewBinder<AiHistoryV2Vo, ReceiveTextHolder> {
     /**
      * Forwarded at every bind, so a later setOnClickListener call affects rows bound after that
      * point but not rows already on screen.
      */
     private OnCommonClickListener onClickListener;
    @Override
    protected ReceiveTextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root=inflater.inflate(R.layout.item_receive_text,parent,false);
        ReceiveTextHolder receiveTextHolder=new ReceiveTextHolder(root);
        // The holder is returned without changing its recycling flag, so RecyclerView may reuse it
        // for later rows.
        return receiveTextHolder;
    }

    @Override
    protected void onBindViewHolder(ReceiveTextHolder holder, AiHistoryV2Vo item) {
        // The listener is passed before bindData so the holder has it while it binds the item.
        holder.setListener(onClickListener);
        holder.bindData(item);
    }

    public void setOnClickListener(OnCommonClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
