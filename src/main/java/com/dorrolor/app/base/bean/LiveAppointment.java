/*
 * Holds one list of NewsListShowV2Vo entries with a plain getter and setter.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

/**
 * 直播 预约 bean
 */
public class LiveAppointment {
	
	private List<NewsListShowV2Vo> list;

	public List<NewsListShowV2Vo> getList() {
		return list;
	}

	public void setList(List<NewsListShowV2Vo> list) {
		this.list = list;
	}
	
}
