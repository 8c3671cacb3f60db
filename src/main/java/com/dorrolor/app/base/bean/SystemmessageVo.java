/*
 * Serializable record of int and String fields with one getter and setter each; no accessor checks
 * or converts a value. Without a declared serialVersionUID, any change to the fields changes the
 * computed stream version and stops earlier serialized instances from loading.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;

public class SystemmessageVo implements Serializable {
    private String addtime;
    /**
     * bdeal is a String while dealresult is an int; the class keeps them separate, so setting one
     * never updates the other.
     */
    private String bdeal;
    private int dealresult;
    private String detail;
    private String edittime;
    /**
     * fnickname and fuid, like nickname and uid, are set independently; nothing here ties a name
     * to an id.
     */
    private String fnickname;
    /**
     * The int ids default to 0 when never set, so 0 cannot be told apart from a missing id.
     */
    private int fuid;
    private int id;
    /**
     * ispush is text, not a boolean, so checks on it compare strings and must allow for null.
     */
    private String ispush;
    private int itype;
    private String newstype;
    private String nickname;
    private int nid;
    private String reason;
    private String slock;
    private int uid;

    public int getId() {
        return this.id;
    }

    public void setId( int id ) {
        this.id = id;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid( int uid ) {
        this.uid = uid;
    }

    public int getNid() {
        return this.nid;
    }

    public void setNid( int nid ) {
        this.nid = nid;
    }

    public int getItype() {
        return this.itype;
    }

    public void setItype( int itype ) {
        this.itype = itype;
    }

    public String getBdeal() {
        return this.bdeal;
    }

    public void setBdeal( String bdeal ) {
        this.bdeal = bdeal;
    }

    public int getDealresult() {
        return this.dealresult;
    }

    public void setDealresult( int dealresult ) {
        this.dealresult = dealresult;
    }

    public String getIspush() {
        return this.ispush;
    }

    public void setIspush( String ispush ) {
        this.ispush = ispush;
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason( String reason ) {
        this.reason = reason;
    }

    public String getFnickname() {
        return this.fnickname;
    }

    public void setFnickname( String fnickname ) {
        this.fnickname = fnickname;
    }

    public String getAddtime() {
        return this.addtime;
    }

    public void setAddtime( String addtime ) {
        this.addtime = addtime;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname( String nickname ) {
        this.nickname = nickname;
    }

    public String getSlock() {
        return this.slock;
    }

    public void setSlock( String slock ) {
        this.slock = slock;
    }

    public int getFuid() {
        return this.fuid;
    }

    public void setFuid( int fuid ) {
        this.fuid = fuid;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail( String detail ) {
        this.detail = detail;
    }

    public String getEdittime() {
        return this.edittime;
    }

    public void setEdittime( String edittime ) {
        this.edittime = edittime;
    }

    public String getNewstype() {
        return this.newstype;
    }

    public void setNewstype( String newstype ) {
        this.newstype = newstype;
    }
}
