/*
 * A writable packet that also exposes its id, which the writer uses in error reports.
 */
package com.meltelix.tchy.consignee.protocol;

public interface OutgoingPacket extends PacketBuffer{
	public short getId();
}
