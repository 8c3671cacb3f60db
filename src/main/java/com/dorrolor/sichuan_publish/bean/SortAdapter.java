/*
 * Adapter for a letter-indexed list of Clazz rows. getView inflates or reuses a row, shows its
 * name, and shows a letter header only on the first row of each group. Groups come from the first
 * character of getFirstspell, so the list must already be sorted by it for each group to be
 * contiguous. A row whose getFirstspell is "@" gets the header 定位城市 instead of the letter.
 */
package com.dorrolor.sichuan_publish.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorrolor.app.base.bean.Clazz;
import com.dorrolor.sichuan_publish.R;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * The constructor and updateListView assign the caller's list rather than copying it, so later
     * changes to that list show here.
     */
    private List<Clazz> list1 = new ArrayList<>();
    private Context mContext;

    public SortAdapter(Context mContext,  List<Clazz> list) {
        this.mContext = mContext;
        this.list1 = list;

    }

    /**
     * Swaps the list and redraws; getCount reads the new size right away.
     */
    public void updateListView(List<Clazz> list) {
        this.list1 = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list1.size();
    }

    public Clazz getItem(int position) {
        return list1.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        final Clazz mContent = list1.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so layout params from the item's root element are not
            // applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Example: rows B, B, C give sections 66, 66 and 67; getPositionForSection(66) is 0, so
        // only row 0 shows B and row 1 hides its header.
        int section = getSectionForPosition(position);

        // 每个分组的第一项显示分组字母
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            if ("@".equals(mContent.getFirstspell())){
                viewHolder.tvLetter.setText("定位城市");
            }else {
                viewHolder.tvLetter.setText(mContent.getFirstspell());

            }
        } else {
            // Hidden explicitly because a reused row may still show a header from its previous
            // position.
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.tvTitle.setText(this.list1.get(position).getName());

        return view;

    }


    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }



    public int getSectionForPosition(int position) {
        // Returns the char code of the first character unchanged; an empty getFirstspell makes
        // charAt throw.
        char s = list1.get(position).getFirstspell().charAt(0);
        return s;
    }


    /**
     * Linear scan that returns the first row whose uppercased first character equals section, or
     * -1 when none does; getView runs it once per row drawn.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list1.get(i).getFirstspell().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }


    @Override
    public Object[] getSections() {
        // Returns null, so no section labels are offered.
        return null;
    }


}
