package com.zenribex.testtrack;

/**
 * Wrapper for accessing TestTrack Pro for Java functionality.
 */
class TTInterface_v2 {
	static {
		// Loads the library before the JNI cache is set up, so the native methods below can bind.
		TTVersionIndependent.ensureIntegrationLibraryIsLoaded();
		TTVersionIndependent.initializeJNICache();
	}

	//------------------------------------------------------------------------------------------------------------------
	/**
	 * Opens an add window for the given item.
	 *
	 * @param item          An Item to add
	 * @param windowOptions Options for the window
	 * @param modalWindow   Whether the window is modal
	 * @param callback      Callback invoked when the item is added
	 */
	public static native void OpenAddWindow(Item_v2 item, WindowOptions_v1 windowOptions, boolean modalWindow, AddItemCallback callback) throws TestTrackException;

	/**
	 * The returned int is the handle for the window that was opened.
	 */
	public static native int OpenAddWindow(Item_v2 item, int windowID) throws TestTrackException;

	/**
	 * The signature may be null when the item type needs no approval.
	 */
	public static native void AddItem(Item_v2 item, ElectronicSignature_v1 signature) throws TestTrackException;
	//------------------------------------------------------------------------------------------------------------------
}
