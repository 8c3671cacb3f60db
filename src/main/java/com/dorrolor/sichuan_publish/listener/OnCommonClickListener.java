package com.dorrolor.sichuan_publish.listener;

import android.view.View;
import android.widget.ImageView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;

/**
 * Clicks on a news item of the list: open it, open the news it points to, dislike it, and
 * subscribe to / unsubscribe from its section.
 */
public interface OnCommonClickListener {
    void onItemClick(NewsListShowV2Vo newsListShowV2Vo);

    void onPolicyLookClick(NewsListShowV2Vo newsListShowV2Vo);

    void onDeleteClick(NewsListShowV2Vo newsListShowV2Vo, ImageView imageView);

    /**
     * Subscribing and unsubscribing are two separate calls, each with the clicked view and the
     * item.
     */
    void onSubscribe(View view, NewsListShowV2Vo newsListShowV2Vo);

    void onUnSubscribe(View view, NewsListShowV2Vo newsListShowV2Vo);
}
