package com.dorrolor.sichuan_publish.listener;

import com.dorrolor.app.base.bean.SystemmessageVo;

/**
 * Click on a system message.
 */
public interface OnSystemMessageClickListener {
    /**
     * Receives the whole message bean of the clicked row.
     */
    void onItemClick(SystemmessageVo systemmessageVo);
}
