/*
 * A serializable region record with the same ordering rule as City but without its addtime,
 * edittime and slock fields. compareTo orders by firstspell; every other method stores or returns
 * a field unchanged, so sorting needs firstspell set on each element.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;

public class Clazz implements Serializable, Comparable<Clazz>{

	private int id;
	private String name;
	private int typeid;
	private int parentid;
	private int icount;
	private int iorder;
	private String spell;
	private String firstspell;
	private String vcode;
	private String weather;
	private int sectionid;
	private String linkurl;
	private int displayType;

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


	/**
	 * Both firstspell values must be non-null. Worked cases: "@" against "K" gives -1, "K" against
	 * "#" gives -1, "#" against "@" gives 1 through the second marker branch, and equal values
	 * give 0 before any marker check.
	 */
	@Override
	public int compareTo(Clazz clazz) {
		String firstSpell=clazz.getFirstspell();
		if(this.firstspell.equals(firstSpell)){
			return 0;
		}else if(this.firstspell.equals("@") || firstSpell.equals("#")){
			// 定位城市("@")排最前，无字母("#")排最后
			return -1;
		}else if(firstSpell.equals("@") || this.firstspell.equals("#")){
			return 1;
		}else{
			// Raw String order would place "#" first, since '#' (0x23) sorts below letters; here
			// "B" against "D" returns -2.
			return this.firstspell.compareTo(firstSpell);
		}
	}
}
