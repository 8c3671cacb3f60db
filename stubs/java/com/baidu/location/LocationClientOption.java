package com.baidu.location;

/**
 * Stand-in for Baidu location's LocationClientOption (how the client locates), which no registry
 * serves: the interval between fixes (below 1000 ms: one fix per start) is obeyed; the coordinate
 * type, GPS use and address wish are kept, and the set position is reported as it is.
 */
public class LocationClientOption {

    String coorType = "bd09ll";
    boolean openGps;
    boolean needAddress;
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
