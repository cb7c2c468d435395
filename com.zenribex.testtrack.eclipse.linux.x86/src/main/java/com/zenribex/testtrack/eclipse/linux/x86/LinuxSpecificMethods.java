/*
 * Provides the Linux GTK forms of the platform hooks: a shell's X11 window ID, and one list window
 * creator that is built in the constructor and returned on every call.
 */
package com.zenribex.testtrack.eclipse.linux.x86;

import com.zenribex.testtrack.eclipse.ui.IListWindowCreator;
import com.zenribex.testtrack.eclipse.ui.IPlatformSpecificMethods;

import org.eclipse.swt.internal.gtk.GDK;
import org.eclipse.swt.internal.gtk.GTK;
import org.eclipse.swt.widgets.Shell;

public class LinuxSpecificMethods implements IPlatformSpecificMethods {

	LinuxListWindowCreator linuxListWindowCreator;

	public LinuxSpecificMethods() {
		linuxListWindowCreator = new LinuxListWindowCreator();
	}

	@Override
	public long getWindowHandleFromShell(Shell shell) {
		int handle = shell.handle;

		// The widget must be realized first, because an unrealized GTK widget has no window to
		// return.
		GTK.gtk_widget_realize(handle);

		return GDK.gdk_x11_window_get_xid(GTK.gtk_widget_get_window(handle));
	}

	@Override
	public IListWindowCreator getListWindowCreator() {
		return linuxListWindowCreator;
	}
}
