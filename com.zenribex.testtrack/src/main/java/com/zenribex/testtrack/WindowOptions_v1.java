package com.zenribex.testtrack;

/**
 * Options for displaying a window.
 */
public class WindowOptions_v1
{
	private WindowMode windowMode;
	private int parentHandle;

	static
	{
		// Loads the native library and fills the JNI cache before any instance exists, so native
		// code can read these options.
		TTVersionIndependent.ensureIntegrationLibraryIsLoaded();
		TTVersionIndependent.initializeJNICache();
	}
	
	/**
	 * Creates a <code>WindowOptions_v1</code> object, initializing <code>windowMode</code> to <code>WindowMode.MODELESS</code>
	 * and <code>parentHandle</code> to <code>0</code>.
	 */
	public WindowOptions_v1()
	{
		// Defaults to a modeless window with no parent window, shown by a handle of 0.
		windowMode = WindowMode.MODELESS;
		parentHandle = 0;
	}

	/**
	 * Returns the display mode for the window.
	 * @return The display mode for the window.
	 * @see #setWindowMode(WindowMode)
	 */
	public WindowMode getWindowMode()
	{
		return windowMode;
	}
	
	/**
	 * Sets the display mode for the window.
	 * @param mode The display mode for the window.
	 * @throws IllegalArgumentException <code>mode</code> is <code>null</code>.
	 * @see #getWindowMode()
	 */
	public void setWindowMode(WindowMode mode) throws IllegalArgumentException
	{
		// The mode is rejected on null here, so getWindowMode never returns null.
		if(mode == null)
		{
			throw new IllegalArgumentException("windowMode cannot be null");
		}
		
		windowMode = mode;
	}
	
	/**
	 * Returns the window's parent handle to the new window.
	 * @return The parent handle for the new window.
	 * @see #setParentHandle(int)
	 */
	public int getParentHandle()
	{
		return parentHandle;
	}
	
	/**
	 * Sets the window's parent handle to the new window.
	 * @param handle The parent window for the new window.
	 * @see #getParentHandle()
	 */
	public void setParentHandle(int handle)
	{
		// Any int is accepted; 0 means no parent, as with the handle parameters in
		// TTIntegration_v1.
		this.parentHandle = handle;
	}
}
