package com.meltelix.tchy.consignee.protocol;

/**
 * 从远程主机收到的包
 * 
 */
public interface ReceivedPacket extends PacketData {
	/**
	 * 获得封包类型
	 */
	public byte getType();
	/**
	 * The message id; id 88 is treated as a heartbeat by SocketClient.
	 */
	public short getId();
	public int getSequence();
}
