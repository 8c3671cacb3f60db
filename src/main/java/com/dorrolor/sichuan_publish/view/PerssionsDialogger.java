package com.dorrolor.sichuan_publish.view;

import android.content.Context;

/**
 * 隐私政策授权弹框：the consent dialog ConsentDialogger, built through its Builder (spannable
 * message with tappable links, agree and disagree buttons).
 */
public final class PerssionsDialogger {

    /**
     * No instances; the class only offers the Builder factory.
     */
    private PerssionsDialogger() {
    }

    /**
     * Forwards to ConsentDialogger, so both names build the same dialog.
     */
    public static ConsentDialogger.Builder Builder(Context context) {
        return ConsentDialogger.Builder(context);
    }
}
