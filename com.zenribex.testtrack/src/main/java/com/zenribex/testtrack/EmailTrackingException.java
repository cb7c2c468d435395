package com.zenribex.testtrack;

/**
 * TestTrack email tracking is not enabled in the user profile.
 */
public class EmailTrackingException extends TestTrackException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Creates an EmailTrackingException with the message, "Email tracking is not enabled."
	 */
	public EmailTrackingException()
	{
		// Fixed message with no detail of its own; the exception type alone tells callers the
		// cause.
		super("Email tracking is not enabled");
	}
}
