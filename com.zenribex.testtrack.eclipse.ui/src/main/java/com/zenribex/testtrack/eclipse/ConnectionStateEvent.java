package com.zenribex.testtrack.eclipse;

import java.util.EventObject;

/**
 * Event carrying the connection state; the source is the object reporting it.
 */
public class ConnectionStateEvent extends EventObject
{
	private static final long serialVersionUID = 1L;
	private ConnectionState connectionState;

	/**
	 * Constructor
	 * @param source The object with the connection state (typically the
	 *     <code>TestTrackPlugin</code>).
	 * @param connectionState The state of the connection.
	 */
	public ConnectionStateEvent(Object source, ConnectionState connectionState)
	{
		super(source);
		this.connectionState = connectionState;
	}

	/**
	 * @return the connection state.
	 */
	public ConnectionState getConnectionState()
	{
		return connectionState;
	}
}
