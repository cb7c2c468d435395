/*
 * Runs the disconnect command: when connected, it runs a prompted disconnect through a queued
 * IntegrationMethodRunnable parented to a ProxyDialog, then sets command enable and visible states
 * and notifies listeners according to whether the connection actually closed. Nothing happens when
 * the plugin is uninitialized or no connection exists.
 */
package com.zenribex.testtrack.eclipse.ui.handlers;

import com.zenribex.testtrack.SecurityType;
import com.zenribex.testtrack.TTIntegration_v5;
import com.zenribex.testtrack.TableID;
import com.zenribex.testtrack.TestTrackException;
import com.zenribex.testtrack.eclipse.ConnectionState;
import com.zenribex.testtrack.eclipse.TestTrackPlugin;
import com.zenribex.testtrack.eclipse.ui.CommandEnableState;
import com.zenribex.testtrack.eclipse.ui.IntegrationMethodRunnable;
import com.zenribex.testtrack.eclipse.ui.ProxyDialog;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class DisconnectCommandHandler extends CommandHandler {
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    TestTrackPlugin plugin = TestTrackPlugin.getDefault();

    if (plugin.isInitialized()) {
      try {
        TTIntegration_v5 integrationInterface = plugin.getIntegrationInterface();

        // Disconnect
        if (integrationInterface.IsConnected()) {
          // timerExec queues the runnable with zero delay; it is queued before proxyDialog.open()
          // because the runnable itself closes that dialog.
          final int disconnectTimeout = 0;

          final ProxyDialog proxyDialog = new ProxyDialog(
              TestTrackPlugin.getWorkbenchWindowShell());

          IntegrationMethodRunnable runnable = new IntegrationMethodRunnable(
              integrationInterface, proxyDialog) {
            @Override
            public void run() {
              try {
                long handle = TestTrackPlugin.getDefault()
                    .getWindowHandleFromShell(proxyDialog.getShell());
                integrationInterface.DisconnectWithPrompt(handle);
              } catch (TestTrackException ex) {
                thrownException = ex;
              } finally {
                // Closing in finally ends the dialog whether the disconnect succeeded or threw.
                proxyDialog.close();
              }
            }
          };

          TestTrackPlugin.getWorkbenchDisplay().timerExec(disconnectTimeout,
              runnable);

          proxyDialog.open();

          // A stored exception is rethrown here so the outer catch handles it on this thread.
          if (runnable.getThrownException() != null) {
            throw runnable.getThrownException();
          }

          // The prompt may be declined, so the connection is checked again rather than assumed
          // closed.
          if (!integrationInterface.IsConnected()) {
            plugin.UpdateCommandText();

            plugin
                .setCommandEnableState(CommandEnableState.ENABLE_FOR_DISCONNECTED);
            plugin.setCommandVisibleState(false, false);

            plugin.fireConnectionStateChanged(ConnectionState.DISCONNECTED);
          } else {
            // Disconnect canceled
            plugin.setCommandEnableState(CommandEnableState.ENABLE_FOR_CONNECTED);
            // Visibility follows the user's list and add rights on the task table.
            plugin.setCommandVisibleState(
                plugin.IsAllowed(TableID.TASKS, SecurityType.LIST),
                plugin.IsAllowed(TableID.TASKS, SecurityType.ADD));
          }
        }
      } catch (TestTrackException ex) {
        // On failure the commands are hidden and handleException is passed DISABLE_ALL.
        plugin.setCommandVisibleState(false, false);
        plugin.handleException(ex, CommandEnableState.DISABLE_ALL);
      }

    }

    return null;
  }
}
