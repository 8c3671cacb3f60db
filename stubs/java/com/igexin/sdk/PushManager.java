package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for Getui's PushManager (the push SDK's entry point), which no registry serves. There is
 * no push server: initialize() gives the device a client id (kept in shared preferences, so it stays
 * the same across starts) and hands it to the app's GTIntentService, the one registered or else the
 * first the manifest declares. turnOnPush/turnOffPush keep a switch that GTIntentService obeys and
 * report the online state to the service.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    private static final String PREFS = "getui_stand_in";
    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("clientid")) {
            prefs.edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        initialized = true;
        deliver(context, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, prefs.getString("clientid", null)));
    }

    /** The older entry point that also named the app's own push service; the service is not needed here. */
    public void initialize(Context context, Class<?> pushService) {
        initialize(context);
    }

    public synchronized void registerPushIntentService(Context context, Class<?> service) {
        intentService = service;
        if (initialized) {
            deliver(context, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context)));
        }
    }

    /** The client id, or null before initialize. */
    public synchronized String getClientid(Context context) {
        return initialized ? prefs(context).getString("clientid", null) : null;
    }

    public void turnOnPush(Context context) {
        setPushOn(context, true);
    }

    public void turnOffPush(Context context) {
        setPushOn(context, false);
    }

    boolean isPushOn(Context context) {
        return prefs(context).getBoolean("push_on", true);
    }

    private void setPushOn(Context context, boolean on) {
        prefs(context).edit().putBoolean("push_on", on).apply();
        deliver(context, new Intent().putExtra(GTIntentService.EXTRA_ONLINE, on));
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void deliver(Context context, Intent intent) {
        Class<?> service = intentService != null ? intentService : declaredIntentService(context);
        if (service == null) {
            return;
        }
        try {
            context.startService(intent.setClass(context, service));
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot start " + service.getName(), e);
        }
    }

    private static Class<?> declaredIntentService(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) {
                return null;
            }
            for (ServiceInfo service : info.services) {
                try {
                    Class<?> c = Class.forName(service.name, false, context.getClassLoader());
                    if (GTIntentService.class.isAssignableFrom(c)) {
                        return c;
                    }
                } catch (ClassNotFoundException ignored) {
                    // a declared service that is not in this build
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // not possible for the app's own package
        }
        return null;
    }
}
