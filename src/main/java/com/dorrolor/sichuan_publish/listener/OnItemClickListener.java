package com.dorrolor.sichuan_publish.listener;

import android.view.View;

/**
 * Click on a list item, with its position and its data.
 */
public interface OnItemClickListener {
    /**
     * Position comes before data here, the reverse of OnItemChildClickListener.
     */
    void onItemClick(View view, int position, Object data);
}
