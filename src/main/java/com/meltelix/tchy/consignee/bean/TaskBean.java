/*
 * Plain holder for one mission: id, content, description, status, a money amount, and progress
 * against a total. It extends nothing and applies no checks.
 */
package com.meltelix.tchy.consignee.bean;

public class TaskBean {
	private String missionContent;
	private String missionDesc;
	private String missionId;
	/**
	 * The only numeric field; it reads 0 until set.
	 */
	private int money;
	/**
	 * Progress and its total are both strings, so any comparison or ratio must parse them first.
	 */
	private String process;
	private String status;
	private String totalProcess;

	public String getMissionContent() {
		return missionContent;
	}

	public String getMissionDesc() {
		return missionDesc;
	}

	public String getMissionId() {
		return missionId;
	}

	public int getMoney() {
		return money;
	}

	public String getProcess() {
		return process;
	}

	public String getStatus() {
		return status;
	}

	public String getTotalProcess() {
		return totalProcess;
	}

	public void setMissionContent(String missionContent) {
		this.missionContent = missionContent;
	}

	public void setMissionDesc(String missionDesc) {
		this.missionDesc = missionDesc;
	}

	public void setMissionId(String missionId) {
		this.missionId = missionId;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotalProcess(String totalProcess) {
		this.totalProcess = totalProcess;
	}

}
