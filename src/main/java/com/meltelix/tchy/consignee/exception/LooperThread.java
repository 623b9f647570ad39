/*
 * Thread that prepares a Looper for itself and then loops on it, so it keeps running until that
 * Looper is quit.
 */
package com.meltelix.tchy.consignee.exception;

import android.os.Looper;

/**
 * 线程
 * 
 */
class LooperThread extends Thread {
	
	final CrashHandler crashHandler;
	
	LooperThread (CrashHandler crashHandler) {
		super();
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {
		Looper.prepare();
		Looper.loop();
	}
}
