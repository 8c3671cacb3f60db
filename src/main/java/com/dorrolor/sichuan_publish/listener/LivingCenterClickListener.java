package com.dorrolor.sichuan_publish.listener;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;

/**
 * Clicks of the live center: a live preview item and "more previews".
 */
public interface LivingCenterClickListener {
    void onItemClick(NewsListShowV2Vo newsListShowV2Vo);

    /**
     * Takes no item; LiveFragment leaves it empty because the holder opens the page itself.
     */
    void onMorePreviewClick();
}
