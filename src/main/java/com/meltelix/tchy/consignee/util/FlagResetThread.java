/*
 * Global ready flag that disable clears and a started FlagResetThread sets back to true after its
 * delay in milliseconds.
 */
package com.meltelix.tchy.consignee.util;

public class FlagResetThread extends Thread {

	public static boolean ready = true;
	
	private int delayMillis;
	
	public FlagResetThread(int delayMillis) {
		this.delayMillis = delayMillis;
	}
	
	public static synchronized void disable() {
		ready = false;
	}
	
	@Override
	public void run() {
		try {
			sleep(delayMillis);
			// An interrupted sleep skips this line, and ready stays false.
			ready = true;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
