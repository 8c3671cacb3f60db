/*
 * Binds a short-video item: an inline JzvdStd player when the item has a link, otherwise a cover
 * picture, plus the title. Of the two constructors, only the one taking an OnViewClickListener
 * enables row clicks. Those clicks report the view, this holder and the item.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageLoader;

/**
 * 小视频
 */
public class NewsMicroVideoHolder extends RecyclerView.ViewHolder {

    private JzvdStd livePlayer;
    ImageView newsPic;
    private TextView newsTitle;
    private OnViewClickListener mListener;

    public NewsMicroVideoHolder(View itemView) {
        super(itemView);
        livePlayer = itemView.findViewById(R.id.videoplayer);
        newsPic = itemView.findViewById(R.id.item_live_news_pic);
        newsTitle = itemView.findViewById(R.id.item_live_news_titile);
    }

    /**
     * Delegates the view lookup to the one-argument constructor, then stores the listener.
     */
    public NewsMicroVideoHolder(View itemView, OnViewClickListener listener) {
        this(itemView);
        this.mListener = listener;
    }

    public void bindData(NewsListShowV2Vo vo) {
        // Sets the player's top container background to fully transparent on every bind.
        livePlayer.topContainer.setBackgroundColor(Color.parseColor("#00000000"));
        //根据是否有视频流显示为videoplayer或者newsPic
        if (vo.getLinkurl() == null || "".equals(vo.getLinkurl())) {
            // Unlike the live holders, any non-empty link shows the player; there is no
            // broadcast-type check.
            livePlayer.setVisibility(View.GONE);
            newsPic.setVisibility(View.VISIBLE);
            ImageLoader.loadBigImage(this.newsPic, vo.getPicurl());
        } else { //视频
            livePlayer.setVisibility(View.VISIBLE);
            newsPic.setVisibility(View.GONE);
            livePlayer.setUp(vo.getLinkurl(), vo.getTitle(), JzvdStd.SCREEN_NORMAL);
            ImageLoader.loadBigImage(livePlayer.thumbImageView, vo.getPicurl());
        }
        newsTitle.setText(vo.getTitle());
        // Without a listener, no click handler is installed on the row.
        if (mListener != null) {
            itemView.setOnClickListener(v -> {
                mListener.onViewClick(v, this, vo);
            });
        }
    }

}
