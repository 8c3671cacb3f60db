/*
 * Article row with one large picture: after the base binding it loads the first picture of the
 * entity's list into the big image, and a tap on that image opens the same news id as a title tap.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import com.dorrolor.app.base.bean.Newspic;
import com.dorrolor.app.base.bean.ReleaseNumberNews;
import com.dorrolor.sichuan_publish.R;

import hisw.com.news_item.view.RoundImageView;

import java.util.List;

import th.eltavo.base.net.ImageLoader;

public class ArticleBigImageHolder extends ArticleBaseHolder {
    private RoundImageView news_iv_big;

    public ArticleBigImageHolder(View view) {
        super(view);
        news_iv_big = view.findViewById(R.id.news_iv_big);
    }

    public void bindData(final ReleaseNumberNews entity) {
        super.bindData(entity);
        List<Newspic> newspicList = entity.getNewspicList();
        // Only the first picture is used; a null or empty list skips loading and leaves whatever
        // image the recycled view last showed.
        if (newspicList != null && newspicList.size() > 0) {
            ImageLoader.loadBigImage(news_iv_big, newspicList.get(0).getPicurl());
        }
        news_iv_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(entity.getNewsId());
                }
            }
        });
    }
}
