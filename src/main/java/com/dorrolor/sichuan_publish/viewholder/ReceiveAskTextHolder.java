/*
 * Binds a received message row that makes no use of its AiHistoryV2Vo data. bindData only makes
 * the root view send a tap to IntelligentClickListener.interPolitics. The listener is a public
 * field that can also be set with setListener, and it is read when the tap happens.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;

public class ReceiveAskTextHolder extends RecyclerView.ViewHolder {

    Context context;

    View rootView;

    public IntelligentClickListener listener;

    public ReceiveAskTextHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        rootView = itemView.findViewById(R.id.root_view);
    }

    /**
     * The history object is accepted but not read, so every row of this type behaves the same when
     * tapped.
     */
    public void bindData(final AiHistoryV2Vo aiHistoryV2Vo) {

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (listener != null){
                    listener.interPolitics();
                }
            }
        });
    }

    public void setListener(IntelligentClickListener listener) {
        this.listener = listener;
    }
}
