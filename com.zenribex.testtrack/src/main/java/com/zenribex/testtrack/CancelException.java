package com.zenribex.testtrack;

/**
 * The user cancelled the operation.
 */
public class CancelException extends TestTrackException
{
	/**
	 * A fixed serial version keeps serialized forms compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a CancelException with the message, "The operation was cancelled."
	 */
	public CancelException()
	{
		super("The operation was cancelled");
	}
}
