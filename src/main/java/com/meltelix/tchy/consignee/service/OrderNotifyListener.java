/*
 * Receives an order together with a display message and an isNew flag.
 */
package com.meltelix.tchy.consignee.service;

import com.meltelix.tchy.consignee.bean.socketBeans.Order;

public interface OrderNotifyListener {

	void onOrderNotify(Order order,String notifyMessage,boolean isNew);
}
