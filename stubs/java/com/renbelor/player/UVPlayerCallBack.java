package com.renbelor.player;

/**
 * Stand-in for the renbelor (UtoVR-style) VR player SDK, which no registry serves: implemented by
 * the screen that owns a UVMediaPlayer (the player's Context, or the fragment whose view holds
 * the player's layout). createEnv is called once the player is set up, for the owner to call
 * initPlayer and set its listeners; updateProgress is called about twice a second while playing,
 * with the current position in ms.
 */
public interface UVPlayerCallBack {

    void createEnv();

    void updateProgress(long position);
}
