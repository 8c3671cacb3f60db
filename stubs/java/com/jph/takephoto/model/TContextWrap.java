package com.jph.takephoto.model;

import android.app.Activity;

/**
 * Stand-in for TakePhoto 4.x (a photo pick/capture and compress library), which no registry
 * serves: the Activity that permission requests are made from.
 */
public class TContextWrap {

    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
