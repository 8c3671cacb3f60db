/*
 * Binds a video news row on a 16:9 JzvdStd player. It sets the player up with the link URL and
 * title and loads the thumbnail from the picture URL.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import cn.jzvd.JzvdStd;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageLoader;

public class NewsVideoHolder extends NewsBaseHolder {
    JzvdStd player;

    public NewsVideoHolder(View itemView) {
        super(itemView);
        player = itemView.findViewById(R.id.videoplayer);
        // widthRatio and heightRatio together fix the player's 16:9 shape.
        player.widthRatio = 16;
        player.heightRatio = 9;
    }

    @Override
    public void bindData(NewsListShowV2Vo data, int showtype) {
        super.bindData(data, showtype);
        // A null or empty link is passed as "", so the player is always set up with the current
        // title and never keeps the URL of a recycled row.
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
