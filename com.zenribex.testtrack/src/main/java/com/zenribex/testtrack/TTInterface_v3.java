package com.zenribex.testtrack;

import java.util.ArrayList;

/**
 * Wrapper for accessing TestTrack Pro for Java functionality.
 */
class TTInterface_v3 {
	static {
		// The library load must come before the JNI cache setup.
		TTVersionIndependent.ensureIntegrationLibraryIsLoaded();
		TTVersionIndependent.initializeJNICache();
	}

	//------------------------------------------------------------------------------------------------------------------
	/**
	 * Connects to the database using the connection information provided.
	 *
	 * @param info Information necessary to create a connection to a TestTrack Pro server.
	 */
	public static native void Connect(ConnectionInfo_v3 info) throws TestTrackException;

	//------------------------------------------------------------------------------------------------------------------
	/**
	 * Configures a connection using the connection information provided.
	 *
	 * @param minimumProjectID The minimum project required to stay connected.
	 * @param inConnection     Connection information to use for configuration.
	 * @param inputOnly        Whether or not run the configuration screen
	 */
	public static native ConnectionInfo_v3 ConfigureConnection(int minimumProjectID, ConnectionInfo_v3 inConnection, boolean inputOnly) throws TestTrackException;

	//------------------------------------------------------------------------------------------------------------------
	/**
	 * Get the list of projects for the connection information provided.
	 *
	 * @param info Dynamic connection information necessary to create a connection to a TestTrack Pro server.
	 */
	public static native ArrayList<ProjectIdentifier_v1> GetProjectList(ConnectionInfo_v3 info) throws TestTrackException;

	//------------------------------------------------------------------------------------------------------------------
	/**
	 * Determine if the version of TestTrack Pro for Java Integration library matches the version of the TestTrack Pro server it is trying to connect to.
	 *
	 * @param info Dynamic connection information necessary to create a connection to a TestTrack Pro server.
	 */
	public static native boolean IsProperVersion(ConnectionInfo_v3 info) throws TestTrackException;

	//------------------------------------------------------------------------------------------------------------------
	/**
	 * Similar to OpenAddWindow but without a gui.
	 *
	 * @param item The Item to add
	 */
	public static native void AddItem(Item_v2 item, ElectronicSignature_v3 signature) throws TestTrackException;

	//------------------------------------------------------------------------------------------------------------------
	/**
	 * Get connection information object
	 */
	public static native ConnectionInfo_v3 GetConnectionOptions() throws TestTrackException;
	//------------------------------------------------------------------------------------------------------------------
}
