/*
 * Runs the switch project command while connected: commands are disabled, SwitchProject runs
 * inside a queued IntegrationMethodRunnable parented to a ProxyDialog, and listeners get
 * SWITCHPROJECT. The finally block then restores commands, either to the kept enable state with
 * permission-based visibility, or, after a communication error, to the disconnected state.
 */
package com.zenribex.testtrack.eclipse.ui.handlers;

import com.zenribex.testtrack.CancelException;
import com.zenribex.testtrack.CommunicationErrorException;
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

public class SwitchProjectCommandHandler extends CommandHandler {
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    TestTrackPlugin plugin = TestTrackPlugin.getDefault();
    // Set only when a CommunicationErrorException is caught; the finally block reads it to choose
    // between restoring and resetting to disconnected.
    boolean resetState = false;
    if (plugin.isInitialized()) {

      CommandEnableState commandState = plugin
          .setCommandEnableState(CommandEnableState.DISABLE_ALL);

      try {
        TTIntegration_v5 integrationInterface = plugin.getIntegrationInterface();

        // Switch Project
        if (integrationInterface.IsConnected()) {
          final int switchProjectTimeout = 0;

          final ProxyDialog proxyDialog = new ProxyDialog(
              TestTrackPlugin.getWorkbenchWindowShell());

          IntegrationMethodRunnable runnable = new IntegrationMethodRunnable(
              integrationInterface, proxyDialog) {
            @Override
            public void run() {
              try {
                long hWnd = TestTrackPlugin.getDefault()
                    .getWindowHandleFromShell(proxyDialog.getShell());
                // A CancelException is caught before the broader TestTrackException catch, so it
                // is never stored and a cancelled switch still fires SWITCHPROJECT.
                integrationInterface.SwitchProject(hWnd);
              } catch (CancelException e) {
              } catch (TestTrackException ex) {
                thrownException = ex;
                ex.printStackTrace();
              } finally {
                proxyDialog.close();
              }
            }
          };

          TestTrackPlugin.getWorkbenchDisplay().timerExec(switchProjectTimeout,
              runnable);

          proxyDialog.open();

          if (runnable.getThrownException() != null) {
            throw runnable.getThrownException();
          }

          plugin.fireConnectionStateChanged(ConnectionState.SWITCHPROJECT);
        }
      } catch (TestTrackException ex) {
        // handleException is called first; a communication error then marks the connection for
        // reset, while other failures keep the kept state.
        plugin.handleException(ex);
        if (ex instanceof CommunicationErrorException) {
          resetState = true;
        }
      } finally {
        if (resetState) {
          plugin.fireConnectionStateChanged(ConnectionState.DISCONNECTED);
          plugin
              .setCommandEnableState(CommandEnableState.ENABLE_FOR_DISCONNECTED);
          plugin.setCommandVisibleState(false, false);
        } else {
          // The finally also runs when no connection exists or the switch succeeded, so then the
          // state returned when commands were disabled is applied again and visibility recomputed.
          plugin.setCommandEnableState(commandState);
          plugin.setCommandVisibleState(
              plugin.IsAllowed(TableID.TASKS, SecurityType.LIST),
              plugin.IsAllowed(TableID.TASKS, SecurityType.ADD));
        }
      }
    }

    return null;
  }
}
