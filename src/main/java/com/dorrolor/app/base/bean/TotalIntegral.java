/*
 * Holds a single int, integral, which reads 0 until its setter runs.
 */
package com.dorrolor.app.base.bean;

public class TotalIntegral {
    private int integral;

    public int getIntegral() {
        return this.integral;
    }

    public void setIntegral( int integral ) {
        this.integral = integral;
    }
}
