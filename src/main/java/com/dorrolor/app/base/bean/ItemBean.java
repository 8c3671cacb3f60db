/*
 * Carries a position that setPosition stores and then returns this, so calls can chain.
 */
package com.dorrolor.app.base.bean;

public class ItemBean {

	protected int position;
	
	public ItemBean setPosition(int pos){
		this.position = pos;
		
		return this;
	}
	
	public int getPosition(){
		return position;
	}
}
