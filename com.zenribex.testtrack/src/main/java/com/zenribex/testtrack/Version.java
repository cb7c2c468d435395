package com.zenribex.testtrack;

/**
 * A version number made of a major, a minor and a build part.
 */
public class Version
{
	/**
	 * The fields are set only in the constructor and have no setters, so a Version does not change
	 * after it is made.
	 */
	private int majorVersion;
	private int minorVersion;
	private int buildVersion;

	/**
	 * Creates a <code>Version</code> object.
	 * @param majorVersion The major part of the version.
	 * @param minorVersion The minor part of the version.
	 * @param buildVersion The build part of the version.
	 */
	public Version(int majorVersion, int minorVersion, int buildVersion)
	{
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.buildVersion = buildVersion;
	}

	/**
	 * Returns the major part of the version.
	 * @return The major part of the version.
	 */
	public int getMajorVersion()
	{
		return majorVersion;
	}

	/**
	 * Returns the minor part of the version.
	 * @return The minor part of the version.
	 */
	public int getMinorVersion()
	{
		return minorVersion;
	}

	/**
	 * Returns the build part of the version.
	 * @return The build part of the version.
	 */
	public int getBuildVersion()
	{
		return buildVersion;
	}

	/**
	 * Returns the version as text, for example <code>5.0.0</code>.
	 * @return The parts of the version separated by dots.
	 */
	@Override
	public String toString()
	{
		// There is no padding or range check, so Version(5, 0, 12) gives 5.0.12 and Version(5, -1,
		// 0) gives 5.-1.0.
		return majorVersion + "." + minorVersion + "." + buildVersion;
	}
}
