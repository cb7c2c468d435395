/*
 * Eclipse UI plugin that links the workbench to the external integration API. The constructor
 * loads a helper class picked by SWT platform and JVM bitness. If that works, start initializes
 * the API, obtains the version 5 interface and puts commands in their disconnected enable and
 * visibility state. A static singleton is set in start and cleared in stop. Helpers toggle command
 * enablement and visibility through workbench source providers and refresh command labels from
 * renamed strings cached from the connected server. The plugin keeps the connection listeners and
 * fires events to them; errors are printed and can also switch command enablement.
 */
package com.zenribex.testtrack.eclipse;

import com.zenribex.testtrack.HostApp;
import com.zenribex.testtrack.RenamedString_v1;
import com.zenribex.testtrack.SecurityType;
import com.zenribex.testtrack.TTIntegration_v5;
import com.zenribex.testtrack.TTVersionIndependent;
import com.zenribex.testtrack.TableID;
import com.zenribex.testtrack.TestTrackException;
import com.zenribex.testtrack.eclipse.ui.CommandEnableState;
import com.zenribex.testtrack.eclipse.ui.CommandStateSourceProvider;
import com.zenribex.testtrack.eclipse.ui.CommandVisibilitySourceProvider;
import com.zenribex.testtrack.eclipse.ui.IListWindowCreator;
import com.zenribex.testtrack.eclipse.ui.IPlatformSpecificMethods;
import com.zenribex.testtrack.eclipse.ui.VisibilityState;

import java.util.ArrayList;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.services.ISourceProviderService;
import org.osgi.framework.BundleContext;

public class TestTrackPlugin extends AbstractUIPlugin
{
	public static final String PLUGIN_ID = "com.zenribex.testtrack.eclipse.ui";

	/**
	 * UpdateCommandText refreshes each of these fifteen command ids in turn, so a new command id
	 * needs a matching refreshElements call there.
	 */
	public static final String CONNECT_COMMAND_ID = "com.zenribex.testtrack.eclipse.ui.commands.connect";
	public static final String SWITCHPROJECT_COMMAND_ID = "com.zenribex.testtrack.eclipse.ui.commands.switchproject";
	public static final String DISCONNECT_COMMAND_ID = "com.zenribex.testtrack.eclipse.ui.commands.disconnect";
	public static final String DEFECTLIST_COMMAND_ID = "com.zenribex.testtrack.eclipse.ui.commands.defectlist";
	public static final String TESTCASELIST_COMMAND_ID = "com.zenribex.testtrack.eclipse.ui.commands.testcaselist";
	public static final String TESTRUNLIST_COMMAND_ID = "com.zenribex.testtrack.eclipse.ui.commands.testrunlist";
	public static final String REQUIREMENTLIST_COMMAND_ID = "com.zenribex.testtrack.eclipse.ui.commands.requirementlist";
	public static final String REQUIREMENTDOCUMENTLIST_COMMAND_ID = "com.zenribex.testtrack.eclipse.ui.commands.requirementdocumentlist";
	public static final String TASKLIST_COMMAND_ID = "com.zenribex.testtrack.eclipse.ui.commands.tasklist";
	public static final String ADDDEFECT_COMMAND_ID = "com.zenribex.testtrack.eclipse.ui.commands.adddefect";
	public static final String ADDTESTCASE_COMMAND_ID = "com.zenribex.testtrack.eclipse.ui.commands.addtestcase";
	public static final String ADDREQUIREMENT_COMMAND_ID = "com.zenribex.testtrack.eclipse.ui.commands.addrequirement";
	public static final String ADDREQUIREMENTDOCUMENT_COMMAND_ID = "com.zenribex.testtrack.eclipse.ui.commands.addrequirementdocument";
	public static final String ADDTASK_COMMAND_ID = "com.zenribex.testtrack.eclipse.ui.commands.addtask";
	public static final String ABOUT_COMMAND_ID = "com.zenribex.testtrack.eclipse.ui.commands.about";

