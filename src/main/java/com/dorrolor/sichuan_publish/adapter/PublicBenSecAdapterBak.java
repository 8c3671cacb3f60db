/*
 * Feeds cells for SectionV2Vo items, copying them into an internal list at construction or by
 * setLists. getView recycles cells through a holder stored as the view's tag and sets only the
 * name text of each cell.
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

public class PublicBenSecAdapterBak extends BaseAdapter {
    private Context context;
    /**
     * Empty at first, so the context-only constructor gives zero cells until setLists is called.
     */
    private List<SectionV2Vo> lists = new ArrayList<>();
    public PublicBenSecAdapterBak(Context context, List<SectionV2Vo> lists) {
        this.context = context;
        this.lists.addAll(lists);
    }
    public PublicBenSecAdapterBak(Context context) {
       this.context=context;
    }

    /**
     * Replaces the contents without notifying observers; the caller must call
     * notifyDataSetChanged.
     */
    public void setLists(List<SectionV2Vo>lists){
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
        // Inflates and tags a holder only when there is no recycled cell; a reused cell returns
        // its holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_publicben_section_item, parent, false);
            holder = new OsGvHolder();
            // The cast requires section_img in this layout to be a CircleImageView.
            holder.ivPic = (CircleImageView) convertView.findViewById(R.id.section_img);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.section_name);
            convertView.setTag(holder);
        }else {
            holder = (OsGvHolder) convertView.getTag();
        }
        // Runs for both new and reused cells, so a recycled cell always shows the name for its
        // current position.
        String title = lists.get(position).getName();
        holder.tvTitle.setText(title);
        return convertView;
    }
    private class OsGvHolder {
        CircleImageView ivPic;
        TextView tvTitle;
    }
}
