/*
 * Holds two strings, des and value, with plain setters and getters and no checks.
 */
package com.dorrolor.app.base.bean;

public class IndexColor {

	private String des;
	private String value;
	
	public void setDes(String des) {
		this.des = des;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getDes() {
		return des;
	}
	public String getValue() {
		return value;
	}
	
}
