/*
 * Reads a received body from front to back with one cursor. Each read starts where the last one
 * ended, so callers must read fields in the same order and types as the sender wrote them.
 */
package com.meltelix.tchy.consignee.protocol.impl;

import com.meltelix.tchy.consignee.protocol.PacketData;

import java.nio.charset.StandardCharsets;

/**
 * 收到的封包内容，按写入顺序依次读取。数字为大端序；字符串为2字节长度加UTF-8字节，
 * 格式见PacketBufferImpl。
 */
public class PacketDataImpl implements PacketData {
	private final byte[] data;
	private int position = 0;

	public PacketDataImpl(byte[] data) {
		this.data = data;
	}

	public byte readByte() {
		return data[position++];
	}

	public void readBytes(byte[] bytes) {
		System.arraycopy(data, position, bytes, 0, bytes.length);
		position += bytes.length;
	}

	public short readShort() {
		return (short) (((data[position++] & 0xFF) << 8) | (data[position++] & 0xFF));
	}

	public int readInt() {
		return ((data[position++] & 0xFF) << 24) | ((data[position++] & 0xFF) << 16)
				| ((data[position++] & 0xFF) << 8) | (data[position++] & 0xFF);
	}

	public long readLong() {
		return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
	}

	public String readString() {
		// Masking with 0xFFFF makes the length unsigned, so the bytes FF FF read as 65535 instead
		// of -1.
		int length = readShort() & 0xFFFF;
		String str = new String(data, position, length, StandardCharsets.UTF_8);
		position += length;
		return str;
	}
}
