/*
 * Read-only tree for the web-app page: one TopAppBean and a list of SortsBean groups, each holding
 * its AppsBean entries. No type here has setters or constructors with arguments, so values get in
 * only through reflection, as a JSON mapper does. Any getter returns null when its key is absent,
 * and list getters return the stored list itself.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

/**
 * Web-app page: one top app and the apps grouped by sort.
 */
public class FocusOneBean {

    private TopAppBean topApp;
    private List<SortsBean> sorts;

    public TopAppBean getTopApp() {
        return topApp;
    }

    public List<SortsBean> getSorts() {
        return sorts;
    }

    public static class TopAppBean {

        private String bigpic;
        private String linkurl;
        private String name;

        public String getBigpic() {
            return bigpic;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A named group of apps. apps stays null when the reply has no such key.
     */
    public static class SortsBean {

        private String name;
        private List<AppsBean> apps;

        public String getName() {
            return name;
        }

        public List<AppsBean> getApps() {
            return apps;
        }

        /**
         * One app tile with its name, picture URL and link URL.
         */
        public static class AppsBean {

            private String name;
            private String picurl;
            private String linkurl;

            public String getName() {
                return name;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getLinkurl() {
                return linkurl;
            }
        }
    }
}
