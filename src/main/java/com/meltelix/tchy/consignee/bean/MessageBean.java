/*
 * Holder for one message-centre entry; the type byte, title and content are set by callers, and
 * only type and content have getters.
 */
package com.meltelix.tchy.consignee.bean;

/**
 * 消息中心的一条消息。type: 1 订单消息，2 活动消息，3 系统消息
 */
public class MessageBean {
	private byte type;
	private String title;
	private String content;

	public byte getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
