/*
 * Shows an entry's web apps in a GridView and a bottom bar whose refresh and prompt texts both
 * trigger listener calls. bindData creates a new ReceiveWebappsItemAdapter, fills it from
 * getWebappList, and picks the bar state from the count, key, fresh flag and count. It then wires
 * refresh to refreshNews, the prompt to interTftb and grid taps to recommendUIClick. All three go
 * to the listener from setClickListener, and only the grid tap checks it for null.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.app.base.bean.WebappInfo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.ReceiveWebappsItemAdapter;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;

import java.util.List;

public class ReceiveWebappsHolder extends RecyclerView.ViewHolder {

	Context context;
	GridView gridView;

	TextView refreshTv;

	TextView promptTv;

	View line;

	LinearLayout bottomLayout;

	ReceiveWebappsItemAdapter  receiveWebappsItemAdapter;

	IntelligentClickListener clickListener;

	public ReceiveWebappsHolder(View itemView) {
		super(itemView);

		context = itemView.getContext();
		gridView = itemView.findViewById(R.id.news_list);
		refreshTv = itemView.findViewById(R.id.refresh_tv);
		promptTv = itemView.findViewById(R.id.prompt_tv);
		line = itemView.findViewById(R.id.line);
		bottomLayout = itemView.findViewById(R.id.bottom_layout);

	}

	/**
	 * The threshold here is 6 items, not 4. With a key and exactly 6, refresh shows unless the
	 * entry is fresh with getResheCount 0. With a key and any other count, the prompt shows.
	 * Without a key, the bar and the line hide. For example, 6 items, key set, fresh, count 0
	 * shows the prompt.
	 */
	public void bindData(final AiHistoryV2Vo aichathistory){

		receiveWebappsItemAdapter = new ReceiveWebappsItemAdapter(context);
		gridView.setAdapter(receiveWebappsItemAdapter);
		// The raw list is cast to WebappInfo on tap, so its elements have to be of that type.
		final List lists = aichathistory.getAichatHistoryV2Vo().getWebappList();
		final String key = aichathistory.getSearchKey();

		// When the list is null, no visibility is touched and the grid stays empty.
		if (lists != null) {

			if (lists.size() == 6 && key != null && !"".equals(key)) {
				bottomLayout.setVisibility(View.VISIBLE);
				if (aichathistory.isFresh() && aichathistory.getResheCount() == 0) {
					refreshTv.setVisibility(View.GONE);
					promptTv.setVisibility(View.VISIBLE);
					receiveWebappsItemAdapter.setLists(lists);
				}else {
					refreshTv.setVisibility(View.VISIBLE);
					promptTv.setVisibility(View.GONE);
					receiveWebappsItemAdapter.setLists(lists);
				}
			}else if (key != null && !"".equals(key)) {
				bottomLayout.setVisibility(View.VISIBLE);
				refreshTv.setVisibility(View.GONE);
				promptTv.setVisibility(View.VISIBLE);
				receiveWebappsItemAdapter.setLists(lists);
			}else {
				line.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				receiveWebappsItemAdapter.setLists(lists);
			}
			receiveWebappsItemAdapter.notifyDataSetChanged();
		}

		refreshTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickListener.refreshNews(key,aichathistory.getPage(),true,aichathistory.getId());
			}
		});

		// Unlike the news rows, the prompt text is clickable here and calls interTftb on the
		// listener.
		promptTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickListener.interTftb();
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps directly into the bound list, because the adapter was given
				// that same list.
				if(clickListener != null)clickListener.recommendUIClick((WebappInfo) lists.get(position));
			}
		});
	}

	public void setClickListener(IntelligentClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
