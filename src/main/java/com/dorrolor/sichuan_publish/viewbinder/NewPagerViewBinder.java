/*
 * Shows a RecommendNews entry as a banner row inflated from item_news_banner, passing the listener
 * and then the inner recommendNewsList to NewsPagerHolder on each bind. The newsPagerHolder field
 * keeps the most recently created holder, so that releaseResource can forward the release call to
 * it.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnRecommandListener;
import com.dorrolor.sichuan_publish.viewholder.NewsPagerHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NewPagerViewBinder extends ItemViewBinder<RecommendNews, NewsPagerHolder> {
    private OnRecommandListener listener;
    /**
     * Overwritten on each onCreateViewHolder call, so only the most recently created holder is
     * kept for releaseResource.
     */
    private NewsPagerHolder newsPagerHolder;
    @Override
    protected NewsPagerHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_news_banner, parent, false);
        newsPagerHolder = new NewsPagerHolder(root);
        return newsPagerHolder;
    }

    @Override
    protected void onBindViewHolder(NewsPagerHolder holder, RecommendNews item) {
        holder.setListener(listener);
        // Only the list inside RecommendNews is bound.
        holder.bindData(item.getRecommendNewsList());

    }

    public void setListener(OnRecommandListener listener) {
        this.listener = listener;
    }

    /**
     * No-op until a holder has been created; otherwise it delegates to that holder's
     * releaseResource.
     */
    public void releaseResource(){
        if(newsPagerHolder != null){
            newsPagerHolder.releaseResource();
        }
    }
}
