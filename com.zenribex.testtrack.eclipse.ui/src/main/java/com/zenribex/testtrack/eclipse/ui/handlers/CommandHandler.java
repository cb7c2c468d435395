/*
 * Shared routines for command handlers: showing a view, or opening the integration's add window
 * for an item type. Both routines disable all commands while they work and restore the earlier
 * enable mode in a finally block. The add path parents the window to a hidden proxy dialog, queues
 * the call for the UI event loop and carries any thrown exception back out.
 */
package com.zenribex.testtrack.eclipse.ui.handlers;

import com.zenribex.testtrack.Item_v2;
import com.zenribex.testtrack.TTIntegration_v5;
import com.zenribex.testtrack.TableID;
import com.zenribex.testtrack.TestTrackException;
import com.zenribex.testtrack.eclipse.TestTrackPlugin;
import com.zenribex.testtrack.eclipse.ui.CommandEnableState;
import com.zenribex.testtrack.eclipse.ui.IntegrationMethodRunnable;
import com.zenribex.testtrack.eclipse.ui.ProxyDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PartInitException;

public abstract class CommandHandler extends AbstractHandler {
  protected void handleShowView(String viewName) {
    TestTrackPlugin plugin = TestTrackPlugin.getDefault();
    if (plugin.isInitialized()) {
      CommandEnableState previousEnabledState = plugin.setCommandEnableState(CommandEnableState.DISABLE_ALL);
      try {
        if (plugin.isInitialized()) {
          TestTrackPlugin.showView(viewName);
        }
      } catch (PartInitException e) {
        plugin.handleException(e);
      }
      finally {
        plugin.setCommandEnableState(previousEnabledState);
      }
    }
  }

  protected void handleAdd(TableID itemType) {
    TestTrackPlugin plugin = TestTrackPlugin.getDefault();
    if (plugin.isInitialized()) {
      CommandEnableState previousEnabledState = plugin.setCommandEnableState(CommandEnableState.DISABLE_ALL);
      try {
        final TTIntegration_v5 iface = plugin.getIntegrationInterface();
        if (iface.IsConnected()) {
          // The item carries only its type, and it reaches the runnable as arguments[0].
          final Item_v2 item = new Item_v2();
          item.setItemType(itemType);
          final ProxyDialog proxyDialog = new ProxyDialog(TestTrackPlugin.getWorkbenchWindowShell());

          final IntegrationMethodRunnable runnable = new IntegrationMethodRunnable(
              iface, proxyDialog, item) {
            @Override
            public void run() {
              try {
                // The handle is read inside the runnable because open() creates the proxy shell
                // only after this is queued.
                long windowHandle = TestTrackPlugin.getDefault().getWindowHandleFromShell(proxyDialog.getShell());
                integrationInterface.OpenAddWindow((Item_v2)arguments[0], windowHandle);
              } catch (TestTrackException ex) {
                thrownException = ex;
                ex.printStackTrace();
              } finally {
                proxyDialog.close();
              }
            }
          };
          Display display = TestTrackPlugin.getWorkbenchDisplay();
          // Queued with zero delay, so it runs inside the event loop of proxyDialog.open().
          display.timerExec(0, runnable);
          proxyDialog.open();
          if (runnable.getThrownException() != null) {
            throw runnable.getThrownException();
          }
        }
        else {
          // When disconnected, the finally block restores the disconnected mode instead of the
          // earlier one, and both command groups are hidden through the plugin.
          previousEnabledState = CommandEnableState.ENABLE_FOR_DISCONNECTED;
          plugin.setCommandVisibleState(false, false);
        }
      }
      catch (TestTrackException e) {
        plugin.handleException(e);
      }
      finally {
        plugin.setCommandEnableState(previousEnabledState);
      }
    }
  }
}
