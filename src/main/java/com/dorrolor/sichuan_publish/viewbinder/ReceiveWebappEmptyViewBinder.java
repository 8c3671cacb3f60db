/*
 * Binds AiHistoryV2Vo items to the empty web-app row layout in a multitype list. Created holders
 * are excluded from reuse. Each bind sets the IntelligentClickListener and then hands over the
 * item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ReceiveWebappEmptyHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiveWebappEmptyViewBinder extends ItemViewBinder<AiHistoryV2Vo,ReceiveWebappEmptyHolder> {
     /**
      * Read at bind time; if setOnClickListener has not been called yet, holders get null.
      */
     private IntelligentClickListener onClickListener;
    @Override
    protected ReceiveWebappEmptyHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root=inflater.inflate(R.layout.item_receive_webapp_empty,parent,false);
        ReceiveWebappEmptyHolder holder=new ReceiveWebappEmptyHolder(root);
        // Excludes this holder from RecyclerView reuse, so it is never rebound to another
        // position's item.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    protected void onBindViewHolder(ReceiveWebappEmptyHolder holder, AiHistoryV2Vo item) {
        // Listener first, then data, matching the other receive binders.
        holder.setClickListener(onClickListener);
        holder.bindData(item);
    }

    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
