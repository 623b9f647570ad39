/*
 * Serializable task record that TaskLoadCallback fills in wire order: id, name, image url,
 * description, current value, target value and detail url. TaskListAdapter shows current/target
 * and the description, and loads the image only when the url is non-empty.
 */
package com.meltelix.tchy.consignee.bean.socketBeans;

import java.io.Serializable;

/**
 * 任务：名称、图片、描述、当前进度/目标值、详情页地址
 */
public class MisisonBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String url;
	private String description;
	/**
	 * Progress is shown as current/target, so 3 and 10 give "3/10".
	 */
	private int currentValue;
	private int targetValue;
	private String detailUrl;

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}

	public int getCurrentValue() {
		return currentValue;
	}

	public int getTargetValue() {
		return targetValue;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCurrentValue(int currentValue) {
		this.currentValue = currentValue;
	}

	public void setTargetValue(int targetValue) {
		this.targetValue = targetValue;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

}
