package com.dorrolor.app.base.bean;

/**
 * List item telling how many new items a refresh brought.
 */
public class LatestDataPrompt {

    /**
     * Reads 0 when absent, which is the same as a refresh that brought nothing.
     */
    private int count;

    public int getCount() {
        return count;
    }
}
