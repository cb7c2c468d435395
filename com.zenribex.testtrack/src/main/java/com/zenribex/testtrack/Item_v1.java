package com.zenribex.testtrack;

import java.util.ArrayList;

/**
 * Information describing an item.
 */
public class Item_v1 
{
	private TableID itemType;
	private int subType;
	private ArrayList<FieldInfo_v1> fields;
	private ArrayList<FileAttachment_v1> attachments;

	/**
	 * Same loading step as the other data classes, so native code can read and fill this object's
	 * fields.
	 */
	static
	{
		TTVersionIndependent.ensureIntegrationLibraryIsLoaded();
		TTVersionIndependent.initializeJNICache();
	}
	
	/**
	 * Creates an <code>Item_v1</code> object, setting <code>itemType</code> to <code>TableID.INVALID</code> and
	 * <code>subType</code> to <code>0</code>. Initializes the <code>fields</code> and <code>attachments</code> member variables to be
	 * empty.
	 */
	public Item_v1()
	{
		// INVALID and subtype 0 mean no type and no category until the setters are called.
		itemType = TableID.INVALID;
		subType = 0;
		// The lists start empty, not null, so the getters never return null and
		// GetFieldIDsAndNames can test their size.
		fields = new ArrayList<FieldInfo_v1>();
		attachments = new ArrayList<FileAttachment_v1>();
	}
	
	/**
	 * Returns the <code>TableID</code> of the item.
	 * @return The <code>TableID</code> of the item.
	 * @see TableID
	 */
	public TableID getItemType()
	{
		return itemType;
	}

	/**
	 * Sets the <code>TableID</code> of the item.
	 * @param itemType The <code>TableID</code> of the item.
	 * @throws IllegalArgumentException <code>itemType</code> is <code>null</code>.
	 * @see TableID 
	 */
	public void setItemType(TableID itemType) throws IllegalArgumentException
	{
		if(itemType == null)
		{
			throw new IllegalArgumentException("itemType cannot be null");
		}
		
		this.itemType = itemType;
	}
	
	/**
	 * Returns the subtype of the item. This can be one of the following values:
	 * <ul>
	 * <li> <b>Bug Item</b>. The subtype of a bug item is an <code>IssueType</code>
	 * (<code>TT_ITEM_ISSUE_TYPE</code>) bit mask.
	 * 		
	 *		<table border="1" cellpadding="3" cellspacing="0" width="50%">
	 *		<tr><td><b><code>IssueType</code> Bit Mask</b></td></tr>
	 *		<tr><td>TT_ITEM_ISSUE_TYPE_BUG</td></tr>
	 *		<tr><td>TT_ITEM_ISSUE_TYPE_CHANGE_REQUEST</td></tr>
	 *		<tr><td>TT_ITEM_ISSUE_TYPE_FEATURE_REQUEST</td></tr>
	 *		<tr><td>TT_ITEM_ISSUE_TYPE_DOCU_CHANGE</td></tr>
	 * 		</table>
	 *
	 * <li> <b>Other Known Item Types</b>. The subtype is a <code>Category</code> ID for the
	 * 		item, or zero for no category.
	 * <li> <b>Portfolio Items</b>. The subtype is a <code>PortfolioCategory</code> ID
	 * 		for the item, or zero for no category.
	 * <li> <b>Unknown Item Type</b>. The subtype is an internal use only value.
	 * </ul>
	 * @return The subtype of the item.
	 */
	public int getSubType()
	{
		// The meaning of this value depends on itemType, as the list above shows.
		return subType;
	}
	
	/**
	 * Sets the subtype of an item. See {@link Item_v1#getSubType()} for possible subtype values.
	 * @param subType The subtype of an item.
	 * @see Item_v1#getSubType()
	 */
	public void setSubType(int subType)
	{
		// No check is made against itemType; a mismatched subtype is passed on unchanged.
		this.subType = subType;
	}
	
	/**
	 * Returns the fields of the item.
	 * @return A list of the <code>FieldInfo_v1</code> structures with <code>fieldID</code> and <code>fieldValue</code>.
	 * @see #setFields(ArrayList)
	 */
	public ArrayList<FieldInfo_v1> getFields()
	{
		// Returns the live list, not a copy, so changes made through it alter this item.
		return fields;
	}
	
	/**
	 * Sets the fields for the item. The <code>FieldInfo_v1</code> objects contain the
	 * <code>fieldID</code> and <code>fieldValue</code> fields.
	 * @param fields A list of <code>FieldInfo_v1</code> objects.
	 * @throws IllegalArgumentException <code>fields</code> is <code>null</code>.
	 * @see #getFields()
	 */
	public void setFields(ArrayList<FieldInfo_v1> fields) throws IllegalArgumentException
	{
		if(fields == null)
		{
			throw new IllegalArgumentException("fields cannot be null");
		}
		
		// Keeps the caller's list by reference, so later changes to that list show up here.
		this.fields = fields;
	}

	/**
	 * Returns a list of items describing what files should be attached to the item.
	 * @return A list of the file attachments to add to the item.
	 */
	public ArrayList<FileAttachment_v1> getAttachments()
	{
		// Returns the live list, not a copy, so changes made through it alter this item.
		return attachments;
	}
	
	/**
	 * Sets the list of file attachments to add to the item.
	 * @param attachments The list of file attachments.
	 * @throws IllegalArgumentException <code>attachments</code> is <code>null</code>.
	 */
	public void setAttachments(ArrayList<FileAttachment_v1> attachments) throws IllegalArgumentException
	{
		if(attachments == null)
		{
			throw new IllegalArgumentException("attachments cannot be null");
		}
		
		// Keeps the caller's list by reference, so later changes to that list show up here.
		this.attachments = attachments;
	}
}
