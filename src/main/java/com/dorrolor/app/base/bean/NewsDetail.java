/*
 * Carries the full record of one news item as String and int fields behind plain accessors: text,
 * links, status and count values, live-broadcast data and emergency-mode data. Every field is a
 * String or an int, so serializing an instance needs nothing from other classes. Unset ints read 0
 * and unset Strings read null.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;

public class NewsDetail implements Serializable {
	private int id;
	private String title;// 标题
	private String summary;// 概述
	private String detail;// 新闻稿内容
	private String ext_sharepic;// 分享图
	private String ext_shareurl;// 分享url
	private String pageUrl;      //新闻详情的url

	/**
	 * Kept apart from the praise and replay counts further down. No setter updates one from the
	 * other, so code that changes one leaves the other as it was.
	 */
	private int praiseStatus;// 点赞状态
	private int replayStatus;// 评论状态
	private String sectionname;// 专辑名称
	private String sectionico;// 专辑logo
	private int collectcount;// 收藏次数

	private String liveBroadcastType;//直播类型

	/**
	 * These accessors sit above their field. Inside methods Java allows use of a field declared
	 * later, so the order has no effect.
	 */
	public void setLivingWebsocketUrl(String livingWebsocketUrl) {
		this.livingWebsocketUrl = livingWebsocketUrl;
	}

	public String getLivingWebsocketUrl() {
		return livingWebsocketUrl;
	}

	private String livingWebsocketUrl;//直播间websocket连接的地址

	/**
	 * isreplay and isshare are Strings, while the similar replayStatus and collected are ints, so
	 * tests on them differ: text comparison for these, numeric for those.
	 */
	private String isreplay;
	private String isshare;
	private String picurl;

	private String linkurl;
	private int replay;
	private int praise;
	/**
	 * An int here but a String in MyNewsListBean and MyFollowBean.ListBean, so copying it between
	 * them needs a conversion.
	 */
	private int collected;
	/**
	 * isSubscribe and subscribed are independent ints, and setting one leaves the other unchanged.
	 * getIsSubscribe gives the bean property the name isSubscribe.
	 */
	private int isSubscribe;
	private int subscribed;
	private String newstype;
	private int audience;  //观看人数

	/**
	 * Reads 0 until set, so an absent value matches whatever 0 stands for.
	 */
	private int emergencystatus; //是否进入应急模式
	private String emergencypicture;// 应急图片
	private String showtype;// 新闻类型


	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getExt_sharepic() {
		return ext_sharepic;
	}

	public void setExt_sharepic(String ext_sharepic) {
		this.ext_sharepic = ext_sharepic;
	}

	public String getExt_shareurl() {
		return ext_shareurl;
	}

	public void setExt_shareurl(String ext_shareurl) {
		this.ext_shareurl = ext_shareurl;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getIsreplay() {
		return isreplay;
	}

	public void setIsreplay(String isreplay) {
		this.isreplay = isreplay;
	}

	public int getReplay() {
		return replay;
	}

	public void setReplay(int replay) {
		this.replay = replay;
	}

	public int getPraise() {
		return praise;
	}

	public void setPraise(int praise) {
		this.praise = praise;
	}

	public String getIsshare() {
		return isshare;
	}

	public void setIsshare(String isshare) {
		this.isshare = isshare;
	}

	public void setNewstype(String newstype) {
		this.newstype = newstype;
	}

	public String getNewstype() {
		return newstype;
	}

	public int getCollected() {
		return collected;
	}

	public void setCollected(int collected) {
		this.collected = collected;
	}

	public int getPraiseStatus() {
		return praiseStatus;
	}

	public void setPraiseStatus(int praiseStatus) {
		this.praiseStatus = praiseStatus;
	}


	public int getReplayStatus() {
		return replayStatus;
	}

	public void setReplayStatus(int replayStatus) {
		this.replayStatus = replayStatus;
	}

	public void setCollectcount(int collectcount) {
		this.collectcount = collectcount;
	}

	public int getCollectcount() {
		return collectcount;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public int getAudience() {
		return audience;
	}

	public void setAudience(int audience) {
		this.audience = audience;
	}

	public int getIsSubscribe() {
		return isSubscribe;
	}

	public void setIsSubscribe(int isSubscribe) {
		this.isSubscribe = isSubscribe;
	}

	public int getSubscribed() {
		return subscribed;
	}


	public void setSubscribed(int subscribed) {
		this.subscribed = subscribed;
	}

	public String getSectionname() {
		return sectionname;
	}

	public void setSectionname(String sectionname) {
		this.sectionname = sectionname;
	}

	public String getSectionico() {
		return sectionico;
	}

	public void setSectionico(String sectionico) {
		this.sectionico = sectionico;
	}

	public String getLiveBroadcastType() {
		return liveBroadcastType;
	}

	public void setLiveBroadcastType(String liveBroadcastType) {
		this.liveBroadcastType = liveBroadcastType;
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

	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}
}
