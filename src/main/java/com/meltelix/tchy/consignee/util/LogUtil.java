/*
 * Static logging helpers that all write under the single tag consignee: info level for plain logs,
 * debug level for d and debug, and error level with the throwable for the two-argument Logger.log.
 */
package com.meltelix.tchy.consignee.util;

import android.util.Log;

/**
 * 日志工具：对 android.util.Log 的封装，使用固定的 TAG。
 */
public class LogUtil {

    public static final String TAG = "consignee";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static class Logger {

        public static void log(String msg) {
            Log.i(TAG, String.valueOf(msg));
        }

        public static void log(String msg, Throwable e) {
            Log.e(TAG, String.valueOf(msg), e);
        }

        public static void debug(String msg) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
