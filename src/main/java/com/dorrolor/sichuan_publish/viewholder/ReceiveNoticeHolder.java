/*
 * Shows a notice entry as a label and its text, and passes its first attached news item on when
 * the row is tapped. bindData fills the two text views and installs the click handler, which reads
 * the entry's list only at tap time. setListener supplies the callback.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;

import java.util.List;

import th.eltavo.base.utils.TimeUtils;

public class ReceiveNoticeHolder extends RecyclerView.ViewHolder {

	Context context;

	LinearLayout  rootView;
	TextView timeTview;
	TextView contentTview;

	public IntelligentClickListener listener;

	public ReceiveNoticeHolder(View itemView) {
		super(itemView);

		context = itemView.getContext();
		rootView = itemView.findViewById(R.id.root);
		timeTview = itemView.findViewById(R.id.tz_time);
		contentTview = itemView.findViewById(R.id.content);

	}

	public void bindData(final AiHistoryV2Vo entity){

		// getAddtime is turned into display text by TimeUtils.getNewChatTime, then a fixed prefix
		// is added.
		String time = TimeUtils.getNewChatTime(entity.getAddtime());

		timeTview.setText("通知消息 "+time);

		String content = entity.getContext();

		contentTview.setText(content);

		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The list is read when the tap happens, not when the row is bound, so the entry's
				// list at that moment decides the result.
				List<NewsListShowV2Vo>  list = entity.getNewList();

				// A null or empty list makes the tap do nothing. Only element 0 is ever passed on.
				if (list != null && list.size()>0) {
					listener.onItemClick(list.get(0));
				}
			}
		});
	}

	public void setListener(IntelligentClickListener listener) {
		this.listener = listener;
	}
}
