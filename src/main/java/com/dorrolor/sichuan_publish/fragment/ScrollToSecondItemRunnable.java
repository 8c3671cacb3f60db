/*
 * Scrolls the fragment's RecyclerView to the item at index 2, then pins it to the top edge.
 */
package com.dorrolor.sichuan_publish.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 滚动到下标为2的位置
 */

class ScrollToSecondItemRunnable implements Runnable {
    final HotsNewsFragment fragment;

    ScrollToSecondItemRunnable(HotsNewsFragment hotsnewsfragment) {
        fragment = hotsnewsfragment;
    }

    @Override
    public void run() {
        fragment.mRecyclerView.scrollToPosition(2);
        ((LinearLayoutManager) fragment.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(2, 0);
    }
}
