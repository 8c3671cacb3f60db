/*
 * Pairs one location Clazz with a list of area Clazz entries, the same shape CitysBean.CityList
 * gives for City, but with setters.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class ClassLocationVo {
    private Clazz location;
    private List<Clazz> areaList;

    public Clazz getLocation() {
        return location;
    }

    public void setLocation(Clazz location) {
        this.location = location;
    }

    public List<Clazz> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<Clazz> areaList) {
        this.areaList = areaList;
    }
}
