/*
 * Binds an item to a row holding a JzvdStd player, a title and a time. The player is set up with
 * the item's link and title, and the cover picture becomes its thumbnail. Clicks on the title or
 * the root layout forward the item to the OnCommonClickListener set through setListener.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;

import th.eltavo.base.net.ImageLoader;

public class NewsLiveSubscribeHolder extends RecyclerView.ViewHolder {

    LinearLayout newsRoot;
    JzvdStd livePlayer;
    TextView liveTitle;
    TextView liveTime;

    /**
     * Read at click time, so it may be set after bindData; while null, clicks are ignored.
     */
    OnCommonClickListener listener;

    public NewsLiveSubscribeHolder(View itemView) {
        super(itemView);

        newsRoot = itemView.findViewById(R.id.news_root);
        livePlayer = itemView.findViewById(R.id.live_player);
        liveTitle = itemView.findViewById(R.id.live_title);
        liveTime = itemView.findViewById(R.id.live_time);
    }

    public void bindData(NewsListShowV2Vo entity, boolean first, final int index) {
        // SCREEN_NORMAL sets the player up inline in the row; the thumbnail shows the cover before
        // playback.
        livePlayer.setUp(entity.getLinkurl(), entity.getTitle(), JzvdStd.SCREEN_NORMAL);
        ImageLoader.loadBigImage(livePlayer.thumbImageView, entity.getPicurl());
        liveTitle.setText(entity.getTitle());
        liveTime.setText(entity.getShowtime());
        // New handlers on each bind capture the current entity, so a reused row reports the item
        // it now displays.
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
