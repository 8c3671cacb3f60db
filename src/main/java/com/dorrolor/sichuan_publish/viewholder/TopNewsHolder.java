/*
 * Shows one top news headline and reports taps on the row to an OnCommonClickListener with the
 * bound item.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;

public class TopNewsHolder extends RecyclerView.ViewHolder {
    LinearLayout topNews;
    TextView tvTitle;
    Context context;
    OnCommonClickListener onClickListener;

    public TopNewsHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        topNews = itemView.findViewById(R.id.top_news);
        tvTitle = itemView.findViewById(R.id.news_title);
    }

    public void bindData(NewsListShowV2Vo newsListShowV2Vo) {
        // The title is read as HTML, so tags become styled text and entities are decoded instead
        // of shown literally.
        tvTitle.setText(Html.fromHtml(newsListShowV2Vo.getTitle()));

        // A new handler per bind captures the current item; it reads onClickListener at tap time,
        // so setListener may run before or after bindData.
        topNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onItemClick(newsListShowV2Vo);
                }
            }
        });

    }

    public void setListener(OnCommonClickListener onCommmonClickListener) {
        this.onClickListener = onCommmonClickListener;
    }

}
