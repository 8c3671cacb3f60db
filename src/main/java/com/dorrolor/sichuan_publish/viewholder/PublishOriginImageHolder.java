/*
 * Adds a rounded image, found by the publish_init_image id, under the shared row header.
 * super.bindData fills the header first. The image is then loaded through loadBigImage with the
 * holder's context, only when picurl is neither null nor empty.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import hisw.com.news_item.view.RoundImageView;

import th.eltavo.base.net.ImageLoader;

public class PublishOriginImageHolder extends PublishBaseHolder {

    RoundImageView ivBig;

    public PublishOriginImageHolder(View itemView) {
        super(itemView);
        ivBig = itemView.findViewById(R.id.publish_init_image);
    }

    @Override
    public void bindData(NewsListShowV2Vo entity) {
        super.bindData(entity);

        if (entity.getPicurl() != null && !"".equals(entity.getPicurl())) {
            ImageLoader.loadBigImage(ivBig, entity.getPicurl(), context);
        }
    }
}
