/*
 * Payment channels keyed by integer id, from -1 for cash up to 2, with a static id-to-constant map
 * built once when the enum loads.
 */
package com.meltelix.tchy.consignee.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PaymentPartner {

	PARTNER_ID_CASH(-1, "现金支付"),PARTNER_ID_DEFAULT(0, "官方"), PARTNER_ID_ALIPAY(1, "支付宝"), PARTNER_ID_TENCENT(2, "腾讯微信");
	private int id;

	private String label;

	private PaymentPartner(int id, String label) {
		this.id = id;
		this.label = label;
	}

	private static final Map<Integer, PaymentPartner> lookup = new HashMap<Integer, PaymentPartner>();

	static {
		for (PaymentPartner s : EnumSet.allOf(PaymentPartner.class)) {
			lookup.put(s.getId(), s);
		}
	}

	/**
	 * Returns null for any id other than -1, 0, 1 or 2.
	 */
	public static PaymentPartner fromId(int id) {
		return lookup.get(id);
	}

	public int getId() {
		return this.id;
	}
}
