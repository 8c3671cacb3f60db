package com.renbelor.player;

/**
 * Stand-in for the renbelor (UtoVR-style) VR player SDK, which no registry serves: playback
 * events. States: 1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended.
 */
public interface UVEventListener {

    void onStateChanged(int playbackState);

    void onError(Exception e, int errorType);

    void onVideoSizeChanged(int width, int height);
}
