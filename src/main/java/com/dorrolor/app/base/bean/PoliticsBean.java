/*
 * Holds one paged result: five int counters plus three lists of item records, each list typed by
 * its own nested class. The outer class and all three nested classes only hold values. Each getter
 * returns the stored field as it is, and each setter overwrites it, with no checks, copies or
 * derived values. The nested classes share the same 31 field names but differ in which fields are
 * String and which are Object, so reading the same field from two lists may need different casts.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves the five ints at 0 and the
 * three lists null until their setters run.
 */
public class PoliticsBean {

    /**
     * Stored and returned unchanged; nothing here ties position to any of the lists or to the
     * paging counters, so its meaning comes only from the code that fills it.
     */
    private int position;
    /**
     * These four counters are independent plain ints. Setting itotalRecords does not update
     * itotalPage, icurrentPage may be 0 or larger than itotalPage without any error, and a
     * negative value is kept as given.
     */
    private int ipageSize;
    private int icurrentPage;
    private int itotalPage;
    /**
     * Nothing checks itotalRecords against the combined size of the three lists; the lists may
     * hold more or fewer items than this count says.
     */
    private int itotalRecords;
    /**
     * Each of the three lists starts null, not empty, so code that iterates them must check for
     * null first; their element types are the nested classes declared below.
     */
    private List<TopListBean> topList;
    private List<SecListBean> secList;
    /**
     * The element type here is the nested ReportListBean, not the NewsListShowV2Vo used for
     * reportList in PoliticsReport and QaV2Vo, so lists from those classes cannot be passed to
     * setReportList directly.
     */
    private List<ReportListBean> reportList;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIpageSize() {
        return ipageSize;
    }

    public void setIpageSize(int ipageSize) {
        this.ipageSize = ipageSize;
    }

    public int getIcurrentPage() {
        return icurrentPage;
    }

    public void setIcurrentPage(int icurrentPage) {
        this.icurrentPage = icurrentPage;
    }

    public int getItotalPage() {
        return itotalPage;
    }

    public void setItotalPage(int itotalPage) {
        this.itotalPage = itotalPage;
    }

    public int getItotalRecords() {
        return itotalRecords;
    }

