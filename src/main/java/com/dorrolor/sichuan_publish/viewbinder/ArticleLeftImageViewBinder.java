/*
 * Renders a ReleaseNumberNews article with its image on the left for a multitype RecyclerView
 * list. It inflates item_article_left_image into an ArticleLeftImageHolder and, on each bind,
 * passes the holder the shared listener and then the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrolor.app.base.bean.ReleaseNumberNews;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.ArticleClickListener;
import com.dorrolor.sichuan_publish.viewholder.ArticleLeftImageHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 文章的界面展示二：左侧图片
 */
public class ArticleLeftImageViewBinder extends ItemViewBinder<ReleaseNumberNews, ArticleLeftImageHolder> {

    private ArticleClickListener onClickListener;

    @Override
    protected ArticleLeftImageHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_article_left_image, viewGroup, false);
        return new ArticleLeftImageHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ArticleLeftImageHolder articleBaseHolder, @NonNull ReleaseNumberNews releaseNumberNews) {
        // Set on every bind because holders are recycled across items; the listener itself is the
        // same for all of them.
        articleBaseHolder.setListener(onClickListener);
        articleBaseHolder.bindData(releaseNumberNews);
    }

    /**
     * Call this before the adapter binds items, or those holders receive null until they are bound
     * again.
     */
    public void setOnClickListener(ArticleClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
