/*
 * Binds NewsListShowV2Vo items as rows from item_question_reply_left_image into a
 * QuestionReplayHolder, passing the current listener before the item on every bind.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.QuestionReplayHolder;

import me.drakeet.multitype.ItemViewBinder;

public class QuestionReplyViewBinder extends ItemViewBinder<NewsListShowV2Vo, QuestionReplayHolder> {

    /**
     * Null until setListener is called; onBindViewHolder hands whatever value it holds to the
     * holder.
     */
    private OnCommonClickListener listener;

    @Override
    protected QuestionReplayHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_question_reply_left_image, parent, false);
        return new QuestionReplayHolder(root);
    }

    @Override
    protected void onBindViewHolder(QuestionReplayHolder holder, NewsListShowV2Vo item) {
        holder.setListener(listener);
        holder.bindData(item);
    }

    /**
     * Returns this so the call can be chained right after construction, e.g. new
     * QuestionReplyViewBinder().setListener(l).
     */
    public QuestionReplyViewBinder setListener(OnCommonClickListener listener) {
        this.listener = listener;
        return this;
    }
}
