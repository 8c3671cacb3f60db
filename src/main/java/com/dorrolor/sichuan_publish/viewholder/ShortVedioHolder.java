/*
 * Shows the large cover picture of a video item; bindData loads it through ImageLoader when a
 * picture URL is present.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageLoader;

public class ShortVedioHolder extends RecyclerView.ViewHolder {
    ImageView ivBig;
    Context context;

    public ShortVedioHolder(View itemView) {
        super(itemView);
        context = context = itemView.getContext();
        ivBig = itemView.findViewById(R.id.publish_big_image);
    }


    /**
     * A null or empty picurl skips the load, so ivBig keeps whatever it last showed, possibly the
     * image of an earlier recycled item.
     */
    public void bindData(NewsListShowV2Vo newsListShowV2Vo) {
        if (newsListShowV2Vo.getPicurl() != null && !"".equals(newsListShowV2Vo.getPicurl())) {
            ImageLoader.loadBigImage(ivBig, newsListShowV2Vo.getPicurl(), context);
        }
    }
}
