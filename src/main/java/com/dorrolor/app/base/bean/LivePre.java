/*
 * Holds one livePreList of NewsListShowV2Vo, the same field and type that LivePres and HotsNews
 * declare.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

/**
 * 直播中心 直播预告bean
 */
public class LivePre {
	//直播预告
	private List<NewsListShowV2Vo> livePreList;

	public List<NewsListShowV2Vo> getLivePreList() {
		return livePreList;
	}

	public void setLivePreList(List<NewsListShowV2Vo> livePreList) {
		this.livePreList = livePreList;
	}

	
}
