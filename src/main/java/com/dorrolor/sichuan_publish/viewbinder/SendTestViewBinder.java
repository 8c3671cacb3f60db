/*
 * Renders AiHistoryV2Vo items as sent text rows in a multitype list. Holders stay recyclable, and
 * each bind passes the OnCommonClickListener and then the item to the holder.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.SendTextHolder;

import me.drakeet.multitype.ItemViewBinder;

public class SendTestViewBinder extends ItemViewBinder<AiHistoryV2Vo, SendTextHolder> {
    /**
     * Read at every bind; rows bound before setOnClickListener runs get null.
     */
    private OnCommonClickListener onClickListener;
    @Override
    protected SendTextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root=inflater.inflate(R.layout.item_send_text,parent,false);
        SendTextHolder sendTextHolder=new SendTextHolder(root);
        // No recycling flag is set, so this holder may be reused for later rows.
        return sendTextHolder;
    }

    @Override
    protected void onBindViewHolder(SendTextHolder holder, AiHistoryV2Vo item) {
        // The listener is set first so it is in place when bindData runs.
        holder.setListener(onClickListener);
        holder.bindData(item);
    }

    public void setOnClickListener(OnCommonClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
