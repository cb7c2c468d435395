/*
 * Supplies a shell's native window handle and a list window creator.
 */
package com.zenribex.testtrack.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

public interface IPlatformSpecificMethods {
  long getWindowHandleFromShell(Shell shell);

  IListWindowCreator getListWindowCreator();
}
