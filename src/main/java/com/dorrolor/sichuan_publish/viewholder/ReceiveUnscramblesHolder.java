/*
 * Lists an entry's unscramble items in a GridView using the same ReceiveNewsItemAdapter as the
 * news row. It also shows a bottom bar of refresh and prompt texts. bindData swaps in a new
 * adapter, fills it from getUnscramble, sets the bar state, then hooks the refresh text to
 * refreshNews and grid taps to onItemClick. Both go through the listener set by setClickListener.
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
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.ReceiveNewsItemAdapter;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;

import java.util.List;

public class ReceiveUnscramblesHolder extends RecyclerView.ViewHolder {

	Context context;
	GridView gridView;

	TextView refreshTv;

	TextView promptTv;

	View line;

	LinearLayout bottomLayout;

	ReceiveNewsItemAdapter newsItemAdapter;

	IntelligentClickListener clickListener;

	public ReceiveUnscramblesHolder(View itemView) {
		super(itemView);

		context = itemView.getContext();
		gridView = itemView.findViewById(R.id.news_list);
		refreshTv = itemView.findViewById(R.id.refresh_tv);
		promptTv = itemView.findViewById(R.id.prompt_tv);
		line = itemView.findViewById(R.id.line);
		bottomLayout = itemView.findViewById(R.id.bottom_layout);
	}

	/**
	 * The bar rules: with a key and exactly 4 items, refresh shows unless the entry is fresh with
	 * getResheCount 0, in which case the prompt shows. With a key and any other count, the prompt
	 * shows. Without a key, the bar and the divider are hidden. For example, 4 items, key set, not
	 * fresh shows refresh.
	 */
	public void bindData(final AiHistoryV2Vo aichathistory){

		newsItemAdapter = new ReceiveNewsItemAdapter(context);
		gridView.setAdapter(newsItemAdapter);
		// This raw list is cast element by element on tap, so it has to contain NewsListShowV2Vo
		// objects.
		final List lists = aichathistory.getAichatHistoryV2Vo().getUnscramble();
		final String key = aichathistory.getSearchKey();

		// A null list skips all the visibility changes and leaves the freshly set adapter empty.
		if (lists != null) {

			if (lists.size() == 4 && key != null && !"".equals(key)) {
				bottomLayout.setVisibility(View.VISIBLE);
				if (aichathistory.isFresh() && aichathistory.getResheCount() == 0) {
					refreshTv.setVisibility(View.GONE);
					promptTv.setVisibility(View.VISIBLE);
					newsItemAdapter.setLists(lists);
				} else {
					refreshTv.setVisibility(View.VISIBLE);
					promptTv.setVisibility(View.GONE);
					newsItemAdapter.setLists(lists);
				}
			}else if (key != null && !"".equals(key)) {
				bottomLayout.setVisibility(View.VISIBLE);
				refreshTv.setVisibility(View.GONE);
				promptTv.setVisibility(View.VISIBLE);
				newsItemAdapter.setLists(lists);
			}else {
				line.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				newsItemAdapter.setLists(lists);
			}
			newsItemAdapter.notifyDataSetChanged();
		}

		refreshTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The key and the bound entry are captured finals. The call passes the key, the
				// page, true and the entry id.
				clickListener.refreshNews(key,aichathistory.getPage(),true,aichathistory.getId());
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes the same list given to the adapter. The tap is
				// dropped when the listener is null.
				if(clickListener != null)clickListener.onItemClick((NewsListShowV2Vo) lists.get(position));
			}
		});
	}

	public void setClickListener(IntelligentClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
