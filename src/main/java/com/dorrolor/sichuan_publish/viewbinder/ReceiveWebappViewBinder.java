/*
 * Renders AiHistoryV2Vo items as web-app rows in a multitype list. Each created holder is marked
 * non-recyclable. Each bind passes the shared IntelligentClickListener and then the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ReceiveWebappsHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiveWebappViewBinder extends ItemViewBinder<AiHistoryV2Vo,ReceiveWebappsHolder> {
    /**
     * One listener shared by all rows; it is null until setOnClickListener runs.
     */
    private IntelligentClickListener onClickListener;

    @Override
    protected ReceiveWebappsHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root=inflater.inflate(R.layout.item_receive_webapps,parent,false);
        ReceiveWebappsHolder receiveWebappsHolder=new ReceiveWebappsHolder(root);
        // Prevents RecyclerView from reusing this holder for a different item.
        receiveWebappsHolder.setIsRecyclable(false);
        return receiveWebappsHolder;
    }

    @Override
    protected void onBindViewHolder(ReceiveWebappsHolder holder, AiHistoryV2Vo item) {
        // The listener is set before bindData fills in the row.
        holder.setClickListener(onClickListener);
        holder.bindData(item);
    }

    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
