package com.zenribex.testtrack;

import java.util.EnumSet;

/**
 * A security category of an item type and the access granted on it to the logged in user.
 */
public class Security_v1
{
	private int categoryID;
	private String categoryName;
	/**
	 * access is never null, and an empty set means neither LIST nor ADD is granted on this
	 * category.
	 */
	private EnumSet<SecurityType> access;

	static
	{
		// Loads the native library and fills the JNI cache before any instance exists, so native
		// code can read and build these objects.
		TTVersionIndependent.ensureIntegrationLibraryIsLoaded();
		TTVersionIndependent.initializeJNICache();
	}

	/**
	 * Creates a <code>Security_v1</code> object, setting <code>categoryID</code> to <code>0</code>, <code>categoryName</code> to an empty string, <code>access</code> to <code>EnumSet.noneOf(SecurityType.class)</code>.
	 */
	public Security_v1()
	{
		categoryID = 0;
		categoryName = "";
		access = EnumSet.noneOf(SecurityType.class);
	}

	/**
	 * Returns the ID of the category.
	 * @return The ID of the category.
	 */
	public int getCategoryID()
	{
		return categoryID;
	}

	/**
	 * Returns the name of the category.
	 * @return The name of the category.
	 */
	public String getCategoryName()
	{
		return categoryName;
	}

	/**
	 * Returns the access granted on the category.
	 * @return The access granted on the category.
	 */
	public EnumSet<SecurityType> getAccess()
	{
		// This returns the stored set itself, not a copy, so changes made by the caller alter this
		// object.
		return access;
	}
}
