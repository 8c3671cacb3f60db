package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Getui's push connection service (the SDK's long-lived socket to its push
 * servers), which no registry serves: the app declares a subclass of it; here it holds no
 * connection, since messages reach the app through {@link GTIntentService}.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
