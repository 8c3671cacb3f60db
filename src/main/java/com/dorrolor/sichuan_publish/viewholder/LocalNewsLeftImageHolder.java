/*
 * Fills a row for a downloaded NewsInfo with an HTML-formatted title capped at two lines, a left
 * image loaded from the entity's stored file path and a formatted download time. A tap on the root
 * goes to the DownloadOnItemClickListener held in the public listener field.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.DownloadOnItemClickListener;

import hisw.com.news_item.view.RoundImageView;
import hisw.news.detail.db.entity.NewsInfo;

import th.eltavo.base.net.ImageLoader;
import th.eltavo.base.utils.TimeUtils;

/**
 * 下载的新闻(左侧图片)
 */

public class LocalNewsLeftImageHolder extends RecyclerView.ViewHolder {

    Context context;
    TextView tvTitle;
    TextView footTime;

    private RoundImageView ivLeft;
    View llNews;

    public LocalNewsLeftImageHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvTitle = (TextView) itemView.findViewById(R.id.news_tv_title);
        ivLeft = (RoundImageView) itemView.findViewById(R.id.news_iv_left);
        llNews = itemView.findViewById(R.id.news_root);
        footTime = (TextView) itemView.findViewById(R.id.foot_time);
    }

    public void bindData(final NewsInfo entity) {
        // The line limit and end ellipsis are set on every bind, so a long title always shows as
        // two lines ending in an ellipsis, whatever state the recycled view was left in.
        tvTitle.setMaxLines(2);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Html.fromHtml turns markup in the title into styled text, so tags do not appear as raw
        // characters.
        tvTitle.setText(Html.fromHtml(entity.getTitle()));

        ImageLoader.loadLeftImage(ivLeft, entity.getFilePath());
        footTime.setText(TimeUtils.getNewChatTime(entity.getDownLoadTime()));
        llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener arrives, either through setListener or by
                // writing the public field directly.
                if (listener != null) {
                    listener.onItemClick(entity);
                }
            }
        });
    }


    public DownloadOnItemClickListener listener;

    public void setListener(DownloadOnItemClickListener listener) {
        this.listener = listener;
    }
}
