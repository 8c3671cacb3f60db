/*
 * Binds NewsListShowV2Vo items to NewsLiveStatusHolder rows inflated from item_live_status, with
 * the click listener supplied once through the constructor.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewholder.NewsLiveStatusHolder;
import com.dorrolor.sichuan_publish.viewholder.OnViewClickListener;

import me.drakeet.multitype.ItemViewBinder;

public class NewsLiveStatusBinder extends ItemViewBinder<NewsListShowV2Vo, NewsLiveStatusHolder> {

    /**
     * Fixed after construction; there is no setter, so all holders this binder creates share this
     * one listener.
     */
    private OnViewClickListener mListener;

    public NewsLiveStatusBinder(OnViewClickListener listener) {
        mListener = listener;
    }

    @Override
    protected NewsLiveStatusHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_live_status, parent, false);
        return new NewsLiveStatusHolder(root,mListener);
    }

    @Override
    protected void onBindViewHolder(NewsLiveStatusHolder holder, NewsListShowV2Vo item) {
        // Only the data is refreshed here; the listener stays whatever the holder received when it
        // was created.
        holder.bindData(item);
    }
}
