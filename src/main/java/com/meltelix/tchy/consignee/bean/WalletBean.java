/*
 * Serializable holder for one account record: an account-type byte plus bank name, holder name and
 * card number strings. It has plain getters and setters with no checks, and toString lists all
 * four fields.
 */
package com.meltelix.tchy.consignee.bean;

import java.io.Serializable;

public class WalletBean implements Serializable{
 private byte accountType;
 private String bankName;
 private String name;
 private String cardNumber;
public byte getAccountType() {
	return accountType;
}
public String getBankName() {
	return bankName;
}
public String getCardNumber() {
	return cardNumber;
}
public String getName() {
	return name;
}
public void setAccountType(byte accountType) {
	this.accountType = accountType;
}
public void setBankName(String bankName) {
	this.bankName = bankName;
}
public void setCardNumber(String cardNumber) {
	this.cardNumber = cardNumber;
}
public void setName(String name) {
	this.name = name;
}
@Override
public String toString() {
	return "WalletBean [accountType=" + accountType + ", bankName="
			+ bankName + ", name=" + name + ", cardNumber=" + cardNumber + "]";
}
 
 
}
