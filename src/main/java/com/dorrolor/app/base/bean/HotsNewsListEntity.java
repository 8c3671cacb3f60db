package com.dorrolor.app.base.bean;

import java.io.Serializable;

/**
 * Serializable, but HotsNews itself is not, so Java serialization of a non-null object fails.
 */
public class HotsNewsListEntity implements Serializable {
    private HotsNews object;

    public HotsNews getObject() {
        return object;
    }

    public void setObject(HotsNews object) {
        this.object = object;
    }

}
