/*
 * Presents AichatNews items in rows from item_receive_chat_news through a non-recyclable
 * ReceiveChatNewsHolder, setting the click listener on each bind before the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AichatNews;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ReceiveChatNewsHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiveChatNewsViewBinder extends ItemViewBinder<AichatNews, ReceiveChatNewsHolder> {
    private IntelligentClickListener onClickListener;

    @Override
    protected ReceiveChatNewsHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_receive_chat_news, parent, false);
        ReceiveChatNewsHolder holder = new ReceiveChatNewsHolder(root);
        // Excludes the holder from reuse, so onCreateViewHolder runs for each new row rather than
        // a scrolled-off holder being rebound to other news.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    protected void onBindViewHolder(ReceiveChatNewsHolder holder, AichatNews item) {
        holder.setClickListener(onClickListener);
        holder.bindData(item);
    }

    /**
     * Takes effect for a row only when it is next bound, since the field is read in
     * onBindViewHolder.
     */
    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
