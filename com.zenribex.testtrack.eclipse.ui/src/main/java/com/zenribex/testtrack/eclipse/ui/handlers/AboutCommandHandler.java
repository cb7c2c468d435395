/*
 * Shows the integration's About dialog, parented to a hidden modal proxy shell. All commands are
 * disabled while it runs, and the previous enable mode is restored whatever the outcome. An
 * exception from the call is carried out of the runnable and passed to the plugin's exception
 * handler.
 */
package com.zenribex.testtrack.eclipse.ui.handlers;

import com.zenribex.testtrack.TTIntegration_v5;
import com.zenribex.testtrack.TestTrackException;
import com.zenribex.testtrack.eclipse.TestTrackPlugin;
import com.zenribex.testtrack.eclipse.ui.CommandEnableState;
import com.zenribex.testtrack.eclipse.ui.IntegrationMethodRunnable;
import com.zenribex.testtrack.eclipse.ui.ProxyDialog;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.widgets.Display;

public class AboutCommandHandler extends CommandHandler {
  public Object execute(ExecutionEvent event) throws ExecutionException {
    TestTrackPlugin plugin = TestTrackPlugin.getDefault();
    if (plugin.isInitialized()) {
      CommandEnableState previousEnabledState = plugin.setCommandEnableState(CommandEnableState.DISABLE_ALL);
      try {
        if (plugin.isInitialized()) {
          final TTIntegration_v5 iface = plugin.getIntegrationInterface();
          final ProxyDialog proxyDialog = new ProxyDialog(TestTrackPlugin.getWorkbenchWindowShell());

          final IntegrationMethodRunnable runnable = new IntegrationMethodRunnable(
              iface, proxyDialog) {
            @Override
            public void run() {
              try {
                long windowHandle = TestTrackPlugin.getDefault().getWindowHandleFromShell(proxyDialog.getShell());
                integrationInterface.AboutDialog(windowHandle);
              } catch (TestTrackException ex) {
                thrownException = ex;
                ex.printStackTrace();
              } finally {
                proxyDialog.close();
              }
            }
          };
          Display display = TestTrackPlugin.getWorkbenchDisplay();
          // A zero-delay timer runs the call on the UI thread only after open() below starts its
          // event loop, so the proxy shell already exists when its handle is read.
          display.timerExec(0, runnable);
          proxyDialog.open();
          // run() cannot throw a checked exception, so the runnable stores it, and it is rethrown
          // here after the dialog loop ends.
          if (runnable.getThrownException() != null) {
            throw runnable.getThrownException();
          }
        }
      }
      catch (TestTrackException e) {
        plugin.handleException(e);
      }
      finally {
        plugin.setCommandEnableState(previousEnabledState);
      }
    }
    return null;
  }
}
