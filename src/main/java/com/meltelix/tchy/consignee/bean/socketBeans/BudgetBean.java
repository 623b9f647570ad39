/*
 * Serializable holder for one budget record: a name, a long id, an amount kept as text, a state
 * byte and a long time. Each value has a plain getter and setter with no checks. The fields are
 * package-private, so other classes in socketBeans can also set them directly.
 */
package com.meltelix.tchy.consignee.bean.socketBeans;

import java.io.Serializable;

public class BudgetBean implements Serializable
{
	 String name;
	 
	 long budgetId;
	 
	 String money;
	 
	 byte state;
	 
	 long time;

	public long getBudgetId() {
		return budgetId;
	}

	public String getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public byte getState() {
		return state;
	}

	public long getTime() {
		return time;
	}

	public void setBudgetId(long budgetId) {
		this.budgetId = budgetId;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public void setTime(long time) {
		this.time = time;
	}
	 
	
}
