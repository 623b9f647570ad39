package com.meltelix.tchy.consignee.util.log;

import com.meltelix.tchy.consignee.util.LogUtil;

/**
 * 日志工具的另一个名字，同 {@link LogUtil}。
 */
public class AppLog extends LogUtil {
}
