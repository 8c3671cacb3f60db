/*
 * Extends the two-image row with a third image. super.bindData loads the first two images and
 * stores the split URL array. This class then reads the third entry from that array. For example,
 * "a|b|c" fills all three views, while "a|b" leaves the third view untouched.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageLoader;

public class PublishThreeImageHolder extends PublishTwoImageHolder {


    LinearLayout newsRoot;

    ImageView ivThree;
    ImageView ivDelete;

    public PublishThreeImageHolder(View itemView) {
        super(itemView);
        ivThree = itemView.findViewById(R.id.publish_image_three);
    }


    @Override
    public void bindData(NewsListShowV2Vo entity) {
        super.bindData(entity);
        // Relies on super.bindData having just reset split for this entity; without that call,
        // split would be null or belong to the previous item.
        if (split.length > 2) {
            ImageLoader.loadSmallImage(ivThree, split[2]);
        }
    }

}
