package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Baidu location's LocationClient (the device's location service), which no registry
 * serves. The device's position is a setting: the system properties stub.location.lat and
 * stub.location.lng, Chengdu (30.66, 104.06) by default. start() delivers one fix to every
 * registered listener on the main thread, and then one per scan span while the option asks for
 * repeats (a span of 1000 ms or more) until stop(). Without a granted location permission the fix
 * is TypeServerError; otherwise it is TypeNetWorkLocation with the set position.
 */
public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    /** May be called from any thread. */
    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private BDLocation locate() {
        boolean permitted = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!permitted) {
            return new BDLocation(BDLocation.TypeServerError, 0d, 0d);
        }
        double lat = Double.parseDouble(System.getProperty("stub.location.lat", "30.66"));
        double lng = Double.parseDouble(System.getProperty("stub.location.lng", "104.06"));
        return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng);
    }
}
