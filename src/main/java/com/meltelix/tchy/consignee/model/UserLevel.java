/*
 * User tiers with byte values 0 to 2, indexed by a static map.
 */
package com.meltelix.tchy.consignee.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum UserLevel {
	LEVEL_NORMAL(0, "普通用户"),LEVEL_HIGHT(1, "高级大使"),ORDER_SUPER(2, "超级大使");

	private byte value;
	private String label;

	private static final Map<Byte, UserLevel> lookup = new HashMap<Byte, UserLevel>();

	static {
		for (UserLevel s : EnumSet.allOf(UserLevel.class)) {
			lookup.put(s.value, s);
		}
	}

	UserLevel(int value, String label) {
		this.value = (byte) value;
		this.label = label;
	}

	/**
	 * The int is narrowed to byte first, so fromValue(257) looks up 1 and returns LEVEL_HIGHT;
	 * unmatched values return null.
	 */
	public static UserLevel fromValue(int value) {
		return lookup.get((byte) value);
	}
}
