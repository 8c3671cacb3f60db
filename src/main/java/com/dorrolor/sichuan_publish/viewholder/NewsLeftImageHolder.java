/*
 * News row with a rounded picture on the left: the base bindData fills the text, visibility and
 * clicks, then loadLeftImage puts picurl into the RoundImageView.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import hisw.com.news_item.view.RoundImageView;

import th.eltavo.base.net.ImageLoader;

/**
* 功能： 左侧图片布局<br/>
*/
public class NewsLeftImageHolder extends NewsBaseHolder {

    private RoundImageView ivLeft;

    public NewsLeftImageHolder(View itemView) {
        super(itemView);
        ivLeft = itemView.findViewById(R.id.news_iv_left);
    }

    @Override
    public void bindData(NewsListShowV2Vo entity, int position) {
        super.bindData(entity, position);
        // Unlike the big-image holders, picurl is handed over without a null or empty check.
        ImageLoader.loadLeftImage(ivLeft, entity.getPicurl());
    }
}
