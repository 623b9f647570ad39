package com.meltelix.tchy.consignee.protocol;

/**
 * 封包缓冲区
 * 
 */
public interface PacketBuffer {
	/**
	 * 写一个字节
	 */
	public void writeByte(byte b);

	/**
	 * 写一个四字节int整数
	 */
	public void writeInt(int i);
	
	/**
	 * 写一个8字节长
	 */
	public void writeLong(long l);

	/**
	 * 写一个字符串
	 */
	public void writeString(String str);

	/**
	 * 写字节数组，n个字节
	 */
	public void writeBytes(byte[] bytes);

	/**
	 * 把封包内容转换字节流，通过网络发送给远程主机
	 */
	public byte[] toBytes();

	/**
	 * 写一个两字节short整数
	 */
	public void writeShort(int i);

	/**
	 * 设置当前写入位置
	 */
	public void setPosition(int pos);
}
