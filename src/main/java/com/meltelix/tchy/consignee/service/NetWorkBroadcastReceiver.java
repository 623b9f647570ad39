/*
 * Singleton receiver for connectivity changes, screen on and off, and a custom restart action.
 * When connectivity is lost, it clears the reconnecting flag and posts a no-network message to its
 * NetworkHandler. When connectivity returns, it posts a network-ok message and starts the socket
 * service once. That start is skipped when the user is logged in elsewhere, when this is the first
 * app start, or when a reconnect is already flagged. Screen-off re-enables alert sounds, and the
 * custom action restarts the socket service.
 */
package com.meltelix.tchy.consignee.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.network.NetworkUtils;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;

public class NetWorkBroadcastReceiver extends BroadcastReceiver {

    /**
     * There is a single shared instance, so SocketStartService registers and unregisters the same
     * object.
     */
    private static NetWorkBroadcastReceiver instance = null;
    private Handler handler;
    private final int noNetworkMsg = 98;
    private final int networkOkMsg = 99;
    /**
     * This receiver sets the flag when it starts a reconnect and clears it only on network loss,
     * so repeated online broadcasts start at most one reconnect per online period.
     */
    public boolean reconnecting = false;

    private NetWorkBroadcastReceiver() {
        super();
        handler = new NetworkHandler(this);
    }

    public synchronized static NetWorkBroadcastReceiver getInstance() {

        if (instance == null) {
            instance = new NetWorkBroadcastReceiver();
        }
        return instance;
    }

    public void reconnectServer() {
        // Runs only when the socket is down and this is not the first start; it passes false as
        // the last argument, where the other callers in this package pass true.
        if (!SocketClient.getInstance().connected && !UserSession.isFirstStartApp()) {
            ServiceManager.getInstance().startSocketService(App.instance, UserSession.getReallyLogin(), false);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (NetworkUtils.getNetworkType(context) == -1) {
                // 没有网络
                System.out.println("无网络");

                reconnecting = false;
                //没网络的提示handler发送提示信息。
                handler.sendEmptyMessage(noNetworkMsg);

            } else {
                handler.sendEmptyMessage(networkOkMsg);
                // 未在其他地方登录，且不是刚刚打开软件
                if (!UserSession.getIsOtherLogin() && !UserSession.isFirstStartApp() && !reconnecting) {
                    System.out.println("有网络,重连服务器");
                    reconnecting = true;
                    reconnectServer();
                }
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            Logger.log("=====BROADCAST_WAKE=======");

        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            // 允许播放提示音乐
            UserSession.setIsNeedPlayVoice(true);
            Logger.log("=====BROADCAST_SLEEP=======");

        } else if (action.equals("com.meltelix.tchy.consignee.service")) {
            Logger.log("=====BROADCAST_KILL=======");

            ServiceManager.getInstance().startSocketService(App.instance, UserSession.getReallyLogin(), true);
        }
    }
}
