/*
 * Binds a list of sections into a grid that holds them all in one row, and reports taps on a
 * section to a CityClickListener. bindData first resizes the grid to fit the list, then gives the
 * list to the adapter and refreshes it. The click handler keeps the same list, so each tapped
 * position maps to the section the adapter shows at that index.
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
import com.dorrolor.sichuan_publish.adapter.PublicBenSecAdapter;
import com.dorrolor.sichuan_publish.listener.CityClickListener;
import com.dorrolor.sichuan_publish.view.OrderConfirmGridView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class PublicBenefitSectionHolder extends RecyclerView.ViewHolder {

    CityClickListener listener;

    Context context;

    PublicBenSecAdapter publicBenSecAdapter;
    OrderConfirmGridView gridView;

    public PublicBenefitSectionHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // The layout view is an OrderConfirmGridView, so the cast relies on the item layout using
        // that class for this id.
        gridView = (OrderConfirmGridView) itemView.findViewById(R.id.city_section);
        publicBenSecAdapter = new PublicBenSecAdapter(context);
        gridView.setAdapter(publicBenSecAdapter);
    }

    public void bindData(final List<SectionV2Vo> lists) {
        changeGridView(lists);
        publicBenSecAdapter.setLists(lists);
        publicBenSecAdapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list passed to this bind, the same list the adapter was
                // given, so it matches the cell that was tapped.
                SectionV2Vo cityV2Vo = lists.get(position);
                if (listener != null) {
                    listener.onSectionClick(cityV2Vo);
                }
            }
        });
    }

    /**
     * Makes one column per item with a fixed width and gap, and sets the grid's width to their sum
     * so every item fits on a single row. For example, 4 items give a width of (dp2px(70) +
     * dp2px(13)) * 4, with 4 columns. An empty list gives width 0 and 0 columns. The width ends up
     * one gap wider than the cells and spacing need, because every item, including the last, is
     * counted with a trailing gap.
     */
    private void changeGridView(List<SectionV2Vo> lists) {
        // 计算每个item的宽度
        int itemWidth = DensityUtil.dp2px(70);
        // 计算每个item的间隔
        int horizonSpace = DensityUtil.dp2px(13);
        // 获取GridView的item个数
        int itemCount = lists.size();
        // 计算GridView的总宽度
        int totleWidth = (itemWidth + horizonSpace) * itemCount;
        // The LinearLayout.LayoutParams type requires the grid's parent in the layout to be a
        // LinearLayout.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(totleWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置GridView的长度和宽度
        gridView.setLayoutParams(param);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(horizonSpace);
        // NO_STRETCH keeps columns at exactly itemWidth, so the computed total width matches the
        // layout.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(itemCount);
    }

    public void setListener(CityClickListener listener) {
        this.listener = listener;
    }
}
