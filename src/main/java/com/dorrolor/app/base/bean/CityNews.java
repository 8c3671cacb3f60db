/*
 * Holds one page of city news: a page number, a CityNewsList, section entries and a top-news list,
 * all stored and returned as given.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class CityNews {


	private int page;
	private CityNewsList newslist;

	private List<SectionV2Vo> sectionlist;

	private List<NewsListShowV2Vo> topnewslist;

	public List<NewsListShowV2Vo> getTopnewslist() {
		return topnewslist;
	}

	public void setTopnewslist(List<NewsListShowV2Vo> topnewslist) {
		this.topnewslist = topnewslist;
	}

	public List<SectionV2Vo> getSectionlist() {
		return sectionlist;
	}

	public void setSectionlist(List<SectionV2Vo> sectionlist) {
		this.sectionlist = sectionlist;
	}

	/**
	 * Named getNewsList/setNewsList while the field is newslist, so the bean property is newsList,
	 * not newslist.
	 */
	public CityNewsList getNewsList() {
		return newslist;
	}

	public void setNewsList(CityNewsList newslist) {
		this.newslist = newslist;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
