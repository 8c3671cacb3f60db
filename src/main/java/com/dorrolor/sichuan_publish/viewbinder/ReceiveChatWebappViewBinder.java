/*
 * Shows AichatWebapps items as rows in a multitype list. Creating a row inflates the layout and
 * wraps it in a non-recyclable holder. Binding a row passes that holder the stored
 * IntelligentClickListener and then the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.AichatWebapps;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ReceiveChatWebappsHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ReceiveChatWebappViewBinder extends ItemViewBinder<AichatWebapps,ReceiveChatWebappsHolder> {
    /**
     * Null until setOnClickListener is called; holders bound earlier receive null.
     */
    private IntelligentClickListener onClickListener;

    @Override
    protected ReceiveChatWebappsHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root=inflater.inflate(R.layout.item_receive_chat_webapps,parent,false);
        ReceiveChatWebappsHolder receiveChatWebappsHolder=new ReceiveChatWebappsHolder(root);
        // Opts this holder out of RecyclerView reuse, so a holder is never rebound to a different
        // item's position.
        receiveChatWebappsHolder.setIsRecyclable(false);
        return receiveChatWebappsHolder;
    }

    @Override
    protected void onBindViewHolder(ReceiveChatWebappsHolder holder, AichatWebapps item) {
        // The listener is applied before the data, so any click handling set up in bindData can
        // use it.
        holder.setClickListener(onClickListener);
        holder.bindData(item);
    }

    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
