/*
 * Base for the app's screens: it owns a loading dialog, a handler and the request path that sends
 * packets over the shared socket. requestData checks the network, restores a cached user into
 * UserSession when none is set, shows the loading dialog, then either submits the packet at once
 * or stashes it and starts the socket service, resending it from onReconnect. Every request that
 * passes the network check also posts handler message 404 after 20 seconds. Navigation helpers add
 * transition animations and keep ActivityStack in step, and onResume forces portrait and registers
 * the activity.
 */
package com.meltelix.tchy.consignee;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.meltelix.tchy.consignee.bean.DBUser;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.network.NetworkUtils;
import com.meltelix.tchy.consignee.model.db.DbManager;
import com.meltelix.tchy.consignee.protocol.OutgoingPacket;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.service.ConnectionListener;
import com.meltelix.tchy.consignee.service.ServiceCallback;
import com.meltelix.tchy.consignee.service.ServiceManager;
import com.meltelix.tchy.consignee.util.ActivityStack;
import com.meltelix.tchy.consignee.util.AnimationHelper;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.CustomToast;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.meltelix.tchy.consignee.view.dialog.LoadingDialog;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseActivity extends Activity implements View.OnClickListener, ServiceManager.ReconnectListener {

    private LoadingDialog loadingDialog;

    /**
     * Set through setConnectionListener or its aliases setHandler and setCallback.
     */
    ConnectionListener connectionListener;

    /**
     * Holds one pending request under two keys, packet and callback; a new request while the
     * socket is down overwrites both, so only the latest is resent.
     */
    private ConcurrentHashMap pendingData = new ConcurrentHashMap();

    public MessageHandler handler = new ActivityHandler(this);

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }


    /**
     * activity 跳转方法
     *
     * @param activity
     * @param openClass
     */
    public void startActivityWithTransition(Activity activity, Class<?> openClass) {
        Intent intent = new Intent();
        intent.setClass(activity, openClass);
        activity.startActivity(intent);
        AnimationHelper.overrideExitTransition(activity);
    }

    /**
     * activity 跳转方法
     *
     * @param activity
     * @param openClass
     */
    public void startActivityWithData(Activity activity, Class<?> openClass, Object object) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // object must implement Serializable or the cast throws ClassCastException; null passes
        // the cast.
        bundle.putSerializable("intent_obj", (Serializable) object);
        intent.putExtras(bundle);
        intent.setClass(activity, openClass);
        activity.startActivity(intent);
        AnimationHelper.overrideExitTransition(activity);
    }

    /**
     * activity 退出
     *
     * @param activity
     */
    public void finishActivity(Context activity) {
        ((Activity) activity).finish();
        // The enter transition is overridden right after finish so it applies to this closing; the
        // activity then leaves ActivityStack.
        AnimationHelper.overrideEnterTransition(activity);
        ActivityStack.getInstance().removeActivity((Activity) activity);
    }


    /**
     * tempConnect goes to both the network settings dialog and startSocketService; tips is shown
     * only when showLoadingTips is true.
     */
    public void requestData(OutgoingPacket output, ServiceCallback callback, boolean showLoadingTips, String tips, boolean tempConnect) {

        //先检测是否有可用网络
        int networkType = NetworkUtils.getNetworkType(this);
        // -1 means no usable network: the settings dialog opens, and nothing is sent, stashed or
        // scheduled.
        if (networkType == -1) {
            DialogManager.getInstance().showNetworkSettingsDialog(this, tempConnect, true).show();
            return;
        }

        //先判断是否有缓存在本地数据库中的用户
        if (UserSession.getUserId() == -1L) {
            // Runs only when the session has no user id; a stored user fills in id, name and
            // password with login left false. A non-numeric stored id makes parseLong throw
            // NumberFormatException.
            DBUser user = DbManager.getInstance().queryUser(App.instance, "user");
            if (user != null && user.getUserId() != null) {
                UserSession.setUserLogin(false);
                UserSession.setUserId(Long.parseLong(user.getUserId()));
                if (user.getUserName() != null) {
                    UserSession.setUserName(user.getUserName());
                }
                if (user.getUserPass() != null) {
                    UserSession.setPassword(user.getUserPass());
                }
            }
        }

        if (showLoadingTips) {
            showLoading();
            updateLoadingText(tips);
        }

        // 重置链接失败回调
        ServiceManager.getInstance().setReconnectListener(null);

        // 检测socket的连接状态
        if (SocketClient.getInstance().socket == null || SocketClient.getInstance().socket.isClosed() || !SocketClient.getInstance().connected) {

            // Socket missing, closed or not flagged connected: the request waits here, and this
            // activity is set back as the reconnect listener that was cleared just above.
            pendingData.put("back_message", callback);

            pendingData.put("output_stream", output);

            // 设置链接失败回调
            ServiceManager.getInstance().setReconnectListener(this);

            ServiceManager.getInstance().startSocketService(App.instance, tempConnect, true);

        } else {

            // Connected: the packet goes straight to the service, and the reconnect listener stays
            // cleared.
            ServiceManager.getInstance().submitTask(output, callback);
        }

        if (handler != null) {
            // Posted in both branches, 20,000 ms after the request; removing message 404 from
            // handler cancels it.
            handler.sendEmptyMessageDelayed(404, 20000L);
        }

    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    // Other names the screens use for the members above.
    public void setHandler(ConnectionListener connectionListener) {
        setConnectionListener(connectionListener);
    }

    public void setCallback(ConnectionListener connectionListener) {
        setConnectionListener(connectionListener);
    }

    public void sendRequest(OutgoingPacket output, ServiceCallback callback, boolean showLoadingTips, String tips, boolean tempConnect) {
        requestData(output, callback, showLoadingTips, tips, tempConnect);
    }

    public void openActivity(Activity activity, Class<?> openClass) {
        startActivityWithTransition(activity, openClass);
    }

    public void closeActivity(Context activity) {
        finishActivity(activity);
    }

    public void showProgressDialog() {
        showLoading();
    }

    public void setProgressMessage(String tips) {
        updateLoadingText(tips);
    }

    public void dismissProgressDialog() {
        dismissLoading();
    }

    /**
     * Runs the screen's task on this activity's handler, after the current step (onCreate) ends.
     */
    public void setTask(Runnable task) {
        handler.post(task);
    }

    /**
     * Set-up hooks; each screen calls the ones it overrides from its own onCreate, after
     * setContentView, in the order it needs.
     */
    public void initViews() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void initCallback() {
    }

    public void initTask() {
    }

    /**
     * 显示Toast的
     *
     * @param tips
     */
    public void showToast(String tips) {
        CustomToast.getInstance(this).show(tips);
    }


    /**
     * Does nothing before onCreate creates loadingDialog, and nothing while it is already showing,
     * so repeated calls do not stack dialogs.
     */
    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void updateLoadingText(String tips) {
        if (loadingDialog != null) {
            loadingDialog.setLoadingText(tips);
        }
    }

    @Override
    public void onReconnect() {

        LogUtil.log("前提工作准备完毕");

        // Resends the stashed pair; the entries stay in the map afterwards.
        ServiceManager.getInstance().submitTask((OutgoingPacket) (pendingData.get("output_stream")), (ServiceCallback) (pendingData.get("back_message")));

    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        String osVersion = CommonUtils.getOsVersion();
        // Same StrictMode set-up as App.onCreate, run again for each activity before
        // super.onCreate.
        float version = Float.valueOf(osVersion.substring(0, Math.min(3, osVersion.length())).trim()).floatValue();
        if(version > 2.3F){
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which subclasses call after this
        // returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Created here, so the loading helpers work from the subclass's onCreate onward.
        loadingDialog = new LoadingDialog(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog is not left showing on a destroyed activity.
        dismissLoading();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            // false moves the task back only when this activity is the root of its task; the key
            // is consumed either way.
            moveTaskToBack(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forces portrait on every resume, asking only when the current request differs.
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Added on every resume, not only when the activity is first created.
        ActivityStack.getInstance().addActivity(this);
    }
}
