/*
 * Serializable pair of strings with public fields and getters; the no-argument constructor leaves
 * both null.
 */
package com.meltelix.tchy.consignee.model;

public class StringPair implements Entity {
	public String first;

	public String second;

	public String getSecond() {
		return second;
	}

	public String getFirst() {
		return first;
	}

	public StringPair() {

	}

	public StringPair(String first, String second) {
		this.first = first;
		this.second = second;
	}
}
