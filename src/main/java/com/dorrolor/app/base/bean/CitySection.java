/*
 * Holds a single list of SectionV2Vo entries behind a plain getter and setter.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class CitySection {
    private List<SectionV2Vo> sectionV2Vos;

    public List<SectionV2Vo> getSectionV2Vos() {
        return sectionV2Vos;
    }

    public void setSectionV2Vos(List<SectionV2Vo> sectionV2Vos) {
        this.sectionV2Vos = sectionV2Vos;
    }
}
