/*
 * Makes LogUtil.Logger's static methods callable under a second nested name, LogUtils.Logger,
 * through inheritance.
 */
package com.meltelix.tchy.consignee.util;

/**
 * 日志工具的另一个名字，同 {@link LogUtil}。
 */
public class LogUtils {

    public static class Logger extends LogUtil.Logger {
    }
}
