/*
 * Drives the plug-in's commands from a startup hook and checks their effects. earlyStartup queues
 * runAll on the display thread. runAll collects the public test methods, sorts them by name and
 * calls reset before each one. reset rewrites the data file, disconnects if needed, hides the six
 * list views and records the journal length, so that calls() returns only the lines appended
 * during the current test. Tests read results through the command source providers, the menu bar,
 * and each list view's content control, which is reached by reflection.
 */
package com.zenribex.testtrack.eclipse.tests;

import com.zenribex.testtrack.eclipse.TestTrackPlugin;
import com.zenribex.testtrack.eclipse.ui.CommandStateSourceProvider;
import com.zenribex.testtrack.eclipse.ui.CommandVisibilitySourceProvider;
import com.zenribex.testtrack.eclipse.ui.ListViewManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.services.ISourceProviderService;

/**
 * The plug-in's jobs, each run as a menu click runs it (IHandlerService.executeCommand on the
 * command id), inside the workbench that start-eclipse --test launches, against the stand-in for
 * the native library. Every method named test... is one test; each writes the server's content to
 * the file that TTINTEGRATION_DATA names and reads back what a user would see or what the stand-in
 * recorded in TTINTEGRATION_JOURNAL. Prints the closing line "N passed, N failed", writes it to the
 * file named by the testtrack.tests.result property, and closes the workbench.
 */
public class PluginJobsTest implements IStartup
{
	/**
	 * Shared prefix of command ids (UI + "commands." + name) and view ids (UI + "views." + name).
	 */
	private static final String UI = "com.zenribex.testtrack.eclipse.ui.";
	/**
	 * Exact label texts for the disconnected and permission-denied cases; equal compares them
	 * character for character.
	 */
	private static final String NOT_CONNECTED = "The list is not available because Eclipse is not connected to the Helix ALM Server.";
	private static final String NOT_ALLOWED = "You do not have permission to view the list.";
	/**
	 * Both paths are read from the environment when the class loads; if a variable is unset,
	 * Path.of(null) throws NullPointerException and the class cannot initialize.
	 */
	private static final Path DATA = Path.of(System.getenv("TTINTEGRATION_DATA"));
	private static final Path JOURNAL = Path.of(System.getenv("TTINTEGRATION_JOURNAL"));

	/**
	 * Taken once at construction; every test reads the connection state through this instance.
	 */
	private final TestTrackPlugin plugin = TestTrackPlugin.getDefault();
	/** Journal lines written before the running test began. */
	private int journalStart;

	@Override
	public void earlyStartup()
	{
		// asyncExec defers runAll until the display thread runs its queue. SWT widgets, menus and
		// views can only be touched on that thread.
		PlatformUI.getWorkbench().getDisplay().asyncExec(this::runAll);
	}

