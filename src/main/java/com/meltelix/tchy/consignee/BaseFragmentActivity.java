/*
 * Abstract base for screens that host support fragments. onCreate runs the subclass hooks in a
 * fixed order: layout from getLayoutResId(pageIndex), then initData, initViews, creation of the
 * loading dialog, initListeners, and registration in ActivityStack. sendRequest either submits a
 * packet at once through ServiceManager or parks it in pendingData and starts the socket service;
 * onReconnect submits the parked packet. Each sent request also queues a delayed 404 on handler,
 * and BaseFragmentActivityHandler cancels that 404 when any reply arrives.
 */
package com.meltelix.tchy.consignee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.meltelix.tchy.consignee.bean.DBUser;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.network.NetworkUtils;
import com.meltelix.tchy.consignee.model.db.DbManager;
import com.meltelix.tchy.consignee.service.ResponseListener;
import com.meltelix.tchy.consignee.service.ServiceCallback;
import com.meltelix.tchy.consignee.service.ServiceManager;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.protocol.OutgoingPacket;
import com.meltelix.tchy.consignee.util.ActivityStack;
import com.meltelix.tchy.consignee.util.AnimationHelper;
import com.meltelix.tchy.consignee.util.CustomToast;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;
import com.meltelix.tchy.consignee.view.dialog.LoadingDialog;

import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseFragmentActivity extends FragmentActivity implements ServiceManager.ReconnectListener {

    /**
     * Created in onCreate only after initViews, so it is still null while initData and initViews
     * run, and the loading helpers do nothing then.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Holds the latest transaction; each fragment method begins a fresh one and commits it before
     * returning.
     */
    private FragmentTransaction transaction;
    private Fragment[] fragments;
    private int pageIndex;
    /**
     * Holds at most one request awaiting reconnection, under the keys back_message and
     * output_stream; a second request made before reconnecting overwrites the first.
     * ConcurrentHashMap rejects null values, so a null packet or callback throws
     * NullPointerException on that path.
     */
    private ConcurrentHashMap pendingData = new ConcurrentHashMap();
    /**
     * Receives every message handled by BaseFragmentActivityHandler; it is set through
     * setCallback.
     */
    ResponseListener callback;

    public MessageHandler handler = new BaseFragmentActivityHandler(this);

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * The replacement goes onto the back stack, so Back restores the previous fragment.
     * isAnimation picks the tran_pre animation pair, otherwise the tran_in/tran_out pair is used.
     */
    public synchronized void replaceFragment(int container, Fragment fragment, boolean isAnimation) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (isAnimation) {
            transaction.setCustomAnimations(R.anim.tran_pre_in, R.anim.tran_pre_out);        //动画
        } else {
            transaction.setCustomAnimations(R.anim.tran_in, R.anim.tran_out);
        }
        transaction.replace(container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void showFragment(int fragmentIndex, boolean isAnimation) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (isAnimation) {
            transaction.setCustomAnimations(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            transaction.setCustomAnimations(R.anim.tran_in, R.anim.tran_out);
        }
        // All fragments, the target included, are hidden and the target is then shown in the same
        // transaction, so only the target ends up visible. setFragments must run first, and an
        // index outside the array throws.
        for (int i = 0; i < fragments.length; i++) {
            transaction.hide(fragments[i]);
        }
        transaction.show(fragments[fragmentIndex]);
        transaction.commit();
    }

    /**
     * 带转场动画的activity跳转
     */
    public void startActivityWithTransition(Activity from, Class<?> to) {
        Intent intent = new Intent();
        intent.setClass(from, to);
        from.startActivity(intent);
        AnimationHelper.overrideExitTransition(from);
    }

    // 结束当前的activity and 结束动画
    public void finishAndExit(Context context) {
        ((Activity) context).finish();
        // The context must be an Activity, since both this path and the stack removal cast it; any
        // other context throws ClassCastException.
        AnimationHelper.overrideEnterTransition(context);
        ActivityStack.getInstance().removeActivity((Activity) context);
    }

    /**
     * socket 请求
     */
    public void sendRequest(OutgoingPacket packet, ServiceCallback callback, boolean showLoading, String message, boolean over) {
        // A network type of -1 shows the settings dialog and ends the call: nothing is sent and no
        // timeout is queued.
        if (NetworkUtils.getNetworkType(this) == -1) {
            DialogManager.getInstance().showNetworkSettingsDialog(this, over, true).show();
        } else {
            // A user id of -1 restores the session from the stored record named user. The stored
            // id must parse as a long, or parseLong throws NumberFormatException.
            if (UserSession.getUserId() == -1) {
                DBUser dbUser = DbManager.getInstance().queryUser(App.instance, "user");
                if (dbUser != null && dbUser.getUserId() != null) {
                    UserSession.setUserLogin(false);
                    UserSession.setUserId(Long.parseLong(dbUser.getUserId()));
                    if (dbUser.getUserName() != null) {
                        UserSession.setUserName(dbUser.getUserName());
                    }
                    if (dbUser.getUserPass() != null) {
                        UserSession.setPassword(dbUser.getUserPass());
                    }
                }
            }
            if (showLoading) {
                showLoading();
                updateLoadingMessage(message);
            }
            // The listener is cleared first so that, when the socket is already usable, an earlier
            // registration cannot resubmit a parked request on a later reconnect.
            ServiceManager.getInstance().setReconnectListener(null);
            // With no usable socket, the request is parked and the socket service is started with
            // this activity as listener; onReconnect then submits it.
            if (SocketClient.getInstance().socket == null || SocketClient.getInstance().socket.isClosed() || !SocketClient.getInstance().connected) {
                pendingData.put("back_message", callback);
                pendingData.put("output_stream", packet);
                ServiceManager.getInstance().setReconnectListener(this);
                ServiceManager.getInstance().startSocketService(App.instance, over, true);
            } else {
                ServiceManager.getInstance().submitTask(packet, callback);
            }
            // The 404 is queued on both paths. If no message reaches the handler within 20000 ms,
            // it fires and shows the timeout toast.
            if (handler != null) {//设置超时信息
                handler.sendEmptyMessageDelayed(404, 20000);
            }
        }
    }

    /**
     * 更新loading信息
     */
    public void updateLoadingMessage(String message) {
        if (loadingDialog != null) {
            loadingDialog.setLoadingText(message);
        }
    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutResId(int pageIndex);

    public abstract void initData();

    public abstract void initViews();

    public abstract void initListeners();

    /**
     * 弹出轻量信息
     */
    public void showToast(String message) {
        CustomToast.getInstance(this).show(message);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    public void setFragments(Fragment[] fragments) {
        this.fragments = fragments;
    }

    public void switchFragment(int fragmentIndex) {
        transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.hide(fragments[i]);
        }
        transaction.show(fragments[fragmentIndex]);
        transaction.commit();
    }

    public void showLoading() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    public void setCallback(ResponseListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getLayoutResId receives pageIndex, so a subclass must call setPageIndex before
        // super.onCreate, or the index is 0.
        setContentView(getLayoutResId(getPageIndex()));
        App.getInstance().setCurrentActivity(this);
        initData();
        initViews();
        loadingDialog = new LoadingDialog(this);
        initListeners();
        ActivityStack.getInstance().addActivity(this);
    }

    /**
     * Submits the request parked by sendRequest; if nothing was parked, both arguments are null.
     */
    @Override
    public void onReconnect() {
        Logger.log("前提工作准备完毕");
        ServiceManager.getInstance().submitTask((OutgoingPacket) pendingData.get("output_stream"), (ServiceCallback) pendingData.get("back_message"));
    }

}
