package com.dorrolor.sichuan_publish.listener;

import android.view.View;

import com.dorrolor.app.base.bean.MyNewsListBean;

/**
 * Click on the collect button of a subscribed item.
 */
public interface OnCollectOrExcludeListener {
    /**
     * Passes the clicked button view together with the subscribed item's bean.
     */
    void onCollect(View view, MyNewsListBean bean);
}
