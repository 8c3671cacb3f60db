/*
 * Read-only wrapper whose CityList payload pairs one location City with a list of area City
 * entries.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class CitysBean extends RootEntity {
	
	private CityList object;
	
	public CityList getObject() {
		return object;
	}

	public static class CityList {
		private City location;
		private List<City> areaList;
		public City getLocation() {
			return location;
		}
		public List<City> getAreaList() {
			return areaList;
		}
	}
	
}
