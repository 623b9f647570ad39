/*
 * Fragment base: onCreateView builds the view through createContentView, then calls initViews and
 * initData, and only after them creates the loading dialog on the host activity. Requests follow
 * the same path as the activity base: network check, restoring a cached user, then direct submit
 * or stash-and-reconnect, with a 20-second 404 message on a FragmentHandler. Each fragment also
 * carries a title string, empty by default.
 */
package com.meltelix.tchy.consignee;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.meltelix.tchy.consignee.util.CustomToast;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.meltelix.tchy.consignee.view.dialog.LoadingDialog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Fragment 基类
 */
@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment implements ServiceManager.ReconnectListener {

    public MessageHandler handler = new FragmentHandler(this);

    public View rootView;
    
    /**
     * Null until onCreateView creates it after initData, so showLoading or updateLoadingText
     * called from initViews or initData do nothing.
     */
    public LoadingDialog loadingDialog;

    private String title = "";

    ConnectionListener connectionListener;

    /**
     * Stashed packet and callback for onReconnect; later requests overwrite them.
     */
    private ConcurrentHashMap pendingData = new ConcurrentHashMap();

    /**
     * 创建View
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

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
     * activity 退出
     *
     * @param activity
     */
    public void finishActivity(Context activity) {
        ((Activity) activity).finish();
        // Enter transition overridden right after finish, then the activity is removed from
        // ActivityStack.
        AnimationHelper.overrideEnterTransition(activity);
        ActivityStack.getInstance().removeActivity((Activity) activity);
    }

    protected abstract void initViews(View view);

    public void requestData(OutgoingPacket output, ServiceCallback callback, boolean showLoadingTips, String tips, boolean tempConnect) {

        //先检测是否有可用网络
        int networkType = NetworkUtils.getNetworkType(getActivity());
        // Both the network check and the settings dialog use getActivity, which is null while the
        // fragment is not attached.
        if (networkType == -1) {
            DialogManager.getInstance().showNetworkSettingsDialog(getActivity(), tempConnect, true).show();
            return;
        }

        //先判断是否有缓存在本地数据库中的用户
        if (UserSession.getUserId() == -1L) {
            // Fills UserSession from the stored user only when no id is set; a non-numeric id
            // makes parseLong throw.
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

            // Socket unusable: the request waits here and this fragment becomes the reconnect
            // listener.
            pendingData.put("back_message", callback);

            pendingData.put("output_stream", output);

            // 设置链接失败回调
            ServiceManager.getInstance().setReconnectListener(this);

            ServiceManager.getInstance().startSocketService(App.instance, tempConnect, true);

        } else {

            // Connected: the packet is submitted at once and the listener stays cleared.
            ServiceManager.getInstance().submitTask(output, callback);
        }

        if (handler != null) {
            // Posted 20 s out in both branches; only the no-network return skips it.
            handler.sendEmptyMessageDelayed(404, 20000L);
        }

    }

    public void setConnectionListener(
            ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    /**
     * 显示Toast的
     *
     * @param tips
     */
    public void showToast(String tips) {
        // Skipped when the fragment is detached and getActivity returns null.
        if (getActivity() != null) {
            CustomToast.getInstance(getActivity()).show(tips);
        }
    }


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
        // Resends the latest stashed pair; the entries stay in the map.
        ServiceManager.getInstance().submitTask((OutgoingPacket) (pendingData.get("output_stream")), (ServiceCallback) (pendingData.get("back_message")));

    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    protected abstract void initData();

    public String getTitle() {
        return this.title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Stored before the hooks run, so initViews receives it and initData can read rootView.
        this.rootView = createContentView(inflater, container, savedInstanceState);

        this.initViews(rootView);

        this.initData();
        
        // getActivity is non-null here because onCreateView runs while the fragment is attached.
        loadingDialog = new LoadingDialog(getActivity());
        
        return this.rootView;
    }
}
