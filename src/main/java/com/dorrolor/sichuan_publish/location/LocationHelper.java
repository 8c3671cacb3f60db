/*
 * Wraps one Baidu LocationClient. The constructor applies the default option: bd09ll coordinates,
 * GPS on, address lookup, and a fix every 3000 ms. Listeners are added to or removed from the
 * client, and start and stop switch it on and off. start, stop and setLocationOption share one
 * lock and check isStarted first. So a repeated start or stop does nothing, and a new option is
 * always set on a stopped client that must be started again. Callers can apply isFix to each
 * BDLocation a listener receives.
 */
package com.dorrolor.sichuan_publish.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位的封装：one LocationClient for the app. Listeners registered here receive each fix
 * between start() and stop().
 */
public class LocationHelper {

    private final LocationClient client;
    /**
     * Guards the isStarted check and the action after it in start, stop and setLocationOption, so
     * two threads cannot both call client.start or mix a stop with an option change.
     */
    private final Object objLock = new Object();
    /**
     * Built on the first call to getDefaultLocationClientOption and reused after that; each call
     * returns this same instance, so any change a caller makes to it is seen by every later
     * caller.
     */
    private LocationClientOption mOption;

    public LocationHelper(Context context) {
        client = new LocationClient(context);
        client.setLocOption(getDefaultLocationClientOption());
    }

    /**
     * Whether the result is a fix (GPS, network or offline); a failed one carries no usable position.
     */
    public static boolean isFix(BDLocation location) {
        // Any other loc type gives false, and so does a null location.
        return location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeOffLineLocation);
    }

    public void registerListener(BDLocationListener listener) {
        // A null listener is ignored and never reaches the client.
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Takes effect at the next start(): a running client is stopped first.
     */
    public void setLocationOption(LocationClientOption option) {
        synchronized (objLock) {
            if (client.isStarted()) {
                client.stop();
            }
            client.setLocOption(option);
        }
    }

    /**
     * 默认定位参数：百度经纬度坐标，使用GPS，需要地址，每3秒定位一次
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setCoorType("bd09ll");
            mOption.setOpenGps(true);
            mOption.setIsNeedAddress(true);
            mOption.setScanSpan(3000);
        }
        return mOption;
    }

    public void start() {
        synchronized (objLock) {
            if (!client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (objLock) {
            if (client.isStarted()) {
                client.stop();
            }
        }
    }
}
