/*
 * Adds a large image under the shared row header. super.bindData fills the header and click
 * handlers first. The image is then loaded through ImageLoader with the holder's context, only
 * when picurl is non-empty.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageLoader;

public class PublishBigImageHolder extends PublishBaseHolder {


    /**
     * This class declares its own fields with these names and looks up the same ids as the base
     * class, so they point to the same views as the base fields.
     */
    LinearLayout newsRoot;

    ImageView ivDelete;
    ImageView ivBig;

    public PublishBigImageHolder(View v) {
        super(v);
        newsRoot = v.findViewById(R.id.news_root);
        ivBig = v.findViewById(R.id.publish_big_image);
        ivDelete = v.findViewById(R.id.publish_delete);
    }

    @Override
    public void bindData(NewsListShowV2Vo entity) {
        super.bindData(entity);
        // A null or empty picurl skips the load.
        if (entity.getPicurl() != null && !"".equals(entity.getPicurl())) {
            ImageLoader.loadBigImage(ivBig, entity.getPicurl(), context);
        }
    }

}
