/*
 * Bundles eleven int status flags covering reading, subscribing, registering, commenting, sharing,
 * collecting, logging in and signing in. Each getter returns what its setter last stored; nothing
 * here restricts the values or ties one flag to another.
 */
package com.dorrolor.app.base.bean;

public class IntegralStatus {

	//资讯阅读
	private int informationStatus;
	// 是否已经订阅
	private int sunscribeStatus;
	// 是否已注册
	private int registerStatus;
	// 今日是否已阅读
	private int read;
	// 是否已评论 
	private int comment;
	// 是否已分享
	private int share;
	// 是否已收藏该资讯
	private int collection;
	// 是否已登陆
	private int login;
	//当天是否阅读过
	private int informationStatusToday;
	//是否当天注册
	private int registerStatusToday;
	//是否签到
	private int sign;

	public int getInformationStatus() {
		return informationStatus;
	}

	public void setInformationStatus(int informationStatus) {
		this.informationStatus = informationStatus;
	}

	public int getSunscribeStatus() {
		return sunscribeStatus;
	}

	public void setSunscribeStatus(int sunscribeStatus) {
		this.sunscribeStatus = sunscribeStatus;
	}

	public int getRegisterStatus() {
		return registerStatus;
	}

	public void setRegisterStatus(int registerStatus) {
		this.registerStatus = registerStatus;
	}

	/**
	 * Plain int, so any value passes; nothing here limits it to two states.
	 */
	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public int getComment() {
		return comment;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public int getShare() {
		return share;
	}

	public void setShare(int share) {
		this.share = share;
	}

	public int getCollection() {
		return collection;
	}

	public void setCollection(int collection) {
		this.collection = collection;
	}

	public int getLogin() {
		return login;
	}

	public void setLogin(int login) {
		this.login = login;
	}

	/**
	 * Kept apart from informationStatus, as registerStatusToday is from registerStatus; no method
	 * keeps either pair in step, so a caller updating one must set the other itself.
	 */
	public int getInformationStatusToday() {
		return informationStatusToday;
	}

	public void setInformationStatusToday(int informationStatusToday) {
		this.informationStatusToday = informationStatusToday;
	}

	public int getRegisterStatusToday() {
		return registerStatusToday;
	}

	public void setRegisterStatusToday(int registerStatusToday) {
		this.registerStatusToday = registerStatusToday;
	}

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}
}
