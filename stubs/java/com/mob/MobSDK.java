package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK (the Mob platform core that ShareSDK runs on), which no registry serves: keeps
 * the application context and the user's privacy grant. The controller is the app's own object
 * (MyMobCustomController), of any type.
 */
public class MobSDK {

    private static Context context;
    private static Object controller;
    private static boolean policyGranted;

    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static synchronized void submitPolicyGrantResult(Object customController, boolean granted) {
        controller = customController;
        policyGranted = granted;
    }
}
