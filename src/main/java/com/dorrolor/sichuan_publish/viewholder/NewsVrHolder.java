/*
 * Extends three-image binding by also finding a big image view. Binding is left to the parent
 * chain.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

public class NewsVrHolder extends NewsThreeImageHolder {
    ImageView ivBig, ivFour;

    public NewsVrHolder(View itemView) {
        super(itemView);
        ivBig = itemView.findViewById(R.id.news_iv_big_image);
    }

    @Override
    public void bindData(NewsListShowV2Vo data, int showtype) {
        super.bindData(data, showtype);
        int length = split.length;
    }
}
