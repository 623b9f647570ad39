/*
 * Central singleton for the socket session: it starts and stops the helper services, triggers the
 * socket connection and sends protocol requests. Every request goes through submitTask, which sets
 * KeepAliveManager.busy and runs a SendTask on ThreadPool.getInstance(9). Replies come back
 * through ServiceCallback objects that post codes to handler, a ServiceHandler, which drives the
 * login-to-heartbeat and work-state-to-unread-orders steps. connectServer only arms the reconnect
 * alarm, while connectSocket makes the actual connection, whose ConnectedCallback continues the
 * sequence.
 */
package com.meltelix.tchy.consignee.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.bean.SystemSession;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.network.ThreadPool;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.net.dispatch.MessageDispatcher;
import com.meltelix.tchy.consignee.net.request.AuthRequestFactory;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.protocol.OutgoingPacket;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.LogUtil;

public class ServiceManager {

	// 心跳id
	private final int heartbeatWhat = 64;
	/**
	 * Created lazily by getInstance; KeepAliveManager.stopLogin also goes through it to reset
	 * retryCount.
	 */
	public static ServiceManager instance = null;
	/**
	 * Holds only the most recently submitted task; earlier tasks keep running on the pool.
	 */
	private SendTask currentTask;
	ConnectListener callback;
	/**
	 * Set by connectServer; ConnectedCallback and ServiceHandler case 64 both read it before
	 * starting the login sequence.
	 */
	boolean keepAlive = false;
	/**
	 * Reset to 0 by KeepAliveManager.stopLogin, and so also at the start of every startLogin.
	 */
	public int retryCount = 0;
	
	ReconnectListener reconnectListener;
	
	private ThreadPool threadPool;
	@SuppressLint("HandlerLeak")
	Handler handler = new ServiceHandler(this);

	public interface ConnectListener {
		public void onConnected();
	}

	public interface ReconnectListener {
		public void onReconnect();
	}

	class SendTask implements java.lang.Runnable {
		OutgoingPacket request;
		ServiceCallback callback;

		public SendTask(OutgoingPacket request, ServiceCallback callback) {
			this.request = request;
			this.callback = callback;
		}

		public void schedule() {
			// The pool is fetched on the first schedule call and then shared by all later tasks.
			if (threadPool == null)
				threadPool = ThreadPool.getInstance(9);
			threadPool.execute(this);
		}

		@Override
		public void run() {
			SocketClient.getInstance().sendMessage(
					request, callback);
		}
	}

	private ServiceManager() {
		
	}

	public static ServiceManager getInstance() {
		if (instance == null)
			instance = new ServiceManager();
		return instance;
	}
	

	/**
	 * 启动心跳服务
	 */
	public void startHeartService(Context context) {
		Intent i = new Intent(context, HeartService.class);
		context.startService(i);
	}

	/**
	 * 启动socket服务
	 */
	public void startSocketService(Context context, boolean isNeedLogin,
			boolean isNeedClose) {
		Intent i = new Intent(context, SocketStartService.class);
		i.putExtra("is_need_login", isNeedLogin);
		i.putExtra("is_need_close", isNeedClose);
		context.startService(i);
	}
	
     
	// 发送工作状态请求，完成后通知handler
	public void requestWithHandler(final Handler handler, int onOrOff) {
		// When any reply arrives, SendMessageCallback posts message 5 to the given handler,
		// whatever the reply contains.
		OutgoingPacket request =  RequestFactory.buildStartWorkRequest(onOrOff);
		submitTask(request, new SendMessageCallback(this,handler));
	}

	public void submitTask(OutgoingPacket request, ServiceCallback callback) {
		// busy is set here and cleared in NotifyHandler case 4001, not when this task finishes.
		KeepAliveManager.getInstance(App.instance).busy = true;
		currentTask = new SendTask(request, callback);
		currentTask.schedule();
	}

	/**
	 * 设置回调
	 * 
	 * @param callback
	 *            连接成功回调
	 */
	public void setCallback(ConnectListener callback) {
		this.callback = callback;
	}

