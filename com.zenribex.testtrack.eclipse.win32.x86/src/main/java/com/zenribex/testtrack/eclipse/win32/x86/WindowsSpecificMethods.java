/*
 * Windows implementation of the platform hooks, returning a shell's native handle as a long and
 * one shared list-window creator.
 */
package com.zenribex.testtrack.eclipse.win32.x86;

import com.zenribex.testtrack.eclipse.ui.IListWindowCreator;
import com.zenribex.testtrack.eclipse.ui.IPlatformSpecificMethods;

import org.eclipse.swt.widgets.Shell;

public class WindowsSpecificMethods implements IPlatformSpecificMethods {

    /**
     * Created once per instance, so every getListWindowCreator call returns this same creator.
     */
    WindowsListWindowCreator windowsListWindowCreator = new WindowsListWindowCreator();

    public long getWindowHandleFromShell(Shell shell) {
        return shell.handle;
    }

    public IListWindowCreator getListWindowCreator() {
        return windowsListWindowCreator;
    }
}
