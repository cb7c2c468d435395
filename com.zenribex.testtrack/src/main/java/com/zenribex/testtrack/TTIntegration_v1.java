package com.zenribex.testtrack;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * The standard TestTrack interface. These functions can be used to display the built-in <code>TestTrack Add/Edit Window</code>, or to add items
 * to the TestTrack database without displaying a window. 
 */
public class TTIntegration_v1
{	
//  Connection Functions
//*********************
	
	/**
	 * Connects to a TestTrack server.
	 * @param info Identifies the username, password, and database to use for the connection.
	 * @throws TestTrackException There was an error while attempting to connect.
	 * @throws IllegalArgumentException <code>info</code> is <code>null</code>.
	 * @see ConnectionInfo_v1
	 * @see com.zenribex.testtrack.exception.ProjectDatabaseException
	 * @see com.zenribex.testtrack.exception.UserDatabaseException
	 * @see com.zenribex.testtrack.exception.UsernamePasswordException
	 * @see com.zenribex.testtrack.exception.ServerConfigException
	 * @see com.zenribex.testtrack.exception.SeatAvailabilityException
	 * @see com.zenribex.testtrack.exception.ProjectConfigException
	 * @see com.zenribex.testtrack.exception.LicenseConfigException
	 * @see com.zenribex.testtrack.exception.VersionDetectionException
	 * @see com.zenribex.testtrack.exception.IncompatibleVersionException 
	 */
	public void Connect(ConnectionInfo_v1 info) throws TestTrackException, IllegalArgumentException
	{
		// Null is rejected in Java, so the native call never receives a null connection object.
		if(info == null)
		{
			throw new IllegalArgumentException("info cannot be null");
		}
		
		// All connection failures come back from native code as TestTrackException or one of its
		// subclasses.
		TTInterface_v1.Connect(info);
	}
	
	/**
	 * Attempts to load a saved connection from the user database and to automatically connect to the projects in the configuration file.
	 * 
	 * An integration that uses this function could be limited to use with applications that are within the Visual SDK. For non-visual
	 * integrations, use {@link #Connect(ConnectionInfo_v1)}.
	 * @param connectionNum The number of the saved connection to use. You should always use 1, unless your application can handle multiple
	 * 		connections to TestTrack servers.
	 * @throws TestTrackException There was an error while attempting to connect.
	 * @see com.zenribex.testtrack.exception.ServerConfigException
	 * @see com.zenribex.testtrack.exception.UsernamePasswordException
	 * @see com.zenribex.testtrack.exception.ProjectDatabaseException
	 * @see com.zenribex.testtrack.exception.SeatAvailabilityException
	 * @see com.zenribex.testtrack.exception.LicenseConfigException
	 * @see com.zenribex.testtrack.exception.VersionDetectionException
	 * @see com.zenribex.testtrack.exception.IncompatibleVersionException
	 * @see com.zenribex.testtrack.exception.UserDatabaseException 
	 */
	@VisualInterface
	public void Connect(int connectionNum) throws TestTrackException
	{
		// The number is passed to native code unchecked; 1 is the usual value.
		TTInterface_v1.Connect(connectionNum);
	}

	/**
	 * Switches to the specified project without reconnecting.
	 * @param projectIndex The index of the project to connect to. The index of the first project is zero. 
	 * @throws TestTrackException There was an error while attempting to connect.
	 * @see #ConfigureConnection(int, ConnectionInfo_v1, boolean)
	 * @see com.zenribex.testtrack.exception.ProjectDatabaseException
	 * @see com.zenribex.testtrack.exception.UserDatabaseException
	 * @see com.zenribex.testtrack.exception.UsernamePasswordException
	 * @see com.zenribex.testtrack.exception.IncompatibleVersionException
	 */
	@VisualInterface
	public void SwitchProject(int projectIndex) throws TestTrackException
	{
		// The index is zero-based and passed unchecked, so native code reports an index that is
		// out of range.
		TTInterface_v1.SwitchProject(projectIndex);
	}
	
