package com.zenribex.testtrack;

/**
 * The application that hosts the integration.
 */
public enum HostApp
{
	SDK,
	ECLIPSE
}
