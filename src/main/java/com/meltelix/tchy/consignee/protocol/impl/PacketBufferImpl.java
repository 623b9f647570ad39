package com.meltelix.tchy.consignee.protocol.impl;

import com.meltelix.tchy.consignee.protocol.PacketBuffer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 封包缓冲区实现
 * <p>
 * Wire format of one frame, the same in both directions (SocketClient.SocketReader parses it,
 * OutgoingPacketImpl writes it):
 * <pre>
 *   int   length    number of bytes after this field: 7 header bytes + body
 *   byte  type
 *   short id        message id
 *   int   sequence  the client always sends 0; the client only logs the one it receives
 *   byte[length-7]  body
 * </pre>
 * All numbers are big-endian: short 2 bytes, int 4 bytes, long 8 bytes; a byte is signed as in
 * Java. A string is an unsigned 2-byte length (a count of bytes, not characters) followed by that
 * many UTF-8 bytes; null is written as length 0. writeBytes writes raw bytes with no length.
 * <p>
 * Types. Client to server: 2 for AuthRequestFactory (1000-1009) and the heartbeat 88, 4 for
 * RequestFactory (everything else). Server to client (MessageDispatcher): id 88 is the heartbeat
 * reply (string server time) whatever the type; type 2 goes to OrderMessageHandler (pushes such as
 * 2003 and 3001, and the replies to the type 4 requests that it forwards); type 4 goes to
 * LoginConflictHandler (100, 1010, and every other id is forwarded: use it for the replies to
 * 1000-1009); type 0 goes to UserMessageHandler (4001, others forwarded); other types are dropped.
 * A forwarded packet reaches the callback of the request sent last, so replies come in order.
 * <p>
 * The buffer grows when a write passes its end. setPosition moves the write position; toBytes
 * returns everything up to the furthest byte written.
 */
public class PacketBufferImpl implements PacketBuffer {
	private byte[] data;
	private int position = 0;
	/**
	 * limit is the furthest byte written. toBytes copies up to it even after setPosition moves
	 * back.
	 */
	private int limit = 0;

	public PacketBufferImpl(int size) {
		this.data = new byte[size];
	}

	private void ensure(int count) {
		// Grows to the larger of the need and double the length. For example, a 16-byte buffer at
		// position 14 that is asked for 4 bytes grows to 32.
		int need = position + count;
		if (need > data.length) {
			data = Arrays.copyOf(data, Math.max(need, data.length * 2));
		}
	}

	private void moved() {
		if (position > limit) {
			limit = position;
		}
	}

	public void writeByte(byte b) {
		ensure(1);
		data[position++] = b;
		moved();
	}

	public void writeShort(int i) {
		ensure(2);
		// Only the low 16 bits of i are written. Higher bits are dropped.
		data[position++] = (byte) (i >>> 8 & 0xFF);
		data[position++] = (byte) (i & 0xFF);
		moved();
	}

	public void writeInt(int i) {
		ensure(4);
		data[position++] = (byte) (i >>> 24 & 0xFF);
		data[position++] = (byte) (i >>> 16 & 0xFF);
		data[position++] = (byte) (i >>> 8 & 0xFF);
		data[position++] = (byte) (i & 0xFF);
		moved();
	}

	public void writeLong(long l) {
		// The high word goes first, keeping the big-endian order that readLong expects.
		writeInt((int) (l >>> 32));
		writeInt((int) l);
	}

	public void writeString(String str) {
		byte[] bytes = str == null ? new byte[0] : str.getBytes(StandardCharsets.UTF_8);
		// The length is the UTF-8 byte count, not str.length(). A single Chinese character counts
		// 1 in length() but 3 here.
		writeShort(bytes.length);
		writeBytes(bytes);
	}

	public void writeBytes(byte[] bytes) {
		ensure(bytes.length);
		System.arraycopy(bytes, 0, data, position, bytes.length);
		position += bytes.length;
		moved();
	}

	public byte[] toBytes() {
		return Arrays.copyOf(data, limit);
	}

	public void setPosition(int pos) {
		// Moving back and writing overwrites bytes in place. toBytes still returns everything up
		// to the furthest byte written.
		this.position = pos;
		// ensure(0) grows the array when pos lies past its end. moved() then raises limit, so
		// toBytes includes the skipped bytes as zeros.
		ensure(0);
		moved();
	}
}
