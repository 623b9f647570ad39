package com.meltelix.tchy.consignee.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.bean.SystemSession;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.net.SocketClient;

import java.util.Timer;

/**
 * 心跳服务: each start (after every login) starts the heartbeat alarm; a one-second timer runs
 * HeartbeatTask, which calls checkConnection every 60 ticks. While connected and logged in, that
 * adds the minute to the online time (seconds, reset by SocketClient when the server date changes),
 * stores it and broadcasts it as notify type 88; while disconnected (and not logged in elsewhere)
 * it restarts the socket service.
 */
public class HeartService extends Service {

    /**
     * Seconds online. onCreate loads it from SystemSession, and each checkConnection while logged
     * in adds 60.
     */
    public static long onlineTime = 0L;
    public static long totalTicks = 0L;
    int secondCounter = 0;
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onlineTime = SystemSession.getOnlineTime();
        timer = new Timer();
        // java.util.Timer runs its tasks on its own background thread, not the main thread.
        timer.schedule(new HeartbeatTask(this), 1000, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on every start, so each login restarts the heartbeat alarm.
        KeepAliveManager.getInstance(App.instance).startHeart();
        return super.onStartCommand(intent, flags, startId);
    }

    void checkConnection() {
        if (SocketClient.getInstance().connected) {
            if (UserSession.getUserLogin()) {
                // One call stands for 60 one-second ticks, so 60 seconds are added.
                onlineTime += 60;
                SystemSession.setOnlineTime(onlineTime);
                Intent intent = new Intent();
                intent.putExtra("notify_msg_type", (short) 88);
                intent.putExtra("online_time", onlineTime);
                // This is an ordered broadcast. App.getNotifyReceiver() is the final receiver and
                // gets it even if an earlier receiver aborts it.
                App.instance.sendOrderedBroadcast(intent, null, App.getNotifyReceiver(), null,
                        0, null, null);
            }
        } else if (!UserSession.getIsOtherLogin()) {
            // No reconnect is attempted while UserSession reports a login elsewhere.
            ServiceManager.getInstance().startSocketService(App.instance, UserSession.getReallyLogin(), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling discards the ticks still scheduled. A tick that is already running still
            // completes.
            timer.cancel();
        }
        KeepAliveManager.getInstance(App.instance).stopHeart();
    }
}
