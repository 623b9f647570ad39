/*
 * Single public version string, kept in a list as UploadPointBean's header.
 */
package com.meltelix.tchy.consignee.bean;

public class HeadBean {
	public String version;
}
