/*
 * Holds window options: a non-null mode, modeless by default, and a parent handle, 0 by default;
 * loading the class first loads the native library and its cache.
 */
package com.zenribex.testtrack;

public class WindowOptions_v5 {
	static {
		TTVersionIndependent.ensureIntegrationLibraryIsLoaded();
		TTVersionIndependent.initializeJNICache();
	}

	private WindowMode windowMode = WindowMode.MODELESS;
	private long parentHandle = 0;

	public WindowMode getWindowMode() {
		return this.windowMode;
	}

	public void setWindowMode(WindowMode windowMode)
			throws IllegalArgumentException {
		// Rejecting null keeps getWindowMode from ever returning null.
		if (windowMode == null)
			throw new IllegalArgumentException("windowMode cannot be null");
		this.windowMode = windowMode;
	}

	public long getParentHandle() {
		return this.parentHandle;
	}

	public void setParentHandle(long parentHandle) {
		this.parentHandle = parentHandle;
	}
}
