package com.dorrolor.app.base.bean;

/**
 * A location of LocationWarpV2Vo; no field of it is read.
 */
public class LocationV2Vo {
}
