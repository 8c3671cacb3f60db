/*
 * Extends RootEntity with one payload, an inner SubChannelItemList that holds three SubChannelItem
 * lists.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;
import java.util.List;

public class ChannelItemEntity1 extends RootEntity{

	private SubChannelItemList object;

	/**
	 * This is a non-static inner class, so each instance belongs to an enclosing
	 * ChannelItemEntity1, and serializing it also involves that enclosing object.
	 */
	public class  SubChannelItemList implements Serializable{
		private List<SubChannelItem> orderList;
		private List<SubChannelItem> unorderlist;
		private List<SubChannelItem> orderReleaseList;

		public List<SubChannelItem> getOrderList() {
			return orderList;
		}

		public void setOrderList(List<SubChannelItem> orderList) {
			this.orderList = orderList;
		}

		/**
		 * Unlike orderList, this list and orderReleaseList have getters only, so outside code
		 * cannot set them through this class.
		 */
		public List<SubChannelItem> getUnorderlist() {
			return unorderlist;
		}

		public List<SubChannelItem> getOrderReleaseList() {
			return orderReleaseList;
		}
	}


	public SubChannelItemList getObject() {
		return object;
	}

	public void setObject(SubChannelItemList object) {
		this.object = object;
	}
}
