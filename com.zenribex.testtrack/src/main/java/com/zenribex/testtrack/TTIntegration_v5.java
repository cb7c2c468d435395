package com.zenribex.testtrack;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * The starting engine to access TestTrack functionality.
 */
public class TTIntegration_v5 {
	/**
	 * Connect to a database using the provided ConnectionInfo.
	 *
	 * @param info The connection information using details, such as database name and IP address.
	 * @throws TestTrackException
	 * @throws IllegalArgumentException
	 */
	public void Connect(ConnectionInfo_v4 info) throws TestTrackException, IllegalArgumentException {
		if (info == null) {
			throw new IllegalArgumentException("info cannot be null");
		}
		// Uses the v5 native layer, which takes ConnectionInfo_v4.
		TTInterface_v5.Connect(info);
	}

	/**
	 * Connects to the server using the information provided in the connection window. This function should only be used to connect the add-in to the server from within TestTrack.
	 *
	 * @param minimumProjectID The minimum project ID required to be successfully connected.
	 * @throws TestTrackException
	 */
	@VisualInterface
	public void Connect(long minimumProjectID) throws TestTrackException {
		// Project IDs and window handles are long in this class, so these calls go through the v5
		// native layer, which takes long.
		TTInterface_v5.Connect(minimumProjectID);
	}

	/**
	 * Select a project for use in the integration library.
	 *
	 * @param projectID The unique identifier of the project to use.
	 * @throws TestTrackException
	 */
	@VisualInterface
	public void SwitchProject(long projectID) throws TestTrackException {
		// A long project ID is passed to v5 unchecked.
		TTInterface_v5.SwitchProject(projectID);
	}

	/**
	 * Configure a connection in TestTrack.
	 *
	 * @param minimumProjectID The minimum project ID required to be successfully connected.
	 * @param inConnection     Connection information to use for configuration.
	 * @param inputOnly        Whether or not run the configuration screen
	 * @return The resulting connection information chosen by the end user.
	 * @throws TestTrackException
	 * @throws IllegalArgumentException
	 */
	@VisualInterface
	public ConnectionInfo_v4 ConfigureConnection(long minimumProjectID, ConnectionInfo_v4 inConnection, boolean inputOnly) throws TestTrackException, IllegalArgumentException {
		if (inConnection == null) {
			throw new IllegalArgumentException("inConnection cannot be null");
		}
		// Returns ConnectionInfo_v4, the type Connect and GetProjectList take here.
		return TTInterface_v5.ConfigureConnection(minimumProjectID, inConnection, inputOnly);
	}

	/**
	 * Automatically connect to the server using the information provided in the connection window. This function should only be used to connect the add-in to the server from within TestTrack.
	 *
	 * @param minimumProjectID The minimum project ID required to be successfully connected.
	 * @throws TestTrackException
	 */
	@VisualInterface
	public void AutoConnect(long minimumProjectID) throws TestTrackException {
		TTInterface_v5.AutoConnect(minimumProjectID);
	}

	/**
	 * Disconnects from the current database.
	 *
	 * @throws TestTrackException
	 */
	public void Disconnect() throws TestTrackException {
		// Disconnect takes no arguments, so the v1 native call is reused.
		TTInterface_v1.Disconnect();
	}

	/**
	 * Disconnects from the current database.
	 *
	 * @param parent The window parent for the disconnect message.
	 * @throws TestTrackException
	 */
	@VisualInterface
	public void DisconnectWithPrompt(long parent) throws TestTrackException {
		// The parent window handle is a long here; v5 takes it unchanged.
		TTInterface_v5.DisconnectWithPrompt(parent);
	}

	/**
	 * Indicates whether or not the integration library is currently connected to a database.
	 *
	 * @return True if the integration library is connected, or false if the it is not.
	 * @throws TestTrackException
	 */
	public boolean IsConnected() throws TestTrackException {
		// Connection state is read through the v1 native layer whichever version made the
		// connection.
		return TTInterface_v1.IsConnected();
	}

	/**
	 * Gets a list of the current projects on the server.
	 *
	 * @param info User login as well as ip and port for server.
	 * @return A list of all current projects on the server.
	 * @throws TestTrackException
	 * @throws IllegalArgumentException
	 */
	public ArrayList<ProjectIdentifier_v1> GetProjectList(ConnectionInfo_v4 info) throws TestTrackException, IllegalArgumentException {
		if (info == null) {
			throw new IllegalArgumentException("info cannot be null");
		}
		return TTInterface_v5.GetProjectList(info);
	}

	/**
	 * Determines whether or not the library and server connected to are the correct versions.
	 *
	 * @param info Server information to connect to.
	 * @return True if the library matches the server version.
	 * @throws TestTrackException
	 * @throws IllegalArgumentException
	 */
	public boolean IsProperVersion(ConnectionInfo_v4 info) throws TestTrackException, IllegalArgumentException {
		if (info == null) {
			throw new IllegalArgumentException("info cannot be null");
		}
		return TTInterface_v5.IsProperVersion(info);
	}

