package com.meltelix.tchy.consignee.protocol;

/**
 * 从远程主机收到的包都通过本接口来读取
 * 
 */
public interface PacketData {
	/**
	 * 读取1字节
	 */
	public byte readByte();

	/**
	 * 读取字节数组
	 */
	public void readBytes(byte[] bytes);

	/**
	 * 读取短整型(2字节)
	 */
	public short readShort();

	/**
	 * 读取整型(4字节)
	 */
	public int readInt();
	
	/**
	 * 读取8字节长
	 */
	public long readLong();

	/**
	 * 读取一个字符串
	 */
	public String readString();
}
