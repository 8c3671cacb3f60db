package com.dorrolor.sichuan_publish.view;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 发布号申请提交成功的提示框：the dialog Builder, on the release_apply_dialog view.
 */
public class ReleaseApplyBuilder extends Builder {

    /**
     * Only passes the context on; all behaviour comes from Builder.
     */
    public ReleaseApplyBuilder(@NonNull Context context) {
        super(context);
    }
}
