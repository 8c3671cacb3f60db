/*
 * Holds the end-of-list row; it binds no data and keeps no state.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 没有更多数据
 */

public class BottomHolder extends RecyclerView.ViewHolder {

    public BottomHolder(View itemView) {
        super(itemView);
    }
}
