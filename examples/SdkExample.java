/*
 * Walks the integration SDK through one session in a fixed order: initialize, get the version-5
 * interface, list projects, connect to the first one, read renamed labels and the fields of the
 * "Bug" type, add an item with a temporary file attached, check task rights before and after
 * switching to the second project, then disconnect and deinitialize. One ConnectionInfo_v4 is
 * filled step by step and reused. The field list read into the template is handed on to the added
 * item, so each step relies on the ones before it.
 */
import com.zenribex.testtrack.ConnectionInfo_v4;
import com.zenribex.testtrack.FieldInfo_v1;
import com.zenribex.testtrack.FileAttachment_v2;
import com.zenribex.testtrack.HostApp;
import com.zenribex.testtrack.Item_v1;
import com.zenribex.testtrack.Item_v2;
import com.zenribex.testtrack.ProjectIdentifier_v1;
import com.zenribex.testtrack.RenamedString_v1;
import com.zenribex.testtrack.SecurityType;
import com.zenribex.testtrack.TTIntegration_v5;
import com.zenribex.testtrack.TTVersionIndependent;
import com.zenribex.testtrack.TableID;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses the SDK as an integration would: connects to the server of stubs/ttintegration/server.txt,
 * adds a defect with an attachment and switches project. Prints what each call returned.
 */
public class SdkExample
{
	public static void main(String[] args) throws Exception
	{
		// TTAPIInitialize comes before every other call here, and TTAPIDeinitialize closes the API
		// at the end.
		TTVersionIndependent.TTAPIInitialize(HostApp.SDK);
		System.out.println("server version: " + TTVersionIndependent.GetTestTrackVersion());
		System.out.println("API version: " + TTVersionIndependent.GetAPIVersion());

		// The cast relies on the object returned for 5 implementing TTIntegration_v5; otherwise it
		// throws ClassCastException.
		TTIntegration_v5 integration = (TTIntegration_v5) TTVersionIndependent.GetVersionSpecificInterface(5);
		ConnectionInfo_v4 info = new ConnectionInfo_v4();
		info.setServerAddress("localhost");
		info.setUserName("administrator");
		info.setPassword("secret");
		// Only the address and credentials are set at this point; the project ID is set
		// afterwards, once a project from this list has been picked.
		List<ProjectIdentifier_v1> projects = integration.GetProjectList(info);
		for (ProjectIdentifier_v1 project : projects)
		{
			System.out.println("project " + project.getProjectID() + ": " + project.getProjectName());
		}

		// projects.get(0) here and get(1) below need at least two projects; with fewer, List.get
		// throws IndexOutOfBoundsException.
		info.setProjectID(projects.get(0).getProjectID());
		integration.Connect(info);
		System.out.println("connected: " + integration.IsConnected());
		for (RenamedString_v1 renamed : integration.GetRenamedStringList())
		{
			System.out.println("renamed " + renamed.getTag() + " = " + renamed.getValue());
		}
		TableID type = integration.GetTypeForName("Bug");
		System.out.println("type for name Bug: " + type);

		Item_v1 template = new Item_v1();
		template.setItemType(type);
		// Reads the field list for this type into the template. The loop then sets each value to
		// "Example " plus the field's name, so a field named Summary gets "Example Summary".
		integration.GetFieldIDsAndNames(template);
		for (FieldInfo_v1 field : template.getFields())
		{
			field.setFieldValue("Example " + field.getFieldName());
			System.out.println("field " + field.getFieldID() + " " + field.getFieldName() + " = " + field.getFieldValue());
		}

		// The attachment is named by the temp file's full path, and the file is deleted only after
		// deinitializing.
		File log = File.createTempFile("example", ".log");
		Files.writeString(log.toPath(), "stack trace\n");
		FileAttachment_v2 attachment = new FileAttachment_v2();
		attachment.setFileName(log.getPath());
		Item_v2 item = new Item_v2();
		item.setItemType(type);
		item.setFields(template.getFields());
		item.getAttachments().add(attachment);
		integration.AddItem(item, null);
		System.out.println("added a " + type + " item with " + log.getName() + " attached");

		// The same question is asked in the first project and again after SwitchProject, with 0 as
		// the middle argument both times, so the two printed answers show each project's rights.
		System.out.println("may add tasks: " + integration.CanUserDoForSecurity(TableID.TASKS, 0, SecurityType.ADD));
		integration.SwitchProject(projects.get(1).getProjectID());
		System.out.println("switched to project " + projects.get(1).getProjectName() + "; may add tasks: "
				+ integration.CanUserDoForSecurity(TableID.TASKS, 0, SecurityType.ADD));

		integration.Disconnect();
		System.out.println("connected: " + integration.IsConnected());
		TTVersionIndependent.TTAPIDeinitialize();
		log.delete();
	}
}
