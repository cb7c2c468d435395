package com.zenribex.testtrack;

/**
 * An invalid parameter was passed to a function.
 */
public class InvalidParameterException extends TestTrackException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Creates an InvalidParameterException with the message, "Invalid Parameter."
	 */
	public InvalidParameterException()
	{
		// Fixed message with no detail of its own; the exception type alone identifies the fault.
		super("Invalid Parameter");
	}
}
