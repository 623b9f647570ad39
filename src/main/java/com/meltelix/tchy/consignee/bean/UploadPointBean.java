/*
 * Upload payload made of an order id, a list of HeadBean headers and a list of RootBean points.
 */
package com.meltelix.tchy.consignee.bean;

import java.util.ArrayList;

public class UploadPointBean {
	public String orderId;
	public ArrayList<HeadBean> header;
	public ArrayList<RootBean> data;
}
