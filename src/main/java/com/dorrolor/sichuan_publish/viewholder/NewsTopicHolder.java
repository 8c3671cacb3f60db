/*
 * Holds a topic row's view without binding any data.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NewsTopicHolder extends RecyclerView.ViewHolder {
    public NewsTopicHolder(View itemView) {
        super(itemView);
    }
}
