/*
 * Gives the Cocoa versions of the platform hooks: a shell's native view handle and a list window
 * creator.
 */
package com.zenribex.testtrack.eclipse.cocoa.x86_64;

import com.zenribex.testtrack.eclipse.ui.IListWindowCreator;
import com.zenribex.testtrack.eclipse.ui.IPlatformSpecificMethods;

import org.eclipse.swt.widgets.Shell;

public class CocoaSpecificMethods implements IPlatformSpecificMethods {

	/**
	 * One creator per instance, and every getListWindowCreator call returns it.
	 */
	CocoaListWindowCreator listWindowCreator = new CocoaListWindowCreator();

	public long getWindowHandleFromShell(Shell shell) {
		return shell.view.id;
	}

	public IListWindowCreator getListWindowCreator() {
		return listWindowCreator;
	}

}
