/*
 * Shows a TopNews item as a top-news list block in a multitype list. Each bind supplies a
 * HotNewsClickListener and then the item to the holder.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.TopNews;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.HotNewsClickListener;
import com.dorrolor.sichuan_publish.viewholder.TopNewsListHolder;

import me.drakeet.multitype.ItemViewBinder;

public class TopNewsListViewBinder extends ItemViewBinder<TopNews, TopNewsListHolder> {
    /**
     * Null until setListener is called; read again at every bind.
     */
    private HotNewsClickListener listener;

    @Override
    protected TopNewsListHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.top_news_list_layout, parent, false);
        TopNewsListHolder holder = new TopNewsListHolder(root);
        // The holder keeps default recycling, so it may be rebound to another TopNews item.
        return holder;
    }

    @Override
    protected void onBindViewHolder(TopNewsListHolder holder, TopNews item) {
        // The listener is set before bindData so the holder can use it while building its content.
        holder.setListener(this.listener);
        holder.bindData(item);
    }

    public void setListener(HotNewsClickListener listener) {
        this.listener = listener;
    }
}
