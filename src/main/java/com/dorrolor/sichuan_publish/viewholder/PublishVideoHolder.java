/*
 * Adds a video player under the shared row header. After super.bindData, the player is set up with
 * linkurl, or with an empty string when linkurl is null or empty, plus the title. picurl is loaded
 * into the player's thumbnail view.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import cn.jzvd.JzvdStd;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageLoader;

public class PublishVideoHolder extends PublishBaseHolder {

    JzvdStd player;

    public PublishVideoHolder(View itemView) {
        super(itemView);
        player = itemView.findViewById(R.id.videoplayer);
    }

    @Override
    public void bindData(NewsListShowV2Vo entity) {
        super.bindData(entity);

        if (entity.getLinkurl() != null && !"".equals(entity.getLinkurl())) {
            player.setUp(entity.getLinkurl(), entity.getTitle(), 0);
        } else {
            player.setUp("", entity.getTitle(), 0);
        }
        // Uses the two-argument loadBigImage, without a context, unlike the image holders.
        ImageLoader.loadBigImage(player.thumbImageView, entity.getPicurl());
    }
}
