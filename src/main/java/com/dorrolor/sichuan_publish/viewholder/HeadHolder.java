/*
 * Wraps a header item view that needs no binding and only hands the view to
 * RecyclerView.ViewHolder.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeadHolder extends RecyclerView.ViewHolder {

    public HeadHolder(View itemView) {
        super(itemView);
    }
}
