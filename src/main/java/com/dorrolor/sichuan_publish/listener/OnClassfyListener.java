package com.dorrolor.sichuan_publish.listener;

/**
 * Click on an entry of the classify grid, by its position.
 */
public interface OnClassfyListener {
    /**
     * Only the grid position is passed; the implementer maps it to an entry.
     */
    void onClassyClick(int position);
}