	private void runAll()
	{
		// Only public methods declared in this class count, and the helpers are private. Sorting
		// by name fixes the order: testAbout... runs before testConnect....
		List<Method> tests = new ArrayList<>(Arrays.stream(getClass().getDeclaredMethods())
				.filter(m -> m.getName().startsWith("test") && Modifier.isPublic(m.getModifiers())).toList());
		tests.sort(Comparator.comparing(Method::getName));
		int passed = 0, failed = 0;
		for (Method test : tests)
		{
			try
			{
				// reset runs inside the try, so a failing reset counts as a failure of that test
				// instead of ending the run.
				reset();
				test.invoke(this);
				passed++;
				System.out.println("PASSED " + test.getName());
			}
			catch (Throwable t)
			{
				failed++;
				System.out.println("FAILED " + test.getName());
				(t instanceof InvocationTargetException e ? e.getCause() : t).printStackTrace(System.out);
			}
		}
		String closing = passed + " passed, " + failed + " failed";
		System.out.println(closing);
		try
		{
			// If the property is unset, Path.of(null) throws; the catch prints the error and the
			// workbench is still closed.
			Files.writeString(Path.of(System.getProperty("testtrack.tests.result")), closing + "\n");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		PlatformUI.getWorkbench().close();
	}

	// ---- the jobs ------------------------------------------------------------------------------

	public void testStartInitializesTheApiAndPicksTheLinuxHelper() throws Exception
	{
		check(plugin.isInitialized(), "the plug-in is initialized");
		equal("TTAPIInitialize host=ECLIPSE", Files.readAllLines(JOURNAL).get(0));
		equal("com.zenribex.testtrack.eclipse.linux.x86_64.LinuxListWindowCreator", plugin.getListWindowCreator().getClass().getName());
		equal("ENABLE_FOR_DISCONNECTED", enableState());
		equal("NOT_VISIBLE_ALL", visibility());
		check(!enabled("disconnect") && !enabled("adddefect") && enabled("connect") && enabled("defectlist"), "disconnected commands enabled");
	}

	public void testConnectRenamesLabelsAndShowsTaskCommands() throws Exception
	{
		run("connect");
		check(plugin.getIntegrationInterface().IsConnected(), "connected");
		// project=10 comes from the line "saved admin pw 10" that serve writes.
		check(calls().contains("Connect user=admin project=10"), "connected to the saved project");
		equal("ENABLE_FOR_CONNECTED", enableState());
		equal("VISIBLE_ALL", visibility());
		// Bug and Check come from the rename lines for project 10. The task entries show because
		// the deny lines apply only to project 20.
		check(menu().containsAll(List.of("Bug List", "Add Bug", "Check List", "Test Run List", "Task List", "Add Task")), "renamed labels: " + menu());
	}

	public void testConnectCancelledStaysDisconnected() throws Exception
	{
		// serve puts this line ahead of the default "answer OK", and the first record of a kind
		// wins, so the connect prompt is answered CANCEL.
		serve("answer CANCEL");
		run("connect");
		check(!plugin.getIntegrationInterface().IsConnected(), "not connected");
		check(calls().stream().anyMatch(l -> l.startsWith("Connect parent=") && l.endsWith("answer=CANCEL")), "prompted");
		equal("ENABLE_FOR_DISCONNECTED", enableState());
		check(menu().contains("Issue List") && !menu().contains("Task List"), "default labels: " + menu());
	}

	public void testDisconnectRestoresDefaultsAndViews() throws Exception
	{
		run("connect");
		run("defectlist");
		run("disconnect");
		check(!plugin.getIntegrationInterface().IsConnected(), "disconnected");
		equal("ENABLE_FOR_DISCONNECTED", enableState());
		equal("NOT_VISIBLE_ALL", visibility());
		check(menu().contains("Issue List") && menu().contains("Add Issue"), "default labels: " + menu());
		// The defectlist view stays open through the disconnect and switches to the not-connected
		// label.
		equal(NOT_CONNECTED, labelOf("defectlist"));
	}

	public void testDisconnectCancelledStaysConnected() throws Exception
	{
		run("connect");
		serve("answer CANCEL");
		run("disconnect");
		check(plugin.getIntegrationInterface().IsConnected(), "still connected");
		equal("ENABLE_FOR_CONNECTED", enableState());
		equal("VISIBLE_ALL", visibility());
	}

	public void testSwitchProjectRebuildsViewsAndFollowsRights() throws Exception
	{
		run("connect");
		run("tasklist");
		long before = embeddedHandle("tasklist");
		// The first switch goes from 10 to 20, where the default data denies TASKS LIST and ADD.
		// The task list therefore shows the permission label and visibility drops. The second
		// switch leaves that state and builds a new embedded window, so its handle differs from
		// before.
		run("switchproject");
		check(calls().contains("SwitchProject project=20"), "moved to the next project");
		equal(NOT_ALLOWED, labelOf("tasklist"));
		equal("NOT_VISIBLE_ALL", visibility());
		run("switchproject");
		check(embeddedHandle("tasklist") != before, "list rebuilt");
		equal("VISIBLE_ALL", visibility());
	}

	public void testSwitchProjectWithTheServerDownFallsBackToDisconnected() throws Exception
	{
		run("connect");
		run("requirementlist");
		// "down" is written only after connecting, so the failure hits the switch itself.
		serve("down");
		run("switchproject");
		check(!plugin.getIntegrationInterface().IsConnected(), "connection lost");
		equal("ENABLE_FOR_DISCONNECTED", enableState());
		equal("NOT_VISIBLE_ALL", visibility());
		equal(NOT_CONNECTED, labelOf("requirementlist"));
	}

	public void testListViewsFollowTheConnection() throws Exception
	{
		// lists and types pair by index: each view's window must appear in an OpenItemList line
		// with that type and that view's handle.
		String[] lists = { "defectlist", "testcaselist", "testrunlist", "requirementlist", "requirementdocumentlist", "tasklist" };
		String[] types = { "DEFECTS", "TESTCASES", "TESTRUNS", "REQUIREMENTS", "REQUIREMENTDOCUMENTS", "TASKS" };
		for (String list : lists)
		{
			run(list);
			equal(NOT_CONNECTED, labelOf(list));
		}
		// Connecting updates the views already open; their commands are not run again before the
		// handles are checked.
		run("connect");
		for (int i = 0; i < lists.length; i++)
		{
			long handle = embeddedHandle(lists[i]);
			check(handle != 0, lists[i] + " embeds a window");
			check(calls().contains("OpenItemList type=" + types[i] + " mode=EMBED parent=" + handle + " project=10"), lists[i] + " list opened in its view");
		}
		run("disconnect");
		for (String list : lists)
		{
			equal(NOT_CONNECTED, labelOf(list));
		}
	}

	public void testDeniedListShowsNoPermission() throws Exception
	{
		// This extra deny line makes the saved project 10 refuse test-run listing, so the view
		// shows the permission label and no OpenItemList for TESTRUNS is logged.
		serve("deny 10 TESTRUNS LIST");
		run("connect");
		run("testrunlist");
		equal(NOT_ALLOWED, labelOf("testrunlist"));
		check(calls().stream().noneMatch(l -> l.startsWith("OpenItemList type=TESTRUNS")), "no list opened");
		run("disconnect");
		equal(NOT_CONNECTED, labelOf("testrunlist"));
	}

	public void testAddCommandsOpenAnAddWindowForTheirType() throws Exception
	{
		run("connect");
		String[] commands = { "adddefect", "addtestcase", "addrequirement", "addrequirementdocument", "addtask" };
		String[] types = { "DEFECTS", "TESTCASES", "REQUIREMENTS", "REQUIREMENTDOCUMENTS", "TASKS" };
		for (int i = 0; i < commands.length; i++)
		{
			run(commands[i]);
			List<String> calls = calls();
			// Each add command logs the add window and then AddItem, so the last two lines of
			// calls() are checked. parent must be a number that does not start with 0.
			String window = calls.get(calls.size() - 2);
			check(window.matches("OpenAddWindow type=" + types[i] + " mode=MODAL parent=[1-9][0-9]* answer=OK"), "add window: " + window);
			check(calls.get(calls.size() - 1).startsWith("AddItem type=" + types[i] + " "), "item added: " + calls);
		}
		equal("ENABLE_FOR_CONNECTED", enableState());
	}

	public void testAboutShowsTheAboutBoxOverTheWorkbench() throws Exception
	{
		run("about");
		// Needs no connection; the parent handle must be a number without a leading 0.
		check(calls().stream().anyMatch(l -> l.matches("AboutDialog parent=[1-9][0-9]*")), "about box: " + calls());
		equal("ENABLE_FOR_DISCONNECTED", enableState());
	}

	// ---- helpers -------------------------------------------------------------------------------

	/** Default server content, disconnected, no list view open. */
	private void reset() throws Exception
	{
		// The data is rewritten before disconnecting, so a CANCEL answer left by the previous test
		// cannot block this disconnect.
		serve();
		if (plugin.getIntegrationInterface().IsConnected())
		{
			run("disconnect");
		}
		IWorkbenchPage page = page();
		for (String view : List.of("defectlist", "testcaselist", "testrunlist", "requirementlist", "requirementdocumentlist", "tasklist"))
		{
			IViewPart part = page.findView(UI + "views." + view);
			if (part != null)
			{
				page.hideView(part);
			}
		}
		// Counted last, so the lines from reset's own disconnect stay out of calls(); a missing
		// journal counts as 0 lines.
		journalStart = Files.exists(JOURNAL) ? Files.readAllLines(JOURNAL).size() : 0;
	}

	/** The extra lines go first: the stand-in takes the first record of a kind. */
	private static void serve(String... extra) throws Exception
	{
		// Copied into a mutable list so the defaults can follow the extras; Files.write replaces
		// the whole file.
		List<String> lines = new ArrayList<>(List.of(extra));
		lines.addAll(List.of("version 5 0 0", "user admin pw", "project 10 Alpha", "project 20 Beta", "saved admin pw 10", "answer OK",
				"rename 10 %DFUS_L% Bug", "rename 10 %TCUS_L% Check", "deny 20 TASKS LIST", "deny 20 TASKS ADD"));
		Files.write(DATA, lines);
	}

	private static void run(String command) throws Exception
	{
		// The null argument means no SWT event is passed to the handler.
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(UI + "commands." + command, null);
	}

	private static boolean enabled(String command)
	{
		// Asks the command itself, so the result reflects its handler's current enablement.
		return PlatformUI.getWorkbench().getService(org.eclipse.ui.commands.ICommandService.class).getCommand(UI + "commands." + command).isEnabled();
	}

	private List<String> calls() throws Exception
	{
		List<String> all = Files.readAllLines(JOURNAL);
		// Rereads the file on each call; the result is a subList view of the list just read.
		return all.subList(journalStart, all.size());
	}

	private static String state(String name)
	{
		ISourceProviderService service = PlatformUI.getWorkbench().getService(ISourceProviderService.class);
		// The provider is looked up by the same name that keys its value in the state map.
		Map<?, ?> state = service.getSourceProvider(name).getCurrentState();
		return (String) state.get(name);
	}

	private static String enableState()
	{
		return state(CommandStateSourceProvider.COMMAND_ENABLE_STATE);
	}

	private static String visibility()
	{
		return state(CommandVisibilitySourceProvider.VISIBLE_STATE);
	}

	private static IWorkbenchPage page()
	{
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/** The labels of the TestTrack menu's visible items, as the menu bar shows them. */
	private static List<String> menu()
	{
		for (MenuItem top : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getMenuBar().getItems())
		{
			// Mnemonic ampersands are removed before comparing, so "&TestTrack" matches.
			if (top.getText().replace("&", "").equals("TestTrack"))
			{
				Menu menu = top.getMenu();
				// Sending Show lets the menu fill itself as it does when a user opens it. Empty
				// texts such as separators are dropped, and Hide is sent afterwards.
				menu.notifyListeners(SWT.Show, new Event());
				List<String> labels = Arrays.stream(menu.getItems()).map(MenuItem::getText).filter(t -> !t.isEmpty()).toList();
				menu.notifyListeners(SWT.Hide, new Event());
				return labels;
			}
		}
		throw new AssertionError("no TestTrack menu");
	}

	/** What the list view shows. */
	private static Control shown(String view) throws Exception
	{
		IViewPart part = page().findView(UI + "views." + view);
		check(part != null, view + " view open");
		// getDeclaredField looks only in the view's own class, so listViewManager must be declared
		// there; setAccessible allows reading it even if it is private.
		Field field = part.getClass().getDeclaredField("listViewManager");
		field.setAccessible(true);
		return ((ListViewManager) field.get(part)).getContent();
	}

	private static String labelOf(String view) throws Exception
	{
		Control shown = shown(view);
		check(shown instanceof Label, view + " shows a label, not " + shown);
		return ((Label) shown).getText();
	}

	private static long embeddedHandle(String view) throws Exception
	{
		Control shown = shown(view);
		check(shown instanceof Composite && (shown.getStyle() & SWT.EMBEDDED) != 0, view + " shows an embedded list, not " + shown);
		// SWT's window id for an EMBEDDED composite; tests compare it with the parent= values in
		// the journal.
		return ((Composite) shown).embeddedHandle;
	}

	/**
	 * check and equal throw AssertionError, which runAll catches and counts as a failure of the
	 * current test.
	 */
	private static void check(boolean condition, String what)
	{
		if (!condition)
		{
			throw new AssertionError("expected: " + what);
		}
	}

	private static void equal(Object expected, Object actual)
	{
		if (!Objects.equals(expected, actual))
		{
			throw new AssertionError("expected <" + expected + "> but was <" + actual + ">");
		}
	}
}
