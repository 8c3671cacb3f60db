/*
 * Renders one AI chat history entry as a news card with a large image. bindData shows the entry
 * time and the HTML-formatted title and picture of the first news item. Taps on the card root go
 * to IntelligentClickListener with that item.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;

import th.eltavo.base.net.ImageLoader;
import th.eltavo.base.utils.TimeUtils;

public class ChatNewsBigImageHolder extends RecyclerView.ViewHolder {


    TextView tvTime;
    TextView tvTitle;
    ImageView ivBig;
    Context context;
    View llNews;
    public IntelligentClickListener listener;

    public ChatNewsBigImageHolder(View itemView) {

        super(itemView);
        context = itemView.getContext();
        tvTime = itemView.findViewById(R.id.tz_time);
        tvTitle = itemView.findViewById(R.id.news_tv_title);
        llNews = itemView.findViewById(R.id.news_root);
        ivBig = itemView.findViewById(R.id.news_iv_big_image);

    }

    public void bindData(AiHistoryV2Vo bean) {
        tvTime.setText(TimeUtils.getNewChatTime(bean.getAddtime()) + "");
        // Only the first news item is shown, so getNewList must be non-empty or get(0) throws.
        final NewsListShowV2Vo entity = bean.getNewList().get(0);
        tvTitle.setText(Html.fromHtml(entity.getTitle()));
        final String picUrls = entity.getPicurl();
        // A null or empty URL skips the loader entirely rather than handing it an empty path.
        if (picUrls != null && !"".equals(picUrls)) {
            ImageLoader.loadBigImage(ivBig, picUrls);
        }
        llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be assigned through setListener or
                // the public field after binding.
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
