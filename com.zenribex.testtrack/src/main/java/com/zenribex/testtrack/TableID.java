package com.zenribex.testtrack;

/**
 * The types of TestTrack items.
 */
public enum TableID
{
	/**
	 * GetTypeForName returns INVALID when no item type matches the given name.
	 */
	INVALID,
	DEFECTS,
	TESTCASES,
	TESTRUNS,
	REQUIREMENTS,
	REQUIREMENTDOCUMENTS,
	TASKS
}
