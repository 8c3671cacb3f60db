/*
 * Adds a rounded image on the left of the shared row header. After super.bindData runs, picurl is
 * passed to ImageLoader.loadLeftImage as it is, without the empty check the big-image holders use.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import hisw.com.news_item.view.RoundImageView;

import th.eltavo.base.net.ImageLoader;

public class PublishLeftImageHolder extends PublishBaseHolder {

    RoundImageView ivLeft;

    public PublishLeftImageHolder(View itemView) {
        super(itemView);
        ivLeft = itemView.findViewById(R.id.publish_left);
    }

    @Override
    public void bindData(NewsListShowV2Vo entity) {
        super.bindData(entity);
        ImageLoader.loadLeftImage(ivLeft, entity.getPicurl(), context);
    }
}
