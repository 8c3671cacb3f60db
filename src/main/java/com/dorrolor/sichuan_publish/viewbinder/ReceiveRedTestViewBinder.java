/*
 * Binds AiHistoryV2Vo items to the red-text receive row in a multitype list. It takes an
 * OnCommonClickListener instead of an IntelligentClickListener. Its holders stay recyclable, and
 * each bind supplies the listener and then the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.ReceiveRedTextHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiveRedTestViewBinder extends ItemViewBinder<AiHistoryV2Vo, ReceiveRedTextHolder> {
   /**
    * Stays null until the setter runs; its value is passed to every holder at bind time.
    */
   private OnCommonClickListener onClickListener;
    @Override
    protected ReceiveRedTextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root=inflater.inflate(R.layout.item_receiver_red_text,parent,false);
        ReceiveRedTextHolder receiveRedTextHolder=new ReceiveRedTextHolder(root);
        // No recycling flag is set here, so RecyclerView may reuse this holder for any later
        // AiHistoryV2Vo row of this type.
        return receiveRedTextHolder;
    }

    @Override
    protected void onBindViewHolder(ReceiveRedTextHolder holder, AiHistoryV2Vo item) {
        // The listener is set before the data is bound.
        holder.setListener(onClickListener);
        holder.bindData(item);
    }

    public void setOnClickListener(OnCommonClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
