/*
 * Shows a chat entry's text in one TextView. bindData copies getContext() into the view.
 * setListener stores an OnCommonClickListener in a public field, and the shown code never calls
 * it.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;

public class ReceiveRedTextHolder extends RecyclerView.ViewHolder {

	Context context;

	TextView contentTview;

	public OnCommonClickListener listener;

	public ReceiveRedTextHolder(View itemView) {
		super(itemView);
		context = itemView.getContext();
		contentTview = itemView.findViewById(R.id.content);
	}

	public void bindData(AiHistoryV2Vo vo){
		String content = vo.getContext();
		// A null value shows as empty text, because that is how TextView.setText behaves.
		contentTview.setText(content);
	}

	public void setListener(OnCommonClickListener listener) {
		this.listener = listener;
	}
}
