/*
 * Runs the connect command: if a connection already exists it is first closed through a prompted
 * disconnect, then a new connection is attempted, and command enable and visible states are set
 * from the outcome. Each integration call runs inside an IntegrationMethodRunnable queued on the
 * display and paired with a ProxyDialog whose shell supplies the window handle. Errors captured by
 * a runnable are rethrown here, so one catch hands them, with the kept command state, to the
 * plugin.
 */
package com.zenribex.testtrack.eclipse.ui.handlers;

import com.zenribex.testtrack.CancelException;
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
import org.eclipse.ui.PlatformUI;

public class ConnectCommandHandler extends CommandHandler
{
	public Object execute(ExecutionEvent event) throws ExecutionException
	{
		TestTrackPlugin plugin = TestTrackPlugin.getDefault();

		// When the plugin is not initialized nothing is done and null is returned.
		if (plugin.isInitialized())
		{
			// All commands are disabled while the calls run; the state this returns is kept for
			// handleException.
			CommandEnableState commandState =
				plugin.setCommandEnableState(CommandEnableState.DISABLE_ALL);

			try
			{
				TTIntegration_v5 integrationInterface =
					plugin.getIntegrationInterface();

				// Disconnect if already connected
				if (integrationInterface.IsConnected())
				{
					final int disconnectTimeout = 0;

					final ProxyDialog proxyDialog =
						new ProxyDialog(TestTrackPlugin.getWorkbenchWindowShell());

					// run() cannot throw a checked exception, so a TestTrackException is stored in
					// thrownException and rethrown after open() returns.
					IntegrationMethodRunnable runnable =
						new IntegrationMethodRunnable(integrationInterface, proxyDialog) {
							public void run()
							{
								try
								{
									long handle =
										TestTrackPlugin.getDefault().getWindowHandleFromShell(proxyDialog.getShell());
									integrationInterface.DisconnectWithPrompt(handle);
								} catch (TestTrackException ex)
								{
									thrownException = ex;
								} finally
								{
									proxyDialog.close();
								}
							}
						};

					TestTrackPlugin.getWorkbenchDisplay().timerExec(disconnectTimeout,
						runnable);

					proxyDialog.open();

					if (runnable.getThrownException() != null)
					{
						throw runnable.getThrownException();
					}

					// The prompt can leave the connection open, so DISCONNECTED is fired only when
					// it really closed; if still connected, the connect step below is skipped.
					if (!integrationInterface.IsConnected())
					{
						plugin
							.fireConnectionStateChanged(ConnectionState.DISCONNECTED);
					}
				}

				// Connect
				if (!integrationInterface.IsConnected())
				{
					final int connectTimeout = 0;

					final ProxyDialog proxyDialog =
						new ProxyDialog(TestTrackPlugin.getWorkbenchWindowShell());

					IntegrationMethodRunnable runnable =
						new IntegrationMethodRunnable(integrationInterface, proxyDialog) {
							public void run()
							{
								try
								{
									long handle =
										TestTrackPlugin.getDefault().getWindowHandleFromShell(proxyDialog.getShell());
									integrationInterface.Connect(handle);
								} catch (TestTrackException ex)
								{
									thrownException = ex;
								} finally
								{
									proxyDialog.close();
								}
							}
						};

					PlatformUI.getWorkbench().getDisplay().timerExec(connectTimeout,
						runnable);

					proxyDialog.open();

					try
					{
						// Only the connect call treats a cancel as normal; a cancel during the
						// disconnect step reaches handleException.
						if (runnable.getThrownException() != null)
						{
							throw runnable.getThrownException();
						}
					} catch (CancelException ex)
					{
						// A cancel exception requires no further action.
					}

					plugin.UpdateCommandText();
				}

				if (integrationInterface.IsConnected())
				{
					plugin.setCommandEnableState(CommandEnableState.ENABLE_FOR_CONNECTED);
					plugin.setCommandVisibleState(
						plugin.IsAllowed(TableID.TASKS, SecurityType.LIST),
						plugin.IsAllowed(TableID.TASKS, SecurityType.ADD));

					plugin.fireConnectionStateChanged(ConnectionState.CONNECTED);
				}
				else
				{
					plugin.setCommandEnableState(CommandEnableState.ENABLE_FOR_DISCONNECTED);
					plugin.setCommandVisibleState(false, false);
				}
			}
			catch (Throwable ex)
			{
				plugin.handleException(ex, commandState);
			}
		}

		return null;
	}
}
