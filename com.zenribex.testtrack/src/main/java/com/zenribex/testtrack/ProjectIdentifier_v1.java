package com.zenribex.testtrack;

/**
 * Identifies a project on a TestTrack server.
 */
public class ProjectIdentifier_v1
{
	/**
	 * projectID is an int while SwitchProject takes a long, and widening int to long loses
	 * nothing.
	 */
	private int projectID;
	private String projectName;

	static
	{
		// Loads the native library and fills the JNI cache before any instance exists, so native
		// code can read and build these objects.
		TTVersionIndependent.ensureIntegrationLibraryIsLoaded();
		TTVersionIndependent.initializeJNICache();
	}

	/**
	 * Creates a <code>ProjectIdentifier_v1</code> object, setting <code>projectID</code> to <code>0</code>, <code>projectName</code> to an empty string.
	 */
	public ProjectIdentifier_v1()
	{
		// There are no setters, so from Java these keep 0 and empty; entries from GetProjectList
		// carry the server's values.
		projectID = 0;
		projectName = "";
	}

	/**
	 * Returns the ID of the project.
	 * @return The ID of the project.
	 */
	public int getProjectID()
	{
		return projectID;
	}

	/**
	 * Returns the name of the project.
	 * @return The name of the project.
	 */
	public String getProjectName()
	{
		return projectName;
	}
}