	/**
	 * Allows the user to configure a database connection by allowing changes to the username and password. The server, port number, and database
	 * are displayed for information only and cannot be modified. Use the returned <code>ConnectionInfo_v1</code> object to connect to the server.
	 * Optionally, the password can be saved or cleared.
	 * 
	 * An integration that uses this function could be limited to use with applications that are within the Visual SDK.
	 * @param connectionID The ID number of the connection to configure. You should always use 1, unless your application can handle multiple
	 * 		connections to TestTrack servers.
	 * @param inConnection Identifies the username, password, and database to use for the connection.
	 * @param changePassword Saves the password if <code>true</code> or clears it if <code>false</code>.
	 * @return A <code>ConnectionInfo_v1</code> object.
	 * @throws TestTrackException There was an error while attempting to connect.
	 * @throws IllegalArgumentException <code>inConnection</code> is <code>null</code>.
	 * @see #Connect(int)
	 * @see com.zenribex.testtrack.exception.ProjectDatabaseException
	 * @see com.zenribex.testtrack.exception.UserDatabaseException
	 * @see com.zenribex.testtrack.exception.UsernamePasswordException
	 * @see com.zenribex.testtrack.exception.IncompatibleVersionException 
	 */
	@VisualInterface
	public ConnectionInfo_v1 ConfigureConnection(int connectionID, ConnectionInfo_v1 inConnection, boolean changePassword) throws TestTrackException, IllegalArgumentException
	{
		// Only inConnection is checked; connectionID is passed unchanged.
		if(inConnection == null)
		{
			throw new IllegalArgumentException("inConnection cannot be null");
		}
		
		// Returns the object built by native code; pass it to Connect to use the settings.
		return TTInterface_v1.ConfigureConnection(connectionID, inConnection, changePassword);
	}

	/**
	 * Attempts to connect to the database without any action required by the user. If successful, this method performs the same
	 * way as {@link #Connect(int)}.
	 * 
	 * An integration that uses this function could be limited to use with applications that are within the Visual SDK.
	 * @param connectionNum The number of the saved connection to use. You should always use 1, unless your application can handle multiple
	 * 		connections to TestTrack servers.
	 * @throws TestTrackException There was an error while attempting to connect.
	 * @see com.zenribex.testtrack.exception.ServerConfigException
	 * @see com.zenribex.testtrack.exception.UsernamePasswordException
	 * @see com.zenribex.testtrack.exception.LicenseConfigException
	 * @see com.zenribex.testtrack.exception.SeatAvailabilityException
	 * @see com.zenribex.testtrack.exception.ProjectDatabaseException
	 * @see com.zenribex.testtrack.exception.VersionDetectionException 
	 * @see com.zenribex.testtrack.exception.IncompatibleVersionException
	 * @see com.zenribex.testtrack.exception.UserDatabaseException
	 * @see #Connect(int)
	 */
	@VisualInterface
	public void AutoConnect(int connectionNum) throws TestTrackException {
	    // The number is passed to native code unchecked, the same as in Connect(int).
	    TTInterface_v1.AutoConnect(connectionNum);
	}
	
	/**
	 * Disconnects from the TestTrack server. The user is automatically logged out from all projects. If the server is not connected, this call
	 * has no effect.
	 * @throws TestTrackException There was an error while attempting to disconnect.
	 */
	public void Disconnect() throws TestTrackException
	{
		// Per the contract above, this is a no-op when not connected, so it can be called more
		// than once.
		TTInterface_v1.Disconnect();
	}

	/**
	 * Displays a prompt that allows the user to disconnect. If the server is not connected, this call has no effect.
	 * 
	 * An integration that uses this function could be limited to use with applications that are within the Visual SDK.
	 * @param parentHandle A pointer to the parent window's GUI-toolkit-specific handle, such as an <code>HWND</code>, or <code>0</code>.
	 * @throws TestTrackException There was an error while attempting to disconnect.
	 */
	@VisualInterface
	public void DisconnectWithPrompt(int parentHandle) throws TestTrackException
	{
		// A handle of 0 means the prompt has no parent window.
		TTInterface_v1.DisconnectWithPrompt(parentHandle);
	}	
	
	/**
	 * Indicates whether or not the server is connected.
	 * @return <code>true</code> if the server is connected, <code>false</code> otherwise.
	 * @throws TestTrackException There was an error while checking the connection.
	 */
	public boolean IsConnected() throws TestTrackException
	{
		// Failures raise an exception rather than returning false.
		return TTInterface_v1.IsConnected();
	}
	
