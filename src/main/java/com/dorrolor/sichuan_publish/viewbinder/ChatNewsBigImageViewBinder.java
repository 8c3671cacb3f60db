/*
 * Renders an AiHistoryV2Vo chat-history entry in the large-image layout for a multitype
 * RecyclerView list. item_chat_news_big_image is inflated into a ChatNewsBigImageHolder, and each
 * bind gives the holder the IntelligentClickListener and then the entry.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewholder.ChatNewsBigImageHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 文章的界面展示三：文字-图片（大）
 */
public class ChatNewsBigImageViewBinder extends ItemViewBinder<AiHistoryV2Vo, ChatNewsBigImageHolder> {

    private IntelligentClickListener onClickListener;
    /**
     * An int that callers store with setType and read back with getType; it is 0 until setType is
     * called.
     */
    private int type;

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    @Override
    protected ChatNewsBigImageHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_chat_news_big_image, viewGroup, false);
        return new ChatNewsBigImageHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ChatNewsBigImageHolder holder, @NonNull AiHistoryV2Vo aichathistory) {
        // Listener first, then data, repeated on every bind because holders are recycled.
        holder.setListener(onClickListener);
        holder.bindData(aichathistory);
    }

    public void setOnClickListener(IntelligentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
