/*
 * Pairs a paged list of live news with a plain list of reservation news, each stored and returned
 * as given; the two share an element type but nothing here links them.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

/**
 * 直播中心 直播新闻、直播预约
 */
public class LiveAnnounce {
	
	//直播新闻
	private Page<NewsListShowV2Vo> livingCenterNewsPage;
	//直播预约
	private List<NewsListShowV2Vo> livingReservationNews;
	
	public List<NewsListShowV2Vo> getLivingReservationNews() {
		return livingReservationNews;
	}
	public void setLivingReservationNews(List<NewsListShowV2Vo> livingReservationNews) {
		this.livingReservationNews = livingReservationNews;
	}
	public Page<NewsListShowV2Vo> getLivingCenterNewsPage() {
		return livingCenterNewsPage;
	}
	public void setLivingCenterNewsPage(Page<NewsListShowV2Vo> livingCenterNewsPage) {
		this.livingCenterNewsPage = livingCenterNewsPage;
	}
	
}
