/*
 * Routes packets by message id. Message 100 marks the user session as logged in elsewhere and
 * sends an ordered broadcast carrying only the message type. Message 1010 goes to the registered
 * LoginConflictListener. Every other id falls through to the ServiceCallback inherited from
 * BaseMessageHandler. A single lazily created instance keeps the listener and the most recent
 * notification intent.
 */
package com.meltelix.tchy.consignee.net.request.type;

import android.content.Intent;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ResultListener;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;

public class LoginConflictHandler extends BaseMessageHandler implements ResultListener {

    private Intent notifyIntent;
    private short notifyMsgType;
    private static LoginConflictHandler instance;
    private LoginConflictListener listener;

    private LoginConflictHandler() {
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized LoginConflictHandler getInstance() {
        if (instance == null) {
            instance = new LoginConflictHandler();
        }
        return instance;
    }

    @Override
    public void onResponse(int msgId, ReceivedPacket receivedPacket) {
        // The packet is locked for the whole dispatch, so other code that synchronizes on the same
        // packet cannot read it at the same time.
        synchronized (receivedPacket) {
            if (msgId == 100) {//控制接收到其他地方的登录消息.
                UserSession.setIsOtherLogin(true);
                Logger.log("收到在其他地方登录的消息了啊");
                notifyMsgType = 100;
                notifyIntent = new Intent();
                notifyIntent.putExtra("notify_msg_type", notifyMsgType);
                // App.getNotifyReceiver() is passed as the result receiver of the ordered
                // broadcast, so it receives the intent after every other receiver.
                App.instance.sendOrderedBroadcast(notifyIntent, null, App.getNotifyReceiver(), null,
                        0, null, null);
            }else if (msgId == 1010) {//被踢下线消息
                // No null check here, so setLoginConflictListener must be called before a 1010
                // packet can arrive.
                listener.onKicked(receivedPacket);
            }else {
                // Needs setMessageHandler to have been called, because the callback is used as
                // returned.
                getMessageHandler().onMessage(receivedPacket);
            }
        }
    }

    public void setLoginConflictListener(LoginConflictListener listener) {
        this.listener = listener;
    }

    public interface LoginConflictListener {
        void onKicked(ReceivedPacket packet);
    }
}