	/**
	 * Displays an about box with information about the end user's TestTrack installation.
	 *
	 * @param parent The window parent for the about box.
	 * @throws TestTrackException
	 */
	@VisualInterface
	public void AboutDialog(long parent) throws TestTrackException {
		// The parent handle is passed as a long to the v5 native layer.
		TTInterface_v5.AboutDialog(parent);
	}

	/**
	 * Display an item list window on the specified item type.
	 *
	 * @param itemType      The item type to display.
	 * @param windowOptions Window options for the recently opened window.
	 * @throws TestTrackException
	 * @throws IllegalArgumentException
	 */
	@VisualInterface
	public void OpenItemList(TableID itemType, WindowOptions_v5 windowOptions) throws TestTrackException, IllegalArgumentException {
		if (itemType == null) {
			throw new IllegalArgumentException("itemType cannot be null");
		}
		if (windowOptions == null) {
			throw new IllegalArgumentException("windowOptions cannot be null");
		}
		// Uses WindowOptions_v5, so the call goes to the v5 native layer.
		TTInterface_v5.OpenItemList(itemType, windowOptions);
	}

	/**
	 * Open an add window for the specified item type, optionally populating the fields and attachments provided in the item.
	 *
	 * @param item          The item to add. Cannot be null.
	 * @param windowOptions Window options for the recently opened window.
	 * @param modalWindow   True if the add should be modal, otherwise false.
	 * @param callback      A callback that will be called when adding a new item. The callback will serve as a "Validate" callback and a "Submit" callback.
	 * @throws TestTrackException
	 * @throws IllegalArgumentException
	 */
	@VisualInterface
	public void OpenAddWindow(Item_v2 item, WindowOptions_v5 windowOptions, boolean modalWindow, AddItemCallback callback) throws TestTrackException, IllegalArgumentException {
		if (item == null) {
			throw new IllegalArgumentException("item cannot be null");
		}
		if (windowOptions == null) {
			throw new IllegalArgumentException("windowOptions cannot be null");
		}
		// The callback is not null-checked and reaches native code as given.
		TTInterface_v5.OpenAddWindow(item, windowOptions, modalWindow, callback);
	}

	/**
	 * Create a new item for each window kind. ie, call OpenAddWindow in order to edit the item, then call Submit to add the item to the database. The caller is responsible for retrieving the item they created using this call.
	 *
	 * @param item     The item to add. Cannot be null.
	 * @param windowID The "Item Unique ID" of the window to create. If a "true" value is passed to "includeItemUniqueIDs" when using OpenItemWindow, the value of the dialog box's "Item Unique ID" will match the windowID value in the associated add function.
	 * @return An ID that can be used with the Save, Cancel, or Submit functions
	 * @throws TestTrackException
	 * @throws IllegalArgumentException
	 */
	@VisualInterface
	public int OpenAddWindow(Item_v2 item, long windowID) throws TestTrackException, IllegalArgumentException {
		if (item == null) {
			throw new IllegalArgumentException("item cannot be null");
		}
		// windowID is a long here, but the returned handle is still an int.
		return TTInterface_v5.OpenAddWindow(item, windowID);
	}

	/**
	 * Add a TestTrack item to the database. The caller is responsible for retrieving the item they created using this call.
	 *
	 * @param item      The item to add.
	 * @param signature The electronic signature object for the sign action. Only include this parameter if you are submitting to an item type that requires approval. Otherwise, pass "NULL."
	 * @throws TestTrackException
	 * @throws IllegalArgumentException
	 */
	public void AddItem(Item_v2 item, ElectronicSignature_v3 signature) throws TestTrackException, IllegalArgumentException {
		if (item == null) {
			throw new IllegalArgumentException("item cannot be null");
		}
		// AddItem still goes through the v3 native layer with ElectronicSignature_v3; null is
		// allowed.
		TTInterface_v3.AddItem(item, signature);
	}

	/**
	 * Display the details of a TestTrack item.
	 *
	 * @param items            Specifies the item to open, and optionally a set of attachments.
	 * @param inputOnly        Display the item details only.
	 * @param rememberSettings Remember the settings, such as panel sizes.
	 * @param windowOptions    Window options for the recently opened window.
	 * @throws TestTrackException
	 * @throws IllegalArgumentException
	 */
	@VisualInterface
	public void OpenItemWindow(ArrayList<ItemID_v1> items, boolean inputOnly, boolean rememberSettings, WindowOptions_v5 windowOptions) throws TestTrackException, IllegalArgumentException {
		if (items == null) {
			// The message names itemIDList while the parameter is items.
			throw new IllegalArgumentException("itemIDList cannot be null");
		}
		if (windowOptions == null) {
			throw new IllegalArgumentException("windowOptions cannot be null");
		}
		// Only null is refused; an empty list is passed on to v5.
		TTInterface_v5.OpenItemWindow(items, inputOnly, rememberSettings, windowOptions);
	}

