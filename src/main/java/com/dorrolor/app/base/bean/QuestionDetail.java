/*
 * Holds one question and its reply as an int status plus eleven strings, each stored and returned
 * unchanged with no checks.
 */
package com.dorrolor.app.base.bean;

public class QuestionDetail {

	/**
	 * Starts at 0 when unset, so an unset status cannot be told apart from an explicit 0. No range
	 * check is made on the values set.
	 */
	private int status;
	private String title;
	private String detail;
	/**
	 * picurls and replayPicurls are single Strings, not lists; any splitting into several values
	 * is left to the code that reads them.
	 */
	private String picurls;
	private String replaycontent;
	private String username;
	private String replayPicurls;
	/**
	 * replaytime and asktime are plain text with no parsing, so nothing here checks that a reply
	 * time comes after the ask time.
	 */
	private String replaytime;
	private String asktime;
	private String userpic;
	private String departname;
	/**
	 * replayUserPic and userpic are separate fields, so the asking user's picture and the replying
	 * user's picture are kept apart.
	 */
	private String replayUserPic;

	public String getReplayUserPic() {
		return replayUserPic;
	}

	public void setReplayUserPic(String replayUserPic) {
		this.replayUserPic = replayUserPic;
	}

	public String getDepartname() {
		return departname;
	}

	public void setDepartname(String departname) {
		this.departname = departname;
	}

	public String getUserpic() {
		return userpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public String getAsktime() {
		return asktime;
	}

	public void setAsktime(String asktime) {
		this.asktime = asktime;
	}
	
	public String getReplayPicurls() {
		return replayPicurls;
	}

	public void setReplayPicurls(String replayPicurls) {
		this.replayPicurls = replayPicurls;
	}

	public String getReplaytime() {
		return replaytime;
	}

	public void setReplaytime(String replaytime) {
		this.replaytime = replaytime;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicurls() {
		return picurls;
	}

	public void setPicurls(String picurls) {
		this.picurls = picurls;
	}

	public String getReplaycontent() {
		return replaycontent;
	}

	public void setReplaycontent(String replaycontent) {
		this.replaycontent = replaycontent;
	}

	/**
	 * Returns the raw int as set; its possible values are not limited here.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
