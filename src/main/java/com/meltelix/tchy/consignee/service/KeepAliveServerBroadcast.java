/*
 * Handles broadcasts by comparing the intent action with four action strings held by the
 * KeepAliveManager singleton: heartbeat, connect, login and working state. Each branch first
 * checks that a network exists (type not -1), plus the socket and login state it needs. When those
 * hold, it sends a heartbeat packet, opens the socket on a background AsyncTask, retries login, or
 * sends the work state. Otherwise it calls the matching stop method on KeepAliveManager. Login
 * retries are counted in ServiceManager; past the limit, the login cycle is stopped and the server
 * connection is rebuilt.
 */
package com.meltelix.tchy.consignee.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.network.NetworkUtils;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.protocol.OutgoingPacket;
import com.meltelix.tchy.consignee.protocol.PacketFactory;

/**
 * 此广播接收器，主要用于心跳管理
 * 这里会有个4个网络请求行为，下面有注释标注
 *
 */
public class KeepAliveServerBroadcast extends BroadcastReceiver {

    /**
     * Login retries allowed. The check runs after ServiceManager.retryCount is incremented, so
     * counts 1 to 3 call reLogin and the fourth broadcast stops login and reconnects.
     */
    private final int maxLoginAttempts = 3;

    public KeepAliveServerBroadcast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (action.equals(KeepAliveManager.getInstance(App.instance).heartAction)) { // 此处为心跳发送
            // A heartbeat is sent only with a network and a logged-in user; otherwise heartbeating
            // is stopped.
            if (NetworkUtils.getNetworkType(App.instance) != -1 && UserSession.getUserLogin()) {
                // While KeepAliveManager is busy the tick is skipped, not queued, so no packet is
                // built for it.
                if (!KeepAliveManager.getInstance(App.instance).busy) {
                    // The packet is built by PacketFactory from the values 2 and 88 and carries
                    // the location string.
                    OutgoingPacket heartbeatPacket = PacketFactory.create((byte) 2, (short) 88);
                    if (LocationReporter.getInstance() != null) {
                        // buildLocationParam also counts heartbeats sent without a reply and may
                        // restart the socket service; in that case it returns an empty string.
                        heartbeatPacket.writeString(LocationReporter.getInstance().buildLocationParam());
                    }

                    // With no writer, the packet is dropped without a retry.
                    if (SocketClient.getInstance().writer != null) {
                        System.out.println("发送心跳消息");
                        SocketClient.getInstance().writer.enqueue(heartbeatPacket);
                    }
                } else {
                    System.out.println("心跳等待");
                }

            } else {
                KeepAliveManager.getInstance(App.instance).stopHeart();
            }

        } else if (action.equals(KeepAliveManager.getInstance(App.instance).connectAction)) { // 此处长连接
            System.out.println("连接服务器的广播");
            // Connecting is tried only with a network and no live socket. It runs on an AsyncTask
            // because onReceive runs on the main thread.
            if (NetworkUtils.getNetworkType(App.instance) != -1 && !SocketClient.getInstance().connected) {
                new KeepAliveTask().execute();
            } else {
                KeepAliveManager.getInstance(App.instance).stopConnect();
            }

        } else if (action.equals(KeepAliveManager.getInstance(App.instance).loginAction)) { // 此处为登录
            System.out.println("登录服务器的广播");
            // Login is retried only with a network, a connected socket and a user not yet logged
            // in.
            if (NetworkUtils.getNetworkType(App.instance) != -1 && SocketClient.getInstance().connected && !UserSession.getUserLogin()) {
                ServiceManager.getInstance().retryCount++;
                if (ServiceManager.getInstance().retryCount > maxLoginAttempts) {
                    // 如果登陆失败，关闭socket，进行重新连接服务器
                    KeepAliveManager.getInstance(App.instance).stopLogin();
                    // The arguments are in the same order as SocketStartService.onStart passes its
                    // is_need_login and is_need_close extras.
                    ServiceManager.getInstance().connectServer(UserSession.getReallyLogin(), true);
                } else {
                    ServiceManager.getInstance().reLogin();
                }

            } else {
                KeepAliveManager.getInstance(App.instance).stopLogin();
            }
        } else if (action.equals(KeepAliveManager.getInstance(App.instance).workingAction)) {
            System.out.println("切换工作状态的广播");
            // The work state is sent only while connected and logged in.
            if (NetworkUtils.getNetworkType(App.instance) != -1 && SocketClient.getInstance().connected && UserSession.getUserLogin()) {
                ServiceManager.getInstance().sendWorkState();
            } else {
                KeepAliveManager.getInstance(App.instance).stopWorking();
            }

        }
    }

    /**
     * Calls ServiceManager.connectSocket on the AsyncTask worker thread; the other callbacks only
     * call through to super.
     */
    class KeepAliveTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            ServiceManager.getInstance().connectSocket();
            return "执行完毕";
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
