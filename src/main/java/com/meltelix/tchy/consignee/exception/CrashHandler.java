/*
 * Installs itself as the process-wide default uncaught-exception handler and remembers the
 * previous one. When a thread dies with a non-null throwable, it starts a LooperThread, prints the
 * stack trace, logs, and asks SocketClient's instance to reconnect. It then sleeps three seconds
 * and kills its own process. A null throwable goes to the saved handler if one exists, and
 * otherwise the process is killed after the same wait.
 */
package com.meltelix.tchy.consignee.exception;

import android.annotation.SuppressLint;
import android.content.Context;

import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统异常崩溃处理类， 实现了UncaughtExceptionHandler接口
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/** 系统默认的异常处理 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	private static CrashHandler instance = new CrashHandler();
	
	private Context context;
	private Map<String, String> infos = new HashMap<String, String>();  
    @SuppressLint("SimpleDateFormat")
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss"); 
	
	private CrashHandler() {
		
	}
	
	/**
	 * 获取CrashHandler实例 ,单例模式
	 */
	public static CrashHandler getInstance() {
		return instance;
	}
	
	/**
	 * 处理异常对象
	 * @param ex
	 * @return 如果处理了该异常信息返回true，否则false
	 */
	private boolean handleException(final Throwable ex) {
		boolean flag;
		if (ex == null)	{
			flag=false;
		}
		else {
		    // Starts a thread that prepares its own Looper and loops on it before the reconnect
		    // call runs.
		    new LooperThread(this).start();
			ex.printStackTrace();
			Logger.log("开始处理的异常");
			  SocketClient.getInstance().reconnect();
			  Logger.log("处理的异常完毕");
			  flag=true;
		}
		return flag;
	}
	
	/**
	 * 初始化
	 *  把当前对象设为系统的默认异常处理器，以便处理默认不能处理的异常
	 * @param context
	 */
	public void init(Context context) {
		this.context = context;
		// The previous handler must be read before it is replaced on the next line, or it could
		// not be passed on later.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) 
	{
		Logger.log("error : 程序出现了异常");
		
		// handleException runs first, so its side effects happen before the branch is chosen. It
		// returns false only for a null throwable.
		if (!handleException(ex) && defaultHandler != null) 
		{// 没有异常处理的地方，则调用系统默认的异常处理
			
			defaultHandler.uncaughtException(thread, ex);
		} 
		else 
		{
			try 
			{
				Thread.sleep(3000);// 等待3秒后结束进程
			} 
			catch (InterruptedException e) 
			{
				// An interrupted wait is only logged, and the process is still killed next.
				Logger.log("error : ",e);
			}
			
			android.os.Process.killProcess(android.os.Process.myPid());
			
		}
	}
	
	
}
