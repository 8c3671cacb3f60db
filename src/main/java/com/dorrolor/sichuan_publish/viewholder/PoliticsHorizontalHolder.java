/*
 * Binds a horizontal politics news card with a title and a big image, and forwards taps on the
 * root layout to an OnCommonClickListener.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;

import th.eltavo.base.net.ImageLoader;

public class PoliticsHorizontalHolder extends RecyclerView.ViewHolder {
    TextView tvTitle;
    LinearLayout llRoot;
    ImageView ivImage;
    Context context;
    private OnCommonClickListener listener;

    public PoliticsHorizontalHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvTitle = itemView.findViewById(R.id.news_tv_title);
        ivImage = itemView.findViewById(R.id.news_image);
        llRoot = itemView.findViewById(R.id.news_root);
    }

    public void bindData(NewsListShowV2Vo entity) {
        if (!"1".equals(entity)) {
            tvTitle.setMaxLines(2);
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        }
        tvTitle.setText(entity.getTitle());
        // Loads the image with the item's context-aware overload so it follows the host's
        // lifecycle handling.
        ImageLoader.loadBigImage(ivImage, entity.getPicurl(), context);
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so the listener may be set after binding. The tap delivers
                // the entity captured by this bind.
                if (listener != null) {
                    listener.onItemClick(entity);
                }
            }
        });
    }

    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }
}
