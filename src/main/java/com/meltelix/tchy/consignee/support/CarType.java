/*
 * Vehicle types, each with a byte code and a display label, indexed by code when the enum class
 * loads.
 */
package com.meltelix.tchy.consignee.support;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆类型
 */
public enum CarType
{
	CAR_TYPE_UNKNOWN(0, 0, "未知车型"),
	CAR_TYPE_MINI(1, 0, "小面包车"),
	CAR_TYPE_SMALL(2, 0, "小型货车"),
	CAR_TYPE_LINGHT(3, 1, "中型货车"),
	CAR_TYPE_MIDSIZE(4, 1, "大型货车"),
	CAR_TYPE_VAN(5, 0, "大面包车");

	private static final Map<Byte, CarType> byCode = new HashMap<Byte, CarType>();
	private byte code;
	private String label;

	/**
	 * 按编号建立索引
	 */
	static
	{
		CarType[] values = CarType.values();
		for (CarType value : values)
		{
			byCode.put(value.code, value);
		}
	}

	CarType(int code, int category, String label)
	{
		this.code = (byte) code;
		this.label = label;
	}

	/**
	 * The int is narrowed to a byte first, so 257 finds code 1 (CAR_TYPE_MINI); a code with no
	 * type returns null.
	 */
	public static CarType fromCode(int code)
	{
		return byCode.get((byte) code);
	}

	public byte getCode()
	{
		return code;
	}

	public String getLabel()
	{
		return label;
	}
}