	/**
	 * Rebuilds a list of current projects on a server. Use this function if the server has changed or if testing connection settings.
	 * The database and connection settings must be valid.
	 * 
	 * Prompt the user with {@link #ConfigureConnection(int, ConnectionInfo_v1, boolean)} if necessary to determine the appropriate
	 * login information.
	 * @param inConnection Identifies the username, password, and database to use for the connection.
	 * @return An array of <code>ProjectIdentifier_v1</code> objects that specify the current projects on the server.
	 * @throws TestTrackException There was an error while attempting connection.
	 * @throws IllegalArgumentException <code>inConnection</code> is <code>null</code>.
	 * @see com.zenribex.testtrack.exception.ServerConfigException
	 * @see com.zenribex.testtrack.exception.UsernamePasswordException
	 * @see com.zenribex.testtrack.exception.SeatAvailabilityException
	 * @see com.zenribex.testtrack.exception.ProjectConfigException
	 * @see com.zenribex.testtrack.exception.LicenseConfigException
	 * @see com.zenribex.testtrack.exception.VersionDetectionException
	 * @see com.zenribex.testtrack.exception.IncompatibleVersionException
	 * @see com.zenribex.testtrack.exception.ProjectDatabaseException
	 */
	public ArrayList<ProjectIdentifier_v1> GetProjectList(ConnectionInfo_v1 inConnection) throws TestTrackException, IllegalArgumentException
	{
		// The message names info, but the check applies to inConnection.
		if(inConnection == null)
		{
			throw new IllegalArgumentException("info cannot be null");
		}
		
		// The list comes from native code; this call uses the given settings rather than the
		// current connection.
		return TTInterface_v1.GetProjectList(inConnection);
	}
	
	/**
	 * Checks whether the version of TestTrack the integration was designed for is the same as the version of the server to which you are
	 * connecting. The database and connection settings must be valid.
	 * @param inConnection Identifies the username, password, and database to use for the connection.
	 * @return <code>true</code> if the version of the server is the same as the version of the integration, <code>false</code> otherwise.
	 * @throws TestTrackException There was an error while attempting connection.
	 * @throws IllegalArgumentException <code>inConnection</code> is <code>null</code>.
	 */
	public boolean IsProperVersion(ConnectionInfo_v1 inConnection) throws TestTrackException, IllegalArgumentException
	{
		if(inConnection == null)
		{
			// The message names info, but the check applies to inConnection.
			throw new IllegalArgumentException("info cannot be null");
		}
		
		// Returns false on a version mismatch; errors while connecting raise an exception instead.
		return TTInterface_v1.IsProperVersion(inConnection);
	}
	
//  Dialog Box Functions
//*********************
	
	/**
	 * Creates an About dialog box that identifies the version of the integration and the product.
	 * 
	 * An integration that uses this function could be limited to use with applications that are within the Visual SDK.
	 * @param parentWnd A pointer to the parent window's GUI toolkit-specific handle, such as a <code>HWND</code> or X11 window, or <code>0</code>.
	 * @throws TestTrackException There was an error while attempting to display the dialog box.
	 */
	@VisualInterface
	public void AboutDialog(int parentWnd) throws TestTrackException
	{
		// A handle of 0 means the dialog has no parent window.
		TTInterface_v1.AboutDialog(parentWnd);
	}
	
//  Add, Edit, and Change Status Functions
//***************************************
	
	/**
	 * Opens the Item Explorer in Edit Items mode.
	 * 
	 * An integration that uses this function could be limited to use with applications that are within the Visual SDK.
	 * @param itemType Identifies the type of item that the user should be able to edit.
	 * @param windowOptions A set of options for the item list window.
	 * @throws TestTrackException There was an error opening the modeless window.
	 * @throws IllegalArgumentException <code>itemType</code> is <code>null</code>.
	 * @throws IllegalArgumentException <code>windowOptions</code> is <code>null</code>.
	 * @see TableID
	 * @see WindowOptions_v1
	 * @see com.zenribex.testtrack.exception.InvalidIDException
	 */
	@VisualInterface
	public void OpenItemList(TableID itemType, WindowOptions_v1 windowOptions) throws TestTrackException, IllegalArgumentException
	{
		// Both checks run before any native call, so a null never reaches the window code.
		if(itemType == null)
		{
			throw new IllegalArgumentException("itemType cannot be null");
		}
		
		if(windowOptions == null)
		{
			throw new IllegalArgumentException("windowOptions cannot be null");
		}
		
		TTInterface_v1.OpenItemList(itemType, windowOptions);
	}
	
