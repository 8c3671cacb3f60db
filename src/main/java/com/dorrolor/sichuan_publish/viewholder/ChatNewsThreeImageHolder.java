/*
 * Renders an Aichathistory entry as a news card with up to three thumbnails. bindData shows the
 * time and HTML title of the first news item. It then splits that item's picture field on '|' and
 * loads one URL into each image slot in order. Taps on the card send that item to
 * IntelligentClickListener.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.Aichathistory;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;

import hisw.com.news_item.view.RoundImageView;

import th.eltavo.base.net.ImageLoader;
import th.eltavo.base.utils.TimeUtils;

public class ChatNewsThreeImageHolder extends RecyclerView.ViewHolder {


    TextView tvTime;
    TextView tvTitle;
    RoundImageView ivOne;
    RoundImageView ivTwo;
    RoundImageView ivThree;
    Context context;
    View llNews;
    private IntelligentClickListener listener;

    public ChatNewsThreeImageHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        tvTime = (TextView) itemView.findViewById(R.id.tz_time);
        tvTitle = (TextView) itemView.findViewById(R.id.news_tv_title);
        llNews = itemView.findViewById(R.id.news_root);
        ivOne = itemView.findViewById(R.id.news_iv_two_image_one);
        ivTwo = itemView.findViewById(R.id.news_iv_two_image_two);
        ivThree = itemView.findViewById(R.id.news_iv_two_image_three);

    }

    /**
     * Holds the picture URLs from the most recent bind; each bindData call overwrites it.
     */
    String[] split;

    public void bindData(Aichathistory bean) {
        tvTime.setText(TimeUtils.getNewChatTime(bean.getAddtime()) + "");
        // The news list must be non-empty, since element 0 is read without a check.
        final NewsListShowV2Vo entity = bean.getNewList().get(0);
        String sectionid = entity.getSectionid();
        tvTitle.setText(Html.fromHtml(entity.getTitle()));
        // The pipe is escaped because String.split takes a regular expression. For example,
        // "a.jpg|b.jpg" yields two entries, so only ivOne and ivTwo are loaded and ivThree is not
        // touched. A null picurl throws here.
        split = entity.getPicurl().split("\\|");
        // The length checks load only as many slots as there are URLs; any pieces beyond the third
        // are ignored.
        if (split.length > 0)
            ImageLoader.loadSmallImage(ivOne, split[0]);
        if (split.length > 1)
            ImageLoader.loadSmallImage(ivTwo, split[1]);
        if (split.length > 2)
            ImageLoader.loadSmallImage(ivThree, split[2]);
        llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(entity);
                }
            }
        });
    }

    public void setListener(IntelligentClickListener listener) {
        this.listener = listener;
    }
}
