package com.zenribex.testtrack;

import java.util.ArrayList;

/**
 * Wrapper for accessing TestTrack Pro for Java functionality.
 */
class TTInterface_v5 {
	static {
		// The library load must come before the JNI cache setup, so the v5 natives can bind.
		TTVersionIndependent.ensureIntegrationLibraryIsLoaded();
		TTVersionIndependent.initializeJNICache();
	}

	//------------------------------------------------------------------------------------------------------------------
	/**
	 * Connects to the database using the connection information provided.
	 *
	 * @param info Information necessary to create a connection to a TestTrack Pro server.
	 */
	public static native void Connect(ConnectionInfo_v4 info) throws TestTrackException;
	/**
	 * The parameter is named windowID here, but TTIntegration_v5 passes its minimumProjectID into
	 * it.
	 */
	public static native void Connect(long windowID) throws TestTrackException;
	public static native void SwitchProject(long projectID) throws TestTrackException;
	public static native ConnectionInfo_v4 ConfigureConnection(long minimumProjectID, ConnectionInfo_v4 inConnection, boolean inputOnly) throws TestTrackException;
	/**
	 * TTIntegration_v5 passes minimumProjectID into this parameter.
	 */
	public static native void AutoConnect(long windowID) throws TestTrackException;
	/**
	 * The window handle is a long, unlike the int used in the v1 layer.
	 */
	public static native void DisconnectWithPrompt(long windowID) throws TestTrackException;
	public static native ArrayList<ProjectIdentifier_v1> GetProjectList(ConnectionInfo_v4 info) throws TestTrackException;
	public static native boolean IsProperVersion(ConnectionInfo_v4 info) throws TestTrackException;

	/**
	 * Takes a long parent window handle.
	 */
	public static native void AboutDialog(long windowID) throws TestTrackException;
	public static native void OpenItemList(TableID itemType, WindowOptions_v5 windowOptions) throws TestTrackException;
	/**
	 * Opens an add window for the given item.
	 *
	 * @param item          An Item to add
	 * @param windowOptions Options for the window
	 * @param modalWindow   Whether the window is modal
	 * @param callback      Callback invoked when the item is added
	 */
	public static native void OpenAddWindow(Item_v2 item, WindowOptions_v5 windowOptions, boolean modalWindow, AddItemCallback callback) throws TestTrackException;

	/**
	 * Takes a long windowID but still returns an int handle.
	 */
	public static native int OpenAddWindow(Item_v2 item, long windowID) throws TestTrackException;
	public static native void OpenItemWindow(ArrayList<ItemID_v1> items, boolean inputOnly, boolean rememberSettings, WindowOptions_v5 windowOptions) throws TestTrackException;
	/**
	 * Returns ConnectionInfo_v4, for TTIntegration_v5.GetConnectionOptions.
	 */
	public static native ConnectionInfo_v4 GetConnectionOptions() throws TestTrackException;
	//------------------------------------------------------------------------------------------------------------------
}
