/*
 * Paging envelope around a list of NewsListShowV2Vo items, carrying total pages, total records,
 * page size, current page and a className string.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class CityNewsList {

	/**
	 * Each count is stored as set; itotalPage is not computed from itotalRecords and ipageSize
	 * here, so a caller changing one must keep the others consistent itself.
	 */
	private int itotalPage;
	private int itotalRecords;
	private int ipageSize;
	private int icurrentPage;
	private String className;
	private List<NewsListShowV2Vo> list;
	public int getItotalPage() {
		return itotalPage;
	}
	public void setItotalPage(int itotalPage) {
		this.itotalPage = itotalPage;
	}
	public int getItotalRecords() {
		return itotalRecords;
	}
	public void setItotalRecords(int itotalRecords) {
		this.itotalRecords = itotalRecords;
	}
	public int getIpageSize() {
		return ipageSize;
	}
	public void setIpageSize(int ipageSize) {
		this.ipageSize = ipageSize;
	}
	public int getIcurrentPage() {
		return icurrentPage;
	}
	public void setIcurrentPage(int icurrentPage) {
		this.icurrentPage = icurrentPage;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public List<NewsListShowV2Vo> getList() {
		return list;
	}
	public void setList(List<NewsListShowV2Vo> list) {
		this.list = list;
	}

}
