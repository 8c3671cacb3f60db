/*
 * Renders one AI chat history entry as a news card with a rounded left thumbnail. bindData shows
 * the entry time, the first news item's HTML title, its image and, when present, its origin. Taps
 * on the card root send that item to IntelligentClickListener. The listener can be set through
 * setListener or the public field and is checked when the tap happens.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;

import hisw.com.news_item.view.RoundImageView;

import th.eltavo.base.net.ImageLoader;
import th.eltavo.base.utils.TimeUtils;

public class ChatNewsLeftImageHolder extends RecyclerView.ViewHolder {

    TextView tvTime;
    TextView tvTitle;
    TextView tvSource;
    View llNews;
    private RoundImageView ivLeft;
    Context context;

    public IntelligentClickListener listener;

    public ChatNewsLeftImageHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        tvTime = (TextView) itemView.findViewById(R.id.tz_time);
        tvTitle = (TextView) itemView.findViewById(R.id.news_tv_title);
        tvSource = (TextView) itemView.findViewById(R.id.news_source);
        llNews = itemView.findViewById(R.id.news_root);
        ivLeft = (RoundImageView) itemView.findViewById(R.id.news_iv_left);
    }

    public void bindData(AiHistoryV2Vo bean) {
        tvTime.setText(TimeUtils.getNewChatTime(bean.getAddtime()) + "");
        // Only element 0 of the news list is used, so the list must contain at least one item.
        final NewsListShowV2Vo entity = bean.getNewList().get(0);
        String sectionid = entity.getSectionid();
        // Html.fromHtml renders markup in the title, such as tags or entities, instead of showing
        // it as literal text.
        tvTitle.setText(Html.fromHtml(entity.getTitle()));
        ImageLoader.loadLeftImage(ivLeft, entity.getPicurl());
        // The source view is hidden when empty and shown again in the other branch, so a recycled
        // holder that once hid it shows the next row's source.
        if (TextUtils.isEmpty(entity.getOrigin())) {
            tvSource.setVisibility(View.GONE);
        } else {
            tvSource.setVisibility(View.VISIBLE);
            tvSource.setText(entity.getOrigin());
        }
        llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity captured here is the one from this bind, so a recycled holder reports
                // the item it currently shows.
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
