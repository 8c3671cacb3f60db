/*
 * Binds a private-letter summary row from a PrivateLetterV2Vo: nickname, newest message time,
 * current message text, and a center-cropped head picture. Taps on the row container are
 * forwarded, together with the bound item, to the listener inherited from SimpleListHolder.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolor.app.base.bean.PrivateLetterV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageEngine;

public class LeaveMessageSummaryHolder extends SimpleListHolder<PrivateLetterV2Vo>{
	ImageView ivHead;
	TextView tvSummary;
	TextView tvDate;
	TextView tvUsername;
	LinearLayout linearLayout;

	private static final String timeFormat = "MM月dd日 HH:mm";

	public LeaveMessageSummaryHolder(View itemView) {
		super(itemView);
		ivHead = (ImageView) itemView.findViewById(R.id.iv_leave_message_summary_head);
		tvSummary = (TextView) itemView.findViewById(R.id.tv_leave_message_summary);
		tvDate = (TextView) itemView.findViewById(R.id.tv_leave_message_summary_date);
		tvUsername = (TextView) itemView.findViewById(R.id.tv_leave_message_summary_username);
		linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_leave_message_summary);
  	}

	@Override
	public void bindData(final PrivateLetterV2Vo privateLetterV2Vo) {
		tvUsername.setText(privateLetterV2Vo.getNickName());
		// The time string is displayed exactly as the bean delivers it, without reformatting.
		tvDate.setText(privateLetterV2Vo.getNewMessageTime());
		tvSummary.setText(privateLetterV2Vo.getCurrentMessage());
		// One drawable is passed as the error, placeholder and fallback image. The head therefore
		// shows the same default picture in each of those cases.
		ImageEngine
				.with(ivHead)
				.load(privateLetterV2Vo.getHeadPic())
				.centerCrop()
				.dontAnimate()
				.error(R.drawable.touxiang)
				.placeholder(R.drawable.touxiang)
				.fallback(R.drawable.touxiang)
				.into(ivHead);
		// The click handler captures the item of this bind, so a recycled holder reports the item
		// bound most recently.
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The listener comes from SimpleListHolder, and while it is null, taps do nothing.
				if (listener!=null){
					listener.onViewClick(v,privateLetterV2Vo);
				}
			}
		});

	}
}
