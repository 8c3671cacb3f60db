/*
 * Binds one live-news item into a row that shows either a JzvdStd player or a static cover
 * picture, plus title, section icon, section name and show time. The constructor caches the child
 * views once; bindData fills them for each item and wires clicks on the title and the root layout.
 * Both clicks pass the bound item to the OnCommonClickListener from setListener. That field is
 * read only when a click happens, so the listener may be set before or after binding.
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

public class NewsLiveNowHolder extends RecyclerView.ViewHolder {

    Context context;
    LinearLayout llRoot;
    JzvdStd livePlayer;
    TextView tvTitle;
    ImageView columnIcon;
    TextView liveSource;
    TextView tvTime;
    ImageView newsPic;

    /**
     * Null until setListener is called; while null, clicks do nothing.
     */
    OnCommonClickListener listener;

    public NewsLiveNowHolder(View itemView) {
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
        // The title is parsed as HTML so markup in it renders as styled text.
        this.tvTitle.setText(Html.fromHtml(entity.getTitle()));
        //显示开播的封面图时,根据是否有视频流显示为videoplayer或者newsPic
        if (entity.getLinkurl() == null || "".equals(entity.getLinkurl())) {
            // A null link and an empty link are both treated as no stream. Each branch sets both
            // visibilities because a recycled row may still carry the state of an earlier item.
            livePlayer.setVisibility(View.GONE);
            newsPic.setVisibility(View.VISIBLE);
            ImageLoader.loadBigImage(this.newsPic, entity.getPicurl());
        } else { //视频
            // Only broadcast type "1" gets the inline player; any other type with a link still
            // shows the picture.
            if ("1".equals(entity.getLiveBroadcastType())) {
                livePlayer.setVisibility(View.VISIBLE);
                newsPic.setVisibility(View.GONE);
                livePlayer.setUp(entity.getLinkurl(), entity.getTitle(), JzvdStd.SCREEN_NORMAL);
                // The cover goes into the player's thumbnail view, so the row shows an image
                // before playback starts.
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
        // A fresh listener is attached on every bind, so a recycled row reports the item it now
        // shows.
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
