/*
 * Binds a news row with up to two small rounded images taken from a "|"-separated picture URL
 * string. It keeps the split array in a field so subclasses can load further images after calling
 * this bindData.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import hisw.com.news_item.view.RoundImageView;

import th.eltavo.base.net.ImageLoader;

public class NewsTwoImageHolder extends NewsBaseHolder {
    RoundImageView ivOne, ivTwo;
    String[] split;

    public NewsTwoImageHolder(View itemView) {
        super(itemView);
        ivOne = itemView.findViewById(R.id.news_iv_two_image_one);
        ivTwo = itemView.findViewById(R.id.news_iv_two_image_two);
    }

    @Override
    public void bindData(NewsListShowV2Vo data, int showtype) {
        super.bindData(data, showtype);
        // The pipe is escaped because split takes a regex. "a.jpg|b.jpg|c.jpg" gives three
        // entries, of which only the first two are loaded here. A null picurl would throw.
        split = data.getPicurl().split("\\|");
        if (split.length > 0) {
            ImageLoader.loadSmallImage(ivOne, split[0]);
        }
        if (split.length > 1) {
            ImageLoader.loadSmallImage(ivTwo, split[1]);
        }
    }

}
