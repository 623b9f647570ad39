/*
 * Runs a background service that, once created, repeats a check task on a timer and, on each start
 * request, may start the upload heartbeat. onCreate schedules CheckTask on a Timer, first after 15
 * s and then every 10 s, and onDestroy cancels both. onStartCommand returns from the base call
 * with START_STICKY passed in, and that base call runs onStart, where the heartbeat is started.
 * The two helper methods report whether a task's top activity belongs to this package and whether
 * this package's info can be read.
 */
package com.meltelix.tchy.consignee.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

import com.meltelix.tchy.consignee.exception.BusinessException;
import com.meltelix.tchy.consignee.utils.log.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <strong>检测服务--判断程序启动</strong><p/>
 */
public class CheckService extends Service {
    /**
     * A cancelled Timer cannot schedule again, so once onDestroy has run, checking only resumes in
     * a new service instance.
     */
    private final Timer timer = new Timer();// 定时器

    private TimerTask checkTask; // 检测任务

    @SuppressLint("HandlerLeak")
	Handler handler = new CheckHandler(this);

    /**
     * True when the top activity of any of up to 100 running tasks has a package starting with
     * "com.meltelix.tchy.consignee". False when no ActivityManager is available.
     */
    final boolean isAppOnTop() {
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager != null) {
            // Looks at no more than 100 tasks and returns on the first whose top activity's
            // package matches.
            List<ActivityManager.RunningTaskInfo> runTasks = activityManager.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo runTask : runTasks) {
                ComponentName componentName = runTask.topActivity;
                String currentActivityName = componentName.getPackageName();
                // A prefix test, so any package name that begins with this string also counts.
                if (currentActivityName.startsWith("com.meltelix.tchy.consignee")) {
                    return true;
                }
            }
        }
        return false;
    }

    ActivityManager activityManager = null;
    PackageManager packageManager = null;
    PackageInfo packageInfo = null;

    /**
     * 是否能获取本程序的包信息
     */
    public boolean isAppInstalled() {
        // Stays false when the lookup throws NameNotFoundException; the BusinessException is built
        // and caught inside the method, so nothing is thrown to the caller.
        boolean check = false;
        packageManager = this.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo("com.meltelix.tchy.consignee", 0);
            check = packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            try {
                throw new BusinessException(8, "找不到名称");
            } catch (BusinessException e1) {
                e1.toString();
            }
        }
        return check;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Logger.log("检测服务启动---->>>> ");
        checkTask = new CheckTask(this);

        // Timer tasks run on the Timer's own background thread, not on the main thread.
        timer.schedule(checkTask, 15000, 10000);

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        try {
            if(checkTask != null){
                checkTask.cancel();
            }
            if(timer != null){
                timer.cancel();
            }
        } catch (Exception e) {
            Logger.logException("出现异常", e);
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Logger.log("CheckService-->onStart");
        // The extra defaults to true, so the heartbeat starts unless a caller passes
        // is_need_heart=false; a null intent skips it.
        if(intent != null && intent.getBooleanExtra("is_need_heart", true)){
            UploadService.getInstance().startHeartbeat();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base implementation calls onStart above, which is where the heartbeat decision is
        // made.
        return super.onStartCommand(intent, START_STICKY, startId);
    }

}
