package com.zenribex.testtrack;

/**
 * A file to attach to an item.
 */
public class FileAttachment_v1
{
	/**
	 * The path is never null, since it starts empty and the setter refuses null; it is stored as
	 * given and not checked to exist.
	 */
	private String fileName;

	static
	{
		// Loads the native library and fills the JNI cache before any instance exists, so native
		// code can read and build these objects.
		TTVersionIndependent.ensureIntegrationLibraryIsLoaded();
		TTVersionIndependent.initializeJNICache();
	}

	/**
	 * Creates a <code>FileAttachment_v1</code> object, setting <code>fileName</code> to an empty string.
	 */
	public FileAttachment_v1()
	{
		fileName = "";
	}

	/**
	 * Returns the path of the file to attach.
	 * @return The path of the file to attach.
	 */
	public String getFileName()
	{
		return fileName;
	}

	/**
	 * Sets the path of the file to attach.
	 * @param fileName The path of the file to attach.
	 * @throws IllegalArgumentException <code>fileName</code> is <code>null</code>.
	 */
	public void setFileName(String fileName) throws IllegalArgumentException
	{
		// An empty path passes this check.
		if(fileName == null)
		{
			throw new IllegalArgumentException("fileName cannot be null");
		}
		
		this.fileName = fileName;
	}
}
