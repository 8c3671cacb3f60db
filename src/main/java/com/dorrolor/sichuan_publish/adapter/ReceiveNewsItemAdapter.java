/*
 * Shows NewsListShowV2Vo items as rows with a rounded image and a title. Items are copied into an
 * internal list at construction or by setLists. getView inflates a fresh row on each call, sets
 * the title and loads picurl through ImageLoader.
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

import hisw.com.news_item.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.net.ImageLoader;

public class ReceiveNewsItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty at first, so the context-only constructor gives zero rows until setLists is called.
     */
    private List<NewsListShowV2Vo> lists = new ArrayList<>();

    public ReceiveNewsItemAdapter(Context context, List<NewsListShowV2Vo> lists) {
        this.context = context;
        this.lists.addAll(lists);
    }

    public ReceiveNewsItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and copies without notifying observers; the caller must call notifyDataSetChanged.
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

        // convertView is replaced, so each call builds a new row from receive_news_content_item.
        convertView = LayoutInflater.from(context).inflate(R.layout.receive_news_content_item, parent, false);
        RoundImageView newsImage = (RoundImageView) convertView.findViewById(R.id.news_image);
        TextView title = (TextView) convertView.findViewById(R.id.news_tv_title);
        // The item is read once and used for both the title and the picture URL.
        NewsListShowV2Vo newsListShowV2Vo = lists.get(position);
        title.setText(newsListShowV2Vo.getTitle());
        ImageLoader.loadIcon(newsImage, newsListShowV2Vo.getPicurl());

        return convertView;
    }

}
