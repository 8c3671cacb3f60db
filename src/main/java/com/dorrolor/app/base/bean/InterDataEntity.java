/*
 * Read-only response wrapper whose object payload nests an advertisement, a list of named sections
 * each holding SectionV2Vo entries, and other data made of SubChannelItem sections and link
 * entries. All nested types are non-static inner classes and none declares setters.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class InterDataEntity extends RootEntity {

    private static final long serialVersionUID = 1L;

    private InterDataDetail object;

    public InterDataDetail getObject() {
        return object;
    }

    /**
     * Being non-static, each instance carries a hidden reference to an enclosing InterDataEntity,
     * and plain Java code can create one only through such an instance, e.g. entity.new
     * InterDataDetail().
     */
    public class InterDataDetail {
        private Advertisement advertise;
        private List<InterDataSection> sectionList;
        private OtherData other;

        public Advertisement getAdvertise() {
            return advertise;
        }

        public List<InterDataSection> getSectionList() {
            return sectionList;
        }

        public OtherData getOther() {
            return other;
        }
    }

    public class InterDataSection {
        private String name;
        private int sectionid;
        private String iorder;
        private List<SectionV2Vo> list;

        public String getName() {
            return name;
        }

        public int getSectionid() {
            return sectionid;
        }

        public String getIorder() {
            return iorder;
        }

        public List<SectionV2Vo> getList() {
            return list;
        }
    }

    public class OtherData {
        private List<SubChannelItem> sectionlist;
        private List<UrlList> urllist;

        public List<UrlList> getUrllist() {
            return urllist;
        }

        public List<SubChannelItem> getSectionlist() {
            return sectionlist;
        }

    }

    /**
     * Only url, name and picurl have getters; the other fields have no accessor in this class.
     */
    public class UrlList {
        private long id;
        private String name;
        private String url;
        private String picurl;
        private String addtime;
        private String editname;
        private String slock;
        private int type;
        private int modularid;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getPicurl() {
            return picurl;
        }
    }

}
