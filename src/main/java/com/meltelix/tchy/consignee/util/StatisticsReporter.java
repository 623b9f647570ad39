/*
 * Reports a statistics event by writing it to the info log through LogUtil.
 */
package com.meltelix.tchy.consignee.util;

/**
 * 统计事件上报：记入日志
 */
public class StatisticsReporter {

    public static void report(String event) {
        LogUtil.log("统计事件:" + event);
    }
}
