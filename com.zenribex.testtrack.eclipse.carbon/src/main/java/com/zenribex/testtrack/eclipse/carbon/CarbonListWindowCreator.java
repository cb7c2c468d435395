package com.zenribex.testtrack.eclipse.carbon;

import com.zenribex.testtrack.TTIntegration_v3;
import com.zenribex.testtrack.TableID;
import com.zenribex.testtrack.TestTrackException;
import com.zenribex.testtrack.WindowMode;
import com.zenribex.testtrack.WindowOptions_v1;
import com.zenribex.testtrack.eclipse.TestTrackPlugin;
import com.zenribex.testtrack.eclipse.ui.IListWindowCreator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Creates the window into which the TestTrack item list will be embedded.
 *
 */
public class CarbonListWindowCreator implements IListWindowCreator
{

	/**
	 * Creates the list window. The created list window will be a child of the parent control.
	 * 
	 * @param parent the list window's parent
	 * @param tableId the type of list to create
	 */
	public Composite create(Composite parent, TableID tableId) throws TestTrackException
	{
		// Stays null when the plugin is not initialized, so callers must handle a null return and
		// no native list is opened.
		Composite composite = null;
		TTIntegration_v3 integration = null;
		WindowOptions_v1 options = null;

		TestTrackPlugin plugin = TestTrackPlugin.getDefault();
		if (plugin.isInitialized())
		{
			integration = plugin.getIntegrationInterface();

			// Embedded composite that hosts the native list window
			composite = new Composite(parent, SWT.EMBEDDED);
			composite.setLayout(new FillLayout());
			
			options = new WindowOptions_v1();
			// The native list needs the composite's handle as its parent, so the composite must
			// exist before the options are filled.
			options.setParentHandle(composite.handle);
			options.setWindowMode(WindowMode.EMBED);
			// Opening happens after the layout is set so the embedded list fills the composite
			// from the start.
			integration.OpenItemList(tableId, options);
		}
		
		return composite;
	}
	
}
