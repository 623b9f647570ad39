/*
 * Holds one static helper that stores an order's route as three PreferenceStore entries keyed by
 * order id.
 */
package com.meltelix.tchy.consignee.util;

import android.content.Context;

/**
 * 订单相关的辅助方法
 */
public class OrderHelper {

    /**
     * 保存订单的路线信息（预计耗时、起点和终点坐标"lat,lng"），按订单号存入 PreferenceStore。
     */
    public static void saveOrderRoute(Context context, String orderId, int durationSeconds, String startLatLng, String targetLatLng) {
        PreferenceStore store = PreferenceStore.getInstance();
        // Each key is a fixed prefix plus orderId, so order 42 gives order_route_duration_42. The
        // three values are committed one by one.
        store.commitInt("order_route_duration_" + orderId, durationSeconds);
        store.commitString("order_route_start_" + orderId, startLatLng);
        store.commitString("order_route_target_" + orderId, targetLatLng);
    }
}
