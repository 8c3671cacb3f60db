/*
 * Adds a category label and a large picture to the base news row. After the base bindData runs,
 * the label text comes from the entity's getShareUrl() value and the picture is loaded from
 * picurl.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageLoader;

/**
* 功能： 有分类标签的大图新闻列表<br/>
*/
public class NewsBigImageWithTagHolder extends NewsBaseHolder {

    TextView tvBigImageTag;
    ImageView ivBig;

    public NewsBigImageWithTagHolder(View itemView) {
        super(itemView);
        tvBigImageTag = itemView.findViewById(R.id.tv_big_image_tag);
        ivBig = itemView.findViewById(R.id.news_iv_big_image);
    }

    @Override
    public void bindData(NewsListShowV2Vo entity, int position) {
        // The base binding runs first, so everything it sets is in place before the extra views
        // are filled.
        super.bindData(entity, position);
        tvBigImageTag.setText(entity.getShareUrl());
        // The image is loaded only when picurl is neither null nor empty.
        if(entity.getPicurl() != null && !"".equals(entity.getPicurl())) {
            ImageLoader.loadBigImage(ivBig, entity.getPicurl());
        }
    }
}
