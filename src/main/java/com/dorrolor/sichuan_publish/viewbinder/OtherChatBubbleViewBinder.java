/*
 * Binds ConversationV2Vo items to ChatBubbleHolder rows inflated from item_chat_other. Each bind
 * sets the listener, typed to ConversationV2Vo through SimpleListHolder, on the holder before its
 * data, so setListener can be called at any time and takes effect as rows are bound.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.ConversationV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewholder.ChatBubbleHolder;
import com.dorrolor.sichuan_publish.viewholder.SimpleListHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 对方聊天气泡
 */
public class OtherChatBubbleViewBinder extends ItemViewBinder<ConversationV2Vo, ChatBubbleHolder> {

    /**
     * Null until setListener is called; passed to the holder as is.
     */
    private SimpleListHolder.OnViewClickListener<ConversationV2Vo> listener;

    @Override
    protected ChatBubbleHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_chat_other, parent, false);
        return new ChatBubbleHolder(root);
    }

    @Override
    protected void onBindViewHolder(ChatBubbleHolder holder, ConversationV2Vo item) {
        holder.setListener(listener);
        holder.bindData(item);
    }

    public void setListener(SimpleListHolder.OnViewClickListener<ConversationV2Vo> listener) {
        this.listener = listener;
    }
}
