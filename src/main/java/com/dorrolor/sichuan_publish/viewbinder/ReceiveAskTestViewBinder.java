/*
 * Shows AiHistoryV2Vo items as rows inflated from item_receive_ask_text into a
 * ReceiveAskTextHolder, forwarding an IntelligentClickListener on each bind before the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ReceiveAskTextHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiveAskTestViewBinder extends ItemViewBinder<AiHistoryV2Vo, ReceiveAskTextHolder> {

    /**
     * Stored via setOnClickListener but handed to the holder through its setListener, so the two
     * names refer to the same listener.
     */
    private IntelligentClickListener onClickListener;

    @Override
    protected ReceiveAskTextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_receive_ask_text, parent, false);
        // Holders from this binder stay recyclable, unlike those of the chat binders that call
        // setIsRecyclable(false).
        return new ReceiveAskTextHolder(root);
    }

    @Override
    protected void onBindViewHolder(ReceiveAskTextHolder holder, AiHistoryV2Vo item) {
        holder.setListener(onClickListener);
        holder.bindData(item);
    }

    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
