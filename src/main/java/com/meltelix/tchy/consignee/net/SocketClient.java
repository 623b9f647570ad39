/*
 * One shared TCP client that exchanges length-prefixed frames with the server. connect opens a new
 * socket, and initStreams wraps its streams and starts a reader thread and a writer thread. The
 * reader decodes frames, handles heartbeat packets itself, and passes every other packet to the
 * listener. The writer drains a queue that sendMessage fills. close stops both threads, closes the
 * socket and clears login and keep-alive state; it can also ask ServiceManager to connect again,
 * and reconnect decides whether it does. Both threads read the running flag to tell a close of
 * their own from a real failure.
 */
package com.meltelix.tchy.consignee.net;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.bean.SystemSession;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.net.dispatch.MessageDispatcher;
import com.meltelix.tchy.consignee.protocol.ByteCodec;
import com.meltelix.tchy.consignee.protocol.HeartbeatListener;
import com.meltelix.tchy.consignee.protocol.OutgoingPacket;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.protocol.impl.ReceivedPacketImpl;
import com.meltelix.tchy.consignee.service.HeartService;
import com.meltelix.tchy.consignee.service.KeepAliveManager;
import com.meltelix.tchy.consignee.service.NetWorkBroadcastReceiver;
import com.meltelix.tchy.consignee.service.ServiceCallback;
import com.meltelix.tchy.consignee.service.ServiceManager;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.LinkedBlockingQueue;

public final class SocketClient{
	private static SocketClient instance;
	/**
	 * The timeout is in milliseconds (30000 ms, 30 s) and is passed to Socket.connect. It is
	 * public and static, so it can be changed before connect.
	 */
	public static int connectTimeout = 1000*30;
	/**
	 * This is set by connect. sendMessage casts it to MessageDispatcher, so any other listener
	 * type makes sendMessage throw ClassCastException.
	 */
	private ConnectionListener listener = null;
	private HeartbeatListener heartbeatListener=null;

	DataInputStream input = null;
	DataOutputStream output = null;
	/**
	 * This becomes true only after initStreams succeeds. While it is true, connect does nothing,
	 * and only then does notifyError report anything.
	 */
	public boolean connected = false;
	/**
	 * This is volatile because the reader and writer threads poll it. close clears it first, so
	 * the failures that a close causes in those threads do not trigger another close or reconnect.
	 */
	public volatile boolean running = true;
	public SocketReader reader = null;
	public SocketWriter writer = null;
	public Socket socket = null;

	
	/**
	 * @return 实例
	 */
	public static SocketClient getInstance() {
		synchronized (SocketClient.class) {
			if (instance == null)
				instance = new SocketClient();
		}
		return instance;
	}

	/**
	 * The reader and writer are built once and reused across reconnects. Their start methods
	 * launch a new thread only when one is not already active.
	 */
	private SocketClient() {
		reader = new SocketReader();
		writer = new SocketWriter();
	}


	/**
	 * 发送消息
	 * 
	 */
	public void sendMessage(OutgoingPacket msg,ServiceCallback callback) {
		// The reply's callback is set before the packet is queued, so that a fast reply finds it.
		if (listener != null) {
			((MessageDispatcher) this.listener).setListener(callback);
		}
		// The queue has no explicit capacity, so offer fails only at Integer.MAX_VALUE entries.
		// Packets queued while disconnected wait for the writer to start, unless a close clears
		// them first.
		if(!writer.enqueue(msg)){
			System.err.print("xxxxxxxxxxxxxxxxxxxxxx "+"无法再发送消息，消息数量达到上限："+writer.size());
		}

	}

	/**
	 * Errors are dropped while disconnected, so failures raised after close has reset connected
	 * are not reported. The type argument is 2 for connect failures, 1 for the reader and 0 for
	 * the writer.
	 */
	void notifyError(Exception ex, int type,int id,String msg) {
		if (connected) {
			this.listener.onError(ex,type,id,msg);
		}
	}

