/*
 * Renders a RecommendNews entry as a banner in a multitype RecyclerView list. item_news_banner is
 * inflated into an AuthorityRecommandHolder, and each bind passes that holder the entry's nested
 * news list together with the recommend listener.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnRecommandListener;
import com.dorrolor.sichuan_publish.viewholder.AuthorityRecommandHolder;

import me.drakeet.multitype.ItemViewBinder;

public class AuthorityReleRecommandViewBinder extends ItemViewBinder<RecommendNews, AuthorityRecommandHolder>{
    /**
     * Null until setOnRecommandListener is called; a null value is handed to the holder as it is.
     */
    private OnRecommandListener onRecommandListener;

    public void setOnRecommandListener(OnRecommandListener mOnRecommandListener) {
        this.onRecommandListener = mOnRecommandListener;
    }

    @Override
    protected AuthorityRecommandHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_news_banner, viewGroup, false);
        return new AuthorityRecommandHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull AuthorityRecommandHolder holder, @NonNull RecommendNews releaseNumberNews) {
        // Only the nested list from getRecommendNewsList reaches the holder, not the RecommendNews
        // object itself; the listener is passed again on every bind.
        holder.bindData(releaseNumberNews.getRecommendNewsList(), onRecommandListener);
    }

}