	/**
	 * Opens an Add window for an item. The window appears the same as if the user clicked
	 * the <code>New</code> button in the TestTrack user interface.
	 * 
	 * An integration that uses this function could be limited to use with applications that are within the Visual SDK.
	 * @param itemToAdd Identifies the information (type, subtype, fields, and attachments) to add to the item.
	 * @param windowOptions A set of options for the add window.
	 * @param modal Opens the window as modal if <code>true</code> or opens the window as modeless if <code>false</code>.
	 * @param callback An add callback for modeless windows to send notification of window events.
	 * @throws TestTrackException There was an error opening the modeless window.
	 * @throws IllegalArgumentException <code>itemToAdd</code> is <code>null</code>.
	 * @throws IllegalArgumentException <code>windowOptions</code> is <code>null</code>.
	 * @see WindowOptions_v1
	 * @see AddItemCallback
	 * @see com.zenribex.testtrack.exception.SeatAvailabilityException
	 * @see com.zenribex.testtrack.exception.InvalidIDException
	 * @see com.zenribex.testtrack.InvalidParameterException
	 */
	@VisualInterface
	public void OpenAddWindow(Item_v1 itemToAdd, WindowOptions_v1 windowOptions, boolean modal, AddItemCallback callback) throws TestTrackException, IllegalArgumentException
	{
		// Only itemToAdd and windowOptions are checked; callback is passed without a null check.
		if(itemToAdd == null)
		{
			throw new IllegalArgumentException("item cannot be null");
		}
		
		if(windowOptions == null)
		{
			throw new IllegalArgumentException("windowOptions cannot be null");
		}
		
		// The modal flag and the mode in windowOptions are both passed on; this method does not
		// reconcile them.
		TTInterface_v1.OpenAddWindow(itemToAdd, windowOptions, modal, callback);
	}
	
	/**
	 * Opens an Add window for an item. The window appears the same as if the user clicked
	 * the <code>New</code> button in the TestTrack user interface. This function blocks the parent
	 * and returns the dialog result.
	 * 
	 * An integration that uses this function could be limited to use with applications that are within the Visual SDK.
	 * @param itemToAdd Identifies the information (type, subtype, fields, and attachments) to add to the item.
	 * @param parentHandle A pointer to the parent window's GUI-toolkit-specific handle, such as an <code>HWND</code>, or <code>0</code>.
	 * @return This function returns one of the integer values <code>IDCANCEL</code> (user cancelled the addition) or <code>IDOK</code> (user
	 * 		added an item).
	 * @throws TestTrackException There was an error opening the modal window.
	 * @throws IllegalArgumentException <code>itemToAdd</code> is <code>null</code>.
	 * @see com.zenribex.testtrack.exception.SeatAvailabilityException
	 * @see com.zenribex.testtrack.exception.InvalidIDException
	 * @see com.zenribex.testtrack.InvalidParameterException
	 */
	@VisualInterface
	public int OpenAddWindow(Item_v1 itemToAdd, int parentHandle) throws TestTrackException, IllegalArgumentException
	{
		// The handle is not checked; 0 means the window has no parent.
		if(itemToAdd == null)
		{
			throw new IllegalArgumentException("item cannot be null");
		}
		
		// Returns the result code given by native code, IDOK or IDCANCEL.
		return TTInterface_v1.OpenAddWindow(itemToAdd, parentHandle);
	}
	
	/**
	 * Adds an item to the database.
	 * @param itemToAdd Identifies the information (type, subtype, fields, and attachments) to add to the item.
	 * @param signature Information for the electronic signature dialog box, if a signature is required.
	 * @throws TestTrackException There was an error while attempting to add the item.
	 * @throws IllegalArgumentException <code>itemToAdd</code> is <code>null</code>.
	 * @see Item_v1
	 * @see com.zenribex.testtrack.exception.MissingFieldException
	 */
	public void AddItem(Item_v1 itemToAdd, ElectronicSignature_v1 signature) throws TestTrackException, IllegalArgumentException
	{		
		// Only the item is checked; signature is passed without a null check.
		if(itemToAdd == null)
		{
			throw new IllegalArgumentException("item cannot be null");
		}

		// The item's fields and attachments are read by native code exactly as they stand.
		TTInterface_v1.AddItem(itemToAdd, signature);
	}
	
