/*
 * Callback that hands the clicked item view, its holder and its data item to the list owner.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;

public interface OnViewClickListener {
    void onViewClick(View itemView, RecyclerView.ViewHolder holder, NewsListShowV2Vo data);
}
