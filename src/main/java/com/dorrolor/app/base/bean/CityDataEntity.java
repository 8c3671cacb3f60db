/*
 * Read-only wrapper whose object field carries a CityData payload of one SubChannelItem section
 * plus lists of Application and NewsListShowV2Vo items.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class CityDataEntity extends RootEntity {

	
	private CityData object;

	public CityData getObject() {
		return object;
	}

	/**
	 * Static nested, so it can be built without an enclosing CityDataEntity; it declares no
	 * setters.
	 */
	public static class CityData {
		private SubChannelItem section;
		private List<Application> webapps;
		private List<NewsListShowV2Vo> newsList;
		private List<NewsListShowV2Vo> recommendList;


		public List<Application> getWebapps() {
			return webapps;
		}

		public List<NewsListShowV2Vo> getNewsList() {
			return newsList;
		}

		public List<NewsListShowV2Vo> getRecommendList() {
			return recommendList;
		}

		public SubChannelItem getSection() {
			return section;
		}
	}
}
