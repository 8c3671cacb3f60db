/*
 * Fills the same donate row layout from a NewsListShowV2Vo: title, picurl image, donated count,
 * and row and donate clicks forwarded to a PublicBenefitClickListener. Both click targets pass the
 * entity's own id unchanged in every branch, including when it is null, empty or "0". The listener
 * is read at click time, so setListener may be called before or after bindData.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;

import th.eltavo.base.net.ImageLoader;

public class DonateViewOtherHolder extends RecyclerView.ViewHolder {

    Context context;
    LinearLayout newsRoot;
    ImageView bigImageView;
    TextView donateView;
    TextView title;
    TextView countsView;
    PublicBenefitClickListener listener;

    public DonateViewOtherHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        newsRoot = (LinearLayout) itemView.findViewById(R.id.news_root);
        bigImageView = (ImageView) itemView.findViewById(R.id.big_image);
        donateView = (TextView) itemView.findViewById(R.id.donate);
        title = (TextView) itemView.findViewById(R.id.title);
        countsView = (TextView) itemView.findViewById(R.id.counts);
    }

    public void bindData(final NewsListShowV2Vo entity) {
        //标题文本显示，（可根据实际情况更改）
        title.setText(entity.getTitle());
        //列表公益图片设置，（可根据实际情况更改）
        if (entity.getPicurl() != null && !"".equals(entity.getPicurl())) {
            // With an empty or null URL no load is started and the view is cleared instead.
            ImageLoader.loadBigImage(bigImageView, entity.getPicurl());
        } else {
            Glide.with(bigImageView).clear(bigImageView);
        }
        //显示捐献总量
        countsView.setText(entity.getDonatedTime() + "");
        //公益列表点击事件
        newsRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing listener makes the tap a no-op.
                if (listener != null) {
                    String id = entity.getId();
                    // Both branches forward id as read, so a null or "0" id reaches
                    // onDonateItemClick as it is.
                    if ("0".equals(id) || id == null || "".equals(id)) {
                        listener.onDonateItemClick(id);
                    } else {
                        listener.onDonateItemClick(id);
                    }
                }
            }
        });
        //捐献点击事件
        donateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    String id = entity.getId();
                    // The donate button follows the same rule and hands the unchanged id to
                    // onDonateClick.
                    if ("0".equals(id) || id == null || "".equals(id)) {
                        listener.onDonateClick(id);
                    } else {
                        listener.onDonateClick(id);
                    }
                }
            }
        });
    }

    public void setListener(PublicBenefitClickListener listener) {
        this.listener = listener;
    }
}
