package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageLoader;

/**
 * Shows up to two small images taken from picurl, which holds several URLs separated by "|". The
 * split array is kept as a field so the three-image subclass can read further entries after this
 * bindData returns.
 */
public class PublishTwoImageHolder extends PublishBaseHolder {

    ImageView ivOne;
    ImageView ivTwo;
    String[] split;

    public PublishTwoImageHolder(View itemView) {
        super(itemView);
        ivOne = itemView.findViewById(R.id.publish_image_one);
        ivTwo = itemView.findViewById(R.id.publish_image_two);
    }

    @Override
    public void bindData(NewsListShowV2Vo entity) {
        super.bindData(entity);
        // The argument is a regular expression, so the pipe is escaped to split on a literal "|".
        // For example, "x.jpg|y.jpg" gives two entries.
        split = entity.getPicurl().split("\\|");
        if (split.length > 0) {
            ImageLoader.loadSmallImage(ivOne, split[0]);
        }
        // With only one URL, the second view is not loaded.
        if (split.length > 1) {
            ImageLoader.loadSmallImage(ivTwo, split[1]);
        }
    }
}
