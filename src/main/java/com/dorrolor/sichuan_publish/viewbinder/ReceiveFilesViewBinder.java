/*
 * Renders AiHistoryV2Vo items as file rows in a multitype list. onCreateViewHolder builds a holder
 * that is kept out of reuse. onBindViewHolder gives it the current listener and then the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ReceiveFilesHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiveFilesViewBinder extends ItemViewBinder<AiHistoryV2Vo,ReceiveFilesHolder> {
     /**
      * Read on every bind rather than at creation, so calling the setter later reaches all rows
      * bound from then on.
      */
     private IntelligentClickListener onClickListener;
    @Override
    protected ReceiveFilesHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root=inflater.inflate(R.layout.item_receive_file,parent,false);
        ReceiveFilesHolder filesHolder=new ReceiveFilesHolder(root);
        // Stops RecyclerView from recycling this holder for other items, so it keeps the views it
        // was bound with.
        filesHolder.setIsRecyclable(false);
        return filesHolder;
    }

    @Override
    protected void onBindViewHolder(ReceiveFilesHolder holder, AiHistoryV2Vo item) {
        // The listener is applied first, then the data.
        holder.setClickListener(onClickListener);
        holder.bindData(item);
    }

    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
