/*
 * Lists evaluation states with codes 0 to 3 and maps a code back to its constant.
 */
package com.meltelix.tchy.consignee.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum EvaluateType {
	DISEVALUATE(0),
	GOODSEVALUATE(1),
	DIRVEREVALUATE(2),
	EVALUATED(3);
	static private Map<String, EvaluateType> lookup = new HashMap<String, EvaluateType>();
	static {
		for (EvaluateType s : EnumSet.allOf(EvaluateType.class)) {
			lookup.put(s.name().toUpperCase(), s);
		}
	}
	final int code;
	EvaluateType(int code) {
		this.code = code;
	}
	/**
	 * Codes match the constructor arguments; for example fromCode(2) gives DIRVEREVALUATE, while
	 * any value outside 0 to 3 throws IllegalArgumentException.
	 */
	public static EvaluateType fromCode(int c) {
		switch(c){
		case 0:
			return DISEVALUATE;
		case 1:
			return GOODSEVALUATE;
		case 2:
			return DIRVEREVALUATE;
		case 3:
			return EVALUATED;
		default:
			throw new IllegalArgumentException("argument out of range");
		}
	}
}
