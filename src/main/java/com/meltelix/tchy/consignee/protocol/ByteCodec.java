/*
 * Big-endian helpers that write and read 4-byte ints, and read 2-byte shorts, in byte arrays; they
 * are used for frame lengths and header fields. For example, the bytes 00 00 01 02 read as the int
 * 258.
 */
package com.meltelix.tchy.consignee.protocol;

public class ByteCodec {
	public static short readShort(byte[] bytes,int pos){
		return (short)(((bytes[pos++] & 0xFF) << 8) + ((bytes[pos] & 0xFF) << 0));
	}
	
	public static void writeInt(byte[] bytes,int pos,int i){
		bytes[(pos++)] = (byte)(i >>> 24 & 0xFF);
		bytes[(pos++)] = (byte)(i >>> 16 & 0xFF);
		bytes[(pos++)] = (byte)(i >>> 8 & 0xFF);
		bytes[pos] = (byte)(i >>> 0 & 0xFF);
	}

	public static int readInt(byte[] bytes,int pos){
		return ((bytes[(pos++)] & 0xFF) << 24) + ((bytes[(pos++)] & 0xFF) << 16) + ((bytes[(pos++)] & 0xFF) << 8) + ((bytes[pos] & 0xFF) << 0);
	}

}
