/*
 * Wraps one int total of donated points; the setter accepts any int, including negatives.
 */
package com.dorrolor.app.base.bean;

public class DonatedTotalIntegral {
	
	//个人累计捐赠积分
	private int donatedTotalIntegral;

	public int getDonatedTotalIntegral() {
		return donatedTotalIntegral;
	}

	public void setDonatedTotalIntegral(int donatedTotalIntegral) {
		this.donatedTotalIntegral = donatedTotalIntegral;
	}
	
}
