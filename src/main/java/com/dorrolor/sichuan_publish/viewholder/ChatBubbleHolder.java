/*
 * Shows one chat message beside the sender's avatar. bindData sets the text and loads the head
 * picture through ImageEngine, using one default avatar for the placeholder, error and null-URL
 * cases. When a listener is present, taps on either view go to it together with the bound
 * conversation.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.ConversationV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageEngine;

public class ChatBubbleHolder extends RecyclerView.ViewHolder {

    TextView tvMsg;
    ImageView ivPic;

    private SimpleListHolder.OnViewClickListener<ConversationV2Vo> listener;

    public ChatBubbleHolder(View itemView) {
        super(itemView);
        tvMsg = itemView.findViewById(R.id.tv_chat_msg);
        ivPic = itemView.findViewById(R.id.iv_chat_user_pic);
    }

    public void bindData(ConversationV2Vo conversation) {
        tvMsg.setText(conversation.getMessage());
        ImageEngine.with(ivPic)
                .load(conversation.getHeadPic())
                .centerCrop()
                .dontAnimate()
                .error(R.drawable.touxiang)
                .placeholder(R.drawable.touxiang)
                .fallback(R.drawable.touxiang)
                .into(ivPic);
        // Handlers are attached only if the listener already exists when binding. setListener must
        // therefore be called before bindData for taps to be reported.
        if (listener != null) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is qualified with ChatBubbleHolder.this because the local variable
                    // named listener shadows it.
                    ChatBubbleHolder.this.listener.onViewClick(v, conversation);
                }
            };
            ivPic.setOnClickListener(listener);
            tvMsg.setOnClickListener(listener);
        }
    }

    public void setListener(SimpleListHolder.OnViewClickListener<ConversationV2Vo> listener) {
        this.listener = listener;
    }
}
