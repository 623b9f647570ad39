/*
 * Public id string plus a pointList kept as one single String.
 */
package com.meltelix.tchy.consignee.bean;

public class RootItemBean {
	public String id;
	public String pointList;
}
