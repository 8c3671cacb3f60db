/*
 * Binds one chat-history entry's ask list to a grid and sets up the bottom bar beneath it. The
 * constructor looks up the child views once. bindData builds a new ReceiveNewsItemAdapter, fills
 * it, chooses between the refresh link and the prompt text, and wires both click handlers. The
 * handlers read the clickListener field only when tapped, so the listener may be set before or
 * after bindData.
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
import com.dorrolor.app.base.bean.AichatHistoryV2Vo;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.ReceiveNewsItemAdapter;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;

import java.util.List;

public class ReceiveAsksHolder extends RecyclerView.ViewHolder {

    Context context;
    GridView gridView;
    TextView refreshTv;
    TextView promptTv;
    View line;
    LinearLayout bottomLayout;
    IntelligentClickListener clickListener;
    ReceiveNewsItemAdapter newsItemAdapter;

    public ReceiveAsksHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        gridView = (GridView)itemView.findViewById(R.id.news_list);
        refreshTv = (TextView)itemView.findViewById(R.id.refresh_tv);
        promptTv = (TextView)itemView.findViewById(R.id.prompt_tv);
        line = (View)itemView.findViewById(R.id.line);
        bottomLayout = (LinearLayout)itemView.findViewById(R.id.bottom_layout);
    }

    public void bindData(AiHistoryV2Vo aichathistory) {
        // A new adapter on every bind means a recycled row starts from an empty adapter instead of
        // the previous entry's items.
        newsItemAdapter = new ReceiveNewsItemAdapter(context);
        gridView.setAdapter(newsItemAdapter);
        AichatHistoryV2Vo aichatHistoryV2Vo = aichathistory.getAichatHistoryV2Vo();
        List<NewsListShowV2Vo> lists = aichatHistoryV2Vo.getAskList();
        final String key = aichathistory.getSearchKey();
        // With a null list, the adapter stays empty and the bar and divider keep whatever
        // visibility they had before.
        if (lists != null) {
            // Exactly four asks and a non-empty key show the bar. A fresh entry with a zero count
            // gets the prompt; any other case gets the refresh link. For example, key set, 4 asks,
            // isFresh true and count 0 show the prompt, while count 1 shows the refresh link.
            if (lists.size() == 4 && key != null && !"".equals(key)) {
                bottomLayout.setVisibility(View.VISIBLE);
                if (aichathistory.isFresh()&&aichathistory.getResheCount()==0) {
                    refreshTv.setVisibility(View.GONE);
                    promptTv.setVisibility(View.VISIBLE);
                    newsItemAdapter.setLists(lists);
                } else {
                    refreshTv.setVisibility(View.VISIBLE);
                    promptTv.setVisibility(View.GONE);
                    newsItemAdapter.setLists(lists);
                }
            } else if (key != null && !"".equals(key)) {
                bottomLayout.setVisibility(View.VISIBLE);
                refreshTv.setVisibility(View.GONE);
                promptTv.setVisibility(View.VISIBLE);
                newsItemAdapter.setLists(lists);
            } else {
                line.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                newsItemAdapter.setLists(lists);
            }
            newsItemAdapter.notifyDataSetChanged();
        }
        refreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Asks the listener to refresh this entry, passing the key captured at bind
                    // time, the entry's page, true and its id.
                    clickListener.refreshNews(key,aichathistory.getPage(),true,aichathistory.getId());
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position indexes the same list handed to the adapter, so it maps directly to
                // the tapped item.
                if (clickListener != null)
                clickListener.onItemClick(lists.get(position));
            }
        });
    }

    /**
     * The handlers look this field up on each tap, so a later call replaces the callback for views
     * that are already bound.
     */
    public void setClickListener(IntelligentClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
