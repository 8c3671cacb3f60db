/*
 * Extends two-image binding with a third thumbnail, reusing the split picture list that the parent
 * fills.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import hisw.com.news_item.view.RoundImageView;

import th.eltavo.base.net.ImageLoader;

public class NewsThreeImageHolder extends NewsTwoImageHolder {
    RoundImageView ivThree;

    public NewsThreeImageHolder(View itemView) {
        super(itemView);
        ivThree = itemView.findViewById(R.id.news_iv_two_image_three);
    }

    @Override
    public void bindData(NewsListShowV2Vo data, int showtype) {
        // Must run first: it sets split, which the next line reads.
        super.bindData(data, showtype);
        if (split.length > 2) {
            ImageLoader.loadSmallImage(ivThree, split[2]);
        }
    }
}
