/*
 * Shows the unscramble list of an AichatUnscrambles section in a grid, drawn with the same item
 * adapter as news, and forwards item taps to an IntelligentClickListener. Each bindData call
 * attaches a new adapter, fills it and tells it to redraw.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AichatUnscrambles;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.ReceiveNewsItemAdapter;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;

import java.util.List;

public class ReceiveChatUnscramblesHolder extends RecyclerView.ViewHolder {

    Context context;
    GridView gridView;
    IntelligentClickListener clickListener;
    ReceiveNewsItemAdapter newsItemAdapter;

    public ReceiveChatUnscramblesHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        gridView = (GridView)itemView.findViewById(R.id.news_list);
    }

    public void bindData(AichatUnscrambles aichatUnscrambles) {
        // A new adapter per bind keeps a recycled holder from showing the previous section's
        // unscramble items.
        newsItemAdapter = new ReceiveNewsItemAdapter(context);
        gridView.setAdapter(newsItemAdapter);
        List<NewsListShowV2Vo> lists = aichatUnscrambles.getUnscramble();
        String key = aichatUnscrambles.getSearchKey();
        // With a null unscramble list, nothing is set and the grid draws empty.
        if (lists != null) {
            // All branches pass the same list, so the size-four, key and freshness checks do not
            // change the result here.
            if (lists.size() == 4 && key != null && !"".equals(key)) {
                if (aichatUnscrambles.isFresh() && aichatUnscrambles.getResheCount() == 0) {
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
                // The position indexes the list captured at bind time, which matches the adapter's
                // cells.
                if (clickListener != null)
                    clickListener.onItemClick(lists.get(position));
            }
        });
    }

    /**
     * The handler reads this field when tapped, so calling this after bindData still takes effect.
     */
    public void setClickListener(IntelligentClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
