/*
 * One track point: orbit time, latitude and longitude, all held as strings.
 */
package com.meltelix.tchy.consignee.bean;

public class RootBean {

	public String orbitTime;
	public String latitude;
	public String longitude;
}
