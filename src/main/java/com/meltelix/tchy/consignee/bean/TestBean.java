/*
 * Holds a record of uuid, username, creation time, message and an int level. The constructor sets
 * all five at once, and the setters can change each afterwards.
 */
package com.meltelix.tchy.consignee.bean;

public class TestBean {
	
	private String uuid;
	private String username;
	private String createtime;
	private String message;
	private int level;
	
	/**
	 * No argument is checked, so null strings are stored as given. The call to super() only
	 * reaches Object's constructor.
	 */
	public TestBean(String uuid, String username, String createtime,
			String message, int level) {
		super();
		this.uuid = uuid;
		this.username = username;
		this.createtime = createtime;
		this.message = message;
		this.level = level;
	}
	
	public String getCreatetime() {
		return createtime;
	}
	public int getLevel() {
		return level;
	}
	public String getMessage() {
		return message;
	}
	public String getUsername() {
		return username;
	}
	public String getUuid() {
		return uuid;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * The text starts with ErrorBean and lists uuid, username, createtime and message.
	 */
	@Override
	public String toString() {
		return "ErrorBean [uuid=" + uuid + ", username=" + username
				+ ", createtime=" + createtime + ", message=" + message + "]";
	}
	
	

}
