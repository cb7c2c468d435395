package com.zenribex.testtrack;

/**
 * The permissions that can be queried for an item type.
 */
public enum SecurityType
{
	/**
	 * CanUserDoForSecurity tests one value, while Security_v1.getAccess holds the granted ones as
	 * a set.
	 */
	LIST,
	ADD
}
