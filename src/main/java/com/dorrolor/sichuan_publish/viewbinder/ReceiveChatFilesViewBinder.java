/*
 * Presents AichatFiles items in rows from item_receive_chat_file; each row gets a
 * ReceiveChatFilesHolder that is marked non-recyclable, and each bind passes the listener, then
 * the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AichatFiles;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ReceiveChatFilesHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiveChatFilesViewBinder extends ItemViewBinder<AichatFiles, ReceiveChatFilesHolder> {
    /**
     * Null until setOnClickListener is called.
     */
    private IntelligentClickListener onClickListener;

    @Override
    protected ReceiveChatFilesHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_receive_chat_file, parent, false);
        ReceiveChatFilesHolder holder = new ReceiveChatFilesHolder(root);
        // Non-recyclable holders are not reused from the pool, so scrolling creates fresh holders
        // instead of rebinding old ones, trading memory for per-item isolation.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    protected void onBindViewHolder(ReceiveChatFilesHolder holder, AichatFiles item) {
        holder.setClickListener(onClickListener);
        holder.bindData(item);
    }

    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
