/*
 * Serializable holder for a mutable list of entities, starting empty.
 */
package com.meltelix.tchy.consignee.model;

import java.util.ArrayList;
import java.util.List;

public class EntityList implements Entity {

	public List<Entity> items = new ArrayList<Entity>();
}
