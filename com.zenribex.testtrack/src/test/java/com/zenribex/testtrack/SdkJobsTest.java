/*
 * Drives the SDK through TTVersionIndependent and the interfaces it returns, all configured by a
 * text data file. Each test instance gets its v5 interface from start, which writes the data,
 * clears the journal and initializes the API. stop deinitializes after every test, so no
 * connection or project carries over. Inside a test, serve rewrites only the data file to change
 * what later calls see, such as a prompt answer, a version or a down server. lastCall then reads
 * the journal back to check what each call passed on.
 */
package com.zenribex.testtrack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SDK's jobs, through TTVersionIndependent and the interfaces it hands out, on the stand-in
 * library installed by stubs/ttintegration. The server's content is the data file that
 * TTINTEGRATION_DATA names; what the calls did is read back from TTINTEGRATION_JOURNAL.
 */
class SdkJobsTest
{
	/**
	 * If either variable is unset, getenv returns null and Path.of throws during class
	 * initialization, so no test in the class runs.
	 */
	private static final Path DATA = Path.of(System.getenv("TTINTEGRATION_DATA"));
	private static final Path JOURNAL = Path.of(System.getenv("TTINTEGRATION_JOURNAL"));

	/**
	 * JUnit builds a new instance for each test method, so this initializer rewrites the data and
	 * re-initializes before every test. The cast relies on version 5 returning TTIntegration_v5,
	 * which the first test asserts.
	 */
	private final TTIntegration_v5 v5 = (TTIntegration_v5) start("answer OK");

