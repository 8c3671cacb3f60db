/*
 * Shows AiHistoryV2Vo items as unscramble rows in a multitype list. onCreateViewHolder inflates
 * the layout and excludes the holder from reuse. onBindViewHolder gives the holder the
 * IntelligentClickListener and then the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ReceiveUnscramblesHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiveUnscramblesViewBinder extends ItemViewBinder<AiHistoryV2Vo ,ReceiveUnscramblesHolder> {
    /**
     * Null until setOnClickListener is called; bind passes whatever value is currently held.
     */
    private IntelligentClickListener onClickListener;

    @Override
    protected ReceiveUnscramblesHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root=inflater.inflate(R.layout.item_receive_unscrambles,parent,false);
        ReceiveUnscramblesHolder unscramblesHolder=new ReceiveUnscramblesHolder(root);
        // Because of this flag, RecyclerView never rebinds this holder to another item, so any
        // state the holder keeps belongs to one item only.
        unscramblesHolder.setIsRecyclable(false);
        return unscramblesHolder;
    }

    @Override
    protected void onBindViewHolder(ReceiveUnscramblesHolder holder, AiHistoryV2Vo item) {
        // The listener reaches the holder before the item does.
        holder.setClickListener(onClickListener);
        holder.bindData(item);
    }

    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
