package com.zenribex.testtrack;

/**
 * The sign-in that adding an item of a type that needs approval requires.
 */
public class ElectronicSignature_v3
{
	/**
	 * None of the three fields is ever null, because the constructor starts them empty and every
	 * setter refuses null.
	 */
	private String userName;
	private String password;
	/**
	 * reason is the part this class adds over ElectronicSignature_v1; ESigComponent.REASON marks
	 * item types that require it.
	 */
	private String reason;

	static
	{
		// Loads the native library and fills the JNI cache before any instance exists, so native
		// code can read and build these objects.
		TTVersionIndependent.ensureIntegrationLibraryIsLoaded();
		TTVersionIndependent.initializeJNICache();
	}

	/**
	 * Creates a <code>ElectronicSignature_v3</code> object, setting <code>userName</code> to an empty string, <code>password</code> to an empty string, <code>reason</code> to an empty string.
	 */
	public ElectronicSignature_v3()
	{
		userName = "";
		password = "";
		reason = "";
	}

	/**
	 * Returns the user name of the signer.
	 * @return The user name of the signer.
	 */
	public String getUserName()
	{
		return userName;
	}

	/**
	 * Sets the user name of the signer.
	 * @param userName The user name of the signer.
	 * @throws IllegalArgumentException <code>userName</code> is <code>null</code>.
	 */
	public void setUserName(String userName) throws IllegalArgumentException
	{
		// Only null is refused, so an empty or blank user name is stored as given.
		if(userName == null)
		{
			throw new IllegalArgumentException("userName cannot be null");
		}
		
		this.userName = userName;
	}

	/**
	 * Returns the password of the signer.
	 * @return The password of the signer.
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * Sets the password of the signer.
	 * @param password The password of the signer.
	 * @throws IllegalArgumentException <code>password</code> is <code>null</code>.
	 */
	public void setPassword(String password) throws IllegalArgumentException
	{
		if(password == null)
		{
			throw new IllegalArgumentException("password cannot be null");
		}
		
		this.password = password;
	}

	/**
	 * Returns the reason for the signature.
	 * @return The reason for the signature.
	 */
	public String getReason()
	{
		return reason;
	}

	/**
	 * Sets the reason for the signature.
	 * @param reason The reason for the signature.
	 * @throws IllegalArgumentException <code>reason</code> is <code>null</code>.
	 */
	public void setReason(String reason) throws IllegalArgumentException
	{
		// An empty reason is accepted here, even for item types whose signature requires REASON.
		if(reason == null)
		{
			throw new IllegalArgumentException("reason cannot be null");
		}
		
		this.reason = reason;
	}
}
