/*
 * Displays ConversationV2Vo items with the self chat bubble layout in a multitype list. It takes
 * no listener, so binding only passes the item to the holder.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.ConversationV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewholder.ChatBubbleHolder;

import me.drakeet.multitype.ItemViewBinder;

public class SelfChatBubbleViewBinder extends ItemViewBinder<ConversationV2Vo,ChatBubbleHolder> {
    @Override
    protected ChatBubbleHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // This binder differs from other ChatBubbleHolder users only in this layout; the holder
        // class is the same.
        View root=inflater.inflate(R.layout.item_chat_self,parent,false);
        ChatBubbleHolder chatBubbleHolder=new ChatBubbleHolder(root);
       return chatBubbleHolder;
    }

    @Override
    protected void onBindViewHolder(ChatBubbleHolder holder, ConversationV2Vo item) {
       // The holder keeps RecyclerView's default recycling, so bindData runs again each time the
       // holder is reused.
       holder.bindData(item);
    }
}
