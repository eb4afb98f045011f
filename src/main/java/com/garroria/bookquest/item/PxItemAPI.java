/*
 * Serves item lookups by id straight from ItemContainer's live map; an unknown id gives false and
 * null.
 */
package com.garroria.bookquest.item;

import com.garroria.bookquest.api.item.ItemAPI;

public class PxItemAPI implements ItemAPI {

	@Override
	public boolean hasItem(String id) {
		return ItemContainer.getItems().containsKey(id);
	}

	@Override
	public ItemData getItem(String id) {
		return ItemContainer.getItems().get(id);
	}

}
