package com.zenribex.testtrack;

/** This class is used for providing the required classes they need
 * to use the TestTrack native version independent API calls.
 */
public class TTVersionIndependent {

	/** The current API version. */
	private static final Version currentAPIVersion;

	static {
		// The library must be loaded first, because initializeJNICache is itself a native method.
		ensureIntegrationLibraryIsLoaded();
		initializeJNICache();

		// Major version 1 caps the levels that GetVersionSpecificInterface will serve.
		currentAPIVersion = new Version(1, 1, 0);
	}

	/**
	 * Specifies whether an integration is run from inside the TestTrack Integration SDK or
	 * through TestTrack automation.
	 * 
	 * @param hostApp Specifies whether the integration was called from the TestTrack Integration SDK or TestTrack automation.
	 * @throws TestTrackException There was an error while attempting to initialize the TestTrack API.
	 * @see com.zenribex.testtrack.exception.APIInitializationException
	 */
	public static native void TTAPIInitialize( HostApp hostApp) throws TestTrackException;

	/**
	 * Notifies TestTrack that the integration is terminating.
	 *
	 * @throws TestTrackException There was an error while deinitializing the TestTrack API.
	 * @see com.zenribex.testtrack.exception.APIInitializationException
	 */
	public static native void TTAPIDeinitialize() throws TestTrackException;

	/**
	 * Retrieves the version of TestTrack for the integration.
	 * 
	 * @return The <code>Version</code> of TestTrack for the integration.
	 * @throws TestTrackException There was an error while attempting to retrieve the version.
	 */
	public static native Version GetTestTrackVersion() throws TestTrackException;

	/**
	 * Returns a version specific interface.
	 *
	 * @param apiLevel The requested API major version.
	 * @return A version specific interface, or <code>null</code> if none matches.
	 */
	public static Object GetVersionSpecificInterface(int apiLevel)
	{
        TTIntegration_v1 interfaceObject = null;

        // Check to make sure that the requested api is not bigger than what our version of the
        // Java library supports.  If it is, return the latest and greatest supported
        // API version.
        if (apiLevel > currentAPIVersion.getMajorVersion())
        {
            // For example, a request for level 3 when the current version is 1.1.0 becomes level
            // 1.
            apiLevel = currentAPIVersion.getMajorVersion();
        }

	    // Levels below 1, including 0 and negatives, match no case and return null.
	    switch(apiLevel)
	    {
            case 1:
                interfaceObject = new TTIntegration_v1();
                break;
	    }

		return interfaceObject;
	}

	/**
	 * Retrieves the version of the TestTrack Integration API.
	 * 
	 * @return The <code>Version</code> of the TestTrack Integration API.
	 */
	public static Version GetAPIVersion()
	{
		return currentAPIVersion;
	}

	/**
	 * Ensures that the integration SDK library is loaded.
	 */
	public static void ensureIntegrationLibraryIsLoaded()
	{
		// The name is lowercased so the checks below are not case-sensitive.
		String ostype = System.getProperty("os.name").toLowerCase();

		if (ostype.contains("win"))
		{
			// The library name is resolved through java.library.path; the JVM loads a library once
			// per class loader, so repeated calls from each static block are harmless.
			System.loadLibrary("ttintegration");
		}
		else if (ostype.contains("mac"))
		{
			// An absolute path is used here, so the library must be installed at exactly this
			// location.
			System.load("/Library/Application Support/Zenribex/TestTrackIntegration.framework/libttintegration.dylib");
		}
		else if (ostype.contains("linux"))
		{
			// On any other system nothing is loaded, so native methods cannot be linked.
			System.load("/usr/lib/libttintegration.so");
		}
	}

	/** Initializes the JNI cache for the run-time type checks. **/
	public static native boolean initializeJNICache();
}
