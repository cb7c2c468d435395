/*
 * Loads the native integration library and fills its JNI cache the first time this class is used,
 * then hands out an integration object matching a requested major API version, with the current
 * version fixed at 5.0.0.
 */
package com.zenribex.testtrack;

public class TTVersionIndependent {
	private static final Version currentAPIVersion;
	static {
		// The library must be loaded before the native initializeJNICache call, or that call has
		// no implementation to bind to.
		ensureIntegrationLibraryIsLoaded();
		initializeJNICache();
		currentAPIVersion = new Version(5, 0, 0);
	}
	public static native void TTAPIInitialize(HostApp hostApp)
			throws TestTrackException;
	public static native void TTAPIDeinitialize() throws TestTrackException;
	public static native Version GetTestTrackVersion()
			throws TestTrackException;

	public static Object GetVersionSpecificInterface(int majorVersion) {
		Object result = null;
		// Requests above the current major are clamped, so asking for 7 becomes 5 and returns a
		// TTIntegration_v5.
		if (majorVersion > currentAPIVersion.getMajorVersion())
			majorVersion = currentAPIVersion.getMajorVersion();
		// Only majors 1, 3 and 5 have a case; 2, 4, zero or negative values leave the result null.
		switch (majorVersion) {
		case 1:
			result = new TTIntegration_v1();
			break;
		case 3:
			result = new TTIntegration_v3();
			break;
		case 5:
			result = new TTIntegration_v5();
			break;
		}
		return result;
	}

	public static Version GetAPIVersion() {
		return currentAPIVersion;
	}

	public static void ensureIntegrationLibraryIsLoaded() {
		String osName = System.getProperty("os.name").toLowerCase();
		if (osName.contains("win")) {
			if (Integer.parseInt(System.getProperty("sun.arch.data.model")) == 64) {
				// load 64-bit library for windows
				System.loadLibrary("ttintegration64");
			} else {
				// load 32-bit library for windows
				System.loadLibrary("ttintegration");
			}
		} else {
			// On any OS other than Windows, macOS or Linux, no library is loaded here.
			if (osName.contains("mac")) {
				// load mac os x library
				System.load("/Library/Application Support/Zenribex/TestTrackIntegration.framework/libttintegration.dylib");
			} else if (osName.contains("linux")) {
				if (Integer.parseInt(System.getProperty("sun.arch.data.model")) == 64) {
					// load 64-bit library
					System.load("/usr/lib/zenribex/tt64/libttintegration.so");
				} else {
					// load 32-bit library
					System.load("/usr/lib/libttintegration.so");
				}
			}
		}
	}

	public static native boolean initializeJNICache();

}
