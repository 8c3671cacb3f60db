/*
 * Mutable serializable data holder with one private field per property and a plain getter and
 * setter for each. Nothing is computed, validated or copied, so a value read back is the last one
 * set. Int fields default to 0 when never set, and all String fields, including islocal, default
 * to null. No serialVersionUID is declared, so Java serialization derives one from the class
 * shape, and adding, removing or retyping a field changes which serialized forms can still be
 * read.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;

public class WebappInfo implements Serializable {
    private String id;
    private String showindex;
    /**
     * The is-prefixed fields mix types: iscity, isstation and isrecommend are int, but islocal is
     * a String, so on a fresh object one reads 0 and the other null.
     */
    private int iscity;
    private int isstation;
    private String serverimgurl;
    /**
     * The accessors keep this field's exact spelling, getExt_loaction and setExt_loaction, so any
     * code or mapping that matches by property name must use it as written.
     */
    private String ext_loaction;
    private String islocal;
    private String picurl;
    private int classid;
    private int isrecommend;
    private String downurl;
    /**
     * addtime and edittime are stored as raw strings, and no parsing or format check happens here.
     */
    private String addtime;
    private int locationid;
    private String name;
    private String bigpic;
    private String slock;
    private String linkurl;
    private String edittime;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShowindex() {
        return showindex;
    }

    public void setShowindex(String showindex) {
        this.showindex = showindex;
    }

    public int getIscity() {
        return iscity;
    }

    public void setIscity(int iscity) {
        this.iscity = iscity;
    }

    public int getIsstation() {
        return isstation;
    }

    public void setIsstation(int isstation) {
        this.isstation = isstation;
    }

    public String getServerimgurl() {
        return serverimgurl;
    }

    public void setServerimgurl(String serverimgurl) {
        this.serverimgurl = serverimgurl;
    }

    public String getExt_loaction() {
        return ext_loaction;
    }

    public void setExt_loaction(String ext_loaction) {
        this.ext_loaction = ext_loaction;
    }

    public String getIslocal() {
        return islocal;
    }

    public void setIslocal(String islocal) {
        this.islocal = islocal;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public int getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(int isrecommend) {
        this.isrecommend = isrecommend;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getLocationid() {
        return locationid;
    }

    public void setLocationid(int locationid) {
        this.locationid = locationid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBigpic() {
        return bigpic;
    }

    public void setBigpic(String bigpic) {
        this.bigpic = bigpic;
    }

    public String getSlock() {
        return slock;
    }

    public void setSlock(String slock) {
        this.slock = slock;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getEdittime() {
        return edittime;
    }

    public void setEdittime(String edittime) {
        this.edittime = edittime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
