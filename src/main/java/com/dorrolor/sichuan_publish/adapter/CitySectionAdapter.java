/*
 * Shows section entries in an AdapterView as a round icon with a name, reusing row views through a
 * holder kept in the view's tag. The adapter copies entries into its own list. setLists replaces
 * that list without notifying, so callers refresh the view themselves.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.sichuan_publish.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.net.ImageLoader;

public class CitySectionAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 until a list is copied in.
     */
    private List<SectionV2Vo> lists = new ArrayList<>();
    private Context context;

    public CitySectionAdapter(Context context) {
        this.context = context;
    }

    public CitySectionAdapter(Context context, List<SectionV2Vo> lists) {
        this.context = context;
        this.lists.addAll(lists);
    }

    public void setLists(List<SectionV2Vo> lists) {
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
        OsGvHolder holder = null;

        // A new row is inflated only when none is recycled; otherwise its cached holder is read
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_section_item, parent, false);
            holder = new OsGvHolder();
            holder.ivPic = (CircleImageView) convertView.findViewById(R.id.section_img);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.section_name);
            convertView.setTag(holder);
        } else {
            holder = (OsGvHolder) convertView.getTag();
        }

        String name = lists.get(position).getName();
        holder.tvTitle.setText(name);

        // An entry named "更多" shows a bundled icon instead of loading its picture URL.
        if ("更多".equals(name)) {
            holder.ivPic.setImageResource(R.drawable.icon_more);
        } else {
            ImageLoader.loadIcon(holder.ivPic, lists.get(position).getPicurl());
        }

        return convertView;
    }

    private class OsGvHolder {
        CircleImageView ivPic;
        TextView tvTitle;
    }
}