	/**
	 * The flags are reset before the threads are stopped. Stopping the reader closes its stream
	 * and the socket, which makes the blocked read throw. The reader then sees running false and
	 * does nothing more. This method is synchronized with reconnect, so the reader's reconnect
	 * cannot overlap with it.
	 */
	public synchronized void close(boolean isReconnect) {
		NetWorkBroadcastReceiver.getInstance().reconnecting=false;
		KeepAliveManager.getInstance(App.instance).stopAll();
		UserSession.setUserLogin(false);
		this.running = false;
		this.connected = false;
		reader.stop();
		writer.stop();
		if (socket != null && !socket.isClosed()) {
			try {
				System.err.println("关闭服务器");
				socket.close();
				System.err.println("关闭服务器 成功");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// The reconnect is delegated to ServiceManager and is only requested when the caller asks
		// for it.
		if(isReconnect){
			ServiceManager.getInstance().connectServer(UserSession.getReallyLogin(),false);
		}
		
	}

	/**
	 * 连接远程主机
	 * 
	 */
	public boolean connect(ConnectionListener listener, String host, int port,HeartbeatListener heartbeatListener,ConnectCallback connectCallback) {
		// When a connection is already up, this returns true and does nothing else, leaving the
		// listeners unchanged.
		boolean result = true;
		if (!this.connected) {
			this.heartbeatListener=heartbeatListener;
			this.listener = listener;
			LogUtil.Logger.log("使用本地socket");
			// A new Socket is made on each attempt because a closed java.net.Socket cannot be
			// connected again.
			this.socket = new Socket();
			try {
				socket.setKeepAlive(false);
				// With Nagle's algorithm off, each small frame goes out at once instead of being
				// held back to be merged.
				socket.setTcpNoDelay(true);
			} catch (SocketException ex) {
				 ex.printStackTrace();
				 this.listener.onError(ex,2,0,"设置超时时间失败");
				 this.close(false);
				return false;
			}
			try {
				System.err.println("连接服务器，IP： "+host+"，连接端口："+port);
				this.socket.connect(new InetSocketAddress(host, port), connectTimeout);
			}catch (SocketException e) {
				e.printStackTrace();
				System.err.println("连接服务器，IP： "+host+"，连接端口："+port);
				this.reconnect();
				return false;
			} catch (Exception ex){
				if (ex instanceof ConnectException) {
					ex.printStackTrace();
					this.listener.onError(ex,2,0,"连网超时");
					this.close(false);
					return false;
				} else if (ex instanceof IOException) {
					ex.printStackTrace();
					this.listener.onError(ex,2,0,"连网失败");
					this.close(false);
					return false;
				} else {
					ex.printStackTrace();
					this.listener.onError(ex,2,0,"连网失败");
					this.close(false);
					return false;
				}
			} catch (Throwable ex){
				ex.printStackTrace();
				this.listener.onError(null,2,0,"连网失败");
				this.close(false);
				return false;
			}
			// The result of connect is the result of initStreams, which starts the threads.
			result = initStreams(connectCallback);
		}

		return result;
	}

	
	/**
	 * This expects a socket that is already connected. If the socket is not connected, it returns
	 * false and changes nothing.
	 */
	public boolean initStreams( ConnectCallback connectCallback) {
		boolean result = true;
		if (this.socket.isConnected()) {
			try {
				this.input = new DataInputStream(this.socket.getInputStream());
				this.output = new DataOutputStream(this.socket.getOutputStream());
			} catch (Exception ex) {
				ex.printStackTrace();
				listener.onError(null,2,0,"连网失败");
				this.reconnect();
				return false;
			}
			// The writer starts first, so packets that onConnected sends go out at once. connected
			// becomes true only after onConnected returns, so notifyError calls made before that
			// point are dropped.
			this.writer.start(this.output);
			this.reader.start(this.input);
			this.listener.onConnected();
			this.connected = true;
			this.running = true;
			System.err.println("连接服务器成功");
			if(connectCallback!=null){
				connectCallback.onReady();
			}
		} else{
			result = false;
		}
		return result;
	}

	/**
	 * When another login has taken over, this closes without reconnecting. Otherwise it sets
	 * KeepAliveManager's connectDelay to 8000 and closes with a reconnect.
	 */
	public synchronized void reconnect() {
		if (!UserSession.getIsOtherLogin()) {
			KeepAliveManager.getInstance(App.instance).connectDelay = 8000;
			this.close(true);
		} else {
			this.close(false);
		}
	}


	
	/**
	 * 从远程主机接收封包
	 * 
	 * 
	 */
	public class SocketReader implements Runnable {
		/**
		 * This holds the stream for the current run only. stop closes it and sets it to null.
		 */
		private DataInputStream input = null;
		private String threadName = "ReaderThread";
		private Thread thread = null;
		private boolean reading = false;

		public SocketReader() {
		}

		public void stop() {
			System.err.println("关闭读线程");
			this.reading = false;
			if (this.input != null) {
				try {
					this.input.close();
					this.input = null;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			System.err.println("关闭读线程完成");
		}

		public void start(DataInputStream input) {
			if (!this.reading) {
				this.input = input;
				this.reading = true;
				this.thread = new Thread(this, threadName);
				this.thread.start();
			}
		}

		public void run() {
			System.err.println("启动读线程 -- " + this.threadName);
			// Frame layout: a 4-byte big-endian length, then a 7-byte header (1 type byte, a
			// 2-byte id, a 4-byte sequence), then length minus 7 payload bytes. For example, a
			// 10-byte payload arrives with length 17 in a 21-byte frame.
			byte[] lengthBytes = new byte[4];
			byte[] head = new byte[7];
			while (this.reading) {
				// id is declared outside the try block so that error reports can name the frame
				// that failed. It stays 0 if the failure comes before the header.
				short id=0;
				int sequence=0;
				try {
					this.input.readFully(lengthBytes);
					int length = ByteCodec.readInt(lengthBytes,0);
					this.input.readFully(head);
					byte type=head[0];
					id = ByteCodec.readShort(head,1);
					sequence = ByteCodec.readInt(head,3);
					System.out.println("收到服务器消息，消息长度："+length+" 消息类型："+type+" 消息ID："+id+" 消息序号："+sequence);
					// The length is checked only after the header is read. Any value below 7 would
					// give a negative payload size.
					if(length<7){
						throw new IOException("消息长度无效："+length);
					}
					byte[] bytes=readPayload(length-7);
					ReceivedPacket packet=new ReceivedPacketImpl(type,id,sequence,bytes);
					//消息为心跳消息
					if(id==88){
						String serverTime=packet.readString();
						// When the server time falls on a different date (per
						// CommonUtils.dateFormat) from the stored service time, the online-time
						// counters are reset to 0.
						if(!CommonUtils.isSameDate(SystemSession.getServiceTime(), serverTime+"", CommonUtils.dateFormat)){
							HeartService.onlineTime=0l;
							SystemSession.setOnlineTime(0L);
						}
						SystemSession.setServiceTime(serverTime);
						System.out.println("心跳信息:"+serverTime);
						if(heartbeatListener!=null){
							heartbeatListener.onHeartbeat(serverTime);
						}
						continue;
					}
					
					SocketClient.this.listener.onMessage(packet);
					continue;
				}catch (java.net.SocketException e) {
					System.out.println("socketException异常");
					if(AppUtils.isLowMemory(App.instance)){
						LogUtil.Logger.log("~开始清理内存");
						AppUtils.killBackgroundProcesses(App.instance);
					}
					// A close of our own (close sets running false) wants no reconnect.
					if (SocketClient.this.running && this.reading) {
						SocketClient.this.reconnect();
					}
				}catch (EOFException e) {
					e.printStackTrace();
					if (SocketClient.this.running && this.reading) {
						SocketClient.this.reconnect();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					if (SocketClient.this.running && this.reading) {
						SocketClient.this.notifyError(ex,1,id,"R2");
						SocketClient.this.close(false);
					}
				}catch (Throwable ex) {
					ex.printStackTrace();
					if (SocketClient.this.running) {
						SocketClient.this.notifyError(null,1,id,"R3");
						SocketClient.this.close(false);
					}
				}
				// any read failure ends the reader loop
				break;
			}
		}

		/**
		 * The payload is read in chunks of at most 8192 bytes, so the buffer grows with the data
		 * that actually arrives. A size of 20000 reads 8192, 8192 and then 3616 bytes. A size of 0
		 * skips the loop and returns an empty array.
		 */
		private byte[] readPayload(int size) throws IOException {
			int chunkSize = Math.min(size, 8192);
			ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
			byte[] chunk = new byte[chunkSize];
			int remaining = size;
			while (remaining > 0) {
				int n = Math.min(remaining, chunk.length);
				this.input.readFully(chunk, 0, n);
				out.write(chunk, 0, n);
				remaining -= n;
			}
			return out.toByteArray();
		}
	}


	/**
	 * 网络写线程，队列, 用于对远程主机写数据
	 * 
	 * 
	 */
	public class SocketWriter implements Runnable {
		/**
		 * The queue outlives a stop and start, but stop empties it, so packets still pending at a
		 * close are dropped.
		 */
		private LinkedBlockingQueue<OutgoingPacket> queue = new LinkedBlockingQueue<OutgoingPacket>();
		private boolean writing = false;
		private String threadName = "WriterThread";
		private Thread thread = null;
		private DataOutputStream output = null;

		public SocketWriter() {
		}

		/**
		 * writing is cleared before the interrupt. The writer thread, woken from take, therefore
		 * returns without calling close again.
		 */
		public void stop() {
			System.err.println("关闭写线程");
			this.writing = false;
			if (this.thread != null) {
				this.thread.interrupt();
			}
			this.thread = null;
			this.clearQueue();
			System.err.println("关闭写线程ok");
		}

		public void start(DataOutputStream output) {
			if (!this.writing) {
				this.output = output;
				this.writing = true;
				this.thread = new Thread(this, threadName);
				this.thread.start();
			}
		}

		/**
		 * 加入待写队列
		 */
		public boolean enqueue(OutgoingPacket msg) {
			return this.queue.offer(msg);
		}

		/**
		 * 清空队列
		 */
		public void clearQueue() {
			this.queue.clear();
		}

		/**
		 * 清空并flush队列
		 */
		public void flushQueue() {
			// Queued packets are discarded without being written. Only bytes already handed to the
			// stream are flushed.
			this.queue.clear();
			try {
				if (this.output != null) {
					this.output.flush();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		public int size() {
			return this.queue.size();
		}

		public void run() {
			System.err.println("启动写线程 -- " + this.threadName);
			while (this.writing) {
				OutgoingPacket msg = null;
				try {
					// take blocks until a packet is queued or the thread is interrupted.
					msg = this.queue.take();
				} catch (InterruptedException ex) {
					// The interrupt flag is restored before the thread leaves. An interrupt that
					// does not come from stop, seen while writing is still true, closes the
					// client.
					Thread.currentThread().interrupt();
					if (this.writing) {
						SocketClient.this.close(false);
					}
					return;
				}
				if (msg == null) {
					continue;
				}
				try {
					// toBytes fills in the length prefix. Flushing after each packet sends it
					// without waiting for more.
					this.output.write(msg.toBytes());
					this.output.flush();
					continue;
				} catch (IOException ex) {
					// A write that fails because of our own close goes back to the loop check,
					// which ends once stop has cleared writing.
					if (!SocketClient.this.running || !this.writing) {
						continue;
					}
					SocketClient.this.notifyError(ex,0,msg.getId(),"写线程发生错误，当前写消息："+msg.getId());
					SocketClient.this.close(false);
				}
				break;
			}
		}
	}
	
	
	/**
	 * initStreams calls this once both threads have started and the listener has been told of the
	 * connection.
	 */
	public interface ConnectCallback {
		public void onReady();
	}

}
