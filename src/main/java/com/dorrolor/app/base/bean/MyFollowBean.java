/*
 * Holds one page of item records as page counters, a class-name string and a list of nested
 * ListBean entries, filled through setters and read back through getters. The counters and the
 * list are independent: the class never derives one from another or checks that they agree. The
 * outer object and ListBean both implement Serializable, so a whole page can go through Java
 * serialization when the list implementation is serializable too. Fields left unset read as 0 for
 * ints and null for the String and the list.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;
import java.util.List;

public class MyFollowBean implements Serializable{

    /**
     * Counters are stored exactly as given. For example, 45 records at a page size of 10 is not
     * turned into 5 pages here: iTotalPage holds whatever value was set.
     */
    private int iTotalRecords;

    private int iCurrentPage;

    /**
     * A plain string that nothing in this class reads beyond its own accessors.
     */
    private String className;

    private int iPageSize;

    private int iTotalPage;

    /**
     * Null until setList runs, so a reader must handle both an unset list and an empty one.
     */
    private List<ListBean> list;

    /**
     * The getters capitalise the i prefix, so tools that take property names from getters under
     * JavaBeans rules see ITotalRecords, ICurrentPage, IPageSize and ITotalPage rather than the
     * field names.
     */
    public int getITotalRecords() {
        return iTotalRecords;
    }

    public void setITotalRecords(int iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    public int getICurrentPage() {
        return iCurrentPage;
    }

    public void setICurrentPage(int iCurrentPage) {
        this.iCurrentPage = iCurrentPage;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getIPageSize() {
        return iPageSize;
    }

    public void setIPageSize(int iPageSize) {
        this.iPageSize = iPageSize;
    }

    public int getITotalPage() {
        return iTotalPage;
    }

    public void setITotalPage(int iTotalPage) {
        this.iTotalPage = iTotalPage;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this page.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list by reference, with no copy and no null check, so later changes to
     * that list show up here.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so entries exist without an enclosing MyFollowBean and serialize on their own. Its
     * thirty-one fields match the first thirty-one of MyNewsListBean in name and order, except
     * relationId, which is an int here.
     */
    public static class ListBean implements Serializable {

        private String sharePic;
        private String sectionsubscribe;
        private String origin;
        /**
         * collected, ismember, istop, isadvertise, historyFlag and ellipsisFlag are Strings, not
         * booleans, so an unset one reads null and any test on them is a text comparison.
         */
        private String collected;
        private int sectionid;
        private String title;
        private String ismember;
        private String historyFlag;
        /**
         * collectcount, replay, praise and viewcount are plain ints defaulting to 0, so an unset
         * count looks the same as a real zero.
         */
        private int collectcount;
        private String istop;
        private String showtime;
        private String isadvertise;
        private int id;
        private String tag;
        private String summary;
        /**
         * An int, unlike the String-typed yes/no-named fields above, so code testing it compares
         * numbers.
         */
        private int viewcountIsShow;
        private String tagid;
        /**
         * An int here but a String in MyNewsListBean. Copying between the two needs a conversion
         * such as Integer.parseInt, which throws on non-numeric text.
         */
        private int relationId;
        private int replay;
        private String showtype;
        private int praise;
        private String ellipsisFlag;
        private String labels;
        private String picurl;
        private String sectionico;
        private String videourl;
        private int viewcount;
        private String shareUrl;
        private String linkurl;
        private String sectionname;
        private String newstype;

        /**
         * Each accessor below is a bare field read or write with no validation; setters store null
         * or any number as given.
         */
        public String getSharePic() {
            return sharePic;
        }

        public void setSharePic(String sharePic) {
            this.sharePic = sharePic;
        }

        public String getSectionsubscribe() {
            return sectionsubscribe;
        }

        public void setSectionsubscribe(String sectionsubscribe) {
            this.sectionsubscribe = sectionsubscribe;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getCollected() {
            return collected;
        }

        public void setCollected(String collected) {
            this.collected = collected;
        }

        public int getSectionid() {
            return sectionid;
        }

        public void setSectionid(int sectionid) {
            this.sectionid = sectionid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIsmember() {
            return ismember;
        }

        public void setIsmember(String ismember) {
            this.ismember = ismember;
        }

        public String getHistoryFlag() {
            return historyFlag;
        }

        public void setHistoryFlag(String historyFlag) {
            this.historyFlag = historyFlag;
        }

        public int getCollectcount() {
            return collectcount;
        }

        public void setCollectcount(int collectcount) {
            this.collectcount = collectcount;
        }

        public String getIstop() {
            return istop;
        }

        public void setIstop(String istop) {
            this.istop = istop;
        }

        public String getShowtime() {
            return showtime;
        }

        public void setShowtime(String showtime) {
            this.showtime = showtime;
        }

        public String getIsadvertise() {
            return isadvertise;
        }

        public void setIsadvertise(String isadvertise) {
            this.isadvertise = isadvertise;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getViewcountIsShow() {
            return viewcountIsShow;
        }

        public void setViewcountIsShow(int viewcountIsShow) {
            this.viewcountIsShow = viewcountIsShow;
        }

        public String getTagid() {
            return tagid;
        }

        public void setTagid(String tagid) {
            this.tagid = tagid;
        }

        public int getRelationId() {
            return relationId;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        public int getReplay() {
            return replay;
        }

        public void setReplay(int replay) {
            this.replay = replay;
        }

        public String getShowtype() {
            return showtype;
        }

        public void setShowtype(String showtype) {
            this.showtype = showtype;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public String getEllipsisFlag() {
            return ellipsisFlag;
        }

        public void setEllipsisFlag(String ellipsisFlag) {
            this.ellipsisFlag = ellipsisFlag;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getSectionico() {
            return sectionico;
        }

        public void setSectionico(String sectionico) {
            this.sectionico = sectionico;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public int getViewcount() {
            return viewcount;
        }

        public void setViewcount(int viewcount) {
            this.viewcount = viewcount;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public String getSectionname() {
            return sectionname;
        }

        public void setSectionname(String sectionname) {
            this.sectionname = sectionname;
        }

        public String getNewstype() {
            return newstype;
        }

        public void setNewstype(String newstype) {
            this.newstype = newstype;
        }
    }
}
