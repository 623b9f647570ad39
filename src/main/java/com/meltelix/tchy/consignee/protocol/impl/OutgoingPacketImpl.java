/*
 * Builds an outgoing frame in a PacketBuffer. The constructor writes an 11-byte header: a 4-byte
 * length placeholder, the type byte, a 2-byte id and a 4-byte sequence. The write methods then
 * append the body. toBytes patches the length as the total size minus 4, which is the layout
 * SocketClient's reader expects. For example, 5 body bytes give a 16-byte frame with length 12.
 */
package com.meltelix.tchy.consignee.protocol.impl;

import com.meltelix.tchy.consignee.protocol.ByteCodec;
import com.meltelix.tchy.consignee.protocol.OutgoingPacket;
import com.meltelix.tchy.consignee.protocol.PacketBuffer;

/**
 * 向远程主机发送的封包
 * 
 * 
 */
public class OutgoingPacketImpl implements OutgoingPacket {
	private PacketBuffer buffer = null;
	private int type;
	private short id;
	private int sequence;

	public OutgoingPacketImpl(int type,short id,int sequence){
		this(type,id,sequence,1024);
	}
	
	/**
	 * Writes the header int length | byte type | short id | int sequence; the body follows it.
	 */
	public OutgoingPacketImpl(int type,short id,int sequence,int bufferSize){
		this.type = type;
		this.id=id;
		this.sequence=sequence;
		this.buffer = new PacketBufferImpl(bufferSize);
		this.buffer.setPosition(0);
		// The first four bytes are left for the length, which toBytes fills in.
		this.buffer.writeInt(0);
		this.buffer.writeByte((byte) type);
		this.buffer.writeShort(id);
		this.buffer.writeInt(sequence);
	}

	public void writeByte(byte b) {
		this.buffer.writeByte(b);
	}

	public void writeInt(int i) {
		this.buffer.writeInt(i);
	}
	
	@Override
	public void writeLong(long l) {
		this.buffer.writeLong(l);
	}

	public void writeString(String str) {
		this.buffer.writeString(str);
	}

	public void writeBytes(byte[] bytes) {
		this.buffer.writeBytes(bytes);
	}

	public byte[] toBytes() {
		byte[] bytes = buffer.toBytes();
		// The length excludes its own 4 bytes but counts the 7 bytes of type, id and sequence.
		ByteCodec.writeInt(bytes, 0, bytes.length - 4);
		return bytes;
	}

	public void writeShort(int i) {
		this.buffer.writeShort(i);
	}

	public void setPosition(int pos) {
		this.buffer.setPosition(pos);
	}

	@Override
	public short getId() {
		return id;
	}
}
