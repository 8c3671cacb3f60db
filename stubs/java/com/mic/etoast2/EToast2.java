package com.mic.etoast2;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the EToast2 library (a Toast that shows even where system toasts are turned off),
 * which no registry serves: it shows a plain system Toast. Durations are Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG (1).
 */
public class EToast2 {

    private final Toast toast;

    private EToast2(Toast toast) {
        this.toast = toast;
    }

    public static EToast2 makeText(Context context, CharSequence text, int duration) {
        return new EToast2(Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    public void show() {
        toast.show();
    }
}