	/** Writes the server's content and (re)initializes the API, which reads it. */
	private static Object start(String... extra)
	{
		// Checked exceptions are wrapped in IllegalStateException so start can be used in a field
		// initializer with no throws clause.
		try
		{
			serve(extra);
			// The journal is removed before initializing, so its first line is the TTAPIInitialize
			// entry and lastCall sees only calls made after this point.
			Files.deleteIfExists(JOURNAL);
			TTVersionIndependent.TTAPIInitialize(HostApp.SDK);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
		return TTVersionIndependent.GetVersionSpecificInterface(5);
	}

	/**
	 * Leaves the journal and initialization alone. The tests that call it mid-test rely on later
	 * calls reading the new content.
	 */
	private static void serve(String... extra) throws IOException
	{
		// The first record of a kind wins, so the extra lines go first.
		List<String> lines = new ArrayList<>(List.of(extra));
		// These records are the values the tests trace: version 5.1.7, projects 10 Alpha and 20
		// Beta, a saved admin login on project 10, a Bug rename in project 10 only, and a LIST
		// denial on TASKS in project 20.
		lines.addAll(List.of("version 5 1 7", "user admin pw", "user guest guest", "project 10 Alpha",
				"project 20 Beta", "saved admin pw 10", "rename 10 %DFUS_L% Bug", "deny 20 TASKS LIST", "field DEFECTS 1 Summary",
				"field DEFECTS 2 Severity", "esig REQUIREMENTS USERNAME PASSWORD", "category DEFECTS 3 General"));
		// Files.write with no options truncates an existing file, so nothing from the previous
		// content survives.
		Files.write(DATA, lines);
	}

	/**
	 * Matches the function name plus a space and returns the last such line, or an empty string if
	 * there is none. A bare line such as "Disconnect" never matches, which is why Disconnect is
	 * counted directly below.
	 */
	private static String lastCall(String function) throws IOException
	{
		// readAllLines throws NoSuchFileException if nothing has been journaled since start
		// deleted the file.
		List<String> calls = Files.readAllLines(JOURNAL).stream().filter(l -> l.startsWith(function + " ")).toList();
		return calls.isEmpty() ? "" : calls.get(calls.size() - 1);
	}

	/**
	 * Server address and port keep their defaults of an empty string and 0.
	 */
	private static ConnectionInfo_v4 info(String user, String password, long project)
	{
		ConnectionInfo_v4 info = new ConnectionInfo_v4();
		info.setUserName(user);
		info.setPassword(password);
		info.setProjectID(project);
		return info;
	}

	@AfterEach
	void stop() throws TestTrackException
	{
		// Runs after every test, including failed ones, so the next start begins from a
		// deinitialized API.
		TTVersionIndependent.TTAPIDeinitialize();
	}

	@Test
	void reportsVersionsAndHandsOutTheInterfaceOfEachVersion() throws Exception
	{
		Version server = TTVersionIndependent.GetTestTrackVersion();
		// The text comes from the "version 5 1 7" record through Version.toString.
		assertEquals("5.1.7", server.toString());
		assertEquals(5, TTVersionIndependent.GetAPIVersion().getMajorVersion());
		assertInstanceOf(TTIntegration_v1.class, TTVersionIndependent.GetVersionSpecificInterface(1));
		assertInstanceOf(TTIntegration_v3.class, TTVersionIndependent.GetVersionSpecificInterface(3));
		assertInstanceOf(TTIntegration_v5.class, TTVersionIndependent.GetVersionSpecificInterface(5));
		// Any version above 5, such as 9, yields the v5 interface. Versions 2 and 4, as well as 0
		// and -1, yield null.
		assertInstanceOf(TTIntegration_v5.class, TTVersionIndependent.GetVersionSpecificInterface(9));
		for (int unlisted : new int[] { 2, 4, 0, -1 })
		{
			assertNull(TTVersionIndependent.GetVersionSpecificInterface(unlisted));
		}
		assertEquals("TTAPIInitialize host=SDK", Files.readAllLines(JOURNAL).get(0));
	}

	@Test
	void connectsWithConnectionInfoOfEachVersionAndDisconnects() throws Exception
	{
		ConnectionInfo_v1 info1 = new ConnectionInfo_v1();
		info1.setUserName("admin");
		info1.setPassword("pw");
		// v1 picks the project by name, so "Beta" resolves to project 20.
		info1.setProjectName("Beta");
		TTIntegration_v1 v1 = (TTIntegration_v1) TTVersionIndependent.GetVersionSpecificInterface(1);
		v1.Connect(info1);
		assertTrue(v1.IsConnected());
		assertEquals("Beta", v1.GetConnectionOptions().getProjectName());

		ConnectionInfo_v3 info3 = new ConnectionInfo_v3();
		info3.setUserName("guest");
		info3.setPassword("guest");
		info3.setProjectID(10);
		new TTIntegration_v3().Connect(info3);
		assertEquals("Connect user=guest project=10", lastCall("Connect"));

		v5.Connect(info("admin", "pw", 20));
		ConnectionInfo_v4 options = v5.GetConnectionOptions();
		assertEquals("admin", options.getUserName());
		assertEquals(20, options.getProjectID());
		// The options returned after connecting carry an empty password even though "pw" was used.
		assertEquals("", options.getPassword());

		v5.Disconnect();
		assertFalse(v5.IsConnected());
		// A second Disconnect journals nothing, so the count stays at 1.
		v5.Disconnect();
		assertEquals(1, Files.readAllLines(JOURNAL).stream().filter(l -> l.equals("Disconnect")).count());
	}

	@Test
	void connectRefusesWrongPasswordAndUnknownProject() throws Exception
	{
		TestTrackException wrong = assertThrows(TestTrackException.class, () -> v5.Connect(info("admin", "nope", 10)));
		assertTrue(wrong.getMessage().contains("password"));
		TestTrackException unknown = assertThrows(TestTrackException.class, () -> v5.Connect(info("admin", "pw", 99)));
		assertTrue(unknown.getMessage().contains("project"));
		// Neither failed attempt leaves a connection behind.
		assertFalse(v5.IsConnected());
	}

	@Test
	void configuresAConnectionFromTheSavedOneKeepingOrClearingThePassword() throws Exception
	{
		// The user, password and project come from the saved record "saved admin pw 10". Passing
		// false instead clears the password.
		ConnectionInfo_v4 kept = v5.ConfigureConnection(1, new ConnectionInfo_v4(), true);
		assertEquals("admin", kept.getUserName());
		assertEquals("pw", kept.getPassword());
		assertEquals(10, kept.getProjectID());
		assertEquals("", v5.ConfigureConnection(1, new ConnectionInfo_v4(), false).getPassword());
		// start re-initializes with a CANCEL answer, while the v5 field still holds the interface
		// obtained before.
		start("answer CANCEL");
		assertThrows(CancelException.class, () -> v5.ConfigureConnection(1, new ConnectionInfo_v4(), true));
	}

	@Test
	void promptingConnectsUseTheSavedConnectionOrCancel() throws Exception
	{
		v5.Connect(4242L);
		assertTrue(v5.IsConnected());
		// Index 0 is TTAPIInitialize. The next two lines show the prompt answered OK, followed by
		// a connect using the saved admin login on project 10.
		assertEquals(List.of("Connect parent=4242 answer=OK", "Connect user=admin project=10"), Files.readAllLines(JOURNAL).subList(1, 3));

		serve("answer CANCEL");
		v5.DisconnectWithPrompt(4242L);
		// A cancelled disconnect prompt leaves the connection open.
		assertTrue(v5.IsConnected());
		assertThrows(CancelException.class, () -> v5.SwitchProject(4242L));
		serve("answer OK");
		v5.SwitchProject(4242L);
		// With the answer OK, SwitchProject(4242) journals project 20. Passing 10 instead journals
		// project 10.
		assertEquals("SwitchProject project=20", lastCall("SwitchProject"));
		v5.SwitchProject(10L);
		assertEquals("SwitchProject project=10", lastCall("SwitchProject"));
		v5.DisconnectWithPrompt(4242L);
		assertFalse(v5.IsConnected());

		TTIntegration_v1 v1 = (TTIntegration_v1) TTVersionIndependent.GetVersionSpecificInterface(1);
		v1.AutoConnect(1);
		assertTrue(v1.IsConnected());
		v1.Disconnect();
		serve("answer CANCEL");
		assertThrows(CancelException.class, () -> v5.AutoConnect(1L));
		// After the CANCEL answer, both the v5 AutoConnect and the v1 prompting Connect throw
		// CancelException.
		assertThrows(CancelException.class, () -> v1.Connect(1));
		assertFalse(v5.IsConnected());
	}

	@Test
	void switchProjectByIndexRefusesAnIndexOutOfRange() throws Exception
	{
		TTIntegration_v1 v1 = (TTIntegration_v1) TTVersionIndependent.GetVersionSpecificInterface(1);
		// Switching before any connection fails.
		assertThrows(TestTrackException.class, () -> v1.SwitchProject(0));
		v1.Connect(1);
		// Index 1 selects project 20, the second project in data order (Alpha 10, Beta 20). With
		// two projects, only 0 and 1 are valid, so 2 and -1 are refused.
		v1.SwitchProject(1);
		assertEquals("SwitchProject project=20", lastCall("SwitchProject"));
		assertThrows(InvalidParameterException.class, () -> v1.SwitchProject(2));
		assertThrows(InvalidParameterException.class, () -> v1.SwitchProject(-1));
	}

	@Test
	void listsTheServersProjectsAndChecksItsVersion() throws Exception
	{
		// The project ID in the login is 0, yet both projects are listed in data order.
		List<ProjectIdentifier_v1> projects = v5.GetProjectList(info("guest", "guest", 0));
		assertEquals(List.of("Alpha", "Beta"), projects.stream().map(ProjectIdentifier_v1::getProjectName).toList());
		assertEquals(20, projects.get(1).getProjectID());
		assertThrows(TestTrackException.class, () -> v5.GetProjectList(info("guest", "wrong", 0)));
		assertTrue(v5.IsProperVersion(info("guest", "guest", 0)));
		// This version record goes first, so it wins over "version 5 1 7" and makes 4.9.0 the
		// reported version.
		serve("version 4 9 0");
		ConnectionInfo_v3 info3 = new ConnectionInfo_v3();
		info3.setUserName("guest");
		info3.setPassword("guest");
		assertFalse(new TTIntegration_v3().IsProperVersion(info3));
	}

	@Test
	void addsItemsWithFieldsAttachmentsAndSignature(@TempDir Path dir) throws Exception
	{
		v5.Connect(info("admin", "pw", 10));
		// "Bug" resolves to DEFECTS through the rename record of project 10. Lower-case "task"
		// still maps to TASKS, and an unknown name gives INVALID.
		TableID type = v5.GetTypeForName("Bug");
		assertEquals(TableID.DEFECTS, type);
		assertEquals(TableID.TASKS, v5.GetTypeForName("task"));
		assertEquals(TableID.INVALID, v5.GetTypeForName("Widget"));

		Item_v1 template = new Item_v1();
		template.setItemType(type);
		// The template must have no fields or attachments yet. The fields are filled in data
		// order: Summary as ID 1, then Severity as ID 2.
		v5.GetFieldIDsAndNames(template);
		assertEquals(List.of("Summary", "Severity"), template.getFields().stream().map(FieldInfo_v1::getFieldName).toList());
		template.getFields().get(0).setFieldValue("Crash");
		TTIntegration_v1 v1 = (TTIntegration_v1) TTVersionIndependent.GetVersionSpecificInterface(1);
		v1.AddItem(template, null);
		int first = Integer.parseInt(lastCall("AddItem").replaceAll(".*number=(\\d+).*", "$1"));
		// Severity was never set, so it is journaled with the empty default value: 2=.
		assertTrue(lastCall("AddItem").endsWith("fields=[1=Crash,2=] attachments=[]"));

		// The attachment must exist on disk; the next test shows a missing path being refused.
		Path log = Files.writeString(dir.resolve("trace.log"), "trace");
		FileAttachment_v2 attachment = new FileAttachment_v2();
		attachment.setFileName(log.toString());
		Item_v2 item = new Item_v2();
		item.setItemType(type);
		item.getAttachments().add(attachment);
		new TTIntegration_v2().AddItem(item, null);
		// The second add gets the number after the first, for example 5 and then 6.
		assertTrue(lastCall("AddItem").contains("number=" + (first + 1) + " "));
		assertTrue(lastCall("AddItem").endsWith("attachments=[" + log + "]"));

		// Only REQUIREMENTS has an esig record, so DEFECTS needs no signature, and the null
		// signatures above were accepted.
		assertEquals(EnumSet.of(ESigComponent.USERNAME, ESigComponent.PASSWORD), v5.GetESigComponents(TableID.REQUIREMENTS));
		assertTrue(v5.GetESigComponents(TableID.DEFECTS).isEmpty());
		ElectronicSignature_v3 signature = new ElectronicSignature_v3();
		signature.setUserName("admin");
		signature.setPassword("pw");
		Item_v2 requirement = new Item_v2();
		requirement.setItemType(TableID.REQUIREMENTS);
		v5.AddItem(requirement, signature);
		assertTrue(lastCall("AddItem").startsWith("AddItem type=REQUIREMENTS number="));
	}

	@Test
	void addItemRefusesAnInvalidTypeAMissingAttachmentAndAMissingOrWrongSignature() throws Exception
	{
		v5.Connect(info("admin", "pw", 10));
		// An item whose type was never set is refused.
		assertThrows(InvalidParameterException.class, () -> v5.AddItem(new Item_v2(), null));

		FileAttachment_v2 missing = new FileAttachment_v2();
		missing.setFileName("/nonexistent/trace.log");
		Item_v2 item = new Item_v2();
		item.setItemType(TableID.DEFECTS);
		item.getAttachments().add(missing);
		TestTrackException e = assertThrows(TestTrackException.class, () -> v5.AddItem(item, null));
		// The error message names the missing path.
		assertTrue(e.getMessage().contains("/nonexistent/trace.log"));

		Item_v2 requirement = new Item_v2();
		requirement.setItemType(TableID.REQUIREMENTS);
		assertThrows(TestTrackException.class, () -> v5.AddItem(requirement, null));
		ElectronicSignature_v3 other = new ElectronicSignature_v3();
		other.setUserName("guest");
		other.setPassword("guest");
		// A guest signature is refused for the requirement, even though guest/guest is a valid
		// login in the data.
		assertThrows(TestTrackException.class, () -> v5.AddItem(requirement, other));
		// An empty result means that none of the three refused adds reached the journal.
		assertEquals("", lastCall("AddItem"));
	}

	@Test
	void windowCallsAreRecordedWithTypeModeAndParent() throws Exception
	{
		// The about dialog works with no connection and journals only the parent handle.
		v5.AboutDialog(77L);
		assertEquals("AboutDialog parent=77", lastCall("AboutDialog"));
		v5.Connect(info("admin", "pw", 10));
		WindowOptions_v5 options = new WindowOptions_v5();
		options.setWindowMode(WindowMode.EMBED);
		options.setParentHandle(0x5a00001L);
		v5.OpenItemList(TableID.TESTRUNS, options);
		// The hex handle is journaled in decimal because the long is concatenated into a string.
		assertEquals("OpenItemList type=TESTRUNS mode=EMBED parent=" + 0x5a00001L + " project=10", lastCall("OpenItemList"));

		Item_v2 item = new Item_v2();
		item.setItemType(TableID.TASKS);
		// With the answer OK, the add window returns 1 and journals an AddItem. With CANCEL, at
		// the end, it returns 2 and journals nothing.
		assertEquals(1, v5.OpenAddWindow(item, 88L));
		String added = lastCall("AddItem");
		List<Object> events = new ArrayList<>();
		v5.OpenAddWindow(item, new WindowOptions_v5(), false, new AddItemCallback() {
			public boolean Validate(TableID itemType)
			{
				events.add(itemType);
				return true;
			}

			public void Submit(ItemID_v1 itemID)
			{
				events.add(itemID);
			}
		});
		// Validate is recorded before Submit, and both receive the TASKS type of the item.
		assertEquals(TableID.TASKS, events.get(0));
		ItemID_v1 submitted = (ItemID_v1) events.get(1);
		assertEquals(TableID.TASKS, submitted.getItemType());
		assertNotEquals(added, lastCall("AddItem"));

		ArrayList<ItemID_v1> ids = new ArrayList<>(List.of(submitted));
		v5.OpenItemWindow(ids, false, false, options);
		// Items are journaled as TYPE#ID, together with the mode and parent from the options.
		assertEquals("OpenItemWindow items=[TASKS#" + submitted.getItemID() + "] mode=EMBED parent=" + 0x5a00001L, lastCall("OpenItemWindow"));
		ItemID_v1 never = new ItemID_v1();
		never.setItemType(TableID.TASKS);
		never.setItemID(submitted.getItemID() + 1);
		// An ID one past the one just submitted was never added, so the window refuses it.
		assertThrows(InvalidParameterException.class, () -> v5.OpenItemWindow(new ArrayList<>(List.of(never)), false, false, options));

		serve("answer CANCEL");
		String before = lastCall("AddItem");
		assertEquals(2, v5.OpenAddWindow(item, 88L));
		assertEquals(before, lastCall("AddItem"));
	}

	@Test
	void servesTheProjectsRenamedStringsAndUUID() throws Exception
	{
		v5.Connect(info("admin", "pw", 10));
		List<RenamedString_v1> renamed = v5.GetRenamedStringList();
		assertEquals(1, renamed.size());
		assertEquals("%DFUS_L%", renamed.get(0).getTag());
		assertEquals("Bug", renamed.get(0).getValue());
		String uuid = v5.GetUUID();
		// The UUID stays the same for repeated calls within one project and changes after
		// switching to project 20.
		assertEquals(uuid, v5.GetUUID());
		v5.SwitchProject(20L);
		// Project 20 has no rename record.
		assertTrue(v5.GetRenamedStringList().isEmpty());
		assertNotEquals(uuid, v5.GetUUID());
	}

	@Test
	void securityFollowsTheProjectsDenials() throws Exception
	{
		v5.Connect(info("admin", "pw", 10));
		assertTrue(v5.CanUserDoForSecurity(TableID.TASKS, 0, SecurityType.LIST));
		Security_v1 category = v5.GetCoreItemSecurity(TableID.DEFECTS, 0).get(0);
		assertEquals(3, category.getCategoryID());
		// Category 3 of DEFECTS grants both LIST and ADD, because project 10 has no denials.
		assertEquals(EnumSet.of(SecurityType.LIST, SecurityType.ADD), category.getAccess());
		v5.SwitchProject(20L);
		assertFalse(v5.CanUserDoForSecurity(TableID.TASKS, 0, SecurityType.LIST));
		// Only LIST on TASKS is denied in project 20, so ADD is still allowed.
		assertTrue(v5.CanUserDoForSecurity(TableID.TASKS, 0, SecurityType.ADD));
	}

	@Test
	void aServerThatIsDownAnswersWithACommunicationError() throws Exception
	{
		v5.Connect(info("admin", "pw", 10));
		// The "down" record makes every later server call fail with CommunicationErrorException.
		serve("down");
		assertThrows(CommunicationErrorException.class, () -> v5.SwitchProject(4242L));
		// The failed switch also ends the connection.
		assertFalse(v5.IsConnected());
		assertThrows(CommunicationErrorException.class, () -> v5.Connect(info("admin", "pw", 10)));
		// Even a plain version query fails while the server is down.
		assertThrows(CommunicationErrorException.class, TTVersionIndependent::GetTestTrackVersion);
	}
}
