package com.zenribex.testtrack;

/**
 * Receives the events of a modeless add window.
 */
public interface AddItemCallback
{
	/**
	 * The "Validate" callback, called before the item is added.
	 * @param itemType The type of the item to add.
	 * @return <code>true</code> to add the item, <code>false</code> to add nothing.
	 */
	boolean Validate(TableID itemType);

	/**
	 * The "Submit" callback, called after the item is added.
	 * @param itemID Identifies the added item.
	 */
	void Submit(ItemID_v1 itemID);
}
