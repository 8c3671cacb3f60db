/*
 * Serializable record whose instances SectionListData and SubscriptionCategoryItemsList hold in
 * lists, with String and int fields and one getter and setter each. No accessor validates or
 * converts, so values come back exactly as set. With no declared serialVersionUID, changing the
 * field set alters the computed one and breaks reading instances serialized earlier.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;

public class SectionV2Vo implements Serializable {
    private String arrangementtype;
    private String detial;
    /**
     * hasmatrix, iswechatmatrix, isweibomatrix and issubscribematrix are ints that default to 0
     * when never set, so an unset flag reads the same as an explicit 0.
     */
    private int hasmatrix;
    /**
     * id and parentid are Strings here, while SubChannelItem uses Long and Integer for fields of
     * the same names, so moving values between the two needs conversion; compare these with
     * equals, not ==.
     */
    private String id;
    private int iswechatmatrix;
    private int isweibomatrix;
    /**
     * isorder and subscribedByUser are Strings, so checks on them compare text and must allow for
     * null.
     */
    private String isorder;
    private String name;
    /**
     * newsNumber and subscribers are ints here but Strings in SubChannelItem; copying from there
     * needs Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
     */
    private int newsNumber;
    private String parentid;
    private String picurl;
    private String sectionCode;
    private String sectiontype;
    private String shareIco;
    private String shareLink;
    private int issubscribematrix;

    /**
     * showsubscribers is stored apart from subscribers; setting one never changes the other.
     */
    private int showsubscribers;
    private int subscribers;

    private String weibodetial;
    private String weibolink;
    private String wechatdetial;
    private String subscribedByUser;
    private String topgraph;

    public int getIssubscribematrix() {
        return issubscribematrix;
    }

    public void setIssubscribematrix(int issubscribematrix) {
        this.issubscribematrix = issubscribematrix;
    }

    public int getIswechatmatrix(){
        return iswechatmatrix;
    }

    public void setIswechatmatrix(int iswechatmatrix){
        this.iswechatmatrix = iswechatmatrix;
    }

    public int getIsweibomatrix() {
        return isweibomatrix;
    }

    public void setIsweibomatrix(int isweibomatrix) {
        this.isweibomatrix = isweibomatrix;
    }

    public String getWeibolink(){
        return weibolink;
    }

    public void setWeibolink(String weibolink){
        this.weibolink = weibolink;
    }

    public String getWechatdetial() {
        return wechatdetial;
    }

    public void setWechatdetial(String wechatdetial) {
        this.wechatdetial = wechatdetial;
    }

    public String getWeibodetial() {
        return weibodetial;
    }

    public void setWeibodetial(String weibodetial) {
        this.weibodetial = weibodetial;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public String getPicurl(){
        return picurl;
    }

    public void setPicurl(String picurl){
        this.picurl = picurl;
    }

    public String getTopgraph() {
        return topgraph;
    }

    public void setTopgraph(String topgraph) {
        this.topgraph = topgraph;
    }

    public int getSubscribers() {
        return subscribers;
    }

    public void setSubscribers(int subscribers) {
        this.subscribers = subscribers;
    }

    public int getNewsNumber() {
        return newsNumber;
    }

    public void setNewsNumber(int newsNumber) {
        this.newsNumber = newsNumber;
    }

    public String getIsorder() {
        return isorder;
    }

    public void setIsorder(String isorder) {
        this.isorder = isorder;
    }

    public int getHasmatrix() {
        return hasmatrix;
    }

    public void setHasmatrix(int hasmatrix) {
        this.hasmatrix = hasmatrix;
    }

    public int getShowsubscribers() {
        return showsubscribers;
    }

    public void setShowsubscribers(int showsubscribers) {
        this.showsubscribers = showsubscribers;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareIco() {
        return shareIco;
    }

    public void setShareIco(String shareIco) {
        this.shareIco = shareIco;
    }

    public String getSectiontype() {
        return sectiontype;
    }

    public void setSectiontype(String sectiontype) {
        this.sectiontype = sectiontype;
    }

    public String getArrangementtype() {
        return arrangementtype;
    }

    public void setArrangementtype(String arrangementtype) {
        this.arrangementtype = arrangementtype;
    }

    public String getDetial() {
        return detial;
    }

    public void setDetial(String detial) {
        this.detial = detial;
    }

    public String getSubscribedByUser() {
        return subscribedByUser;
    }

    public void setSubscribedByUser(String subscribedByUser) {
        this.subscribedByUser = subscribedByUser;
    }
}
