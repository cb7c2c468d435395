package com.zenribex.testtrack;

/**
 * How a TestTrack window is shown: as a window of its own or embedded in the parent window.
 */
public enum WindowMode
{
	MODELESS,
	/**
	 * Tests pair EMBED with setParentHandle; calls record both values.
	 */
	EMBED
}
