/*
 * Callback contract for objects told of connection state changes by the plugin.
 */
package com.zenribex.testtrack.eclipse;

public interface IConnectionStateListener
{

	void connectionStateChanged(ConnectionStateEvent event);

}
