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

public class QuestionReplayHolder extends RecyclerView.ViewHolder {

    Context context;
    View newsRoot;
    TextView tvTitle;
    ImageView ivLeft;
    TextView questionDept;
    private OnCommonClickListener listener;

    public QuestionReplayHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        newsRoot = itemView.findViewById(R.id.news_root);
        tvTitle = itemView.findViewById(R.id.item_news_base_title);
        ivLeft = itemView.findViewById(R.id.news_iv_left);
        questionDept = itemView.findViewById(R.id.question_dept);
    }

    public void bindData(final NewsListShowV2Vo entity) {
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setText(Html.fromHtml(entity.getTitle()));
        // setLines runs after setText here but still applies, giving a fixed two-line title cut
        // with an end ellipsis.
        tvTitle.setLines(2);
        ImageLoader.loadLeftImage(ivLeft, entity.getPicurl(), context);
        // The dept label shows the entity's origin field.
        questionDept.setText(entity.getOrigin());
        // A TextView only scrolls a marquee while selected, so this lets the label scroll if the
        // layout sets it to marquee ellipsizing.
        questionDept.setSelected(true);
        newsRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
