/*
 * Holds a received frame's header values and its payload. Every read and get method delegates to
 * one PacketDataImpl, so they all share a single read position that only moves forward. For
 * example, the heartbeat handler reads the server time with readString before the packet is
 * dropped.
 */
package com.meltelix.tchy.consignee.protocol.impl;

import com.meltelix.tchy.consignee.protocol.PacketData;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;

/**
 * 从远程主机收到的封包
 * 
 * 
 */
public class ReceivedPacketImpl implements ReceivedPacket {
	private PacketData payload = null;
	private int type;
	private short id;
	private int sequence;

	/**
	 * type and id arrive as ints. id is narrowed to short here and type to byte in getType, and
	 * since the reader passes a byte and a short, no value is lost.
	 */
	public ReceivedPacketImpl(int type,int id,int sequence,byte[] bytes) {
		this.type = type;
		this.id = (short) id;
		this.sequence = sequence;
		this.payload=new PacketDataImpl(bytes);
	}

	public byte readByte() {
		return payload.readByte();
	}

	public void readBytes(byte[] bytes) {
		payload.readBytes(bytes);
	}

	public short readShort() {
		return payload.readShort();
	}

	public int readInt() {
		return payload.readInt();
	}

	public long readLong() {
		return payload.readLong();
	}

	public String readString() {
		return payload.readString();
	}

	public byte getType() {
		return (byte)type;
	}

	public short getId() {
		return id;
	}

	public int getSequence() {
		return sequence;
	}

	/**
	 * getCode, getStatus, getResult and getResultCode each consume the next payload byte, so
	 * calling two of them reads two different bytes.
	 */
	public byte getCode() {
		return payload.readByte();
	}

	public byte getStatus() {
		return payload.readByte();
	}

	public byte getResult() {
		return payload.readByte();
	}

	public byte getResultCode() {
		return payload.readByte();
	}

	public String getMessage() {
		return payload.readString();
	}

	public long getData() {
		return payload.readLong();
	}

	public long getUserId() {
		return payload.readLong();
	}
}
