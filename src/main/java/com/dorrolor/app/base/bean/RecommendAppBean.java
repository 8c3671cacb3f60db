/*
 * Adds a list of Application items, stored in a field named object, to whatever RootEntity holds;
 * the list starts null until set.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class RecommendAppBean extends RootEntity {

    private List<Application> object;

    public List<Application> getObject() {
        return object;
    }

    public void setObject(List<Application> object) {
        this.object = object;
    }
}
