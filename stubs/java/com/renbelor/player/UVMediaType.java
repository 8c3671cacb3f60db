package com.renbelor.player;

/**
 * Stand-in for the renbelor (UtoVR-style) VR player SDK, which no registry serves: the kind of
 * source given to UVMediaPlayer.setSource. Only MP4 is used; the stand-in plays it with
 * android.media.MediaPlayer.
 */
public enum UVMediaType {
    UVMEDIA_TYPE_MP4
}
