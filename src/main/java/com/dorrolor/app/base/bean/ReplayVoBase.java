/*
 * Serializable record of String and int fields with one getter and setter each; no method
 * validates, trims or converts a value, so whatever a caller sets comes back unchanged. ReplayVo
 * both extends this class and nests one instance of it. No serialVersionUID is declared, so Java
 * serialization derives one from the class shape, and adding, removing or retyping a field makes
 * streams written earlier fail to load with InvalidClassException.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;

public class ReplayVoBase implements Serializable {
    /**
     * addtime and edittime are kept as raw Strings; nothing here parses them, so sorting on them
     * orders text, not time, unless they are converted first.
     */
    private String addtime;
    private String auditer;
    private String content;
    /**
     * picList is a single String, not a collection; nothing in this class splits it into separate
     * entries.
     */
    private String picList;
    private String edittime;
    private String edituser;
    private String level;
    private String slock;
    private String title;
    /**
     * isaudit, isreplied, istopic and stoptalk are Strings, not booleans, so tests on them must
     * compare text with equals and allow for null.
     */
    private String isaudit;
    private String isreplied;
    private String istopic;
    private String filtercontent;
    private String headpic;
    private String mobile;
    private String stoptalk;
    private String rejectreason;
    private String ipaddress;
    private String username;
    /**
     * The int fields default to 0 when never set, so an id, uid or newsid of 0 cannot be told
     * apart from a missing value; the String fields default to null instead.
     */
    private int id;
    private int iorder;
    private int newsid;
    private int platform;
    /**
     * praisecount and praisestatus are stored independently; setting one never updates the other,
     * and negative values are accepted as given.
     */
    private int praisecount;
    private int praisestatus;
    /**
     * quoteid has the same 0 default; no method here checks it against any other id.
     */
    private int quoteid;
    private int relation;
    private int uid;

    public String getIpaddress() {
        return this.ipaddress;
    }

    public void setIpaddress( String ipaddress ) {
        this.ipaddress = ipaddress;
    }

    public String getIstopic() {
        return this.istopic;
    }

    public void setIstopic( String istopic ) {
        this.istopic = istopic;
    }

    public String getIsaudit() {
        return this.isaudit;
    }

    public void setIsaudit( String isaudit ) {
        this.isaudit = isaudit;
    }

    public String getRejectreason() {
        return this.rejectreason;
    }

    public void setRejectreason( String rejectreason ) {
        this.rejectreason = rejectreason;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle( String title ) {
        this.title = title;
    }

    public String getHeadpic() {
        return this.headpic;
    }

    public void setHeadpic( String headpic ) {
        this.headpic = headpic;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent( String content ) {
        this.content = content;
    }

    public int getPlatform() {
        return this.platform;
    }

    public void setPlatform( int platform ) {
        this.platform = platform;
    }

    public int getQuoteid() {
        return this.quoteid;
    }

    public void setQuoteid( int quoteid ) {
        this.quoteid = quoteid;
    }

    public int getRelation() {
        return this.relation;
    }

    public void setRelation( int relation ) {
        this.relation = relation;
    }

    public String getFiltercontent() {
        return this.filtercontent;
    }

    public void setFiltercontent( String filtercontent ) {
        this.filtercontent = filtercontent;
    }

    public int getPraisestatus() {
        return this.praisestatus;
    }

    public void setPraisestatus( int praisestatus ) {
        this.praisestatus = praisestatus;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid( int uid ) {
        this.uid = uid;
    }

    public int getNewsid() {
        return this.newsid;
    }

    public void setNewsid( int newsid ) {
        this.newsid = newsid;
    }

    public String getEdituser() {
        return this.edituser;
    }

    public void setEdituser( String edituser ) {
        this.edituser = edituser;
    }

    public String getSlock() {
        return this.slock;
    }

    public void setSlock( String slock ) {
        this.slock = slock;
    }

    public int getId() {
        return this.id;
    }

    public void setId( int id ) {
        this.id = id;
    }

    public String getEdittime() {
        return this.edittime;
    }

    public void setEdittime( String edittime ) {
        this.edittime = edittime;
    }

    public String getAuditer() {
        return this.auditer;
    }

    public void setAuditer( String auditer ) {
        this.auditer = auditer;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel( String level ) {
        this.level = level;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile( String mobile ) {
        this.mobile = mobile;
    }

    public int getPraisecount() {
        return this.praisecount;
    }

    public void setPraisecount( int praisecount ) {
        this.praisecount = praisecount;
    }

    public String getStoptalk() {
        return this.stoptalk;
    }

    public void setStoptalk( String stoptalk ) {
        this.stoptalk = stoptalk;
    }

    public String getAddtime() {
        return this.addtime;
    }

    public void setAddtime( String addtime ) {
        this.addtime = addtime;
    }

    public String getPicList() {
        return this.picList;
    }

    public void setPicList( String picList ) {
        this.picList = picList;
    }

    public String getIsreplied() {
        return this.isreplied;
    }

    public void setIsreplied( String isreplied ) {
        this.isreplied = isreplied;
    }

    public int getIorder() {
        return this.iorder;
    }

    public void setIorder( int iorder ) {
        this.iorder = iorder;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername( String username ) {
        this.username = username;
    }
}
