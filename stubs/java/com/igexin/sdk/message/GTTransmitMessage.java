package com.igexin.sdk.message;

/**
 * Stand-in for Getui's GTTransmitMessage (a pass-through push message), which no registry serves:
 * the payload bytes the server sent.
 */
public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
