package com.zenribex.testtrack.eclipse.carbon;

import com.zenribex.testtrack.eclipse.ui.IListWindowCreator;
import com.zenribex.testtrack.eclipse.ui.IPlatformSpecificMethods;

import org.eclipse.swt.widgets.Shell;

/**
 * Implements Carbon-specific methods required for Eclipse integration to access native window handles and embed native window widgets.
 *
 */
public class CarbonSpecificMethods implements IPlatformSpecificMethods
{
	
	/**
	 * One creator is built per instance and reused, so every call returns the same object.
	 */
	CarbonListWindowCreator listWindowCreator = new CarbonListWindowCreator();
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zenribex.testtrack.eclipse.ui.IPlatformSpecificMethods#getWindowHandleFromShell(org.eclipse.swt.widgets.Shell)
	 */
	public int getWindowHandleFromShell(Shell shell)
	{
		// On Carbon the shell handle is the window handle
		return shell.handle;
	}
	
	/**
	 * Callers get the shared creator rather than a new one each time.
	 */
	public IListWindowCreator getListWindowCreator()
	{
		return listWindowCreator;
	}
}
