/*
 * Plain holder for one locally stored user row: the id, name and password are all strings, and the
 * accessors store and return them with no checks.
 */
package com.meltelix.tchy.consignee.bean;

/**
 * 本地数据库 user 表中的一条用户记录
 */
public class DBUser {
	private String userId;
	private String userName;
	private String userPass;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPass() {
		return userPass;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPass(String userPass) {
		this.userPass = userPass;
	}

}
