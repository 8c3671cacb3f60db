/*
 * Start-screen reply: the RootEntity fields plus object, a list of ObjectBean entries. Each entry
 * gives a picture, a link URL, a news id and type, a title and a display time.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

/**
 * Reply of v2/util/start-logo, sent without the HttpResult wrapper.
 */
public class StartLogoBean extends RootEntity {

    /**
     * Named after the reply key. It is null when the reply has none.
     */
    private List<ObjectBean> object;

    public List<ObjectBean> getObject() {
        return object;
    }

    /**
     * One start picture. All fields are read-only. nid and showtime are ints and default to 0 when
     * absent.
     */
    public static class ObjectBean {

        private String picurl;
        private String linkurl;
        private int nid;
        private String newstype;
        private String title;
        private int showtime;

        public String getPicurl() {
            return picurl;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public int getNid() {
            return nid;
        }

        public String getNewstype() {
            return newstype;
        }

        public String getTitle() {
            return title;
        }

        public int getShowtime() {
            return showtime;
        }
    }
}
