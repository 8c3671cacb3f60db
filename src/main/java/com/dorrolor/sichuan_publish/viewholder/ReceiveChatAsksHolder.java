/*
 * Shows the ask list of an AichatAsks section in a grid and forwards item taps to an
 * IntelligentClickListener. Each bindData call replaces the grid's adapter with a new
 * ReceiveNewsItemAdapter, fills it with the list and tells it to redraw.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AichatAsks;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.ReceiveNewsItemAdapter;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;

import java.util.List;

public class ReceiveChatAsksHolder extends RecyclerView.ViewHolder {

    Context context;
    GridView gridView;
    IntelligentClickListener clickListener;
    ReceiveNewsItemAdapter newsItemAdapter;

    public ReceiveChatAsksHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        gridView = (GridView)itemView.findViewById(R.id.news_list);
    }

    public void bindData(AichatAsks aichatasks) {
        // A new adapter on each bind keeps a recycled row from showing the items it held before.
        newsItemAdapter = new ReceiveNewsItemAdapter(context);
        gridView.setAdapter(newsItemAdapter);
        List<NewsListShowV2Vo> lists = aichatasks.getAskList();
        String key = aichatasks.getSearchKey();
        // A null list leaves the new adapter with no items, so the grid draws empty.
        if (lists != null) {
            // All three branches below pass the same list to the adapter. The size, key and
            // freshness tests change no view here, unlike ReceiveAsksHolder, where they decide the
            // bar.
            if (lists.size() == 4 && key != null && !"".equals(key)) {
                if (aichatasks.isFresh()&&aichatasks.getResheCount()==0) {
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
                // The tap position indexes the list captured at bind time, which is the same list
                // the adapter shows.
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
