/*
 * Lists sections as text rows and highlights the one at selectPositon: that row gets a white label
 * on the selected background, and the rest use the top-bar color on the unselected background.
 * Entries are copied into the adapter's own list, which getLists hands back directly.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 用来加载栏目的适配器
 */
public class ClassifyAdapter extends BaseAdapter {

    private List<SectionV2Vo> lists = new ArrayList<>();
    private Context context;
    /**
     * Index of the highlighted row, 0 by default. The setter does not refresh, so a change shows
     * only when getView runs again.
     */
    private int selectPositon = 0;

    public ClassifyAdapter(Context context) {
        this.context = context;
    }

    public ClassifyAdapter(Context context, List<SectionV2Vo> lists) {
        this.context = context;
        this.lists.addAll(lists);
    }

    public void setSelectPositon(int selectPositon) {
        this.selectPositon = selectPositon;
    }

    public void setLists(List<SectionV2Vo> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
    }

    /**
     * Returns the internal list itself, so changes made through it alter what the adapter shows.
     */
    public List<SectionV2Vo> getLists() {
        return this.lists;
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
        // Each call inflates a fresh row, so the color branches below always start from the
        // layout's defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify, parent, false);

        TextView tvTitle = (TextView) view.findViewById(R.id.classfy_name);
        if (position == selectPositon) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.white));
            tvTitle.setBackground(context.getResources().getDrawable(R.drawable.classify_select_bg));
        } else {
            tvTitle.setTextColor(context.getResources().getColor(R.color.index_topbar_bg));
            tvTitle.setBackground(context.getResources().getDrawable(R.drawable.classify_not_select_bg));
        }

        tvTitle.setText(lists.get(position).getName());

        return view;
    }

    private class ClassfyHolder {
        TextView tvTitle;
    }
}
