/*
 * Renders an Aichathistory entry with three images for a multitype RecyclerView list.
 * item_chat_news_three_image is inflated into a ChatNewsThreeImageHolder, and each bind passes the
 * holder the IntelligentClickListener and then the entry. Unlike the big-image and left-image chat
 * binders, this one is typed on Aichathistory rather than AiHistoryV2Vo, so it matches items of
 * that class.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrolor.app.base.bean.Aichathistory;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ChatNewsThreeImageHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 文章的界面展示四：文字-图片（三张图）
 */
public class ChatNewsThreeImageViewBinder extends ItemViewBinder<Aichathistory, ChatNewsThreeImageHolder> {

    private IntelligentClickListener onClickListener;
    /**
     * Stored for getType; it is 0 until setType is called.
     */
    private int type;

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    @Override
    protected ChatNewsThreeImageHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_chat_news_three_image, viewGroup, false);
        return new ChatNewsThreeImageHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ChatNewsThreeImageHolder holder, @NonNull Aichathistory aichathistory) {
        // Reapplied on every bind, so a recycled holder carries the current listener.
        holder.setListener(onClickListener);
        holder.bindData(aichathistory);
    }

    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


}
