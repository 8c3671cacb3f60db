/*
 * A serializable city record whose one piece of behavior is its natural ordering: compareTo sorts
 * by firstspell, pinning two marker values to the ends and leaving the rest in plain String order.
 * Every other method stores or returns a field unchanged with no checks, so sorting a list of
 * these relies on firstspell having been set on each element first.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;

public class City implements Serializable, Comparable<City>{
    private int id;
    private String name;
    private int typeid;
    private int parentid;
    private int icount;
    private int iorder;
    private long addtime;
    private long edittime;
    private String slock;
    private String spell;
    private String firstspell;
    private String vcode;
    private String weather;
    private int sectionid;
    private String linkurl;
    private int displayType;


    /**
     * Both firstspell values must be non-null, since equals and compareTo are called on each side
     * without a check. Equality is tested first, so two "@" or two "#" values give 0 instead of
     * reaching the marker branches.
     */
    @Override
    public int compareTo(City city) {
        String firstSpell=city.getFirstspell();
        if(this.firstspell.equals(firstSpell)){
            return 0;
        }else if(this.firstspell.equals("@") || firstSpell.equals("#")){
            // 定位城市("@")排最前，无字母("#")排最后
            return -1;
        }else if(firstSpell.equals("@") || this.firstspell.equals("#")){
            // Mirror of the branch above: this "B" against other "@" returns 1, and so does this
            // "#" against other "B".
            return 1;
        }else{
            // Plain String order would put '#' (0x23) and '@' (0x40) before 'A' (0x41), which is
            // why the marker checks must come first; for ordinary values the result is the char
            // difference, e.g. "A" against "C" gives -2.
            return this.firstspell.compareTo(firstSpell);
        }
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public int getIcount() {
        return icount;
    }

    public void setIcount(int icount) {
        this.icount = icount;
    }

    public int getIorder() {
        return iorder;
    }

    public void setIorder(int iorder) {
        this.iorder = iorder;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public long getEdittime() {
        return edittime;
    }

    public void setEdittime(long edittime) {
        this.edittime = edittime;
    }

    public String getSlock() {
        return slock;
    }

    public void setSlock(String slock) {
        this.slock = slock;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getFirstspell() {
        return firstspell;
    }

    public void setFirstspell(String firstspell) {
        this.firstspell = firstspell;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public int getSectionid() {
        return sectionid;
    }

    public void setSectionid(int sectionid) {
        this.sectionid = sectionid;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }
}
