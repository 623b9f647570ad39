/*
 * Answers network questions in two ways: getNetworkType asks ConnectivityManager for the active
 * network and returns its type, or -1 when the service, the network or the connection is missing;
 * the three boolean checks all delegate to AppUtils.isNetworkConnected.
 */
package com.meltelix.tchy.consignee.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltelix.tchy.consignee.util.AppUtils;

/**
 * 网络状态工具
 */
public class NetworkUtils {

    /**
     * 当前连接的网络类型（ConnectivityManager.TYPE_*），没有可用网络时返回 -1。
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return -1;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none, so -1 is returned.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // A Wi-Fi connection, for example, returns ConnectivityManager.TYPE_WIFI.
        return info.getType();
    }

    /**
     * 同 {@link #getNetworkType(Context)}：-1 表示没有网络。
     */
    public static int getNetworkState(Context context) {
        return getNetworkType(context);
    }

    public static boolean isConnected(Context context) {
        return AppUtils.isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return AppUtils.isNetworkConnected(context);
    }
}
