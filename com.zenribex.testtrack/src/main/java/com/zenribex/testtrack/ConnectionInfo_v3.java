package com.zenribex.testtrack;

/**
 * Information needed to connect to a TestTrack server and a project on it.
 */
public class ConnectionInfo_v3
{
	private String serverAddress;
	private int serverPort;
	private String userName;
	private String password;
	private int projectID;

	static
	{
		// Loads the native library and fills the JNI cache before any instance exists, so native
		// code can read and build these objects.
		TTVersionIndependent.ensureIntegrationLibraryIsLoaded();
		TTVersionIndependent.initializeJNICache();
	}

	/**
	 * Creates a <code>ConnectionInfo_v3</code> object, setting <code>serverAddress</code> to an empty string, <code>serverPort</code> to <code>0</code>, <code>userName</code> to an empty string, <code>password</code> to an empty string, <code>projectID</code> to <code>0</code>.
	 */
	public ConnectionInfo_v3()
	{
		// Strings start empty rather than null, and each setter rejects null, so the string
		// getters never return null.
		serverAddress = "";
		serverPort = 0;
		userName = "";
		password = "";
		// Project 0 is only the default, and this class never checks that it names a project.
		projectID = 0;
	}

	/**
	 * Returns the address of the TestTrack server.
	 * @return The address of the TestTrack server.
	 */
	public String getServerAddress()
	{
		return serverAddress;
	}

	/**
	 * Sets the address of the TestTrack server.
	 * @param serverAddress The address of the TestTrack server.
	 * @throws IllegalArgumentException <code>serverAddress</code> is <code>null</code>.
	 */
	public void setServerAddress(String serverAddress) throws IllegalArgumentException
	{
		// An empty string passes. Only null is rejected, before assignment, so the old value is
		// kept.
		if(serverAddress == null)
		{
			throw new IllegalArgumentException("serverAddress cannot be null");
		}
		
		this.serverAddress = serverAddress;
	}

	/**
	 * Returns the port of the TestTrack server.
	 * @return The port of the TestTrack server.
	 */
	public int getServerPort()
	{
		return serverPort;
	}

	/**
	 * Sets the port of the TestTrack server.
	 * @param serverPort The port of the TestTrack server.
	 */
	public void setServerPort(int serverPort)
	{
		// Any int is stored as given, including negative values or ones above 65535.
		this.serverPort = serverPort;
	}

	/**
	 * Returns the user name to log in with.
	 * @return The user name to log in with.
	 */
	public String getUserName()
	{
		return userName;
	}

	/**
	 * Sets the user name to log in with.
	 * @param userName The user name to log in with.
	 * @throws IllegalArgumentException <code>userName</code> is <code>null</code>.
	 */
	public void setUserName(String userName) throws IllegalArgumentException
	{
		if(userName == null)
		{
			// Null throws before assignment, so the previous user name is kept.
			throw new IllegalArgumentException("userName cannot be null");
		}
		
		this.userName = userName;
	}

	/**
	 * Returns the password of the user.
	 * @return The password of the user.
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * Sets the password of the user.
	 * @param password The password of the user.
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
	 * Returns the ID of the project to connect to.
	 * @return The ID of the project to connect to.
	 */
	public int getProjectID()
	{
		return projectID;
	}

	/**
	 * Sets the ID of the project to connect to.
	 * @param projectID The ID of the project to connect to.
	 */
	public void setProjectID(int projectID)
	{
		// Any int is stored. Unlike the string setters, this one makes no check.
		this.projectID = projectID;
	}
}
