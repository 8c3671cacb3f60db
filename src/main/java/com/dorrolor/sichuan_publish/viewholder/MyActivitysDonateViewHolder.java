/*
 * Binds a PublicBenefitInfo to a card with a title, a big image, a donation count and a donate
 * button. The card and the button both report the same public welfare id to the
 * PublicBenefitClickListener: the card through onDonateItemClick and the button through
 * onDonateClick.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.PublicBenefitInfo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;

import th.eltavo.base.net.ImageLoader;

public class MyActivitysDonateViewHolder extends RecyclerView.ViewHolder {

    Context context;

    LinearLayout newsRoot;
    TextView title;
    ImageView bigImageView;
    TextView countsView;
    TextView donateView;

    PublicBenefitClickListener listener;

    public MyActivitysDonateViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        newsRoot = (LinearLayout) itemView.findViewById(R.id.news_root);
        bigImageView = (ImageView) itemView.findViewById(R.id.big_image);
        donateView = (TextView) itemView.findViewById(R.id.donate);
        title = (TextView) itemView.findViewById(R.id.title);
        countsView = (TextView) itemView.findViewById(R.id.counts);
    }

    public void bindData(final PublicBenefitInfo entity) {
        title.setText(entity.getTitle());

        // The image load is skipped for a null or empty URL, which leaves the ImageView as it was.
        if(entity.getPicUrl() != null  && !"".equals(entity.getPicUrl())){
            ImageLoader.loadBigImage(bigImageView, entity.getPicUrl());
        }
        // Appending an empty string hands setText text, so a numeric count is not taken as a
        // string resource id.
        countsView.setText(entity.getDonationTimes() + "");

        newsRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both handlers read the listener at tap time; with none set, the tap is ignored.
                if (listener != null) {
                    listener.onDonateItemClick(entity.getPublicWefareId());
                }
            }
        });

        donateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDonateClick(entity.getPublicWefareId());
                }
            }
        });
    }

    public void setListener(PublicBenefitClickListener listener) {
        this.listener = listener;
    }


}
