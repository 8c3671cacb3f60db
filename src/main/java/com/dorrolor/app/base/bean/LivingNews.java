/*
 * Links a news id to a live flag and a type; isLive is a plain int and newsId a String, stored and
 * returned unchanged.
 */
package com.dorrolor.app.base.bean;

/**
 * 直播信息
 */
public class LivingNews{
	// 关联的新闻id
	private String newsId;
	// 是否在直播
	private int isLive;
	//直播类型
	private String newstype;

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public int getIsLive() {
		return isLive;
	}

	public void setIsLive(int isLive) {
		this.isLive = isLive;
	}

	public String getNewstype() {
		return newstype;
	}

	public void setNewstype(String newstype) {
		this.newstype = newstype;
	}

}