	public void setReconnectListener(ReconnectListener listener) {
		this.reconnectListener = listener;
	}

	/**
	 * 发送登陆请求
	 * 
	 * @param account
	 *            登陆的账号
	 * @param pwd
	 *            登陆的密码
	 */
	public void login(final String account,final String pwd) {
		
		 OutgoingPacket request = AuthRequestFactory.buildLoginRequest(account, pwd, CommonUtils.getAppVersionName(App.instance), 0, (byte)2);
		
		// A reply with code 0 leads through LoginCallback to ServiceHandler case 47, which stops
		// the login alarm and starts HeartService.
		submitTask(request, new LoginCallback(this));
	}

	/**
	 * 启动socket连接
	 * 
	 * @param reConnect
	 *            是否保持连接 true保持连接,false不保持
	 * @param isFirst
	 *            是否先断开连接从重启
	 */
	public void connectServer(boolean reConnect,boolean isFirst) {
		keepAlive = reConnect;
		// When isFirst is true, any existing socket is closed with close(false) before the
		// reconnect alarm is armed.
		if (isFirst)
			SocketClient.getInstance().close(false);

		LogUtil.Logger.log("=======连接服务器IP："
				+ SystemSession
						.getServiceIP()
				+ ",连接服务器端口:"
				+ SystemSession.getServicePort());
		// No connection is made here; the reconnect alarm broadcasts after connectDelay and then
		// every 10 s until ConnectedCallback stops it.
		KeepAliveManager.getInstance(App.instance).startConnect();
	}

	/**
	 * 
	 * 使用已保存的账号重新登录
	 * 
	 */
	public void reLogin() {

		final String accounts = UserSession
				.getUserName();
		final String pwd = UserSession
				.getPassword();

		// The stored values are passed on without checks, so empty or null credentials still
		// produce a login request.
		login(accounts, pwd);
	}

	/**
	 * 关闭保证服务正常运行的所有服务
	 * 
	 * @param context
	 *            context
	 */
	public void stopAllServices(Context context) {

		// Stops SocketStartService and HeartService only; the KeepAliveManager alarms are not
		// cancelled here.
		Intent intent = new Intent(context, SocketStartService.class);

		context.stopService(intent);

		LogUtil.Logger.log("stopService");

		intent = new Intent(context, HeartService.class);
		context.stopService(intent);
	}

	/**
	 * 发送工作状态请求(参数0)
	 */
	public void sendWorkState() {
		// The reply produces message 5.
		requestWithHandler(handler,0);
	}

	/**
	 * 连接socket服务
	 */
	public void connectSocket() {
		// Host and port are read from SystemSession on every call, and each connect gets a new
		// ConnectedCallback.
		SocketClient.getInstance().connect(
				MessageDispatcher.getInstance(),
				SystemSession.getServiceIP(),
				SystemSession.getServicePort(), LocationReporter.getInstance(), new ConnectedCallback(this));
	}

	/**
	 * 断开与服务器的连接
	 */
	public void disconnectSocket() {
		// Does nothing when SocketClient has no writer; only writer.stop is called, unlike
		// connectServer, which calls close(false).
		if (SocketClient.getInstance().writer != null) {
			SocketClient.getInstance().writer.stop();
		}
	}
	
	/**
	 * 发送服务器下班命令
	 */
	public void sendLogout() {
		
		// The reply is dropped, because LogoutCallback does nothing with it.
		submitTask(RequestFactory.buildLogoutRequest(), new LogoutCallback(this));
	}
    
    
    public void requestUnreadOrders(){
    	// Skipped when no latitude is stored, while longitude is not checked; the reply goes to
    	// UnreadOrdersCallback, which ignores it.
    	if(!TextUtils.isEmpty(UserSession.getLatitude())){
    		submitTask(RequestFactory.buildUnreadOrdersRequest(UserSession.getLatitude(), UserSession.getLongitude()),new UnreadOrdersCallback(this));
    	}
    }
}
