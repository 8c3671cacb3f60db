/*
 * Binds NewsListShowV2Vo items to NewsPublicbenefitHolder rows inflated from
 * item_news_publicbenefit. The binder holds no state and no listener: creation only inflates the
 * layout and wraps it, and each bind hands the item to the holder's bindData.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewholder.NewsPublicbenefitHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 图文公益
 */
public class NewsPublicbenefitViewBinder extends ItemViewBinder<NewsListShowV2Vo, NewsPublicbenefitHolder> {


    @Override
    protected NewsPublicbenefitHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_news_publicbenefit, parent, false);
        return new NewsPublicbenefitHolder(root);
    }

    @Override
    protected void onBindViewHolder(NewsPublicbenefitHolder holder, NewsListShowV2Vo item) {
        holder.bindData(item);
    }
}