	public static final String DEFECTLIST_VIEW_ID = "com.zenribex.testtrack.eclipse.ui.views.defectlist";
	public static final String TESTCASELIST_VIEW_ID = "com.zenribex.testtrack.eclipse.ui.views.testcaselist";
	public static final String TESTRUNLIST_VIEW_ID = "com.zenribex.testtrack.eclipse.ui.views.testrunlist";
	public static final String REQUIREMENTLIST_VIEW_ID = "com.zenribex.testtrack.eclipse.ui.views.requirementlist";
	public static final String REQUIREMENTDOCUMENTLIST_VIEW_ID = "com.zenribex.testtrack.eclipse.ui.views.requirementdocumentlist";
	public static final String TASKLIST_VIEW_ID = "com.zenribex.testtrack.eclipse.ui.views.tasklist";

	/**
	 * Display names for the renameable item types, public and non-final.
	 * CacheRelevantRenameableFields resets them to these same defaults and then overwrites them
	 * from the server while connected.
	 */
	public String defectRenameableField = "Issue"; //$NON-NLS-1$
	public String testCaseRenameableField = "Test Case"; //$NON-NLS-1$
	public String testRunRenameableField = "Test Run"; //$NON-NLS-1$
	public String requirementRenameableField = "Requirement"; //$NON-NLS-1$
	public String requirementDocumentRenameableField = "Requirement Document"; //$NON-NLS-1$

	/**
	 * Version passed to GetVersionSpecificInterface; the result is cast to TTIntegration_v5, so
	 * this number and that type must change together.
	 */
	private static final int TTINTEGRATION_VERSION = 5;

	/**
	 * Set in start and cleared in stop, so getDefault returns null outside that span; stop, log,
	 * IsAllowed and CacheRelevantRenameableFields all dereference it.
	 */
	private static TestTrackPlugin plugin;
	/**
	 * Stays null when no helper class matches the platform or loading it fails; start then skips
	 * API initialization, and the window-handle methods return 0.
	 */
	private IPlatformSpecificMethods platformSpecificMethods;
	private TTIntegration_v5 interfaceObject;
	/**
	 * True only after start has obtained a non-null interface, until stop; every call into
	 * interfaceObject is guarded by it.
	 */
	private boolean isInitialized = false;
	/**
	 * Kept free of duplicates by addConnectionStateListener and notified in registration order.
	 */
	private ArrayList<IConnectionStateListener> connectionStateListeners;

	/**
	 * The helper is created here rather than in start because start checks platformSpecificMethods
	 * before touching the API.
	 */
	public TestTrackPlugin()
	{
		connectionStateListeners = new ArrayList<IConnectionStateListener>();
		createPlatformSpecificMethods();
	}

	@Override
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		// Published right after super.start so that getDefault and the plugin.isInitialized checks
		// work from here on.
		plugin = this;

