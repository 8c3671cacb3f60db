/*
 * Binds a public-benefit news row: big image, title and a count line taken from the item's tag.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageLoader;

public class NewsPublicbenefitHolder extends RecyclerView.ViewHolder {
    ImageView ivBig;

    TextView donate;
    TextView tvTitle;
    TextView donateCount;
    Context context;

    public NewsPublicbenefitHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ivBig = itemView.findViewById(R.id.news_iv_big_image);
        donate = itemView.findViewById(R.id.donate);
        tvTitle = itemView.findViewById(R.id.news_title);
        donateCount = itemView.findViewById(R.id.donate_count);
    }

    public void bindData(final NewsListShowV2Vo data) {
        // The image loads only for a non-null, non-empty URL; otherwise the view keeps whatever it
        // already shows.
        if (data.getPicurl() != null && !"".equals(data.getPicurl())) {
            ImageLoader.loadBigImage(ivBig, data.getPicurl(), context);
        }
        donate.setOnClickListener(v -> {

        });
        tvTitle.setText(data.getTitle());
        // The count text comes from getTag rather than a dedicated count field.
        donateCount.setText(data.getTag());
    }
}
