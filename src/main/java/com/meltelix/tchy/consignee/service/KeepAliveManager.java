/*
 * Manages four repeating AlarmManager schedules (heart, reconnect, login and working), each firing
 * a broadcast whose action names the timer and whose "keep_tag" extra tags it. A single lazily
 * created instance builds all four PendingIntents in its constructor. Each start method calls its
 * stop method first, so starting again replaces the schedule instead of adding a second one. Each
 * stop method rebuilds a PendingIntent with the same action and request code 0, because
 * AlarmManager.cancel matches by intent equality, which ignores extras. Other classes read and
 * write the public busy flag and connectDelay.
 */
package com.meltelix.tchy.consignee.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.meltelix.tchy.consignee.App;

public class KeepAliveManager {
    // 心跳定时器
    public AlarmManager heartAlarm;
    // 自动登录定时器
    public AlarmManager loginAlarm;
    // 重连定时器
    public AlarmManager connectAlarm;
    // 工作状态定时器
    public AlarmManager workingAlarm;
    // 心跳间隔
    private final int heartInterval = 30 * 1000;
    // 心跳intent
    PendingIntent heartIntent;
    /**
     * The start and stop paths both build their intents from this action, so changing it changes
     * both together.
     */
    public final String heartAction = "tchy.consignee.keepservice.heart";
    // 请求发送中标记
    public boolean busy = false;

    // 重连间隔
    private final int connectInterval = 10 * 1000;
    // 重连intent
    PendingIntent connectIntent;
    public final String connectAction = "tchy.consignee.keepservice.connect";
    /**
     * Delay in ms before the first reconnect broadcast, read on each startConnect call; with the
     * default 1000 the first attempt fires one second after scheduling and then every 10 s.
     */
    public int connectDelay = 1000;

    // 定时登陆间隔
    private final int loginInterval = 10 * 1000;
    // 定时登陆intent
    PendingIntent loginIntent;
    public final String loginAction = "tchy.consignee.keepservice.login";

    // 工作状态定时间隔
    private final int workingInterval = 10 * 1000;
    // 工作状态intent
    PendingIntent workingIntent;
    public final String workingAction = "tchy.consignee.keepservice.working";

    public static KeepAliveManager instance = null;

    private KeepAliveManager(Context context) {
        initHeartAlarm(context);
        initConnectAlarm(context);
        initLoginAlarm(context);
        initWorkingAlarm(context);
    }

    /**
     * The Context from the first call is the one used for getSystemService and the initial
     * PendingIntents, and later arguments are ignored; synchronized so two first callers cannot
     * build two instances.
     */
    public static synchronized KeepAliveManager getInstance(Context context) {
        if (instance == null)
            instance = new KeepAliveManager(context);
        return instance;
    }

    /**
     * 启动心跳发送
     */
    public void startHeart() {
        stopHeart();
        // RTC uses wall-clock time and does not wake the device; a call at t=0 fires at about 5 s,
        // 35 s, 65 s and so on.
        heartAlarm.setRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + 5000, heartInterval, heartIntent);
    }

    /**
     * 启动重连机制
     */
    public void startConnect() {
        stopConnect();
        // Repeats every 10 s until stopConnect, which ConnectedCallback calls once the socket
        // reports ready.
        connectAlarm.setRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + connectDelay, connectInterval,
                connectIntent);
    }

    /**
     * 初始化心跳发送器
     */
    public void initHeartAlarm(Context context) {
        heartAlarm = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(heartAction);
        i.putExtra("keep_tag", "keep_heart");
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and replaces its extras
        // with this intent's.
        heartIntent = PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 启动定时登陆机制
     */
    public void startLogin() {
        stopLogin();
        loginAlarm.setRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + 1000, loginInterval,
                loginIntent);
    }

    /**
     * 初始化重连机制
     */
    public void initConnectAlarm(Context context) {
        connectAlarm = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(connectAction);
        i.putExtra("keep_tag", "keep_connect");
        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before creating a new
        // one, so the earlier token stops working.
        connectIntent = PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 启动工作状态定时器
     */
    public void startWorking() {
        stopWorking();
        workingAlarm.setRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + 1000, workingInterval,
                workingIntent);
    }

    /**
     * 初始化定时登陆机制
     */
    public void initLoginAlarm(Context context) {
        loginAlarm = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(loginAction);
        i.putExtra("keep_tag", "keep_login");
        loginIntent = PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 停止心跳发送
     */
    public void stopHeart() {
        if (heartAlarm != null) {
            // Built from App.instance without the keep_tag extra, which still matches the
            // scheduled alarm; the field is replaced with this instance, and the next startHeart
            // schedules it.
            Intent i = new Intent(heartAction);
            heartIntent = PendingIntent.getBroadcast(App.instance, 0, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            heartAlarm.cancel(heartIntent);
        }
    }

    /**
     * 初始化工作状态定时器
     */
    public void initWorkingAlarm(Context context) {
        workingAlarm = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(workingAction);
        i.putExtra("keep_tag", "keep_working");
        workingIntent = PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 停止重连机制
     */
    public synchronized void stopConnect() {
        if (connectAlarm != null) {
            Intent i = new Intent(connectAction);
            // With FLAG_CANCEL_CURRENT the previously stored PendingIntent is itself cancelled
            // here, and the new one is then passed to AlarmManager.cancel to remove the alarm.
            connectIntent = PendingIntent.getBroadcast(App.instance, 0, i,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            connectAlarm.cancel(connectIntent);
        }
    }

    /**
     * 停止定时登陆机制
     */
    public void stopLogin() {
        // Runs on every stop, including the one at the start of startLogin, so each new login
        // schedule begins with retryCount at 0; it also creates the ServiceManager singleton if
        // none exists.
        ServiceManager.getInstance().retryCount = 0;
        if (loginAlarm != null) {
            Intent i = new Intent(loginAction);
            loginIntent = PendingIntent.getBroadcast(App.instance, 0, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            loginAlarm.cancel(loginIntent);
        }
    }

    /**
     * 停止工作状态定时器
     */
    public void stopWorking() {
        if (workingAlarm != null) {
            Intent i = new Intent(workingAction);
            workingIntent = PendingIntent.getBroadcast(App.instance, 0, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            workingAlarm.cancel(workingIntent);
        }
    }

    /**
     * 关闭所有定时器
     */
    public void stopAll() {
        // Each stop is independent of the others; stopLogin is the only one that also reaches into
        // ServiceManager.
        stopHeart();
        stopConnect();
        stopLogin();
        stopWorking();
    }
}
