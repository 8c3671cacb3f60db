/*
 * Binds AichatUnscrambles items into a multitype RecyclerView list. onCreateViewHolder inflates
 * the row layout and wraps it in a holder. onBindViewHolder then passes the stored click listener
 * and the item to that holder.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AichatUnscrambles;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ReceiveChatUnscramblesHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiveChatUnscramblesViewBinder extends ItemViewBinder<AichatUnscrambles,ReceiveChatUnscramblesHolder> {
    /**
     * Stays null until setOnClickListener runs, and it is read again at every bind. Rows bound
     * before the setter runs get null, and later rows get whatever value was set most recently.
     */
    private IntelligentClickListener onClickListener;

    @Override
    protected ReceiveChatUnscramblesHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root=inflater.inflate(R.layout.item_receive_chat_unscramble,parent,false);
        ReceiveChatUnscramblesHolder receiveChatUnscramblesHolder=new ReceiveChatUnscramblesHolder(root);
        // While this flag is false, RecyclerView will not hand this holder to another position, so
        // each holder keeps the one item it was given.
        receiveChatUnscramblesHolder.setIsRecyclable(false);
        return receiveChatUnscramblesHolder;
    }

    @Override
    protected void onBindViewHolder(ReceiveChatUnscramblesHolder holder, AichatUnscrambles item) {
        // The listener is set before bindData, so the holder already has it when it fills in its
        // views.
        holder.setClickListener(onClickListener);
        holder.bindData(item);
    }

    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
