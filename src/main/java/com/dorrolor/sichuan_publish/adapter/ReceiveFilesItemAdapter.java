/*
 * Shows NewsListShowV2Vo items as rows that hold only a title. Items are copied into an internal
 * list at construction or by setLists, and getView inflates a fresh row on every call.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import java.util.ArrayList;
import java.util.List;

public class ReceiveFilesItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty at first, so the context-only constructor gives zero rows until setLists is called.
     */
    private List<NewsListShowV2Vo> lists = new ArrayList<>();

    public ReceiveFilesItemAdapter(Context context, List<NewsListShowV2Vo> lists) {
        this.context = context;
        this.lists.addAll(lists);
    }

    public ReceiveFilesItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and copies, so the caller can change its own list afterward without affecting the
     * rows; observers are not notified here.
     */
    public void setLists(List<NewsListShowV2Vo> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
    }


    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is overwritten, so every call inflates a new row, and no state carries over
        // from a recycled one.
        convertView = LayoutInflater.from(context).inflate(R.layout.receive_files_content_item, parent, false);
        TextView title = (TextView) convertView.findViewById(R.id.news_tv_title);
        // position indexes the internal list directly and must be below getCount().
        title.setText(lists.get(position).getTitle());

        return convertView;
    }

}
