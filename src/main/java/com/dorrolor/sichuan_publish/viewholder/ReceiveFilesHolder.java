/*
 * Binds one chat entry's file list into a ListView inside a RecyclerView row, with a bottom bar
 * whose look depends on the list size, the search key and the entry's fresh flag and count.
 * bindData builds a new ReceiveFilesItemAdapter on each bind, gives it the list and refreshes it.
 * It then wires the refresh text to the listener's refreshNews and list taps to onItemClick. The
 * refresh handler calls the listener with no null check, so setClickListener is expected to run
 * before the user can tap refresh.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.ReceiveFilesItemAdapter;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;

import java.util.List;

public class ReceiveFilesHolder extends RecyclerView.ViewHolder {

	Context context;

	ListView listView;

	TextView refreshTv;

	TextView promptTv;

	View line;

	LinearLayout bottomLayout;

	ReceiveFilesItemAdapter  receiveFilesItemAdapter;

	IntelligentClickListener clickListener;

	public ReceiveFilesHolder(View itemView) {
		super(itemView);

		context = itemView.getContext();
		listView = itemView.findViewById(R.id.news_list);
		refreshTv = itemView.findViewById(R.id.refresh_tv);
		promptTv = itemView.findViewById(R.id.prompt_tv);
		line = itemView.findViewById(R.id.line);
		bottomLayout = itemView.findViewById(R.id.bottom_layout);


	}

	/**
	 * Picks one of three bar states. With a non-empty key and exactly 4 items, the prompt shows
	 * when isFresh is true and getResheCount is 0; otherwise refresh shows. With a non-empty key
	 * and any other size, the prompt shows. With no key, the bar and the divider hide. For
	 * example, 4 items, key "a", fresh, count 1 shows refresh.
	 */
	public void bindData(final AiHistoryV2Vo aichathistory){


		receiveFilesItemAdapter  = new ReceiveFilesItemAdapter(context);
		listView.setAdapter(receiveFilesItemAdapter);
		// This is a raw List, and each element is cast when tapped, so the file list has to hold
		// NewsListShowV2Vo objects.
		final List lists = aichathistory.getAichatHistoryV2Vo().getFileList();
		final String key = aichathistory.getSearchKey();

		// For a null list the new adapter stays empty and no visibility changes, so the bar keeps
		// the state this recycled row last had.
		if (lists != null) {

			if (lists.size() == 4 && key != null && !"".equals(key)) {
				bottomLayout.setVisibility(View.VISIBLE);
				if (aichathistory.isFresh() && aichathistory.getResheCount() == 0) {
					refreshTv.setVisibility(View.GONE);
					promptTv.setVisibility(View.VISIBLE);
					receiveFilesItemAdapter.setLists(lists);
				}else {
					refreshTv.setVisibility(View.VISIBLE);
					promptTv.setVisibility(View.GONE);
					receiveFilesItemAdapter.setLists(lists);
				}
			}else if (key != null && !"".equals(key)) {
				bottomLayout.setVisibility(View.VISIBLE);
				refreshTv.setVisibility(View.GONE);
				promptTv.setVisibility(View.VISIBLE);
				receiveFilesItemAdapter.setLists(lists);
			}else {
				line.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				receiveFilesItemAdapter.setLists(lists);
			}
			receiveFilesItemAdapter.notifyDataSetChanged();
		}

		refreshTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The key and the entry are captured as finals, so a tap refreshes the entry that
				// was bound when the handler was set, passing true along with its page and id.
				clickListener.refreshNews(key,aichathistory.getPage(),true,aichathistory.getId());
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same list that was handed to the adapter, so it maps
				// straight to the tapped element.
				if(clickListener != null)clickListener.onItemClick((NewsListShowV2Vo) lists.get(position));
			}
		});
	}

	public void setClickListener(IntelligentClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
