/*
 * Carries a real price and a user contact as strings, on top of whatever BaseBean holds.
 */
package com.meltelix.tchy.consignee.bean;

public class PhoneBean extends BaseBean {
	private String realPrice;
	private String userContact;

	public String getRealPrice() {
		return realPrice;
	}

	public String getUserContact() {
		return userContact;
	}

	public void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}

	public void setUserContact(String userContact) {
		this.userContact = userContact;
	}

}
