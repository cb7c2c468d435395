package com.zenribex.testtrack.eclipse.win32.x86_64;

import com.zenribex.testtrack.eclipse.ui.IListWindowCreator;
import com.zenribex.testtrack.eclipse.ui.IPlatformSpecificMethods;

import org.eclipse.swt.widgets.Shell;

/**
 * Windows Specific methods used in a cross platform manner. See IPlatformSpecificMethods interface.
 * 
 */
public class WindowsSpecificMethods implements IPlatformSpecificMethods {
  /**
   * One creator is shared by every caller of getListWindowCreator.
   */
  WindowsListWindowCreator windowsListWindowCreator = new WindowsListWindowCreator();

  /**
   * Convenience method to get a platform specific window handle. This is mostly useful for
   * embedding windows (like list windows) within the Swt environment. See IPlatformSpecificMethods
   * interface.
   * 
   * @param shell A Shell with a valid handle
   * @return window handle.
   */
  public long getWindowHandleFromShell(Shell shell) {
    // SWT's platform handle field on Windows; the shell must not be disposed.
    return shell.handle;
  }

  /**
   * See IPlatformSpecificMethods interface. {@inheritDoc}.
   */
  public IListWindowCreator getListWindowCreator() {
    return windowsListWindowCreator;
  }
}
