/*
 * Fills a live-news row with either an inline JzvdStd player or a cover picture, along with title,
 * section icon, section name and time. Views are looked up once in the constructor; bindData
 * writes them for each item and installs click handlers on the title and the root layout. Each
 * handler passes the bound item to the listener from setListener. It reads that field at click
 * time, so setting the listener after binding still works.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;

import th.eltavo.base.net.ImageLoader;

public class NewsLivePassHolder extends RecyclerView.ViewHolder {

    Context context;
    LinearLayout llRoot;
    JzvdStd livePlayer;
    TextView tvTitle;
    ImageView columnIcon;
    TextView liveSource;
    TextView tvTime;
    ImageView newsPic;

    /**
     * Left null until setListener; clicks are ignored meanwhile.
     */
    OnCommonClickListener listener;

    public NewsLivePassHolder(View itemView) {
        super(itemView);

        this.context = itemView.getContext();
        livePlayer = itemView.findViewById(R.id.videoplayer);
        tvTitle = itemView.findViewById(R.id.live_title);
        columnIcon = itemView.findViewById(R.id.column_icon);
        liveSource = itemView.findViewById(R.id.live_source);
        tvTime = itemView.findViewById(R.id.live_time);
        llRoot = itemView.findViewById(R.id.live_root);
        newsPic = itemView.findViewById(R.id.item_live_news_pic);
    }

    public void bindData(NewsListShowV2Vo entity) {
        // Html.fromHtml turns tags in the title into styled text; the player below receives the
        // raw title instead.
        this.tvTitle.setText(Html.fromHtml(entity.getTitle()));
        //显示开播的封面图时,根据是否有视频流显示为videoplayer或者newsPic
        if (entity.getLinkurl() == null || "".equals(entity.getLinkurl())) {
            // A missing or empty link falls back to the picture. Both views get explicit
            // visibility in every branch because holders are reused across items.
            livePlayer.setVisibility(View.GONE);
            newsPic.setVisibility(View.VISIBLE);
            ImageLoader.loadBigImage(this.newsPic, entity.getPicurl());
        } else { //视频
            // With a link, broadcast type "1" plays inline and loads the cover into the player
            // thumbnail; other types show the picture.
            if ("1".equals(entity.getLiveBroadcastType())) {
                livePlayer.setVisibility(View.VISIBLE);
                newsPic.setVisibility(View.GONE);
                livePlayer.setUp(entity.getLinkurl(), entity.getTitle(), JzvdStd.SCREEN_NORMAL);
                ImageLoader.loadBigImage(livePlayer.thumbImageView,entity.getPicurl());
            } else {
                livePlayer.setVisibility(View.GONE);
                newsPic.setVisibility(View.VISIBLE);
                ImageLoader.loadBigImage(newsPic, entity.getPicurl());
            }
        }
        ImageLoader.loadIcon(this.columnIcon, entity.getSectionico());
        this.liveSource.setText(entity.getSectionname());
        this.tvTime.setText(entity.getShowtime());
        // These handlers capture this call's entity and replace those from earlier binds.
        this.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(entity);
                }
            }
        });
        this.llRoot.setOnClickListener(new View.OnClickListener() {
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
