/*
 * Shows AiHistoryV2Vo items as rows inflated from item_receive_asks into a ReceiveAsksHolder,
 * marking each holder non-recyclable and passing it the click listener on every bind.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ReceiveAsksHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiveAsksViewBinder extends ItemViewBinder<AiHistoryV2Vo, ReceiveAsksHolder> {
    private IntelligentClickListener onClickListener;

    @Override
    protected ReceiveAsksHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_receive_asks, parent, false);
        ReceiveAsksHolder holder = new ReceiveAsksHolder(root);
        // With setIsRecyclable(false), RecyclerView does not put this holder into its recycled
        // pool, so its views are not reused for another item and new rows go through
        // onCreateViewHolder.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    protected void onBindViewHolder(ReceiveAsksHolder holder, AiHistoryV2Vo item) {
        holder.setClickListener(onClickListener);
        holder.bindData(item);
    }

    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
