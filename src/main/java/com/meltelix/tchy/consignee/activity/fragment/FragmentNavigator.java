/*
 * Lets fragments ask their host activity to switch to another page, with optional animation and a
 * text parameter.
 */
package com.meltelix.tchy.consignee.activity.fragment;

/**
 * @category 用于多个fragment的中下个fragment展示
 */

public interface FragmentNavigator {
	public void navigate(int what, boolean hasAnim, String param);
}