	/**
	 * Opens an item window for the given items.
	 * 
	 * An integration that uses this function could be limited to use with applications that are within the Visual SDK.
	 * @param itemList Identifies the items to edit. Open one window to edit a single item, add more identifiers to the vector to edit multiple
	 * 		items at once.
	 * @param expanded A flag indicating whether the window should be expanded for attachments if <code>true</code>.
	 * @param switchToNextChangeRequestTab A flag indicating whether the user should be automatically switched to the Change Requests tab of the
	 * 		new window if items are being closed as part of a Status Change Request, or remain on the current tab if <code>false</code>.
	 * @param windowOptions A set of options for the item window.
	 * @throws TestTrackException There was an error while attempting to open the item window.
	 * @throws IllegalArgumentException <code>itemList</code> is <code>null</code>.
	 * @throws IllegalArgumentException <code>windowOptions</code> is <code>null</code>.
	 * @see ItemID_v1
	 * @see WindowOptions_v1
	 * @see com.zenribex.testtrack.exception.SeatAvailabilityException
	 * @see com.zenribex.testtrack.exception.InvalidIDException
	 * @see com.zenribex.testtrack.InvalidParameterException
	 * @see com.zenribex.testtrack.exception.InvalidSeriesException
	 * @see com.zenribex.testtrack.exception.FileAttachmentException
	 * @see com.zenribex.testtrack.EmailTrackingException
	 */
	@VisualInterface
	public void OpenItemWindow(ArrayList<ItemID_v1> itemList, boolean expanded, boolean switchToNextChangeRequestTab, WindowOptions_v1 windowOptions) throws TestTrackException, IllegalArgumentException
	{
		// An empty list passes this check; only null is rejected.
		if(itemList == null)
		{
			throw new IllegalArgumentException("itemIDList cannot be null");
		}
		
		if(windowOptions == null)
		{
			throw new IllegalArgumentException("windowOptions cannot be null");
		}
		
		// Every ID in the list goes to native code; entries are not checked here.
		TTInterface_v1.OpenItemWindow(itemList, expanded, switchToNextChangeRequestTab, windowOptions);
	}
	
//  Miscellaneous Functions
//************************
	
	/**
	 * Returns the connection options.
	 * @return A <code>ConnectionInfo_v1</code> object.
	 * @throws TestTrackException There was an error while attempting to retrieve the connection options.
	 * @see #Connect(ConnectionInfo_v1)
	 */
	public ConnectionInfo_v1 GetConnectionOptions() throws TestTrackException
	{
		// Returns the object built by native code.
		return TTInterface_v1.GetConnectionOptions();
	}
	
	/**
	 * Returns the UUID.
	 * @return A UUID represented as a <code>String</code>.
	 * @throws TestTrackException There was an error while attempting to retrieve the UUID.
	 */
	public String GetUUID() throws TestTrackException
	{
		// The UUID comes back as text, in whatever format native code produces.
		return TTInterface_v1.GetUUID();
	}
	
	/**
	 * Returns an array of the current TestTrack terminology.
	 * @return An array of <code>RenamedString_v1</code> objects.
	 * @throws TestTrackException There was an error while attempting to retrieve the renamed strings.
	 */
	public ArrayList<RenamedString_v1> GetRenamedStringList() throws TestTrackException
	{
		// Each entry pairs a tag with its current display text.
		return TTInterface_v1.GetRenamedStringList();
	}
	
	/**
	 * Returns a <code>TableID</code> according to the type of item given.
	 * @param itemTypeName A <code>String</code> that identifies an item.
	 * @return A <code>TableID</code> matching the given <code>String</code>.
	 * @throws TestTrackException There was an error while attempting to retrieve the type ID.
	 * @throws IllegalArgumentException <code>itemTypeName</code> is <code>null</code>.
	 */
	public TableID GetTypeForName(String itemTypeName) throws TestTrackException, IllegalArgumentException
	{
		// The message names typeName, but the check applies to itemTypeName.
		if(itemTypeName == null)
		{
			throw new IllegalArgumentException("typeName cannot be null");
		}
		
		// An unrecognized name is handled by native code, either with a TableID value or with an
		// exception.
		return TTInterface_v1.GetTypeForName(itemTypeName);
	}
	
