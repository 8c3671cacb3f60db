/*
 * Shows a RecommendNews entry as a 3D banner row inflated from item_news_3d_banner. On each bind
 * it passes the listener and then the inner recommendNewsList to NewsPager3DHolder. The field
 * newsPagerHolder keeps the most recently created holder, so a caller can invoke releaseResource
 * to forward the release to that holder.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnRecommandListener;
import com.dorrolor.sichuan_publish.viewholder.NewsPager3DHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NewPager3DViewBinder extends ItemViewBinder<RecommendNews, NewsPager3DHolder> {
    private OnRecommandListener listener;
    /**
     * Reassigned every time onCreateViewHolder runs, so only the latest holder created is
     * reachable from releaseResource.
     */
    private NewsPager3DHolder newsPagerHolder;
    @Override
    protected NewsPager3DHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_news_3d_banner, parent, false);
        newsPagerHolder = new NewsPager3DHolder(root);
        return newsPagerHolder;
    }

    @Override
    protected void onBindViewHolder(NewsPager3DHolder holder, RecommendNews item) {
        holder.setListener(listener);
        // The holder receives only the inner list, not the RecommendNews wrapper.
        holder.bindData(item.getRecommendNewsList());

    }

    public void setListener(OnRecommandListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no holder has been created yet.
     */
    public void releaseResource(){
        if(newsPagerHolder != null){
            newsPagerHolder.releaseResource();
        }
    }
}
