/*
 * Base row for an article list: it renders the entity's title as HTML and routes taps on the title
 * and on the menu icon to an ArticleClickListener. The image holders extend it by calling
 * super.bindData and then wiring their own views. A title tap passes only the news id, while a
 * menu tap passes the whole entity so the listener can act on it.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.ReleaseNumberNews;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.ArticleClickListener;

public class ArticleBaseHolder extends RecyclerView.ViewHolder {
    Context context;

    TextView tvTitle;
    View llNews;

    /**
     * Read inside each click handler, so a listener set after binding still receives taps; while
     * it is null, taps do nothing.
     */
    public ArticleClickListener listener;
    public ImageView articleMenu;

    public ArticleBaseHolder(View view) {
        super(view);
        context = view.getContext();
        tvTitle = view.findViewById(R.id.news_tv_title);
        llNews = view.findViewById(R.id.news_root);
        articleMenu = view.findViewById(R.id.article_menu);

    }

    public void bindData(final ReleaseNumberNews entity) {
        tvTitle.setText(Html.fromHtml(entity.getTitle()));
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(entity.getNewsId());
                }
            }
        });

        articleMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuClick(entity);
                }
            }
        });
    }

    public void setListener(ArticleClickListener listener) {
        this.listener = listener;
    }
}
