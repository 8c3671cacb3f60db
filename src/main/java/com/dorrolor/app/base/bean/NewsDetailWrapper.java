/*
 * Bundles one NewsDetail with its list of NewsDetailPic items plus a share flag and a share link,
 * each stored and returned by reference.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class NewsDetailWrapper {
	private NewsDetail news;
	private List<NewsDetailPic> picsets;
	private boolean shareFlag;
	/**
	 * Separate from news.ext_shareurl; nothing here copies one into the other.
	 */
	private String shareUrl;

	public NewsDetail getNews() {
		return news;
	}

	public void setNews(NewsDetail news) {
		this.news = news;
	}

	public List<NewsDetailPic> getPicsets() {
		return picsets;
	}

	public void setPicsets(List<NewsDetailPic> picsets) {
		this.picsets = picsets;
	}

	public boolean isShareFlag() {
		return shareFlag;
	}

	public void setShareFlag(boolean shareFlag) {
		this.shareFlag = shareFlag;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
