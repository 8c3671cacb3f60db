package com.dorrolor.sichuan_publish.listener;

import android.view.View;

import com.dorrolor.app.base.bean.SectionV2Vo;

/**
 * Clicks on a section of the release lists: its collect button and its logo.
 */
public interface OnUpdateCollectListener {
    /**
     * Both calls pass the row position along with the view and the section.
     */
    void onCollect(View view, SectionV2Vo sectionV2Vo, int position);

    void onClickLogo(View view, SectionV2Vo sectionV2Vo, int position);
}