		try
		{
			// Without a platform helper the API is never initialized: isInitialized stays false
			// and command states are not touched.
			if (platformSpecificMethods != null)
			{
				TTVersionIndependent.TTAPIInitialize(HostApp.ECLIPSE);
				// A null result leaves the plugin uninitialized without raising an error, while a
				// wrong type would fail the cast.
				interfaceObject =
						(TTIntegration_v5) TTVersionIndependent.GetVersionSpecificInterface(TTINTEGRATION_VERSION);

				if (interfaceObject != null)
				{
					isInitialized = true;
					// Begins disconnected: only the commands for the disconnected state are
					// enabled, and both the workbook and the add-task commands are hidden.
					setCommandEnableState(CommandEnableState.ENABLE_FOR_DISCONNECTED);
					setCommandVisibleState(false, false);
				}
			}
		}
		catch (TestTrackException ex)
		{
			// Only TestTrackException is caught: every command is disabled and isInitialized stays
			// false. Any other exception leaves start.
			handleException(ex, CommandEnableState.DISABLE_ALL);
		}
	}

	@Override
	public void stop(BundleContext context) throws Exception
	{
		// The API is deinitialized only if start succeeded, so a failed start never calls
		// TTAPIDeinitialize.
		if (plugin.isInitialized())
		{
			TTVersionIndependent.TTAPIDeinitialize();
			interfaceObject = null;
			isInitialized = false;
		}
		// Cleared before super.stop, the reverse of start, which sets it after super.start.
		plugin = null;
		super.stop(context);
	}

	public static TestTrackPlugin getDefault()
	{
		return plugin;
	}

	public TTIntegration_v5 getIntegrationInterface()
	{
		return interfaceObject;
	}

	public boolean isInitialized()
	{
		return isInitialized;
	}

	/**
	 * Get the workbench window to show views and dialogs.
	 * @return The <code>Shell</code> of the current active workbench
	 *     window.
	 */
	public static Shell getWorkbenchWindowShell()
	{
		// Each lookup is null-checked, so the result is null whenever the workbench has no active
		// window.
		IWorkbench workbench = null;
		IWorkbenchWindow activeWindow = null;
		Shell shell = null;

		workbench = PlatformUI.getWorkbench();

		if (workbench != null)
		{
			activeWindow = workbench.getActiveWorkbenchWindow();
		}

		if (activeWindow != null)
		{
			shell = activeWindow.getShell();
		}

		return shell;
	}

	public static Display getWorkbenchDisplay()
	{
		IWorkbench workbench = null;
		Display display = null;

		workbench = PlatformUI.getWorkbench();

		if (workbench != null)
		{
			display = workbench.getDisplay();
		}

		return display;
	}

	/**
	 * Returns 0 when no platform helper was loaded; 0 is the "no handle" value for this method and
	 * for getWorkbenchWindowHandle.
	 */
	public long getWindowHandleFromShell(Shell shell)
	{
		long hwnd = 0;

		if (platformSpecificMethods != null)
		{
			hwnd = platformSpecificMethods.getWindowHandleFromShell(shell);
		}

		return hwnd;
	}

	/**
	 * Chains getWorkbenchWindowShell and getWindowHandleFromShell, and returns 0 if either step
	 * yields nothing.
	 */
	public long getWorkbenchWindowHandle()
	{
		long hwnd = 0;

		Shell shell = getWorkbenchWindowShell();

		if (shell != null)
		{
			hwnd = getWindowHandleFromShell(shell);
		}

		return hwnd;
	}

	/**
	 * Log a message.
	 * @param msg The message to log.
	 */
	public static void log(String msg)
	{
		log(msg, null);
	}

	/**
	 * Log a message and an exception.
	 * @param msg The message to log.
	 * @param t The exception to log.
	 */
	public static void log(String msg, Throwable t)
	{
		// Always logged at INFO severity with code OK, whatever the message or exception. It goes
		// through getDefault, so it works only while the plugin is started.
		getDefault().getLog().log(new Status(IStatus.INFO, "Helix ALM", IStatus.OK, msg, t)); //$NON-NLS-1$
	}

	/**
	 * Asks the interface whether the current user holds the given right on the table, passing 0 as
	 * the second argument. Returns false when the plugin is uninitialized or the call throws; the
	 * error is printed and command state is left as is.
	 */
	public boolean IsAllowed(TableID tableID, SecurityType security)
	{
		boolean allowed = false;

		if (plugin.isInitialized())
		{
			try
			{
				allowed = interfaceObject.CanUserDoForSecurity(tableID, 0, security);
			}
			catch (IllegalArgumentException invalidE)
			{
				handleException(invalidE);
			}
			catch (TestTrackException ttE)
			{
				handleException(ttE);
			}
		}

		return allowed;
	}

	/**
	 * Resets all five names to their defaults so values from an earlier connection do not linger.
	 * If connected, it overwrites each name whose tag is in the server's renamed-string list;
	 * other tags are ignored and a repeated tag's last value wins. Nothing happens while
	 * uninitialized.
	 */
	private void CacheRelevantRenameableFields()
	{
		if (plugin.isInitialized())
		{
			defectRenameableField = "Issue"; //$NON-NLS-1$
			testCaseRenameableField = "Test Case"; //$NON-NLS-1$
			testRunRenameableField = "Test Run"; //$NON-NLS-1$
			requirementRenameableField = "Requirement"; //$NON-NLS-1$
			requirementDocumentRenameableField = "Requirement Document"; //$NON-NLS-1$

			try
			{
				// When not connected, the defaults just restored are kept.
				if (interfaceObject.IsConnected())
				{
					ArrayList<RenamedString_v1> renamedStrings = interfaceObject.GetRenamedStringList();

					// For example, a list holding only tag "%DFUS_L%" with value "Bug" sets
					// defectRenameableField to "Bug" and leaves the other four at their defaults.
					for (RenamedString_v1 renamedString : renamedStrings)
					{
						if (renamedString.getTag().equals("%DFUS_L%")) //$NON-NLS-1$
						{
							defectRenameableField = renamedString.getValue();
						}
						else if (renamedString.getTag().equals("%TCUS_L%")) //$NON-NLS-1$
						{
							testCaseRenameableField = renamedString.getValue();
						}
						else if (renamedString.getTag().equals("%TRUS_L%")) //$NON-NLS-1$
						{
							testRunRenameableField = renamedString.getValue();
						}
						else if (renamedString.getTag().equals("%RQUS_L%")) //$NON-NLS-1$
						{
							requirementRenameableField = renamedString.getValue();
						}
						else if (renamedString.getTag().equals("%RDUS_L%")) //$NON-NLS-1$
						{
							requirementDocumentRenameableField = renamedString.getValue();
						}
					}
				}
			}
			catch (TestTrackException ttE)
			{
				// If the call fails partway through, names already applied stay and the rest keep
				// their defaults.
				handleException(ttE);
			}
		}
	}

	public void UpdateCommandText()
	{
		// The cache is refreshed before the elements, so any label computed during refresh reads
		// the new names.
		CacheRelevantRenameableFields();

		ICommandService commandService = null;
		IWorkbench workbench = null;

		workbench = PlatformUI.getWorkbench();

		if (workbench != null)
		{
			commandService = workbench.getService(ICommandService.class);
		}

		if (commandService != null)
		{
			// A null filter makes refreshElements update every UI element bound to the command.
			commandService.refreshElements(CONNECT_COMMAND_ID, null);
			commandService.refreshElements(SWITCHPROJECT_COMMAND_ID, null);
			commandService.refreshElements(DISCONNECT_COMMAND_ID, null);
			commandService.refreshElements(DEFECTLIST_COMMAND_ID, null);
			commandService.refreshElements(TESTCASELIST_COMMAND_ID, null);
			commandService.refreshElements(TESTRUNLIST_COMMAND_ID, null);
			commandService.refreshElements(REQUIREMENTLIST_COMMAND_ID, null);
			commandService.refreshElements(REQUIREMENTDOCUMENTLIST_COMMAND_ID, null);
			commandService.refreshElements(TASKLIST_COMMAND_ID, null);
			commandService.refreshElements(ADDDEFECT_COMMAND_ID, null);
			commandService.refreshElements(ADDTESTCASE_COMMAND_ID, null);
			commandService.refreshElements(ADDREQUIREMENT_COMMAND_ID, null);
			commandService.refreshElements(ADDREQUIREMENTDOCUMENT_COMMAND_ID, null);
			commandService.refreshElements(ADDTASK_COMMAND_ID, null);
			commandService.refreshElements(ABOUT_COMMAND_ID, null);
		}
	}

	/**
	 * Pushes the state into the source provider registered under COMMAND_ENABLE_STATE and returns
	 * that provider's previous state. Returns DISABLE_ALL when the workbench, service or provider
	 * is missing.
	 */
	public CommandEnableState setCommandEnableState(CommandEnableState enableState)
	{
		IWorkbench workbench = null;
		ISourceProviderService sourceProviderService = null;
		CommandStateSourceProvider commandEnableStateSourceProvider = null;
		CommandEnableState priorState = CommandEnableState.DISABLE_ALL;

		workbench = PlatformUI.getWorkbench();

		if (workbench != null)
		{
			sourceProviderService = workbench.getService(ISourceProviderService.class);

			if (sourceProviderService != null)
			{
				commandEnableStateSourceProvider =
						(CommandStateSourceProvider) sourceProviderService
								.getSourceProvider(CommandStateSourceProvider.COMMAND_ENABLE_STATE);

				if (commandEnableStateSourceProvider != null)
				{
					priorState = commandEnableStateSourceProvider.setCommandEnableState(enableState);
				}
			}
		}

		return priorState;
	}

	/**
	 * Sets workbook visibility, then add-task visibility, on the VISIBLE_STATE provider. Only the
	 * add-task call's previous state is returned; NOT_VISIBLE_ALL is returned when the provider
	 * cannot be reached.
	 */
	public VisibilityState setCommandVisibleState(boolean workbook, boolean addTask)
	{
		IWorkbench workbench = null;
		ISourceProviderService sourceProviderService = null;
		CommandVisibilitySourceProvider commandVisibleStateSourceProvider = null;
		VisibilityState priorState = VisibilityState.NOT_VISIBLE_ALL;

		workbench = PlatformUI.getWorkbench();

		if (workbench != null)
		{
			sourceProviderService = workbench.getService(ISourceProviderService.class);

			if (sourceProviderService != null)
			{
				commandVisibleStateSourceProvider =
						(CommandVisibilitySourceProvider) sourceProviderService
								.getSourceProvider(CommandVisibilitySourceProvider.VISIBLE_STATE);

				if (commandVisibleStateSourceProvider != null)
				{
					commandVisibleStateSourceProvider.setCommandVisibleStateWorkbook(workbook);
					priorState = commandVisibleStateSourceProvider.setVisibleStateAddTask(addTask);
				}
			}
		}

		return priorState;
	}

	/**
	 * Does nothing when there is no active window or page; a PartInitException from showView
	 * reaches the caller.
	 */
	public static void showView(String viewId) throws PartInitException
	{
		IWorkbench workbench = null;
		IWorkbenchWindow activeWindow = null;
		IWorkbenchPage activePage = null;

		workbench = PlatformUI.getWorkbench();

		if (workbench != null)
		{
			activeWindow = workbench.getActiveWorkbenchWindow();
		}

		if (activeWindow != null)
		{
			activePage = activeWindow.getActivePage();
		}

		if (activePage != null)
		{
			activePage.showView(viewId);
		}
	}

	/**
	 * Each listener gets its own new event with this plugin as source. The live list is iterated,
	 * so listeners must not register or unregister during the callback.
	 */
	public void fireConnectionStateChanged(ConnectionState connectionState)
	{
		for (IConnectionStateListener listener: connectionStateListeners)
		{
			listener.connectionStateChanged(new ConnectionStateEvent(this, connectionState));
		}
	}

	/**
	 * contains uses equals, so a repeat registration is ignored and each listener is notified once
	 * per event.
	 */
	public void addConnectionStateListener(IConnectionStateListener listener)
	{
		if (!connectionStateListeners.contains(listener))
		{
			connectionStateListeners.add(listener);
		}
	}

	public void removeConnectionStateListener(IConnectionStateListener listener)
	{
		// Removing a listener that was never added has no effect.
		connectionStateListeners.remove(listener);
	}

	public void handleException(Throwable e)
	{
		handleException(e, null);
	}

	/**
	 * Prints the stack trace to standard error and, if a state is given, applies it through
	 * setCommandEnableState. The one-argument form passes null and so leaves enablement unchanged.
	 */
	public void handleException(Throwable e, CommandEnableState commandEnableState)
	{
		e.printStackTrace();

		if (commandEnableState != null)
		{
			setCommandEnableState(commandEnableState);
		}
	}

	/**
	 * Null when no platform helper was loaded, so callers must check before use.
	 */
	public IListWindowCreator getListWindowCreator()
	{
		IListWindowCreator listWindowCreator = null;

		if (platformSpecificMethods != null)
		{
			listWindowCreator = platformSpecificMethods.getListWindowCreator();
		}

		return listWindowCreator;
	}

	/**
	 * Picks the helper class by SWT platform (win32, cocoa or gtk) and JVM data model, then loads
	 * it by name and creates it with its no-argument constructor. For example, "gtk" on a 64-bit
	 * JVM loads the linux.x86_64 class. Any other platform leaves the helper null. Returns true
	 * only when an instance was created.
	 */
	@SuppressWarnings("unchecked")
	private boolean createPlatformSpecificMethods()
	{
		boolean bReturn = false;

		String platform = SWT.getPlatform().toLowerCase();
		Class<? extends IPlatformSpecificMethods> clazz = null;

		try
		{
			if (platform.equals("win32")) //$NON-NLS-1$
			{
				// The property is parsed as an int: 64 selects the x86_64 class and any other
				// number the x86 one. A missing or non-numeric value throws and is swallowed
				// below.
				if (Integer.parseInt(System.getProperty("sun.arch.data.model")) == 64) //$NON-NLS-1$

				{
					clazz =
							(Class<? extends IPlatformSpecificMethods>) Class
									.forName("com.zenribex.testtrack.eclipse.win32.x86_64.WindowsSpecificMethods"); //$NON-NLS-1$
				}
				else
				{
					clazz =
							(Class<? extends IPlatformSpecificMethods>) Class
									.forName("com.zenribex.testtrack.eclipse.win32.x86.WindowsSpecificMethods"); //$NON-NLS-1$
				}
			}
			else if (platform.equals("cocoa")) //$NON-NLS-1$
			{
				if (Integer.parseInt(System.getProperty("sun.arch.data.model")) == 64) //$NON-NLS-1$

				{
					clazz =
							(Class<? extends IPlatformSpecificMethods>) Class
									.forName("com.zenribex.testtrack.eclipse.cocoa.x86_64.CocoaSpecificMethods"); //$NON-NLS-1$
				}
				else
				{
					clazz =
							(Class<? extends IPlatformSpecificMethods>) Class
									.forName("com.zenribex.testtrack.eclipse.cocoa.x86.CocoaSpecificMethods"); //$NON-NLS-1$
				}
			}
			else if (platform.equals("gtk")) //$NON-NLS-1$
			{
				if (Integer.parseInt(System.getProperty("sun.arch.data.model")) == 64) //$NON-NLS-1$

				{
					clazz =
							(Class<? extends IPlatformSpecificMethods>) Class
									.forName("com.zenribex.testtrack.eclipse.linux.x86_64.LinuxSpecificMethods"); //$NON-NLS-1$
				}
				else
				{
					clazz =
							(Class<? extends IPlatformSpecificMethods>) Class
									.forName("com.zenribex.testtrack.eclipse.linux.x86.LinuxSpecificMethods"); //$NON-NLS-1$
				}
			}

			if (clazz != null)
			{
				platformSpecificMethods = clazz.newInstance();
				bReturn = true;
			}
		}
		catch (Exception e)
		{
			// A failure to load, cast or instantiate the class is swallowed:
			// platformSpecificMethods stays null, and start later skips API initialization.
			bReturn = false;
		}

		return bReturn;
	}
}
