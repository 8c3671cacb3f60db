/*
 * Shows a single-row grid of city sections. bindData appends one "更多" entry to the caller's list,
 * sizes the grid so each entry gets its own column, and hands the list to CitySectionAdapter. Taps
 * on any entry, including the appended one, go to CityClickListener.onSectionClick with that
 * section.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.CitySectionAdapter;
import com.dorrolor.sichuan_publish.listener.CityClickListener;
import com.dorrolor.sichuan_publish.view.OrderConfirmGridView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 栏目
 */

public class CitySectionHolder extends RecyclerView.ViewHolder {

    Context context;
    CityClickListener listener;

    OrderConfirmGridView gridView;
    CitySectionAdapter citySectionAdapter;
    /**
     * This appended trailing entry is created once per holder and reused on every bind, so
     * listeners can identify it by reference.
     */
    SectionV2Vo sectionV2Vo;

    public CitySectionHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        gridView = (OrderConfirmGridView) itemView.findViewById(R.id.city_section);
        citySectionAdapter = new CitySectionAdapter(context);
        gridView.setAdapter(citySectionAdapter);
    }

    public void bindData(final List<SectionV2Vo> lists) {
        // The caller's list is modified in place, and the extra entry is added to it rather than
        // to a copy.
        if (this.sectionV2Vo == null) {
            this.sectionV2Vo = new SectionV2Vo();
            sectionV2Vo.setName("更多");
            lists.add(sectionV2Vo);
        }
        // For later lists that lack the entry, it is re-added. contains relies on SectionV2Vo's
        // equals, so a list already holding it is not extended again.
        if (!lists.contains(sectionV2Vo)) {
            lists.add(sectionV2Vo);
        }
        changeGridView(lists);
        citySectionAdapter.setLists(lists);
        citySectionAdapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The lookup uses the list captured at bind time, whose last position is the
                // appended entry.
                SectionV2Vo sectionV2Vo = lists.get(position);
                if (listener != null) {
                    listener.onSectionClick(sectionV2Vo);
                }
            }
        });
    }

    private void changeGridView(List<SectionV2Vo> list) {
        int columnWidth = DensityUtil.dp2px(70); // 内容宽度
        int horizontalSpacing = DensityUtil.dp2px(8); // 间隔宽度
        // Example: four sections plus the appended entry give about (70dp + 8dp) × 5 = 390dp in
        // pixels, which is wide enough to lay out every column side by side.
        int gridviewWidth = (columnWidth + horizontalSpacing) * (list.size());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(columnWidth);
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // Setting one column per entry keeps all items on one row, and NO_STRETCH stops columns
        // from widening beyond the 70dp width.
        gridView.setNumColumns(list.size());
    }

    public void setListener(CityClickListener listener) {
        this.listener = listener;
    }
}
