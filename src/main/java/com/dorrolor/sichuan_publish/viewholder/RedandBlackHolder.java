/*
 * A row whose button opens RedandBlackListAct through its static startAction, using the row's
 * context. The click handler is set once in the constructor, so the row needs no bind step and
 * carries no data.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.politics.act.RedandBlackListAct;

public class RedandBlackHolder extends RecyclerView.ViewHolder {

	Context  context;
	TextView btn_politics_rabl;

	public RedandBlackHolder(View itemView) {
		super(itemView);
		context = itemView.getContext();
		btn_politics_rabl = itemView.findViewById(R.id.btn_politics_rabl);

		btn_politics_rabl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RedandBlackListAct.startAction(context);
			}
		});

	}
}
