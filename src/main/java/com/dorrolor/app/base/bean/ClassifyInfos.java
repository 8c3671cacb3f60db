/*
 * Holds one list of SectionV2Vo entries; its shape matches CitySection, though nothing here
 * converts between them.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class ClassifyInfos {

    private List<SectionV2Vo> sectionV2Vos;

    public List<SectionV2Vo> getSectionV2Vos() {
        return sectionV2Vos;
    }

    public void setSectionV2Vos(List<SectionV2Vo> sectionV2Vos) {
        this.sectionV2Vos = sectionV2Vos;
    }
}
