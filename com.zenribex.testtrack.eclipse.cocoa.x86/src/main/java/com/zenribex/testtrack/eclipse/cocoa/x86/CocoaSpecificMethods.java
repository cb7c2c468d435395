/*
 * Supplies the Cocoa versions of the platform-specific hooks: a native handle taken from a shell's
 * view id, and one shared list-window creator.
 */
package com.zenribex.testtrack.eclipse.cocoa.x86;

import com.zenribex.testtrack.eclipse.ui.IListWindowCreator;
import com.zenribex.testtrack.eclipse.ui.IPlatformSpecificMethods;

import org.eclipse.swt.widgets.Shell;

public class CocoaSpecificMethods implements IPlatformSpecificMethods {
	/**
	 * Built once in the constructor and returned on every call, so all callers share one creator.
	 */
	CocoaListWindowCreator listWindowCreator;

	public CocoaSpecificMethods() {
		listWindowCreator = new CocoaListWindowCreator();
	}

	public long getWindowHandleFromShell(Shell _shell) {
		return _shell.view.id;
	}

	public IListWindowCreator getListWindowCreator() {
		return listWindowCreator;
	}
}
