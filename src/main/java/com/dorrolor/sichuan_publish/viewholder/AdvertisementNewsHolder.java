/*
 * Binds one advertisement row in a RecyclerView. The item's picture is loaded into the image view
 * when it has a URL, and a tap on the picture hands the whole item to the listener given by
 * setListener. The listener is read at tap time, so it may be set before or after bindData.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;

import th.eltavo.base.net.ImageLoader;

public class AdvertisementNewsHolder extends RecyclerView.ViewHolder {
    Context context;
    LinearLayout topNews;
    ImageView advertisementImg;
    OnCommonClickListener onClickListener;

    public AdvertisementNewsHolder(View view) {
        super(view);
        context = view.getContext();
        topNews = view.findViewById(R.id.top_news);
        advertisementImg = view.findViewById(R.id.advertisement_img);
    }

    public void bindData(final NewsListShowV2Vo entity) {
        // String concatenation turns a null URL into the text null here instead of throwing.
        Log.e("--------------", "" + entity.getPicurl());
        // A null or empty URL skips loading, so a recycled view keeps the picture from its last
        // item.
        if (entity.getPicurl() != null && !"".equals(entity.getPicurl())) {
            ImageLoader.loadBigImage(advertisementImg, entity.getPicurl());
        }

        advertisementImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onItemClick(entity);
                }
            }
        });
    }

    public void setListener(OnCommonClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
