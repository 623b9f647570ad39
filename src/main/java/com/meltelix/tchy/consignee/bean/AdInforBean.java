/*
 * Holds one advertisement entry as three strings, a picture name, the picture's address and the
 * page link it leads to, each read and written through plain accessors.
 */
package com.meltelix.tchy.consignee.bean;

public class AdInforBean{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 图片名称
	 */
	private String photoName;
	/**
	 * 图片地址
	 */
	private String photoAddress;
	/**
	 * 页面链接
	 */
	private String linkAddress;
	public String getLinkAddress() {
		return linkAddress;
	}
	public String getPhotoAddress() {
		return photoAddress;
	}
	public String getPhotoName() {
		return photoName;
	}
	public void setLinkAddress(String linkAddress) {
		this.linkAddress = linkAddress;
	}
	public void setPhotoAddress(String photoAddress) {
		this.photoAddress = photoAddress;
	}
	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}
	@Override
	public String toString() {
		// The result prints all three fields on one bracketed line, and a null field shows as the
		// text null.
		return "AdInforBean [photoName=" + photoName + ", photoAddress="
				+ photoAddress + ", linkAddress=" + linkAddress + "]";
	}
	
	


}
