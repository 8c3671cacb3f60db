/*
 * Binds NewsListShowV2Vo items as rows inflated from item_question_waitreply_left_image into a
 * QuestionLeftImageHolder; each bind supplies the listener, then the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.QuestionLeftImageHolder;

import me.drakeet.multitype.ItemViewBinder;

public class QuestionWaitReplyViewBinder extends ItemViewBinder<NewsListShowV2Vo,QuestionLeftImageHolder> {

    private OnCommonClickListener listener;

    @Override
    protected QuestionLeftImageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_question_waitreply_left_image, parent, false);
        return new QuestionLeftImageHolder(root);
    }

    @Override
    protected void onBindViewHolder(QuestionLeftImageHolder holder, NewsListShowV2Vo item) {
        // The listener is set before bindData so it is already present when the holder binds the
        // item; a null listener is passed through unchanged.
        holder.setListener(listener);
        holder.bindData(item);
    }

    /**
     * Fluent setter that returns this binder, so construction and listener setup fit in one
     * expression.
     */
    public QuestionWaitReplyViewBinder setListener(OnCommonClickListener listener) {
        this.listener = listener;
        return this;
    }
}