    public void setItotalRecords(int itotalRecords) {
        this.itotalRecords = itotalRecords;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the returned list
     * changes what every later caller of this getter sees.
     */
    public List<TopListBean> getTopList() {
        return topList;
    }

    /**
     * Keeps the given reference. Passing null returns the field to its unset state, and later
     * changes the caller makes to its own list show through this bean.
     */
    public void setTopList(List<TopListBean> topList) {
        this.topList = topList;
    }

    /**
     * Same sharing rule as getTopList: the live list is returned, so mutations by one caller are
     * visible to all.
     */
    public List<SecListBean> getSecList() {
        return secList;
    }

    /**
     * Stores the caller's list by reference; no copy is taken and null is accepted.
     */
    public void setSecList(List<SecListBean> secList) {
        this.secList = secList;
    }

    /**
     * Returns the live list, or null if setReportList was never called or was called with null.
     */
    public List<ReportListBean> getReportList() {
        return reportList;
    }

    /**
     * Replaces the whole list reference; items from any earlier list are not merged or kept.
     */
    public void setReportList(List<ReportListBean> reportList) {
        this.reportList = reportList;
    }

    /**
     * Item type for topList. Compared with the other two nested classes, sectionname, sectionico,
     * showtime, linkurl, origin, tag and tagid are Object here, while picurl is String.
     */
    public static class TopListBean {

        /**
         * Defaults to 0 when unset. This class declares no equals or hashCode and extends only
         * Object, so two items with the same id are still unequal and are not merged in sets or
         * maps.
         */
        private int id;
        private String title;
        private String summary;
        /**
         * sectionid is an int, so a missing value reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int sectionid;
        /**
         * Declared Object here but String in SecListBean, so a value read from this field needs an
         * instanceof check or a cast before any string use.
         */
        private Object sectionname;
        private Object sectionico;
        /**
         * sectionsubscribe is Object in all three nested classes; whatever value is stored comes
         * back with no conversion.
         */
        private Object sectionsubscribe;
        private String newstype;
        private Object linkurl;
        private Object videourl;
        private String showtype;
        /**
         * istop is Object in every nested class, while ismember and isadvertise below are String.
         * None of these is a boolean, so any true or false test is left to the code that reads
         * them.
         */
        private Object istop;
        private String ismember;
        private String isadvertise;
        /**
         * replay, praise, viewcount and collectcount are plain ints with default 0. No setter
         * rejects negatives, and nothing here increments or otherwise changes them.
         */
        private int replay;
        private int praise;
        private int viewcount;
        private int collectcount;
        /**
         * showtime is Object here, so its value carries no date type or format check; in
         * SecListBean the same field is a String.
         */
        private Object showtime;
        /**
         * picurl is String here and in ReportListBean but Object in SecListBean, so code that
         * shares a loading path across the lists must handle both types.
         */
        private String picurl;
        private Object origin;
        /**
         * tag and tagid are Object here and in SecListBean, but String in ReportListBean.
         */
        private Object tag;
        private Object labels;
        private Object tagid;
        /**
         * collected is a String, not a boolean, so nothing here turns it into a yes or no value.
         */
        private String collected;
        /**
         * viewcountIsShow is an int flag with default 0; nothing in this class reads it, for
         * example to hide viewcount.
         */
        private int viewcountIsShow;
        private int relationId;
        private Object historyFlag;
        private Object shareUrl;
        private Object sharePic;
        private Object ellipsisFlag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getSectionid() {
            return sectionid;
        }

        public void setSectionid(int sectionid) {
            this.sectionid = sectionid;
        }

        /**
         * Returns Object, so callers get no compile-time type. Copying this value into a
         * SecListBean needs a cast, because SecListBean.setSectionname accepts only a String.
         */
        public Object getSectionname() {
            return sectionname;
        }

        public void setSectionname(Object sectionname) {
            this.sectionname = sectionname;
        }

        public Object getSectionico() {
            return sectionico;
        }

        public void setSectionico(Object sectionico) {
            this.sectionico = sectionico;
        }

        public Object getSectionsubscribe() {
            return sectionsubscribe;
        }

        public void setSectionsubscribe(Object sectionsubscribe) {
            this.sectionsubscribe = sectionsubscribe;
        }

        public String getNewstype() {
            return newstype;
        }

        public void setNewstype(String newstype) {
            this.newstype = newstype;
        }

        /**
         * linkurl is Object here and in SecListBean but String in ReportListBean; the stored value
         * comes back unchanged.
         */
        public Object getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(Object linkurl) {
            this.linkurl = linkurl;
        }

        public Object getVideourl() {
            return videourl;
        }

        public void setVideourl(Object videourl) {
            this.videourl = videourl;
        }

        public String getShowtype() {
            return showtype;
        }

        public void setShowtype(String showtype) {
            this.showtype = showtype;
        }

        public Object getIstop() {
            return istop;
        }

        public void setIstop(Object istop) {
            this.istop = istop;
        }

        public String getIsmember() {
            return ismember;
        }

        public void setIsmember(String ismember) {
            this.ismember = ismember;
        }

        public String getIsadvertise() {
            return isadvertise;
        }

        public void setIsadvertise(String isadvertise) {
            this.isadvertise = isadvertise;
        }

        public int getReplay() {
            return replay;
        }

        public void setReplay(int replay) {
            this.replay = replay;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getViewcount() {
            return viewcount;
        }

        public void setViewcount(int viewcount) {
            this.viewcount = viewcount;
        }

        public int getCollectcount() {
            return collectcount;
        }

        public void setCollectcount(int collectcount) {
            this.collectcount = collectcount;
        }

        /**
         * Returns whatever object was stored, possibly null; no parsing or formatting happens
         * here.
         */
        public Object getShowtime() {
            return showtime;
        }

        public void setShowtime(Object showtime) {
            this.showtime = showtime;
        }

        /**
         * Returns the String picurl, or null if it was never set.
         */
        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public Object getOrigin() {
            return origin;
        }

        public void setOrigin(Object origin) {
            this.origin = origin;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public Object getLabels() {
            return labels;
        }

        public void setLabels(Object labels) {
            this.labels = labels;
        }

        public Object getTagid() {
            return tagid;
        }

        public void setTagid(Object tagid) {
            this.tagid = tagid;
        }

        public String getCollected() {
            return collected;
        }

        public void setCollected(String collected) {
            this.collected = collected;
        }

        public int getViewcountIsShow() {
            return viewcountIsShow;
        }

        public void setViewcountIsShow(int viewcountIsShow) {
            this.viewcountIsShow = viewcountIsShow;
        }

        public int getRelationId() {
            return relationId;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        public Object getHistoryFlag() {
            return historyFlag;
        }

        public void setHistoryFlag(Object historyFlag) {
            this.historyFlag = historyFlag;
        }

        public Object getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(Object shareUrl) {
            this.shareUrl = shareUrl;
        }

        public Object getSharePic() {
            return sharePic;
        }

        public void setSharePic(Object sharePic) {
            this.sharePic = sharePic;
        }

        public Object getEllipsisFlag() {
            return ellipsisFlag;
        }

        public void setEllipsisFlag(Object ellipsisFlag) {
            this.ellipsisFlag = ellipsisFlag;
        }
    }

    /**
     * Item type for secList. Unlike the other two nested classes, sectionname, sectionico and
     * showtime are String here and picurl is Object. linkurl, origin, tag and tagid stay Object,
     * as in TopListBean.
     */
    public static class SecListBean {

        private int id;
        private String title;
        private String summary;
        private int sectionid;
        /**
         * sectionname and sectionico below are String only in this class; in TopListBean and
         * ReportListBean they are Object.
         */
        private String sectionname;
        private String sectionico;
        private Object sectionsubscribe;
        private String newstype;
        private Object linkurl;
        private Object videourl;
        private String showtype;
        private Object istop;
        private String ismember;
        private String isadvertise;
        private int replay;
        private int praise;
        private int viewcount;
        private int collectcount;
        /**
         * showtime is a String only in this class, so comparing two values compares text, not
         * times.
         */
        private String showtime;
        /**
         * picurl is Object only in this class, so a caller expecting a String must cast it or call
         * toString on a non-null value.
         */
        private Object picurl;
        private Object origin;
        private Object tag;
        private Object labels;
        private Object tagid;
        private String collected;
        private int viewcountIsShow;
        private int relationId;
        private Object historyFlag;
        private Object shareUrl;
        private Object sharePic;
        private Object ellipsisFlag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getSectionid() {
            return sectionid;
        }

        public void setSectionid(int sectionid) {
            this.sectionid = sectionid;
        }

        /**
         * Returns the String value, or null when unset; an empty string and null stay distinct.
         */
        public String getSectionname() {
            return sectionname;
        }

        public void setSectionname(String sectionname) {
            this.sectionname = sectionname;
        }

        public String getSectionico() {
            return sectionico;
        }

        public void setSectionico(String sectionico) {
            this.sectionico = sectionico;
        }

        public Object getSectionsubscribe() {
            return sectionsubscribe;
        }

        public void setSectionsubscribe(Object sectionsubscribe) {
            this.sectionsubscribe = sectionsubscribe;
        }

        public String getNewstype() {
            return newstype;
        }

        public void setNewstype(String newstype) {
            this.newstype = newstype;
        }

        public Object getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(Object linkurl) {
            this.linkurl = linkurl;
        }

        public Object getVideourl() {
            return videourl;
        }

        public void setVideourl(Object videourl) {
            this.videourl = videourl;
        }

        public String getShowtype() {
            return showtype;
        }

        public void setShowtype(String showtype) {
            this.showtype = showtype;
        }

        public Object getIstop() {
            return istop;
        }

        public void setIstop(Object istop) {
            this.istop = istop;
        }

        public String getIsmember() {
            return ismember;
        }

        public void setIsmember(String ismember) {
            this.ismember = ismember;
        }

        public String getIsadvertise() {
            return isadvertise;
        }

        public void setIsadvertise(String isadvertise) {
            this.isadvertise = isadvertise;
        }

        public int getReplay() {
            return replay;
        }

        public void setReplay(int replay) {
            this.replay = replay;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getViewcount() {
            return viewcount;
        }

        public void setViewcount(int viewcount) {
            this.viewcount = viewcount;
        }

        public int getCollectcount() {
            return collectcount;
        }

        public void setCollectcount(int collectcount) {
            this.collectcount = collectcount;
        }

        /**
         * Returns the raw showtime text with no parsing; a malformed value passes through
         * unchanged.
         */
        public String getShowtime() {
            return showtime;
        }

        public void setShowtime(String showtime) {
            this.showtime = showtime;
        }

        /**
         * Returns Object rather than String, unlike getPicurl in the other two nested classes.
         */
        public Object getPicurl() {
            return picurl;
        }

        /**
         * Accepts any object, so a non-string value stored here stays until something reads and
         * casts it.
         */
        public void setPicurl(Object picurl) {
            this.picurl = picurl;
        }

        public Object getOrigin() {
            return origin;
        }

        public void setOrigin(Object origin) {
            this.origin = origin;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public Object getLabels() {
            return labels;
        }

        public void setLabels(Object labels) {
            this.labels = labels;
        }

        public Object getTagid() {
            return tagid;
        }

        public void setTagid(Object tagid) {
            this.tagid = tagid;
        }

        public String getCollected() {
            return collected;
        }

        public void setCollected(String collected) {
            this.collected = collected;
        }

        public int getViewcountIsShow() {
            return viewcountIsShow;
        }

        public void setViewcountIsShow(int viewcountIsShow) {
            this.viewcountIsShow = viewcountIsShow;
        }

        public int getRelationId() {
            return relationId;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        public Object getHistoryFlag() {
            return historyFlag;
        }

        public void setHistoryFlag(Object historyFlag) {
            this.historyFlag = historyFlag;
        }

        public Object getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(Object shareUrl) {
            this.shareUrl = shareUrl;
        }

        public Object getSharePic() {
            return sharePic;
        }

        public void setSharePic(Object sharePic) {
            this.sharePic = sharePic;
        }

        public Object getEllipsisFlag() {
            return ellipsisFlag;
        }

        public void setEllipsisFlag(Object ellipsisFlag) {
            this.ellipsisFlag = ellipsisFlag;
        }
    }

    /**
     * Item type for the outer reportList. Here linkurl, origin, tag and tagid are String, unlike
     * in both other nested classes. sectionname, sectionico and showtime are Object, as in
     * TopListBean, and picurl is String.
     */
    public static class ReportListBean {

        private int id;
        private String title;
        private String summary;
        private int sectionid;
        private Object sectionname;
        private Object sectionico;
        private Object sectionsubscribe;
        private String newstype;
        /**
         * linkurl is String only in this class; it is Object in TopListBean and SecListBean.
         */
        private String linkurl;
        private Object videourl;
        private String showtype;
        private Object istop;
        private String ismember;
        private String isadvertise;
        private int replay;
        private int praise;
        private int viewcount;
        private int collectcount;
        private Object showtime;
        private String picurl;
        /**
         * origin, tag and tagid are String only in this class, so each can be used as text without
         * a cast, unlike the Object fields of the same names elsewhere.
         */
        private String origin;
        private String tag;
        private Object labels;
        /**
         * tagid is a String here while id, sectionid and relationId are ints; nothing converts
         * between the two forms.
         */
        private String tagid;
        private String collected;
        private int viewcountIsShow;
        private int relationId;
        private Object historyFlag;
        private Object shareUrl;
        private Object sharePic;
        private Object ellipsisFlag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getSectionid() {
            return sectionid;
        }

        public void setSectionid(int sectionid) {
            this.sectionid = sectionid;
        }

        public Object getSectionname() {
            return sectionname;
        }

        public void setSectionname(Object sectionname) {
            this.sectionname = sectionname;
        }

        public Object getSectionico() {
            return sectionico;
        }

        public void setSectionico(Object sectionico) {
            this.sectionico = sectionico;
        }

        public Object getSectionsubscribe() {
            return sectionsubscribe;
        }

        public void setSectionsubscribe(Object sectionsubscribe) {
            this.sectionsubscribe = sectionsubscribe;
        }

        public String getNewstype() {
            return newstype;
        }

        public void setNewstype(String newstype) {
            this.newstype = newstype;
        }

        /**
         * Returns the String linkurl, or null if unset; no check is made that it is well formed.
         */
        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public Object getVideourl() {
            return videourl;
        }

        public void setVideourl(Object videourl) {
            this.videourl = videourl;
        }

        public String getShowtype() {
            return showtype;
        }

        public void setShowtype(String showtype) {
            this.showtype = showtype;
        }

        public Object getIstop() {
            return istop;
        }

        public void setIstop(Object istop) {
            this.istop = istop;
        }

        public String getIsmember() {
            return ismember;
        }

        public void setIsmember(String ismember) {
            this.ismember = ismember;
        }

        public String getIsadvertise() {
            return isadvertise;
        }

        public void setIsadvertise(String isadvertise) {
            this.isadvertise = isadvertise;
        }

        public int getReplay() {
            return replay;
        }

        public void setReplay(int replay) {
            this.replay = replay;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getViewcount() {
            return viewcount;
        }

        public void setViewcount(int viewcount) {
            this.viewcount = viewcount;
        }

        public int getCollectcount() {
            return collectcount;
        }

        public void setCollectcount(int collectcount) {
            this.collectcount = collectcount;
        }

        public Object getShowtime() {
            return showtime;
        }

        public void setShowtime(Object showtime) {
            this.showtime = showtime;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        /**
         * Returns the String tag unchanged, or null if it was never set.
         */
        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public Object getLabels() {
            return labels;
        }

        public void setLabels(Object labels) {
            this.labels = labels;
        }

        /**
         * Returns tagid as text; code comparing it to the Object tagid of another nested class
         * must convert one side first.
         */
        public String getTagid() {
            return tagid;
        }

        public void setTagid(String tagid) {
            this.tagid = tagid;
        }

        public String getCollected() {
            return collected;
        }

        public void setCollected(String collected) {
            this.collected = collected;
        }

        public int getViewcountIsShow() {
            return viewcountIsShow;
        }

        public void setViewcountIsShow(int viewcountIsShow) {
            this.viewcountIsShow = viewcountIsShow;
        }

        public int getRelationId() {
            return relationId;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        public Object getHistoryFlag() {
            return historyFlag;
        }

        public void setHistoryFlag(Object historyFlag) {
            this.historyFlag = historyFlag;
        }

        public Object getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(Object shareUrl) {
            this.shareUrl = shareUrl;
        }

        public Object getSharePic() {
            return sharePic;
        }

        public void setSharePic(Object sharePic) {
            this.sharePic = sharePic;
        }

        public Object getEllipsisFlag() {
            return ellipsisFlag;
        }

        public void setEllipsisFlag(Object ellipsisFlag) {
            this.ellipsisFlag = ellipsisFlag;
        }
    }
}
