package com.zenribex.testtrack;

/**
 * Information identifying a TestTrack item.
 */
public class ItemID_v1
{
	private TableID itemType;
	private int itemID;
	
	/**
	 * Loads the native library and fills the JNI cache before any instance exists, so the native
	 * code can resolve this class.
	 */
	static
	{
		TTVersionIndependent.ensureIntegrationLibraryIsLoaded();
		TTVersionIndependent.initializeJNICache();
	}
	
	/**
	 * Creates an <code>ItemID_v1</code> object, setting <code>itemType</code> to <code>TableID.INVALID</code> and
	 * <code>itemID</code> to <code>0</code>.
	 */
	public ItemID_v1()
	{
		// An INVALID type with ID 0 marks an unset identifier until both setters have been called.
		itemType = TableID.INVALID;
		itemID = 0;
	}
	
	/**
	 * Returns the <code>TableID</code> for the TestTrack item.
	 * @return The <code>TableID</code> of the item.
	 */
	public TableID getItemType()
	{
		return itemType;
	}
	
	/**
	 * Sets the <code>TableID</code> for the item.
	 * @param itemType The <code>TableID</code> for the item.
	 * @throws IllegalArgumentException <code>itemType</code> is <code>null</code>.
	 */
	public void setItemType(TableID itemType) throws IllegalArgumentException
	{
		// The type is rejected on null here, so getItemType never returns null.
		if(itemType == null)
		{
			throw new IllegalArgumentException("itemType cannot be null");
		}
		
		this.itemType = itemType;
	}
	
	/**
	 * Returns the ID of the item. The ID corresponds to the <code>Item</code> ID (Bug ID,
	 * Test Case ID, etc.) in the database.
	 * @return The ID of the item.
	 */
	public int getItemID()
	{
		return itemID;
	}
	
	/**
	 * Sets the ID for the item. The ID corresponds to the <code>Item</code> ID (Bug ID,
	 * Test Case ID, etc.) in the database.
	 * @param itemID The ID of the item.
	 */
	public void setItemID(int itemID)
	{
		// No range check is made here; the value is passed to native code as given.
		this.itemID = itemID;
	}
}
