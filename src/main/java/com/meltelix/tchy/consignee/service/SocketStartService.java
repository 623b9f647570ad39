/*
 * Foreground service that keeps the socket connection going. onCreate shows a persistent
 * notification and registers the shared NetWorkBroadcastReceiver. Each start sends a broadcast
 * with the action BOOST_DOWNLOADING and asks ServiceManager to connect. onDestroy either
 * unregisters that receiver, when logged in elsewhere, or sends the restart action, which the
 * receiver answers by starting this service again. The connectServer flags come from the
 * is_need_login and is_need_close extras, both defaulting to true, or from the session when the
 * intent is null.
 */
package com.meltelix.tchy.consignee.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.activity.SplashActivity;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;

/**
 * 启动服务，主要用于处理与服务器的socket连接工作。
 *
 */
public class SocketStartService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 显示通知栏的前台服务

        showForegroundNotification();

        // 注册网络广播
        registerNetworkReceiver();
    }

    private void showForegroundNotification() {
        //定义服务通知
        Notification notification = new Notification(R.drawable.ic_launcher, "1号货的", System.currentTimeMillis());
        String contentText = "1号货的为您的订单保驾护航";

        //定义服务通知
        notification.setLatestEventInfo(this, "1号货的", contentText, PendingIntent.getActivity(this, 1, MainActivity.instance == null ? new Intent(this, SplashActivity.class) : new Intent(this, MainActivity.class), PendingIntent.FLAG_ONE_SHOT));

        // Android requires a non-zero id; with 0 the service would not become foreground.
        startForeground(1, notification);
    }

    /**
     * The receiver stays registered for the service's life unless onDestroy finds the user logged
     * in elsewhere.
     */
    private void registerNetworkReceiver() {
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkFilter.addAction(Intent.ACTION_SCREEN_ON);
        networkFilter.addAction(Intent.ACTION_SCREEN_OFF);
        networkFilter.addAction("com.meltelix.tchy.consignee.service");

        registerReceiver(NetWorkBroadcastReceiver.getInstance(), networkFilter);
    }


    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        switch (level) {
            // Only TRIM_MEMORY_COMPLETE reconnects the socket; other levels are ignored.
            case TRIM_MEMORY_COMPLETE:
                SocketClient.getInstance().reconnect();
                break;
        }
    }


    /**
     * The base onStartCommand calls onStart below, so the broadcast and connect run for every
     * start request.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("ExampleService-->onDestroy");

        // In the other case the receiver stays registered so it can catch the restart action sent
        // here.
        if (UserSession.getIsOtherLogin()) {
            unregisterReceiver(NetWorkBroadcastReceiver.getInstance());
        } else {
            // 发送重新启动的广播
            sendBroadcast(new Intent("com.meltelix.tchy.consignee.service"));
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Intent bgIntent = new Intent();
        bgIntent.setAction("android.intent.action.BOOST_DOWNLOADING");
        bgIntent.putExtra("package_name", "com.meltelix.tchy.consignee");
        bgIntent.putExtra("enabled", true);

        App.instance.sendBroadcast(bgIntent);

        // A null intent comes from a sticky restart by the system; login then follows the session
        // state, and the second flag is true.
        if (intent != null) {
            ServiceManager.getInstance().connectServer(intent.getBooleanExtra("is_need_login", true), intent.getBooleanExtra("is_need_close", true));
        } else {
            ServiceManager.getInstance().connectServer(UserSession.getUserLogin(), true);
        }

    }

}
