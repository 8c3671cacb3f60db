/*
 * Pairs one main LocationV2Vo with a list of area LocationV2Vo entries; main and areas are set
 * independently of each other.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

/**
 * 城市信息集合
 */
public class LocationWarpV2Vo {

    private LocationV2Vo main;
    private List<LocationV2Vo> areas;

    public LocationV2Vo getMain() {
        return main;
    }

    public void setMain(LocationV2Vo main) {
        this.main = main;
    }

    public List<LocationV2Vo> getAreas() {
        return areas;
    }

    public void setAreas(List<LocationV2Vo> areas) {
        this.areas = areas;
    }

}
