/*
 * Binds a question-style news row with a title, a left thumbnail and an answer count. The count is
 * shown only when it is positive.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageLoader;

public class NewsQaHolder extends RecyclerView.ViewHolder {
    TextView tvTitle;
    TextView tvAnswerNum;
    ImageView ivLeft;
    Context context;
    LinearLayout llRoot;

    public NewsQaHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvTitle = itemView.findViewById(R.id.news_tv_title);
        tvAnswerNum = itemView.findViewById(R.id.news_tv_answer_num);
        ivLeft = itemView.findViewById(R.id.news_iv_left);
        llRoot = itemView.findViewById(R.id.news_root);
    }

    public void bindData(final NewsListShowV2Vo data) {
        // A count above zero shows as "N个回答", so 3 gives "3个回答". Zero or less uses INVISIBLE
        // rather than GONE, so the row keeps its layout space.
        if (Integer.valueOf(data.getReplay()) > 0) {
            // isShown is also false when an ancestor is hidden; setting VISIBLE again in that case
            // has no effect on the ancestor.
            if (!tvAnswerNum.isShown()) {
                tvAnswerNum.setVisibility(View.VISIBLE);
            }

            tvAnswerNum.setText(data.getReplay() + "个回答");
        } else {
            tvAnswerNum.setVisibility(View.INVISIBLE);
        }

        tvTitle.setText(data.getTitle());
        ImageLoader.loadLeftImage(ivLeft, data.getPicurl(), context);
        llRoot.setOnClickListener(v -> {

        });
    }

}
