/*
 * Shows AiHistoryV2Vo items as notice text rows in a multitype list. Unlike the other receive
 * binders, it leaves its holders recyclable, so a holder may be rebound to different items. Each
 * bind sets the listener and then the data.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ReceiveNoticeHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiveNoticeViewBinder extends ItemViewBinder<AiHistoryV2Vo, ReceiveNoticeHolder> {
    /**
     * Read on each bind; rows bound before setOnClickListener runs receive null.
     */
    private IntelligentClickListener onClickListener;
    @Override
    protected ReceiveNoticeHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root=inflater.inflate(R.layout.item_receive_tz_text,parent,false);
        ReceiveNoticeHolder noticeHolder=new ReceiveNoticeHolder(root);
        // The holder is recyclable, so bindData must overwrite every view it changes; otherwise
        // state from a previous item stays visible.
        return noticeHolder;
    }

    @Override
    protected void onBindViewHolder(ReceiveNoticeHolder holder, AiHistoryV2Vo item) {
        // This holder takes the listener through setListener, not setClickListener.
        holder.setListener(onClickListener);
        holder.bindData(item);
    }

    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
