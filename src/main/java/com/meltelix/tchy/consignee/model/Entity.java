package com.meltelix.tchy.consignee.model;

import java.io.Serializable;

/**
 * Marker interface for serializable data items.
 */
public interface Entity extends Serializable {
}
