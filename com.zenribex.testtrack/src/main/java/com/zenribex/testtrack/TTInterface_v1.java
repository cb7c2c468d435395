/*
 * Package-private bridge of static native methods into the integration library. TTIntegration_v1
 * forwards each public call here one to one after its own null checks. The class keeps no state,
 * and its static block must finish before any native method here can link.
 */
package com.zenribex.testtrack;

import java.util.ArrayList;
import java.util.EnumSet;

/** This class is used for interfacing with the native code and shouldn't be exposed
 * to developers using this SDK.
 */
class TTInterface_v1
{
	/**
	 * Runs once, on the first use of this class, so the library is loaded before any native method
	 * below is called; without it a call would fail with UnsatisfiedLinkError.
	 */
	static
	{
		TTVersionIndependent.ensureIntegrationLibraryIsLoaded();
		// Comes after the load because initializeJNICache is itself a native method of that
		// library.
		TTVersionIndependent.initializeJNICache();
	}

	// Connection Functions
	public static native void Connect(ConnectionInfo_v1 info) throws TestTrackException;
	/**
	 * Overloaded native names link through JNI symbols that include the argument signature, so the
	 * library must export both Connect forms, and both OpenAddWindow forms below.
	 */
	public static native void Connect(int connectionNum) throws TestTrackException;
	public static native void SwitchProject(int projectIndex) throws TestTrackException;
	public static native ConnectionInfo_v1 ConfigureConnection(int connectionID, ConnectionInfo_v1 info, boolean changePassword) throws TestTrackException;
	public static native void AutoConnect(int connectionNum) throws TestTrackException;
	public static native void Disconnect() throws TestTrackException;
	public static native void DisconnectWithPrompt(int parentHandle) throws TestTrackException;
	public static native boolean IsConnected() throws TestTrackException;
	public static native ArrayList<ProjectIdentifier_v1> GetProjectList(ConnectionInfo_v1 info) throws TestTrackException;
	public static native boolean IsProperVersion(ConnectionInfo_v1 info) throws TestTrackException;

	// Dialog Box Functions
	public static native void AboutDialog(int parentHandle) throws TestTrackException;

	// Add, Edit, and Change Status Functions
	public static native void OpenItemList(TableID itemType, WindowOptions_v1 windowOptions) throws TestTrackException;
	/**
	 * The wrapper checks neither callback here nor signature for AddItem, so these may arrive as
	 * null.
	 */
	public static native void OpenAddWindow(Item_v1 itemToAdd, WindowOptions_v1 windowOptions, boolean modal, AddItemCallback callback) throws TestTrackException;
	public static native int OpenAddWindow(Item_v1 itemToAdd, int parentHandle) throws TestTrackException;
	public static native void AddItem(Item_v1 itemToAdd, ElectronicSignature_v1 signature) throws TestTrackException;
	public static native void OpenItemWindow(ArrayList<ItemID_v1> itemList, boolean expanded, boolean switchToNextChangeRequestTab, WindowOptions_v1 windowOptions) throws TestTrackException;

	// Miscellaneous Functions
	public static native ConnectionInfo_v1 GetConnectionOptions() throws TestTrackException;
	public static native String GetUUID() throws TestTrackException;
	public static native ArrayList<RenamedString_v1> GetRenamedStringList() throws TestTrackException;
	public static native TableID GetTypeForName(String itemTypeName) throws TestTrackException;
	public static native EnumSet<ESigComponent> GetESigComponents(TableID itemType) throws TestTrackException;
	/**
	 * Fills the given item in place; its caller has already required empty fields and attachments.
	 */
	public static native void GetFieldIDsAndNames(Item_v1 item) throws TestTrackException;
	public static native ArrayList<Security_v1> GetCoreItemSecurity(TableID itemType, int itemSubType) throws TestTrackException;
	public static native boolean CanUserDoForSecurity(TableID itemType, int categoryID, SecurityType securityType) throws TestTrackException;

}
