/*
 * Renders an AiHistoryV2Vo chat-history entry with a left-side image for a multitype RecyclerView
 * list. It inflates item_chat_news_left_image into a ChatNewsLeftImageHolder, and each bind passes
 * the IntelligentClickListener and then the entry to the holder.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ChatNewsLeftImageHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 文章的界面展示二：左侧图片
 */
public class ChatNewsLeftImageViewBinder extends ItemViewBinder<AiHistoryV2Vo, ChatNewsLeftImageHolder> {

    /**
     * Null until setOnClickListener is called, and that null is passed on to the holders.
     */
    private IntelligentClickListener onClickListener;
    /**
     * Holds whatever int was last passed to setType; it is 0 before that.
     */
    private int type;

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    @Override
    protected ChatNewsLeftImageHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_chat_news_left_image, viewGroup, false);
        return new ChatNewsLeftImageHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ChatNewsLeftImageHolder holder, @NonNull AiHistoryV2Vo aichathistory) {
        holder.setListener(onClickListener);
        holder.bindData(aichathistory);
    }

    /**
     * The new listener reaches a holder at its next bind.
     */
    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
