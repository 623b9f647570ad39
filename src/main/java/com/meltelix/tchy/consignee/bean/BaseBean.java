/*
 * Serializable root for data objects, with a fixed version UID.
 */
package com.meltelix.tchy.consignee.bean;

import java.io.Serializable;

/**
 * 数据对象的基类
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
