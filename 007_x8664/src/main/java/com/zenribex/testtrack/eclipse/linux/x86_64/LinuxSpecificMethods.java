package com.zenribex.testtrack.eclipse.linux.x86_64;

import com.zenribex.testtrack.eclipse.ui.IListWindowCreator;
import com.zenribex.testtrack.eclipse.ui.IPlatformSpecificMethods;

import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.widgets.Shell;

public class LinuxSpecificMethods implements IPlatformSpecificMethods {

	/**
	 * One creator is shared by every caller of getListWindowCreator.
	 */
	LinuxListWindowCreator linuxListWindowCreator = new LinuxListWindowCreator();
	
	@Override
	public long getWindowHandleFromShell(Shell shell) {
		long handle = 0;

		long shellHandle = shell.handle;
		// The shell must be realized before it has a GDK window to take an X11 id from.
		OS.gtk_widget_realize(shellHandle);
		handle = OS.gdk_x11_drawable_get_xid(OS.GTK_WIDGET_WINDOW(shellHandle));
		
		return handle;
	}
	
	/* (non-Javadoc)
	 * @see com.zenribex.testtrack.eclipse.ui.IPlatformSpecificMethods#getListWindowCreator()
	 */
	public IListWindowCreator getListWindowCreator() {
		return linuxListWindowCreator;
	}
}
