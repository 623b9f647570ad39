/*
 * Extra order services as single-bit flags, so one int can carry any combination; labelsFor turns
 * such an int into a slash-separated list of labels in declaration order.
 */
package com.meltelix.tchy.consignee.support;

import java.util.HashMap;
import java.util.Map;

/**
 * 其他服务
 */
public enum OtherService
{
	OTHER_SERVICE_WITH_CAR(1 << 0, "跟车"), // 跟车服务
	OTHER_SERVICE_SMALL_TRAILER(1 << 1, "需小拖车"), // 需小拖车
	OTHER_SERVICE_ASSIST_HANDLING(1 << 2, "协助搬运(1人免费,超过1人价格自议)"), // 协助搬运(1人免费,超过1人价格自议)
	OTHER_SERVICE_RECEIPT(1 << 3, "回单(价格自议)"), // 回单(价格自议)
	OTHER_SERVICE_OPEN_ROOF(1 << 4, "开蓬式"), // 开蓬式
	OTHER_SERVICE_VAN(1 << 5, "厢式"), // 厢式
	OTHER_SERVICE_TAIL_PLATE(1 << 6, "需尾板"), // 需尾板
	OTHER_SERVICE_FALT_CAR(1 << 7, "平板车");// 平板车
	
	private static final Map<Byte, OtherService> byCode = new HashMap<Byte, OtherService>();
	private byte code;
	private String label;

	/**
	 * 按编号建立索引
	 */
	static
	{
		OtherService[] values = OtherService.values();
		for (OtherService value : values)
		{
			byCode.put(value.code, value);
		}
	}

	OtherService(int code, String label)
	{
		this.code = (byte) code;
		this.label = label;
	}
	
	/**
	 * Tests each flag in turn, appending "/" plus its label, then strips the leading slash; for
	 * example 5 (bits 0 and 2) yields the with-car label and the assisted-handling label joined by
	 * "/", and 0 yields an empty string.
	 */
	public static String labelsFor(int code)
	{
		String re = "";
		if ((OTHER_SERVICE_WITH_CAR.code & code) == OTHER_SERVICE_WITH_CAR.code)
		{
			re += "/" + OTHER_SERVICE_WITH_CAR.label;
		}
		if ((OTHER_SERVICE_SMALL_TRAILER.code & code) == OTHER_SERVICE_SMALL_TRAILER.code)
		{
			re += "/" + OTHER_SERVICE_SMALL_TRAILER.label;
		}
		if ((OTHER_SERVICE_ASSIST_HANDLING.code & code) == OTHER_SERVICE_ASSIST_HANDLING.code)
		{
			re += "/" + OTHER_SERVICE_ASSIST_HANDLING.label;
		}
		if ((OTHER_SERVICE_RECEIPT.code & code) == OTHER_SERVICE_RECEIPT.code)
		{
			re += "/" + OTHER_SERVICE_RECEIPT.label;
		}
		if ((OTHER_SERVICE_OPEN_ROOF.code & code) == OTHER_SERVICE_OPEN_ROOF.code)
		{
			re += "/" + OTHER_SERVICE_OPEN_ROOF.label;
		}
		if ((OTHER_SERVICE_VAN.code & code) == OTHER_SERVICE_VAN.code)
		{
			re += "/" + OTHER_SERVICE_VAN.label;
		}
		if ((OTHER_SERVICE_TAIL_PLATE.code & code) == OTHER_SERVICE_TAIL_PLATE.code)
		{
			re += "/" + OTHER_SERVICE_TAIL_PLATE.label;
		}
		// 1 << 7 narrowed to a byte is -128, so both sides go through Math.abs: for code 128, -128
		// & 128 is 128 and matches; with bit 7 clear the left side is 0.
		if (Math.abs(OTHER_SERVICE_FALT_CAR.code & code) == Math.abs(OTHER_SERVICE_FALT_CAR.code))
		{
			re += "/" + OTHER_SERVICE_FALT_CAR.label;
		}
		
		if (!"".equals(re))
		{
			re = re.substring(1, re.length());
		}
		return re;
	}
}
