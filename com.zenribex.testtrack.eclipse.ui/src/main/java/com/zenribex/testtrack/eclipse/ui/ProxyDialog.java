/*
 * Acts as a modal parent for integration calls: callers pass on the native handle of its shell,
 * and open() blocks until the queued work calls close() and the shell is disposed.
 */
package com.zenribex.testtrack.eclipse.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ProxyDialog extends Dialog {
  private Shell dialogShell = null;

  public ProxyDialog(Shell parent) {
    super(parent, SWT.APPLICATION_MODAL);
  }

  /**
   * Null until open() runs.
   */
  public Shell getShell() {
    return dialogShell;
  }

  // Opens an invisible modal shell and runs the event loop until it is closed
  public void open() {
    Shell parent = getParent();
    dialogShell = new Shell(parent, SWT.APPLICATION_MODAL);
    dialogShell.setSize(0, 0);
    dialogShell.setAlpha(0);
    dialogShell.open();
    Display display  = parent.getDisplay();
    // Keeps dispatching events while the shell is alive, including the timer runnable that a
    // handler queued.
    while (!dialogShell.isDisposed()) {
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }
  }

  public void close() {
    if (dialogShell != null) {
      dialogShell.close();
    }
  }
}
