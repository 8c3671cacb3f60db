/*
 * Binds a question row: a title, a left image, and a time label. Tapping the row sends the entity
 * to an OnCommonClickListener. The listener is read when the tap happens, so setting it after
 * bindData still works. Unlike the publish rows, this row has no section header, badge, or
 * subscribe button.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;

import th.eltavo.base.net.ImageLoader;

public class QuestionLeftImageHolder extends RecyclerView.ViewHolder {

    Context context;

    View newsRoot;

    TextView tvTitle;
    ImageView ivLeft;
    TextView questionTime;

    private OnCommonClickListener listener;

    public QuestionLeftImageHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        newsRoot = itemView.findViewById(R.id.news_root);
        tvTitle = itemView.findViewById(R.id.item_news_base_title);
        ivLeft = itemView.findViewById(R.id.news_iv_left);
        questionTime = itemView.findViewById(R.id.question_time);
    }

    public void bindData(final NewsListShowV2Vo entity) {
        // setLines fixes the title at exactly two lines, so every row has the same height even
        // with a one-line title. Longer titles are cut with an end ellipsis.
        tvTitle.setLines(2);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // The title is parsed as HTML, so tags in it are rendered rather than shown as text.
        tvTitle.setText(Html.fromHtml(entity.getTitle()));
        ImageLoader.loadLeftImage(ivLeft, entity.getPicurl(), context);
        // The time comes from showtime as given, with no formatting here.
        questionTime.setText(entity.getShowtime());

        newsRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (listener != null){
                    listener.onItemClick(entity);
                }
            }
        });
    }

    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }


}
