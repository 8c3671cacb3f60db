/*
 * Shows the news list of an AichatNews section in a grid and forwards item taps to an
 * IntelligentClickListener. Each bindData call attaches a new ReceiveNewsItemAdapter, fills it
 * with the news list and tells it to redraw.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AichatNews;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.ReceiveNewsItemAdapter;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;

import java.util.List;

public class ReceiveChatNewsHolder extends RecyclerView.ViewHolder {

    Context context;
    GridView gridView;
    IntelligentClickListener clickListener;
    ReceiveNewsItemAdapter newsItemAdapter;

    public ReceiveChatNewsHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        gridView = (GridView)itemView.findViewById(R.id.news_list);
    }

    public void bindData(AichatNews aichatNews) {
        // A new adapter for each bind means the grid never shows the news of the section the
        // holder held before.
        newsItemAdapter = new ReceiveNewsItemAdapter(context);
        gridView.setAdapter(newsItemAdapter);
        List<NewsListShowV2Vo> lists = aichatNews.getNewsList();
        String key = aichatNews.getSearchKey();
        // A null news list leaves the grid empty.
        if (lists != null) {
            // Every branch hands the same list to the adapter, so the four-item, key and freshness
            // tests have no visible effect in this holder.
            if (lists.size() == 4 && key != null && !"".equals(key)) {
                if (aichatNews.isFresh() && aichatNews.getResheCount() == 0) {
                    newsItemAdapter.setLists(lists);
                } else {
                    newsItemAdapter.setLists(lists);
                }
            } else if (key != null && !"".equals(key)) {
                newsItemAdapter.setLists(lists);
            } else {
                newsItemAdapter.setLists(lists);
            }
            newsItemAdapter.notifyDataSetChanged();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position indexes the list captured at bind time, which is the list the
                // adapter displays.
                if (clickListener != null)
                    clickListener.onItemClick(lists.get(position));
            }
        });
    }

    /**
     * The item handler reads this field on each tap, so the listener can be set after bindData.
     */
    public void setClickListener(IntelligentClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