	/**
	 * Gets the ConnectionOptions object associated with the current connection. Returns only those options that are user validated or associated with security.
	 *
	 * @return The connection information for the current open connection.
	 * @throws TestTrackException
	 */
	public ConnectionInfo_v4 GetConnectionOptions() throws TestTrackException {
		// Returns ConnectionInfo_v4 from the v5 layer, the type Connect and ConfigureConnection take
		// here.
		return TTInterface_v5.GetConnectionOptions();
	}

	/**
	 * Gets the project UUID for the project to which the library is connected.
	 *
	 * @return The project UUID for the currently opened connection.
	 * @throws TestTrackException
	 */
	public String GetUUID() throws TestTrackException {
		return TTInterface_v1.GetUUID();
	}

	/**
	 * Returns a list of RenamedStrings for the project connected.
	 *
	 * @return A list of RenamedStrings usable in TestTrack Pro for Java.
	 * @throws TestTrackException
	 */
	public ArrayList<RenamedString_v1> GetRenamedStringList() throws TestTrackException {
		return TTInterface_v1.GetRenamedStringList();
	}

	/**
	 * Used to retrieve a TableID corresponding to the item type string provided. This function should be used to retrieve the TableId for project-specific items, such as Issues and user-defined types.
	 *
	 * @param typeString The string used to identify the item type. i.e. "Requirement" or "Issue."
	 * @return The TableId that matches the name provided, or INVALID if no match was found.
	 * @throws TestTrackException
	 * @throws IllegalArgumentException
	 */
	public TableID GetTypeForName(String typeString) throws TestTrackException, IllegalArgumentException {
		if (typeString == null) {
			// The message says typeName while the parameter is typeString.
			throw new IllegalArgumentException("typeName cannot be null");
		}
		return TTInterface_v1.GetTypeForName(typeString);
	}

	/**
	 * Gets a set of ESigComponents for the provided item type.
	 *
	 * @param itemType An item type to check for corresponding ESigComponents.
	 * @return A set of ESigComponents to require. An empty set means that no signature is required.
	 * @throws TestTrackException
	 * @throws IllegalArgumentException
	 */
	public EnumSet<ESigComponent> GetESigComponents(TableID itemType) throws TestTrackException, IllegalArgumentException {
		if (itemType == null) {
			throw new IllegalArgumentException("itemType cannot be null");
		}
		return TTInterface_v1.GetESigComponents(itemType);
	}

	/**
	 * Populates the given item with field IDs and field names.
	 *
	 * @param item The item to populate. Its fields and attachments must be empty.
	 * @throws TestTrackException
	 * @throws IllegalArgumentException
	 */
	public void GetFieldIDsAndNames(Item_v1 item) throws TestTrackException, IllegalArgumentException {
		if (item == null) {
			throw new IllegalArgumentException("item cannot be null");
		}
		// Native code fills the item, so it must come in with no fields and no attachments.
		if (item.getFields().size() > 0) {
			throw new IllegalArgumentException("item.fields must be empty");
		}
		if (item.getAttachments().size() > 0) {
			throw new IllegalArgumentException("item.attachments must be empty");
		}
		// Takes Item_v1, unlike the add methods, which take Item_v2.
		TTInterface_v1.GetFieldIDsAndNames(item);
	}

	/**
	 * Returns the core user group security for the current library connection and the specified item type and optional subtype. If a user is not in a core user group, the user will not appear in this list.
	 *
	 * @param itemType The item type to check against security for.
	 * @param subType  An optional subtype value to use in checking.  For no subtype, pass "0."
	 * @return A list of the user groups that have security for the specified item type and subtype and their available functions.
	 * @throws TestTrackException
	 * @throws IllegalArgumentException
	 */
	public ArrayList<Security_v1> GetCoreItemSecurity(TableID itemType, int subType) throws TestTrackException, IllegalArgumentException {
		if (itemType == null) {
			throw new IllegalArgumentException("itemType cannot be null");
		}
		// subType stays an int here, though IDs elsewhere in this class are long.
		return TTInterface_v1.GetCoreItemSecurity(itemType, subType);
	}

	/**
	 * Returns whether the current library user can perform a requested action for provided item type and optional subtype and security type.
	 *
	 * @param itemType     The item type to check against security for.
	 * @param subType      An optional subtype value to use in checking. For no subtype, pass "0."
	 * @param securityType The security to check. See the SecurityType enumeration for available values.
	 * @return True if the user can perform this security action on the chosen table and subtype.
	 * @throws TestTrackException
	 * @throws IllegalArgumentException
	 */
	public boolean CanUserDoForSecurity(TableID itemType, int subType, SecurityType securityType) throws TestTrackException, IllegalArgumentException {
		if (itemType == null) {
			throw new IllegalArgumentException("itemType cannot be null");
		}
		if (securityType == null) {
			// Both enum arguments are required; subType is passed unchecked.
			throw new IllegalArgumentException("securityType cannot be null");
		}
		return TTInterface_v1.CanUserDoForSecurity(itemType, subType, securityType);
	}
}
