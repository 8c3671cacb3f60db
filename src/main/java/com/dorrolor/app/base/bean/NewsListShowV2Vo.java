/*
 * Holds one news list entry as a plain mutable bean: 41 private fields, each read and written
 * through its own getter and setter, with no logic beyond that. Most values, flag-like and
 * time-like ones included, are kept as strings, so nothing here parses, checks or normalizes them.
 * An entry can carry a SectionV2Vo and a list of further entries of this same type, so entries can
 * nest. NewsSectionEntity extends this class, and NewsListV2Vo groups lists of it into pages.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the section object and the nested
 * list, so any field type added here must itself be serializable or writing an instance fails.
 */
public class NewsListShowV2Vo implements Serializable{


    private String id;
    private String title;
    private String origin;
    /**
     * collected, ismember, isadvertise and istop are Strings rather than booleans, so they are
     * null until set and must be compared with equals, not ==.
     */
    private String collected;
    private String sectionsubscribe;
    private String sectionid;
    private String ismember;
    private String isadvertise;
    private String historyFlag;
    /**
     * Like the other int fields, this starts at 0 when never set, so a missing value cannot be
     * told apart from a real zero.
     */
    private int collectcount;
    private String istop;
    /**
     * showtime, pushTime and donatedTime are raw strings; their format is whatever the setter
     * received, and nothing here converts them to dates.
     */
    private String showtime;
    private String tag;
    /**
     * This is the only Integer field, so it stays null until set; unboxing it into an int while
     * null throws NullPointerException.
     */
    private Integer viewcountIsShow;
    private String summary;
    private String shareUrl;
    private String linkurl;
    private String relationId;
    private String tagid;
    private String picurl;
    private String sectionico;
    private int viewcount;
    private String labels;
    private int praise;
    private int replay;
    private String showtype;
    private String sectionname;
    private String newstype;
    private String sharePic;
    private String videourl;
    /**
     * Holds whatever SectionV2Vo reference the setter received; the entry does not build or copy
     * it.
     */
    private SectionV2Vo sectionV2Vo;
    private String ellipsisFlag;
    private String livingroomOrder;
    private int noweditid;
    /**
     * nid and id are separate strings with independent setters, and nothing keeps the two in step.
     */
    private String nid;
    private String pushTime;  //推送出去的时间
    private int emergencystatus;//紧急状态
    private String emergencypicture;
    private String liveBroadcastType;//直播类型
    private String donatedTime;
    /**
     * Each nested entry is the same type and can hold its own list, so code walking these
     * recursively has to stop on null or empty lists.
     */
    private List<NewsListShowV2Vo> indexSectionNews;

    /**
     * Getters return the field exactly as stored, which is null for any String or object field
     * that was never set.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Setters accept any value, null included, with no checks and no side effects on other fields.
     */
    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getSectionid() {
        return sectionid;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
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

    /**
     * May return null, unlike the int getters, so callers unboxing the result need a null check
     * first.
     */
    public Integer getViewcountIsShow() {
        return viewcountIsShow;
    }

    public void setViewcountIsShow(Integer viewcountIsShow) {
        this.viewcountIsShow = viewcountIsShow;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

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

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getEllipsisFlag() {
        return ellipsisFlag;
    }

    public void setEllipsisFlag(String ellipsisFlag) {
        this.ellipsisFlag = ellipsisFlag;
    }

    /**
     * Returns the stored object itself, so changes made through it are seen by this entry too.
     */
    public SectionV2Vo getSectionV2Vo() {
        return sectionV2Vo;
    }

    public void setSectionV2Vo(SectionV2Vo sectionV2Vo) {
        this.sectionV2Vo = sectionV2Vo;
    }

    public String getLivingroomOrder() {
        return livingroomOrder;
    }

    public void setLivingroomOrder(String livingroomOrder) {
        this.livingroomOrder = livingroomOrder;
    }

    public int getNoweditid() {
        return noweditid;
    }

    public void setNoweditid(int noweditid) {
        this.noweditid = noweditid;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public int getEmergencystatus() {
        return emergencystatus;
    }

    public void setEmergencystatus(int emergencystatus) {
        this.emergencystatus = emergencystatus;
    }

    public String getEmergencypicture() {
        return emergencypicture;
    }

    public void setEmergencypicture(String emergencypicture) {
        this.emergencypicture = emergencypicture;
    }

    public String getLiveBroadcastType() {
        return liveBroadcastType;
    }

    public void setLiveBroadcastType(String liveBroadcastType) {
        this.liveBroadcastType = liveBroadcastType;
    }

    public String getDonatedTime() {
        return donatedTime;
    }

    public void setDonatedTime(String donatedTime) {
        this.donatedTime = donatedTime;
    }

    /**
     * Returns the stored list, not a copy, so adding or removing items through it changes this
     * entry.
     */
    public List<NewsListShowV2Vo> getIndexSectionNews() {
        return indexSectionNews;
    }

    /**
     * The caller's list is kept by reference, so later edits the caller makes to it also show up
     * in this entry.
     */
    public void setIndexSectionNews(List<NewsListShowV2Vo> indexSectionNews) {
        this.indexSectionNews = indexSectionNews;
    }
}
