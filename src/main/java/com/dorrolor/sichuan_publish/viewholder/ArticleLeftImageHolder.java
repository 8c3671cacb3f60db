/*
 * Article row with a picture on the left: after the base binding it loads the first picture of the
 * list through the left-image loader, and a tap on it opens the news id as a title tap does.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import com.dorrolor.app.base.bean.Newspic;
import com.dorrolor.app.base.bean.ReleaseNumberNews;
import com.dorrolor.sichuan_publish.R;

import hisw.com.news_item.view.RoundImageView;

import java.util.List;

import th.eltavo.base.net.ImageLoader;

public class ArticleLeftImageHolder extends ArticleBaseHolder {
    private RoundImageView ivLeft;

    public ArticleLeftImageHolder(View view) {
        super(view);

        ivLeft = view.findViewById(R.id.news_iv_left);
    }

    public void bindData(final ReleaseNumberNews entity) {
        super.bindData(entity);
        List<Newspic> newspicList = entity.getNewspicList();
        // A null or empty picture list skips loading, leaving the recycled view's previous picture
        // in place.
        if (newspicList != null && newspicList.size() > 0) {
            ImageLoader.loadLeftImage(ivLeft, newspicList.get(0).getPicurl());
        }
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(entity.getNewsId());
                }
            }
        });
    }
}
