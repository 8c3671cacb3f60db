package com.dorrolor.sichuan_publish.listener;

import android.view.View;

/**
 * Click on a child view of a list item, with the item's data and its position.
 */
public interface OnItemChildClickListener {
    /**
     * Data comes before position here, the reverse of OnItemClickListener.
     */
    void onClickItemChild(View view, Object data, int position);
}
