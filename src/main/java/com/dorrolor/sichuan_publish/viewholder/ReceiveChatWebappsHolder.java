/*
 * Shows the web app list of an AichatWebapps section in a grid, using ReceiveWebappsItemAdapter.
 * Taps go to the listener's recommendUIClick with a WebappInfo instead of onItemClick. Each
 * bindData call attaches a new adapter, fills it and tells it to redraw.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AichatWebapps;
import com.dorrolor.app.base.bean.WebappInfo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.ReceiveWebappsItemAdapter;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;

import java.util.List;

public class ReceiveChatWebappsHolder extends RecyclerView.ViewHolder {

    Context context;
    GridView gridView;
    IntelligentClickListener clickListener;
    ReceiveWebappsItemAdapter receiveWebappsItemAdapter;

    public ReceiveChatWebappsHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        gridView = (GridView)itemView.findViewById(R.id.news_list);
    }

    public void bindData(AichatWebapps aichatWebapps) {
        // A new adapter per bind keeps a recycled holder from showing the web apps of the section
        // it held before.
        receiveWebappsItemAdapter = new ReceiveWebappsItemAdapter(context);
        gridView.setAdapter(receiveWebappsItemAdapter);
        List<WebappInfo> lists = aichatWebapps.getWebappList();
        String key = aichatWebapps.getSearchKey();
        // With a null web app list, the grid draws empty.
        if (lists != null) {
            // The size test here is six rather than four, but every branch passes the same list to
            // the adapter, so the outcome does not depend on size, key or freshness.
            if (lists.size() == 6 && key != null && !"".equals(key)) {
                if (aichatWebapps.isFresh()&&aichatWebapps.getResheCount()==0) {
                    receiveWebappsItemAdapter.setLists(lists);
                } else {
                    receiveWebappsItemAdapter.setLists(lists);
                }
            } else if (key != null && !"".equals(key)) {
                receiveWebappsItemAdapter.setLists(lists);
            } else {
                receiveWebappsItemAdapter.setLists(lists);
            }
            receiveWebappsItemAdapter.notifyDataSetChanged();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position indexes the bound WebappInfo list, and that item goes to
                // recommendUIClick.
                if (clickListener != null)
                    clickListener.recommendUIClick(lists.get(position));
            }
        });
    }

    /**
     * The handler reads this field on each tap, so the listener can be set after bindData.
     */
    public void setClickListener(IntelligentClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
