/*
 * Binds an item into a row with a JzvdStd player, title and show time. The player gets the item's
 * link and title, and the cover goes into its thumbnail. Clicks on the title and on the root view
 * both hand the bound item to the OnCommonClickListener given through setListener.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;

import th.eltavo.base.net.ImageLoader;

public class NewsLiveSubscribedHolder extends RecyclerView.ViewHolder {

    View newsRoot;
    JzvdStd livePlayer;
    TextView liveTitle;
    TextView liveTime;

    /**
     * Null until setListener runs, and clicks do nothing until then. The field is read on each
     * click, so the order of setListener and bindData does not matter.
     */
    OnCommonClickListener listener;

    public NewsLiveSubscribedHolder(View itemView) {
        super(itemView);

        newsRoot = itemView.findViewById(R.id.news_root);
        livePlayer = itemView.findViewById(R.id.videoplayer);
        liveTitle = itemView.findViewById(R.id.live_title);
        liveTime = itemView.findViewById(R.id.live_time);
    }

    public void bindData(NewsListShowV2Vo entity) {
        // SCREEN_NORMAL keeps the player inline in the row.
        livePlayer.setUp(entity.getLinkurl(), entity.getTitle(), JzvdStd.SCREEN_NORMAL);
        ImageLoader.loadBigImage(livePlayer.thumbImageView, entity.getPicurl());
        liveTitle.setText(entity.getTitle());
        liveTime.setText(entity.getShowtime());
        // Handlers are replaced on every bind and capture that call's entity.
        liveTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(entity);
                }
            }
        });
        newsRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(entity);
                }
            }
        });

    }

    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }
}
