package com.zenribex.testtrack;

/**
 * The TestTrack server could not be reached.
 */
public class CommunicationErrorException extends TestTrackException
{
	/**
	 * A fixed serial version keeps serialized forms compatible across recompiles of this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a CommunicationErrorException with the message, "Could not communicate with the server."
	 */
	public CommunicationErrorException()
	{
		super("Could not communicate with the server");
	}
}
