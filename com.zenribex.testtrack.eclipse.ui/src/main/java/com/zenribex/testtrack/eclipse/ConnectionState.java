/*
 * The three connection states carried by ConnectionStateEvent to listeners.
 */
package com.zenribex.testtrack.eclipse;

public enum ConnectionState
{
	DISCONNECTED,
	CONNECTED,
	SWITCHPROJECT
}
