/*
 * Article row with three small pictures: after the base binding it fills the image slots from the
 * start of the entity's picture list, one slot per picture up to three, and a tap on any slot
 * opens the news id as a title tap does.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import com.dorrolor.app.base.bean.Newspic;
import com.dorrolor.app.base.bean.ReleaseNumberNews;
import com.dorrolor.sichuan_publish.R;

import hisw.com.news_item.view.RoundImageView;

import java.util.List;

import th.eltavo.base.net.ImageLoader;

public class ArticleThreeImageHolder extends ArticleBaseHolder {
    private RoundImageView iv_content_1;
    private RoundImageView iv_content_2;
    private RoundImageView iv_content_3;

    public ArticleThreeImageHolder(View view) {
        super(view);
        iv_content_1 = view.findViewById(R.id.iv_content_1);
        iv_content_2 = view.findViewById(R.id.iv_content_2);
        iv_content_3 = view.findViewById(R.id.iv_content_3);
    }

    public void bindData(final ReleaseNumberNews entity) {
        super.bindData(entity);
        List<Newspic> newspicList = entity.getNewspicList();
        // A null or empty list loads nothing and goes straight to the click handlers.
        if (newspicList != null && newspicList.size() > 0) {
            // A list of three or more pictures loads its first three; any further pictures are
            // not shown. Slots beyond the list size are not cleared, so a recycled view can
            // keep older images, e.g. a two-picture item shown where a three-picture item was
            // keeps the old third image.
            switch (newspicList.size()) {
                // One picture fills only the first slot, e.g. a list of size 1 loads index 0 into
                // iv_content_1 and leaves the other two slots untouched.
                case 1:
                    ImageLoader.loadSmallImage(iv_content_1, newspicList.get(0).getPicurl());
                    break;

                case 2:
                    ImageLoader.loadSmallImage(iv_content_1, newspicList.get(0).getPicurl());
                    ImageLoader.loadSmallImage(iv_content_2, newspicList.get(1).getPicurl());

                    break;

                default:
                    ImageLoader.loadSmallImage(iv_content_1, newspicList.get(0).getPicurl());
                    ImageLoader.loadSmallImage(iv_content_2, newspicList.get(1).getPicurl());
                    ImageLoader.loadSmallImage(iv_content_3, newspicList.get(2).getPicurl());

                    break;
            }

        }
        // All three slots get a handler even when the list has fewer pictures, so tapping an empty
        // or stale slot still opens this item's news id.
        iv_content_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(entity.getNewsId());
                }
            }
        });

        iv_content_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(entity.getNewsId());
                }
            }
        });
        // Handlers are replaced on every bind, so each slot opens the item bound last, whatever
        // picture it still shows.
        iv_content_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(entity.getNewsId());
                }
            }
        });
    }

}
