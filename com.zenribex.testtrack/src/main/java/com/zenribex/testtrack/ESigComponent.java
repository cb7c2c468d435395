package com.zenribex.testtrack;

/**
 * The parts of an electronic signature that an item type can require.
 */
public enum ESigComponent
{
	/**
	 * GetESigComponents returns a set of these; an empty set means no signature is needed.
	 */
	USERNAME,
	PASSWORD,
	REASON
}
