/*
 * Shows the news list of a chat entry as a GridView of recommended items, and controls a bottom
 * bar of refresh and prompt texts. Each bindData call replaces the adapter, sets the bar state
 * from the item count, search key, fresh flag and count, then installs the refresh and item-tap
 * callbacks. Both callbacks send events to the IntelligentClickListener stored by
 * setClickListener.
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

/**
 * 热点新闻、人物、事件等荐稿列表样式布局
 */
public class ReceiveNewsHolder extends RecyclerView.ViewHolder {

	Context context;
	GridView gridView;

	TextView refreshTv;

	TextView promptTv;

	View line;

	LinearLayout bottomLayout;

	ReceiveNewsItemAdapter   newsItemAdapter;

	IntelligentClickListener clickListener;

	public ReceiveNewsHolder(View itemView) {
		super(itemView);

		context = itemView.getContext();
		gridView = itemView.findViewById(R.id.news_list);
		refreshTv = itemView.findViewById(R.id.refresh_tv);
		promptTv = itemView.findViewById(R.id.prompt_tv);
		line = itemView.findViewById(R.id.line);
		bottomLayout = itemView.findViewById(R.id.bottom_layout);


	}

	/**
	 * A list of exactly 4 with a non-empty key gives either refresh or prompt: the prompt appears
	 * only when fresh and getResheCount is 0. Any other size with a key shows the prompt. An empty
	 * or null key hides the bar and the line. For example, 3 items with key "x" shows the prompt.
	 */
	public void bindData(final AiHistoryV2Vo aichathistory){


		// A fresh adapter on every bind means no items from the row's previous entry stay visible.
		newsItemAdapter = new ReceiveNewsItemAdapter(context);
		gridView.setAdapter(newsItemAdapter);
		final List lists = aichathistory.getAichatHistoryV2Vo().getNewsList();
		final String key = aichathistory.getSearchKey();

		// If getNewsList returns null, the grid is left empty and the bar views are left
		// untouched.
		if (lists != null) {

			if (lists.size() == 4 && key != null && !"".equals(key)) {
				bottomLayout.setVisibility(View.VISIBLE);
				if (aichathistory.isFresh() && aichathistory.getResheCount() == 0) {
					refreshTv.setVisibility(View.GONE);
					promptTv.setVisibility(View.VISIBLE);
					newsItemAdapter.setLists(lists);
				}else {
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
				// refreshNews receives the captured key, the page, the flag true and the id of the
				// bound entry.
				clickListener.refreshNews(key,aichathistory.getPage(),true,aichathistory.getId());
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The element is cast to NewsListShowV2Vo. Taps are ignored while no listener is
				// set.
				if(clickListener != null)clickListener.onItemClick((NewsListShowV2Vo) lists.get(position));
			}
		});
	}

	public void setClickListener(IntelligentClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
