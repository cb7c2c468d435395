package com.zenribex.testtrack;

import java.util.ArrayList;

/**
 * Used to add a TestTrack item.
 */
public class Item_v2 {
	static {
		// The native library has to be loaded before any native method of the package can be
		// bound, so this runs first when the class is initialized.
		TTVersionIndependent.ensureIntegrationLibraryIsLoaded();
		// The JNI cache is filled only after the library load above, since the cache setup is
		// itself native and depends on the loaded library.
		TTVersionIndependent.initializeJNICache();
	}

	//------------------------------------------------------------------------------------------------------------------
	private TableID itemType = TableID.INVALID;
	/**
	 * Zero is the agreed "no subtype" value, matching the "pass 0" rule used by the security
	 * checks.
	 */
	private int subType = 0;

	/** Container for all fields in the item. */
	private ArrayList<FieldInfo_v1> fields = new ArrayList<FieldInfo_v1>();

	/** File attachments associated with the item (does not include linked files). */
	private ArrayList<FileAttachment_v2> attachments = new ArrayList<FileAttachment_v2>();

	//------------------------------------------------------------------------------------------------------------------

	/**
	 * Gets the type of item stored within the TestTrack database.
	 *
	 * @return TableID An enum value indicating the item's type.
	 */
	public TableID getItemType() {
		// Starts as TableID.INVALID until a caller sets a real type, so a freshly built item
		// carries no usable type.
		return itemType;
	}

	/**
	 * Sets the type of item stored within the TestTrack database.
	 *
	 * @param itemType TableID An enum value indicating the item's type. Cannot be null.
	 * @throws IllegalArgumentException
	 */
	public void setItemType(TableID itemType) throws IllegalArgumentException {
		if (itemType == null) {
			throw new IllegalArgumentException("itemType cannot be null");
		}
		// Only this setter guards against null; the field starts non-null, so getItemType never
		// returns null.
		this.itemType = itemType;
	}

	/**
	 * Gets the subtype value.
	 *
	 * @return int The subType value, or zero if there is none.
	 */
	public int getSubType() {
		return subType;
	}

	/**
	 * Sets the subtype value.
	 *
	 * @param subType The subType value, or zero if there is none.
	 */
	public void setSubType(int subType) {
		this.subType = subType;
	}

	/**
	 * Gets the container for all fields in the item.
	 *
	 * @return The fields stored in the item.
	 */
	public ArrayList<FieldInfo_v1> getFields() {
		// The live list is returned, not a copy, so callers can add fields directly and the
		// changes are seen by the item.
		return fields;
	}

	/**
	 * Sets the container for all fields in the item.
	 *
	 * @param fields The fields to be stored in the item. Cannot be null.
	 * @throws IllegalArgumentException
	 */
	public void setFields(ArrayList<FieldInfo_v1> fields) throws IllegalArgumentException {
		if (fields == null) {
			throw new IllegalArgumentException("fields cannot be null");
		}
		// The list is stored by reference; later changes the caller makes to it show up in this
		// item.
		this.fields = fields;
	}

	/**
	 * Gets the file attachments associated with the item (does not include linked files).
	 *
	 * @return The attachments stored in the item.
	 */
	public ArrayList<FileAttachment_v2> getAttachments() {
		// The live list is returned, so attachments added through it belong to the item.
		return attachments;
	}

	/**
	 * Sets the file attachments associated with the item (does not include linked files).
	 *
	 * @param attachments The file attachments to store in the item. Cannot be null.
	 * @throws IllegalArgumentException
	 */
	public void setAttachments(ArrayList<FileAttachment_v2> attachments) throws IllegalArgumentException {
		if (attachments == null) {
			throw new IllegalArgumentException("attachments cannot be null");
		}
		// The caller's list is kept as given; null is refused so getAttachments never returns
		// null.
		this.attachments = attachments;
	}

	//------------------------------------------------------------------------------------------------------------------
}
