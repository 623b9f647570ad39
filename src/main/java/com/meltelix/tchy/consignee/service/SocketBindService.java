/*
 * Provides a bound service that owns the heartbeat callback for the socket connection. onCreate
 * makes a local binder and puts a new HeartbeatListener in a static field, which reconnect passes
 * to the shared static SocketClient. Each location request from the heartbeat counts as one missed
 * beat until onHeartbeat resets the counter; once the count exceeds 5 the listener calls
 * reconnect, which disconnects and connects again with the session's server IP and port.
 */
package com.meltelix.tchy.consignee.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.meltelix.tchy.consignee.bean.ConnectSession;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.socket.callback.HeartbeatCallback;
import com.meltelix.tchy.consignee.socket.client.config.SocketType;
import com.meltelix.tchy.consignee.socket.client.SocketClient;
import com.meltelix.tchy.consignee.utils.log.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * <strong>具体服务</strong><p/>
 */
public class SocketBindService extends Service
{
	private LocalBinder binder;

	private static SocketClient socketClient;

	public static HeartbeatListener heartbeatListener; // 心跳监听

	/**
	 * Raised by each getLocationParam call and reset to 0 by each onHeartbeat.
	 */
	private AtomicInteger heartbeatMissCount = new AtomicInteger(0);    // 心跳错过次数

	private StringBuilder locationBuilder;

	public void reconnect()
	{
		Logger.log("链接已断开,重新连接");
		// Disconnects first, then connects with the default socket type and the current listener.
		socketClient.disconnect(false);
		socketClient.connect(SocketType.getDefault(), ConnectSession.getServiceIP(),
				ConnectSession.getServicePort(), true, heartbeatListener);
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		if (null == binder)
		{
			binder = new LocalBinder();
		}
		return binder; 
	}
	
	public class LocalBinder extends Binder
	{

	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		binder = new LocalBinder();

		heartbeatListener = new SocketBindService.HeartbeatListener();

	}

	/**
	 * 心跳回调接口
	 */
	public class HeartbeatListener implements HeartbeatCallback
	{

		@Override
		public String getLocationParam()
		{
			Logger.log("原子增量:" + heartbeatMissCount.get());
			heartbeatMissCount.getAndIncrement();
			// Example: with no heartbeat, calls one to five give counts 1 to 5 and return the
			// location; the sixth gives 6, reconnects and returns "". Nothing here resets the
			// count, so every later call reconnects again until onHeartbeat sets it to 0.
			if (heartbeatMissCount.get() > 5)
			{
				reconnect(); // 重连
				return "";
			} else
			{
				// Builds "latitude,longitude" from the values UserSession holds at that moment.
				locationBuilder = new StringBuilder();
				locationBuilder.append(UserSession.getLatitude());
				locationBuilder.append(",");
				locationBuilder.append(UserSession.getLongitude());
				return locationBuilder.toString();
			}
		}

		@Override
		public void onHeartbeat(String version)
		{
			Logger.log("心跳成功");
			heartbeatMissCount.set(0);
		}
	}
}
