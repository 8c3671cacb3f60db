/*
 * Holds one item record as a flat set of String and int fields plus a nested section object, on
 * top of whatever ItemBean holds. Its first thirty-one fields repeat MyFollowBean.ListBean in name
 * and order, with relationId kept as a String. Six more fields follow: the section object, an int
 * marker, section text, a top picture link, content text and an edit id. Every accessor reads or
 * writes its field directly, and toString renders the first thirty-one fields as text.
 */
package com.dorrolor.app.base.bean;

/**
 * These accessors and toString handle only the fields declared here. toString does not call
 * super.toString(), so nothing held by ItemBean appears in its output.
 */
public class MyNewsListBean extends ItemBean {

    private String sharePic;
    private String sectionsubscribe;
    private String origin;
    /**
     * A String here, while NewsDetail keeps collected as an int, so moving the value between the
     * two beans needs a conversion.
     */
    private String collected;
    private int sectionid;
    private String title;
    private String ismember;
    private String historyFlag;
    /**
     * Counts such as collectcount, replay, praise and viewcount default to 0 when never set.
     */
    private int collectcount;
    private String istop;
    private String showtime;
    private String isadvertise;
    private int id;
    private String tag;
    private String summary;
    private int viewcountIsShow;
    private String tagid;
    /**
     * Text here, an int in MyFollowBean.ListBean. An id moved between them must be converted, and
     * a null String has no int form.
     */
    private String relationId;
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
     * Held by reference: getSectionV2Vo returns the same instance, so edits made through it change
     * this item.
     */
    private SectionV2Vo sectionV2Vo;
    /**
     * An int that reads 0 until set; nothing in this class gives it meaning beyond storage.
     */
    private int hasMatrix;
    private String sectionDetail;
    private String topPicUrl;
    private String contentStr;
    private int noweditid;

    /**
     * Each accessor from here down is a bare field read or write with no checks; setters accept
     * null and any number.
     */
    public int getNoweditid() {
        return noweditid;
    }

    public void setNoweditid(int noweditid) {
        this.noweditid = noweditid;
    }

    public String getTopPicUrl() {
        return topPicUrl;
    }

    public void setTopPicUrl(String topPicUrl) {
        this.topPicUrl = topPicUrl;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public SectionV2Vo getSectionV2Vo() {
        return sectionV2Vo;
    }

    public void setSectionV2Vo(SectionV2Vo sectionV2Vo) {
        this.sectionV2Vo = sectionV2Vo;
    }

    public int getHasMatrix() {
        return hasMatrix;
    }

    public void setHasMatrix(int hasMatrix) {
        this.hasMatrix = hasMatrix;
    }

    public String getSectionDetail() {
        return sectionDetail;
    }

    public void setSectionDetail(String sectionDetail) {
        this.sectionDetail = sectionDetail;
    }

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

    /**
     * Returns the String form; callers expecting the int used in MyFollowBean.ListBean must parse
     * it.
     */
    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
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

    /**
     * Builds the text by concatenation, so a null String prints as 'null' inside quotes, for
     * example title='null', and an unset int prints as 0, for example id=0. Only the fields from
     * sharePic to newstype appear. sectionV2Vo, hasMatrix, sectionDetail, topPicUrl, contentStr
     * and noweditid are left out.
     */
    @Override
    public String toString() {
        return "MyNewsListBean{" +
                "sharePic='" + sharePic + '\'' +
                ", sectionsubscribe='" + sectionsubscribe + '\'' +
                ", origin='" + origin + '\'' +
                ", collected='" + collected + '\'' +
                ", sectionid=" + sectionid +
                ", title='" + title + '\'' +
                ", ismember='" + ismember + '\'' +
                ", historyFlag='" + historyFlag + '\'' +
                ", collectcount=" + collectcount +
                ", istop='" + istop + '\'' +
                ", showtime='" + showtime + '\'' +
                ", isadvertise='" + isadvertise + '\'' +
                ", id=" + id +
                ", tag='" + tag + '\'' +
                ", summary='" + summary + '\'' +
                ", viewcountIsShow=" + viewcountIsShow +
                ", tagid='" + tagid + '\'' +
                ", relationId='" + relationId + '\'' +
                ", replay=" + replay +
                ", showtype='" + showtype + '\'' +
                ", praise=" + praise +
                ", ellipsisFlag='" + ellipsisFlag + '\'' +
                ", labels='" + labels + '\'' +
                ", picurl='" + picurl + '\'' +
                ", sectionico='" + sectionico + '\'' +
                ", videourl='" + videourl + '\'' +
                ", viewcount=" + viewcount +
                ", shareUrl='" + shareUrl + '\'' +
                ", linkurl='" + linkurl + '\'' +
                ", sectionname='" + sectionname + '\'' +
                ", newstype='" + newstype + '\'' +
                '}';
    }
}
