/*
 * Maps NewsListShowV2Vo items to rows inflated from item_news_hot_horizontal_image, reusing
 * NewsHorizontalHolder for the binding. Each bind passes the stored OnCommonClickListener to the
 * holder and then calls bindData, so only the layout differs from a plain horizontal row.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.NewsHorizontalHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NewsImgHorizontalViewBinder extends ItemViewBinder<NewsListShowV2Vo, NewsHorizontalHolder> {
    private OnCommonClickListener listener;
    /**
     * Defaults to true and is exposed only through isShown and setShown; the bind path below does
     * not read it.
     */
    private boolean shown = true;

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }
    @Override
    protected NewsHorizontalHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_news_hot_horizontal_image, parent, false);
        return new NewsHorizontalHolder(root);
    }

    @Override
    protected void onBindViewHolder(NewsHorizontalHolder holder, NewsListShowV2Vo item) {
        // The listener is attached before bindData runs, so the holder binds with it in place; it
        // is null until setListener is called.
        holder.setListener(listener);
        holder.bindData(item);
    }
}
