/*
 * Adds a large picture to the base news row: the base bindData sets the text, visibility and
 * clicks, then the picture is loaded from picurl.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageLoader;

/**
* 功能： 大图新闻列表布局<br/>
*/
public class NewsBigImageHolder extends NewsBaseHolder {

    ImageView ivBig;

    public NewsBigImageHolder(View itemView) {
        super(itemView);
        ivBig = itemView.findViewById(R.id.news_iv_big_image);
    }

    @Override
    public void bindData(NewsListShowV2Vo entity, int position) {
        super.bindData(entity, position);
        // A null or empty picurl skips the loadBigImage call entirely.
        if(entity.getPicurl() != null && !"".equals(entity.getPicurl())) {
            ImageLoader.loadBigImage(ivBig, entity.getPicurl());
        }
    }
}
