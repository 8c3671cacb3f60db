/*
 * This is the row shown when a recommendation fails. Its only interaction is the refresh text,
 * which calls the listener's interTftb. bindData ignores its argument and only installs that
 * handler. The call does not check for a null listener, so setClickListener has to run before the
 * user can tap.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;

/**
 * 荐稿失败布局
 */
public class ReceiveWebappEmptyHolder extends RecyclerView.ViewHolder {

	TextView refreshTv;

	Context context;

	IntelligentClickListener clickListener;

	public ReceiveWebappEmptyHolder(View itemView) {
		super(itemView);
		context = itemView.getContext();
		refreshTv = itemView.findViewById(R.id.refresh_tv);
	}

	/**
	 * The entry is never read. Each bind just reinstalls the same click handler.
	 */
	public void bindData(final AiHistoryV2Vo vo){

		refreshTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickListener.interTftb();
			}
		});
	}

	public void setClickListener(IntelligentClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
