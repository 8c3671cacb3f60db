/*
 * Holds an item view without binding any data; it only passes the view to RecyclerView.ViewHolder.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NewsActivitiesHolder extends RecyclerView.ViewHolder {


    public NewsActivitiesHolder(View itemView) {
        super(itemView);
    }
}
