package com.dorrolor.sichuan_publish.listener;

import android.view.View;

import com.dorrolor.app.base.bean.SectionV2Vo;

/**
 * Subscribe / unsubscribe clicks on a section of the matrix list.
 */
public interface OnUpdateSubscribeOrUnSubscribeListener {
    /**
     * Two separate calls, each with the clicked view and the section.
     */
    void onSubscribe(View view, SectionV2Vo sectionV2Vo);

    void onUnSubscribe(View view, SectionV2Vo sectionV2Vo);
}
