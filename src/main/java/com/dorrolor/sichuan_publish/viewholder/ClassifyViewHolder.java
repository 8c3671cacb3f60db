/*
 * Shows a grid of classification sections with one selectable item. bindData feeds the list to a
 * ClassifyAdapter owned by the holder. A tap marks that position as selected in the adapter,
 * redraws the grid and reports the position to OnClassfyListener.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.ClassifyAdapter;
import com.dorrolor.sichuan_publish.listener.OnClassfyListener;
import com.dorrolor.sichuan_publish.view.OrderConfirmGridView;

import java.util.List;

import th.eltavo.base.utils.DensityUtils;

public class ClassifyViewHolder extends RecyclerView.ViewHolder {

    Context context;
    OrderConfirmGridView gridView;
    ClassifyAdapter gvAdapter;

    OnClassfyListener clickListener;// 点击事件

    public ClassifyViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        gridView = (OrderConfirmGridView) itemView.findViewById(R.id.hots_gv);
        gvAdapter = new ClassifyAdapter(context);
        gridView.setVerticalSpacing(DensityUtils.dp2px(context, 10));// 垂直间隔
    }

    /**
     * 绑定数据
     *
     * @param homeHot
     */
    public void bindData(final List<SectionV2Vo> homeHot) {
        gvAdapter.setLists(homeHot);
        // setAdapter runs on every bind, so the grid rebuilds its item views from the same adapter
        // instance each time.
        gridView.setAdapter(gvAdapter);
        gvAdapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is stored in the adapter and the listener receives only the index, so
                // callers must map it back to their own list.
                gvAdapter.setSelectPositon(position);
                gvAdapter.notifyDataSetChanged();
                if (clickListener != null) {
                    clickListener.onClassyClick(position);
                }
            }
        });
    }

    public void setClickListener(OnClassfyListener clickListener) {
        this.clickListener = clickListener;
    }
}
