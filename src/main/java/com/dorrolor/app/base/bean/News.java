/*
 * Wraps one list of NewsListShowV2Vo items, which is null until setNewsList stores a reference.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class News {
	private List<NewsListShowV2Vo> newsList;

	public List<NewsListShowV2Vo> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<NewsListShowV2Vo> newsList) {
		this.newsList = newsList;
	}

}
