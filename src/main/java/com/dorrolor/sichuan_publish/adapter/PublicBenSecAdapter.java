/*
 * Feeds cells for SectionV2Vo items, each an image with a name. Items are copied into an internal
 * list at construction or by setLists. getView reuses a recycled cell when one is passed in, keeps
 * its view lookups in a holder stored as the view's tag, then sets the name and loads picurl
 * through ImageLoader's fit-center call.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.sichuan_publish.R;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.net.ImageLoader;

public class PublicBenSecAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty at first, so the context-only constructor gives zero cells until setLists is called.
     */
    private List<SectionV2Vo> lists = new ArrayList<>();
    public PublicBenSecAdapter(Context context, List<SectionV2Vo> lists) {
        this.context = context;
        this.lists.addAll(lists);
    }
    public PublicBenSecAdapter(Context context) {
       this.context=context;
    }

    /**
     * Clears and copies without notifying observers; the caller has to trigger the redraw.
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
        // A null convertView means there is no recycled cell, so one is inflated and tagged with a
        // new holder. Otherwise the tag set on that earlier pass returns the same views without
        // another lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_publicbenefit_section_item, parent, false);
            holder = new OsGvHolder();
            holder.ivPic = (ImageView) convertView.findViewById(R.id.section_img);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.section_name);
            convertView.setTag(holder);
        }else {
            holder = (OsGvHolder) convertView.getTag();
        }
        String title = lists.get(position).getName();
        holder.tvTitle.setText(title);
        // Loads on every bind, including reused cells, so a recycled cell's old picture is
        // replaced by the picture for this position.
        ImageLoader.loadIconFitCenter(holder.ivPic,lists.get(position).getPicurl());
        return convertView;
    }
    private class OsGvHolder {
        ImageView ivPic;
        TextView tvTitle;
    }
}
