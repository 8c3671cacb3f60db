/*
 * Binds a PublicBenefitInfo row: title, big image, donation count, and two click targets (the row
 * root and the donate view). Both targets forward an id to a PublicBenefitClickListener. The id is
 * the entry's newsId unless that is null, empty or "0", in which case the public welfare id is
 * sent instead. The listener is looked up at click time, so setListener may come after bindData,
 * and with no listener clicks do nothing.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrolor.app.base.bean.PublicBenefitInfo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;

import th.eltavo.base.net.ImageLoader;

public class DonateViewHolder extends RecyclerView.ViewHolder {

    Context context;
    LinearLayout newsRoot;
    ImageView bigImageView;
    TextView donateView;
    TextView title;
    TextView countsView;
    PublicBenefitClickListener listener;

    public DonateViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        newsRoot = (LinearLayout) itemView.findViewById(R.id.news_root);
        bigImageView = (ImageView) itemView.findViewById(R.id.big_image);
        donateView = (TextView) itemView.findViewById(R.id.donate);
        title = (TextView) itemView.findViewById(R.id.title);
        countsView = (TextView) itemView.findViewById(R.id.counts);
    }

    public void bindData(final PublicBenefitInfo entity) {
        //标题文本显示，（可根据实际情况更改）
        title.setText(entity.getTitle());
        //列表公益图片设置，（可根据实际情况更改）
        if (entity.getPicUrl() != null && !"".equals(entity.getPicUrl())) {
            // With an empty or null URL no load is started, so the view is cleared instead of
            // keeping the image of the row bound before.
            ImageLoader.loadBigImage(bigImageView, entity.getPicUrl());
        } else {
            Glide.with(bigImageView).clear(bigImageView);
        }
        //显示捐献总量
        countsView.setText(entity.getDonationTimes() + "");
        //公益列表点击事件
        newsRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    String newsId = entity.getNewsId();
                    // For example, newsId "0" sends getPublicWefareId(), while newsId "12" sends
                    // "12". Putting the constant first means the null newsId case cannot throw
                    // before the null check runs.
                    if ("0".equals(newsId) || newsId == null || "".equals(newsId)) {
                        listener.onDonateItemClick(entity.getPublicWefareId());
                    } else {
                        listener.onDonateItemClick(newsId);
                    }
                }
            }
        });
        //捐献点击事件
        donateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    String newsId = entity.getNewsId();
                    // Same fallback rule as the row click, reported through onDonateClick instead
                    // of onDonateItemClick.
                    if ("0".equals(newsId) || newsId == null || "".equals(newsId)) {
                        listener.onDonateClick(entity.getPublicWefareId());
                    } else {
                        listener.onDonateClick(newsId);
                    }
                }
            }
        });
    }

    /**
     * Only read inside the click handlers, so replacing it affects rows that are already bound.
     */
    public void setListener(PublicBenefitClickListener listener) {
        this.listener = listener;
    }
}
