package com.baidu.location;

/**
 * Stand-in for Baidu location's BDLocationListener (the location callback), which no registry
 * serves: receives each location fix.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
