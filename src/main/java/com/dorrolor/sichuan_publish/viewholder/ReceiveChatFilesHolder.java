/*
 * Shows the file list of an AichatFiles section in a ListView and forwards item taps to an
 * IntelligentClickListener. Each bindData call attaches a new ReceiveFilesItemAdapter, fills it
 * with the file list and tells it to redraw.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AichatFiles;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.ReceiveFilesItemAdapter;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;

import java.util.List;

public class ReceiveChatFilesHolder extends RecyclerView.ViewHolder {

    Context context;
    ListView listView;
    IntelligentClickListener clickListener;
    ReceiveFilesItemAdapter receiveFilesItemAdapter;

    public ReceiveChatFilesHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        listView = (ListView)itemView.findViewById(R.id.news_list);
    }

    public void bindData(AichatFiles aichatFiles) {
        // A new adapter per bind keeps the rows of the previously bound section from carrying over
        // into a recycled holder.
        receiveFilesItemAdapter = new ReceiveFilesItemAdapter(context);
        listView.setAdapter(receiveFilesItemAdapter);
        List<NewsListShowV2Vo> lists = aichatFiles.getFileList();
        String key = aichatFiles.getSearchKey();
        // With a null file list, nothing is set and the list view draws empty.
        if (lists != null) {
            // Every branch below hands the same list to the adapter, so the size-four, key and
            // freshness checks leave the output unchanged in this holder.
            if (lists.size() == 4 && key != null && !"".equals(key)) {
                if (aichatFiles.isFresh()&&aichatFiles.getResheCount()==0) {
                    receiveFilesItemAdapter.setLists(lists);
                } else {
                    receiveFilesItemAdapter.setLists(lists);
                }
            } else if (key != null && !"".equals(key)) {
                receiveFilesItemAdapter.setLists(lists);
            } else {
                receiveFilesItemAdapter.setLists(lists);
            }
            receiveFilesItemAdapter.notifyDataSetChanged();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position indexes the list captured at bind time, which matches the adapter's
                // rows.
                if (clickListener != null)
                    clickListener.onItemClick(lists.get(position));
            }
        });
    }

    /**
     * The item handler reads this field when tapped, so calling this after bindData still takes
     * effect.
     */
    public void setClickListener(IntelligentClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