	/**
	 * Gets a list of eSignature components for an item that does not yet exist.
	 * @param itemType The type of item for which the eSignature components will be returned.
	 * @return A list of eSignature components for the given item.
	 * @throws TestTrackException There was an error while attempting to retrieve the electronic signature.
	 * @throws IllegalArgumentException <code>itemType</code> is <code>null</code>.
	 * @see ESigComponent
	 * @see TableID
	 */
	public EnumSet<ESigComponent> GetESigComponents(TableID itemType) throws TestTrackException, IllegalArgumentException
	{
		if(itemType == null)
		{
			throw new IllegalArgumentException("itemType cannot be null");
		}
		
		// The returned set is built by native code and may be empty.
		return TTInterface_v1.GetESigComponents(itemType);
	}
	
	/**
	 * For a specified item type, this fills in the fields and attachments of the item as provided by the project.
	 * @param item When passed in, this is an empty item object with the item type set.  Upon
	 *		successful return, the fields and attachments information will have been added to the the object.
	 * @throws TestTrackException There was an error while attempting to retrieve the field information.
	 * @throws IllegalArgumentException <code>item</code> is <code>null</code>.
	 * @throws IllegalArgumentException <code>item</code> has field(s) already set.
	 * @throws IllegalArgumentException <code>item</code> has attachment(s) already set.
	 * @see Item_v1
	 * @see FileAttachment_v1
	 * @see FieldInfo_v1
	 */
	public void GetFieldIDsAndNames(Item_v1 item) throws TestTrackException, IllegalArgumentException
	{
		if(item == null)
		{
			throw new IllegalArgumentException("item cannot be null");
		}
		
		// Native code fills these lists, so they must start empty; a partly filled item is
		// rejected rather than merged.
		if(item.getFields().size() > 0)
		{
			throw new IllegalArgumentException("item.fields must be empty");
		}
		
		if(item.getAttachments().size() > 0)
		{
			throw new IllegalArgumentException("item.attachments must be empty");
		}
		
		// Writes into the item passed in; nothing is returned.
		TTInterface_v1.GetFieldIDsAndNames(item);
	}

	/**
	 * Returns the list of all categories for an item type and optional subtype along with the corresponding
	 * access granted by the currently logged in user.
	 * @param itemType  Item type for the category.
	 * @param itemSubType The type of the category if needed (for bug type above), or 0 for normal categories.
	 * @return Returns A vector of Security_v1 objects.
	 * @throws TestTrackException There was an error while attempting to retrieve the category list.
	 * @throws IllegalArgumentException <code>itemType</code> is <code>null</code>.
	 * @see TableID
	 */
	public ArrayList<Security_v1> GetCoreItemSecurity(TableID itemType, int itemSubType) throws TestTrackException, IllegalArgumentException
	{
		// Only itemType is checked; itemSubType is passed unchanged, and 0 asks for normal
		// categories.
		if(itemType == null)
		{
			throw new IllegalArgumentException("itemType cannot be null");
		}
		
		return TTInterface_v1.GetCoreItemSecurity(itemType, itemSubType);
	}

	/**
	 * Queries if the user has access or not for the category branches based on the supplied request.
	 * @param itemType  Item type for the category.
	 * @param categoryID  Security category to request access for.
	 * @param securityType Specific permissions to query for.
	 * @return  Returns True if the user can perform the action otherwise false.
	 * @throws TestTrackException There was an error while attempting to determine if the requested security exists for the category.
	 * @throws IllegalArgumentException <code>itemType</code> is <code>null</code>.
	 * @throws IllegalArgumentException <code>securityType</code> is <code>null</code>.
	 * @see TableID
	 * @see SecurityType
	 */
	public boolean CanUserDoForSecurity(TableID itemType, int categoryID, SecurityType securityType) throws TestTrackException, IllegalArgumentException
	{
		// categoryID is not checked; only the two object arguments are checked for null.
		if(itemType == null)
		{
			throw new IllegalArgumentException("itemType cannot be null");
		}
		
		if(securityType == null)
		{
			throw new IllegalArgumentException("securityType cannot be null");
		}
			
		// Returns false when access is denied; errors raise an exception instead.
		return TTInterface_v1.CanUserDoForSecurity(itemType, categoryID, securityType);
	}
}
