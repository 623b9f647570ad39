package com.meltelix.tchy.consignee.protocol;

import com.meltelix.tchy.consignee.protocol.impl.OutgoingPacketImpl;

/**
 * 建立向远程主机发送的封包的工厂类
 * 
 */
public class PacketFactory {
	/**
	 * 建立一个封包
	 */
	public static OutgoingPacket create(byte type, short id) {
		// The sequence is only logged by the receiver; every packet sends 0.
		return new OutgoingPacketImpl(type, id, 0);
	}
}
