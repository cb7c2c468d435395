package com.zenribex.testtrack;

/**
 * An object used to set or retrieve renamed string identifiers and descriptions.
 */
public class RenamedString_v1
{
	private String tag;
	private String value;
	
	static
	{
		// Loads the native library and fills the JNI cache before any instance exists, so native
		// code can build these objects.
		TTVersionIndependent.ensureIntegrationLibraryIsLoaded();
		TTVersionIndependent.initializeJNICache();
	}
	
	/**
	 * Creates a <code>RenamedString_v1</code> object, setting <code>tag</code> and <code>value</code> to empty strings.
	 */
	public RenamedString_v1()
	{
		// Both fields start empty rather than null, and the setters reject null, so the getters
		// never return null.
		tag = "";
		value = "";
	}

	/**
	 * Returns the renamed string identifier.
	 * @return The string identifier.
	 */
	public String getTag()
	{
		return tag;
	}
	
	/**
	 * Sets the renamed string identifier.
	 * @param tag The string identifier.
	 * @throws IllegalArgumentException <code>tag</code> is <code>null</code>.
	 */
	public void setTag(String tag) throws IllegalArgumentException
	{
		if(tag == null)
		{
			throw new IllegalArgumentException("tag cannot be null");
		}
		
		// Empty strings are accepted here; only null is refused.
		this.tag = tag;
	}
	
	/**
	 * Returns the description of the string associated to the renamed string identifier.
	 * @return The description of the renamed string identifier.
	 */
	public String getValue()
	{
		return value;
	}
	
	/**
	 * Sets the description of the renamed string associated to the renamed string identifier.
	 * @param value The description of the renamed string identifier.
	 * @throws IllegalArgumentException <code>value</code> is <code>null</code>.
	 */
	public void setValue(String value) throws IllegalArgumentException
	{
		if(value == null)
		{
			throw new IllegalArgumentException("value cannot be null");
		}
		
		// Empty strings are accepted here; only null is refused.
		this.value = value;
	}
}
