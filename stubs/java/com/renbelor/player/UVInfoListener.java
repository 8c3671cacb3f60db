package com.renbelor.player;

/**
 * Stand-in for the renbelor (UtoVR-style) VR player SDK, which no registry serves: loading
 * events. onLoadStarted when a source starts preparing, onLoadCompleted when it is prepared and
 * each time more of it has been buffered. The stand-in measures no bandwidth, so
 * onBandwidthSample is not called.
 */
public interface UVInfoListener {

    void onLoadStarted();

    void onLoadCompleted();

    void onBandwidthSample(int videoQuality, long bitrateEstimate, long downloadTime);
}
