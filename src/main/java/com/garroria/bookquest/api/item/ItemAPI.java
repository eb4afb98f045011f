/*
 * Lookup contract that checks whether an item exists by string id and fetches its data.
 */
package com.garroria.bookquest.api.item;

import com.garroria.bookquest.item.ItemData;

public interface ItemAPI {
	boolean hasItem(String id);
	ItemData getItem(String id);
}
