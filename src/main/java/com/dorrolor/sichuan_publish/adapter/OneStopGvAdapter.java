/*
 * Supplies cells for AppUIV2Vo items, each a circular icon with a title underneath. Items are
 * copied into an internal list at construction or by setLists, so later edits to the caller's list
 * appear only after setLists is called again. getView inflates a new cell on every call and picks
 * the icon by title: the entry titled "更多" gets a bundled drawable, and any other entry loads its
 * picurl through ImageLoader.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrolor.app.base.bean.AppUIV2Vo;
import com.dorrolor.sichuan_publish.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.net.ImageLoader;

public class OneStopGvAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the adapter and empty at first, so the context-only constructor gives zero cells
     * until setLists is called.
     */
    private List<AppUIV2Vo> lists = new ArrayList<>();
    /**
     * Defaults to true and is only read or written through the two accessors below.
     */
    private boolean mListType = true;

    public OneStopGvAdapter(Context context, List<AppUIV2Vo> lists) {
        this.context = context;
        this.lists.addAll(lists);
    }

    public OneStopGvAdapter(Context context) {
        this.context = context;
    }

    public boolean ismListType() {
        return mListType;
    }

    public void setmListType(boolean mListType) {
        this.mListType = mListType;
    }

    /**
     * Clears and then copies without notifying observers, so the caller must call
     * notifyDataSetChanged. Passing the list returned by getLists leaves it empty, because
     * clearing also empties the source.
     */
    public void setLists(List<AppUIV2Vo> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
    }

    /**
     * Returns the internal list itself, so edits made through it change what the adapter shows.
     */
    public List<AppUIV2Vo> getLists() {
        return lists;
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
        convertView = LayoutInflater.from(context).inflate(R.layout.item_one_stop_gv_item, parent, false);
            CircleImageView ivPic = (CircleImageView) convertView.findViewById(R.id.section_img);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.one_stop_gv_item_tv_title);
        String title = lists.get(position).getTitle();
            tvTitle.setText(title);
        // The literal comes first, so a null title goes to the else branch instead of throwing.
        if ("更多".equals(title)) {
            ivPic.setImageResource(R.drawable.icon_more);
        }

            else {
                ImageLoader.loadIcon(ivPic, lists.get(position).getPicurl());
            }

        return convertView;
    }

    private class OsGvHolder {
        CircleImageView ivPic;
        TextView tvTitle;
    }
}
