/*
 * A read view of a server packet: its header fields plus sequential reads of the payload. The get
 * shortcuts consume payload bytes just as the read methods do, so the order of calls matters.
 */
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
	public short getId();
	public int getSequence();

	/**
	 * 读取结果字节(0为成功)，与readByte相同，按顺序读取
	 */
	public byte getCode();

	/**
	 * 同getCode
	 */
	public byte getStatus();

	/**
	 * 同getCode
	 */
	public byte getResult();

	/**
	 * 同getCode
	 */
	public byte getResultCode();

	/**
	 * 读取一个字符串，与readString相同
	 */
	public String getMessage();

	/**
	 * 读取8字节长，与readLong相同
	 */
	public long getData();

	/**
	 * 读取用户id(8字节长)，与readLong相同
	 */
	public long getUserId();
}
