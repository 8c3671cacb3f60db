/*
 * Shows WebappInfo items as rows with a rounded image and a name. Items are copied into an
 * internal list at construction or by setLists. getView inflates a fresh row on every call, sets
 * the name and loads picurl through ImageLoader.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrolor.app.base.bean.WebappInfo;
import com.dorrolor.sichuan_publish.R;

import hisw.com.news_item.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.net.ImageLoader;

public class ReceiveWebappsItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty at first, so the context-only constructor gives zero rows until setLists is called.
     */
    private List<WebappInfo> lists = new ArrayList<>();

    public ReceiveWebappsItemAdapter(Context context, List<WebappInfo> lists) {
        this.context = context;
        this.lists.addAll(lists);
    }

    public ReceiveWebappsItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and copies without notifying observers; the caller must call notifyDataSetChanged.
     */
    public void setLists(List<WebappInfo> lists) {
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

        // convertView is replaced, so each call builds a new row from
        // receive_webapps_content_item.
        convertView = LayoutInflater.from(context).inflate(R.layout.receive_webapps_content_item, parent, false);
        RoundImageView newsImage = (RoundImageView) convertView.findViewById(R.id.news_image);
        TextView title = (TextView) convertView.findViewById(R.id.news_tv_title);
        // The row text comes from getName, not a title field; the same item also supplies the
        // picture URL.
        WebappInfo webappInfo = lists.get(position);
        title.setText(webappInfo.getName());
        ImageLoader.loadIcon(newsImage, webappInfo.getPicurl());

        return convertView;
    }

}
