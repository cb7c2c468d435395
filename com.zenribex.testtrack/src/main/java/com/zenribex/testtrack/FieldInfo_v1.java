package com.zenribex.testtrack;

/**
 * A field of an item: its ID, its name and the value to give it.
 */
public class FieldInfo_v1
{
	/**
	 * fieldID and fieldName have no setters, so from Java they keep 0 and empty until filled in
	 * natively, as GetFieldIDsAndNames does.
	 */
	private int fieldID;
	private String fieldName;
	private String fieldValue;

	static
	{
		// Loads the native library and fills the JNI cache before any instance exists, so native
		// code can read and build these objects.
		TTVersionIndependent.ensureIntegrationLibraryIsLoaded();
		TTVersionIndependent.initializeJNICache();
	}

	/**
	 * Creates a <code>FieldInfo_v1</code> object, setting <code>fieldID</code> to <code>0</code>, <code>fieldName</code> to an empty string, <code>fieldValue</code> to an empty string.
	 */
	public FieldInfo_v1()
	{
		fieldID = 0;
		fieldName = "";
		fieldValue = "";
	}

	/**
	 * Returns the ID of the field.
	 * @return The ID of the field.
	 */
	public int getFieldID()
	{
		return fieldID;
	}

	/**
	 * Returns the name of the field.
	 * @return The name of the field.
	 */
	public String getFieldName()
	{
		return fieldName;
	}

	/**
	 * Returns the value of the field.
	 * @return The value of the field.
	 */
	public String getFieldValue()
	{
		return fieldValue;
	}

	/**
	 * Sets the value of the field.
	 * @param fieldValue The value of the field.
	 * @throws IllegalArgumentException <code>fieldValue</code> is <code>null</code>.
	 */
	public void setFieldValue(String fieldValue) throws IllegalArgumentException
	{
		// Only the value can be set from Java; null is refused and an empty string is kept.
		if(fieldValue == null)
		{
			throw new IllegalArgumentException("fieldValue cannot be null");
		}
		
		this.fieldValue = fieldValue;
	}
}
