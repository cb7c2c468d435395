package com.zenribex.testtrack;

/**
 * TestTrack has encountered an exception.
 */
public class TestTrackException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a TestTrackException with the message, "An unknown error occurred."
	 */
	public TestTrackException()
	{
		// Default text for errors with no detail; subclasses pass their own fixed text through the
		// String constructor.
		super("An unknown error occurred");
	}
	
	/**
	 * Creates a TestTrackException with the given message.
	 * @param msg The message to display.
	 */
	public TestTrackException(String msg)
	{
		// The message is stored as given, including null.
		super(msg);
	}
}
