/*
 * Linux hooks for the platform layer: they turn an SWT shell into its X11 window id and hand out
 * one shared list window creator.
 */
package com.zenribex.testtrack.eclipse.linux.x86_64;

import com.zenribex.testtrack.eclipse.ui.IListWindowCreator;
import com.zenribex.testtrack.eclipse.ui.IPlatformSpecificMethods;

import org.eclipse.swt.internal.gtk.GDK;
import org.eclipse.swt.internal.gtk.GTK;
import org.eclipse.swt.internal.gtk3.GTK3;
import org.eclipse.swt.widgets.Shell;

public class LinuxSpecificMethods implements IPlatformSpecificMethods {

	/**
	 * One creator is made per instance and returned on every call.
	 */
	LinuxListWindowCreator linuxListWindowCreator = new LinuxListWindowCreator();
	
	@Override
	public long getWindowHandleFromShell(Shell shell) {
		long shellHandle = shell.handle;
		// The shell is realized first because an unrealized GTK widget may have no GDK window yet.
		GTK.gtk_widget_realize(shellHandle);
		// The XID lookup applies only when the GDK window comes from the X11 backend.
		return GDK.gdk_x11_window_get_xid(GTK3.gtk_widget_get_window(shellHandle));
	}
	
	/* (non-Javadoc)
	 * @see com.zenribex.testtrack.eclipse.ui.IPlatformSpecificMethods#getListWindowCreator()
	 */
	public IListWindowCreator getListWindowCreator() {
		return linuxListWindowCreator;
	}
}
