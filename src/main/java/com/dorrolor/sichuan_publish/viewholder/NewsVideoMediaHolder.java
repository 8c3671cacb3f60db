/*
 * Binds a video row for the media layout using the same player setup as NewsVideoHolder. It does
 * not set an aspect ratio, so the layout decides the player size.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import cn.jzvd.JzvdStd;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageLoader;

public class NewsVideoMediaHolder extends NewsBaseMediaVedioHolder {
    JzvdStd player;

    public NewsVideoMediaHolder(View itemView) {
        super(itemView);
        player = itemView.findViewById(R.id.videoplayer);
    }

    @Override
    public void bindData(NewsListShowV2Vo data, int showtype) {
        super.bindData(data, showtype);
        // A null or empty link becomes "", so the title still shows and the old URL is replaced.
        if (data.getLinkurl() != null && !"".equals(data.getLinkurl())) {
            player.setUp(data.getLinkurl()
                    , data.getTitle(), 0);
        } else {
            player.setUp("", data.getTitle()
                    , 0);
        }
        ImageLoader.loadBigImage(player.thumbImageView, data.getPicurl());
    }
}
