/*
 * Holds one int message count, which reads 0 until setLatestMessageQuantity stores another value.
 */
package com.dorrolor.app.base.bean;

public class MessageCountInfo {

    private int latestMessageQuantity;

    public int getLatestMessageQuantity() {
        return latestMessageQuantity;
    }

    public void setLatestMessageQuantity(int latestMessageQuantity) {
        this.latestMessageQuantity = latestMessageQuantity;
    }
}
