/*
 * Binds one item of a horizontally scrolling news strip: the title as plain text, not parsed as
 * HTML, a picture loaded through ImageLoader with the view's Context, and a root click that
 * reports the entity to an OnCommonClickListener.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;

import th.eltavo.base.net.ImageLoader;

/**
 * * 功能：  新闻水平滑动布局
 */

public class NewsHorizontalHolder extends RecyclerView.ViewHolder {

    ImageView ivImage;
    TextView tvTitle;
    LinearLayout llRoot;
    Context context;
    /**
     * Set through setListener, and a null value makes root clicks do nothing.
     */
    private OnCommonClickListener listener;

    public NewsHorizontalHolder(View itemView) {
        super(itemView);
        // The Context is kept from the item view so the image loader can be given it on each bind.
        context = itemView.getContext();
        tvTitle = itemView.findViewById(R.id.news_tv_title);
        ivImage = itemView.findViewById(R.id.news_image);
        llRoot = itemView.findViewById(R.id.news_root);
    }

    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }

    public void bindData(final NewsListShowV2Vo entity) {
        boolean itemType = !"1".equals(entity);
        if(itemType) {
            tvTitle.setMaxLines(2);
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        }
        tvTitle.setText(entity.getTitle());
        // Unlike the big-image news holders, picurl is passed on with no null or empty check.
        ImageLoader.loadBigImage(ivImage, entity.getPicurl(), context);
        // A new handler is attached on each bind, so the click always reports the entity bound
        // last.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick(entity);
                }
            }
        });
    }
}
