/*
 * Article row with a video player: the first entry of the picture list supplies the URL used as
 * the player source and for the thumbnail, with the entity's title as the player title.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import cn.jzvd.JzvdStd;

import com.dorrolor.app.base.bean.Newspic;
import com.dorrolor.app.base.bean.ReleaseNumberNews;
import com.dorrolor.sichuan_publish.R;

import java.util.List;

import th.eltavo.base.net.ImageLoader;

public class ArticleVideoHolder extends ArticleBaseHolder {
    JzvdStd player;

    public ArticleVideoHolder(View view) {
        super(view);
        player = view.findViewById(R.id.videoplayer);
    }

    public void bindData(final ReleaseNumberNews entity) {
        super.bindData(entity);
        List<Newspic> newspicList = entity.getNewspicList();
        if (newspicList != null && newspicList.size() > 0) {
            // A null or empty URL reaches setUp as an empty string so the title is still set; with
            // no picture list the player is not set up at all.
            if (newspicList.get(0).getPicurl() != null && !"".equals(newspicList.get(0).getPicurl())) {
                player.setUp(newspicList.get(0).getPicurl(), entity.getTitle(), 0);
            } else {
                player.setUp("", entity.getTitle(), 0);

            }
            ImageLoader.loadBigImage(player.thumbImageView, newspicList.get(0).getPicurl());

        }
    }

}
