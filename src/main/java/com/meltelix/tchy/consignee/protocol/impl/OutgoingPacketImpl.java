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

	/**
	 * Uses a buffer of 1024 bytes.
	 */
	public OutgoingPacketImpl(int type,short id,int sequence){
		this(type,id,sequence,1024);
	}
	
	/**
	 * sequence is passed to setPosition, so it acts as the offset where body writes begin.
	 */
	public OutgoingPacketImpl(int type,short id,int sequence,int bufferSize){
		this.type = type;
		this.id=id;
		this.sequence=sequence;
		this.buffer = new PacketBufferImpl(bufferSize);
		this.buffer.setPosition(0);
		// The first four bytes hold type as an int; toBytes later overwrites them with the length.
		this.buffer.writeInt(type);
		// With sequence 0 the next setPosition(0) rewinds over type and id, so the body overwrites
		// them.
		this.buffer.writeShort(id);
		this.buffer.setPosition(sequence);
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

	/**
	 * Stores the total size minus the 4-byte length prefix at offset 0, e.g. 20 bytes gives length
	 * 16.
	 */
	public byte[] toBytes() {
		byte[] arrayOfByte = buffer.toBytes();
		ByteCodec.writeInt(arrayOfByte, 0, arrayOfByte.length - 4);
		return arrayOfByte;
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
