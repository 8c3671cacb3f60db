/*
 * Binds SystemmessageVo items to system message rows in a multitype list. Unlike most binders
 * here, it passes the listener to the holder's constructor. The listener is fixed when a holder is
 * created, and binding passes only the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.SystemmessageVo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnSystemMessageClickListener;
import com.dorrolor.sichuan_publish.viewholder.SystemMessageListHolder;

import me.drakeet.multitype.ItemViewBinder;

public class SystemMessageListBinder extends ItemViewBinder<SystemmessageVo, SystemMessageListHolder> {

    /**
     * Read only in onCreateViewHolder, so setListener must run before the first holders are
     * created. Holders made earlier keep the old value, possibly null.
     */
    private OnSystemMessageClickListener listener;

    @Override
    protected SystemMessageListHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.system_message_item, parent, false);
        // The listener is captured at creation, so a recycled holder keeps the listener it was
        // built with.
        SystemMessageListHolder holder = new SystemMessageListHolder(root, listener);
        return holder;
    }

    @Override
    protected void onBindViewHolder(SystemMessageListHolder holder, SystemmessageVo item) {
        // Bind does not touch the listener; only the item changes between reuses.
        holder.bindData(item);
    }

    public void setListener(OnSystemMessageClickListener listener) {
        this.listener = listener;
    }
}
