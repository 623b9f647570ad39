/*
 * Dialog base that runs the same request path as the activity base: it owns a loading dialog
 * created in the constructor, stashes the packet and callback while the socket is down and resends
 * them from onReconnect. A DialogHandler receives the 20-second 404 message, and a
 * DialogDismissListener is attached at construction.
 */
package com.meltelix.tchy.consignee;

import android.app.Dialog;
import android.content.Context;

import com.meltelix.tchy.consignee.bean.DBUser;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.network.NetworkUtils;
import com.meltelix.tchy.consignee.model.db.DbManager;
import com.meltelix.tchy.consignee.protocol.OutgoingPacket;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.service.ConnectionListener;
import com.meltelix.tchy.consignee.service.ServiceCallback;
import com.meltelix.tchy.consignee.service.ServiceManager;
import com.meltelix.tchy.consignee.util.CustomToast;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.meltelix.tchy.consignee.view.dialog.LoadingDialog;

import java.util.concurrent.ConcurrentHashMap;

public class BaseDialog extends Dialog implements ServiceManager.ReconnectListener {

    ConnectionListener connectionListener;

    /**
     * Latest pending packet and callback; a second request while the socket is down replaces both.
     */
    private ConcurrentHashMap pendingData = new ConcurrentHashMap();

    public MessageHandler handler = new DialogHandler(this);

    private Context context;

    private LoadingDialog loadingDialog;


    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // A Dialog keeps one dismiss listener, so a later setOnDismissListener call replaces this
        // one.
        this.setOnDismissListener(new DialogDismissListener(this));
        loadingDialog = new LoadingDialog(context);
    }


    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }


    public void requestData(OutgoingPacket output, ServiceCallback callback, boolean showLoadingTips, String tips, boolean tempConnect) {

        //先检测是否有可用网络
        int networkType = NetworkUtils.getNetworkType(context);
        if (networkType == -1) {
            // The cast throws ClassCastException if this dialog was built with any context other
            // than a BaseActivity.
            DialogManager.getInstance().showNetworkSettingsDialog((BaseActivity) this.context, tempConnect, true).show();
            return;
        }

        //先判断是否有缓存在本地数据库中的用户
        if (UserSession.getUserId() == -1L) {
            // Restores a stored user into UserSession only when no id is set; a non-numeric stored
            // id makes parseLong throw.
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

            // Socket unusable: this dialog is set as the reconnect listener, and the request waits
            // in pendingData until onReconnect.
            pendingData.put("back_message", callback);

            pendingData.put("output_stream", output);

            // 设置链接失败回调
            ServiceManager.getInstance().setReconnectListener(this);

            ServiceManager.getInstance().startSocketService(App.instance, tempConnect, true);

        } else {

            ServiceManager.getInstance().submitTask(output, callback);
        }

        if (handler != null) {
            // Scheduled 20 s out whether the packet was sent or stashed; only the no-network
            // return skips it.
            handler.sendEmptyMessageDelayed(404, 20000L);
        }
    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    /**
     * 显示Toast的
     *
     * @param tips
     */
    public void showToast(String tips) {
        CustomToast.getInstance(context).show(tips);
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
        // Resends whatever packet and callback were stashed last.
        ServiceManager.getInstance().submitTask((OutgoingPacket) (pendingData.get("output_stream")), (ServiceCallback) (pendingData.get("back_message")));

    }
}
