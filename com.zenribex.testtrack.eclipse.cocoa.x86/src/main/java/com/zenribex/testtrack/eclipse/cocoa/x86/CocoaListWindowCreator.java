/*
 * Embeds a TestTrack item list inside an SWT composite on macOS Cocoa. When the plugin is
 * initialized, it builds an embedded composite, passes that composite's native view id as the
 * parent handle in EMBED mode, and asks the integration interface to open the list for the given
 * table.
 */
package com.zenribex.testtrack.eclipse.cocoa.x86;

import com.zenribex.testtrack.TTIntegration_v5;
import com.zenribex.testtrack.TableID;
import com.zenribex.testtrack.TestTrackException;
import com.zenribex.testtrack.WindowMode;
import com.zenribex.testtrack.WindowOptions_v5;
import com.zenribex.testtrack.eclipse.TestTrackPlugin;
import com.zenribex.testtrack.eclipse.ui.IListWindowCreator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class CocoaListWindowCreator implements IListWindowCreator {
	public Composite create(Composite _parent, TableID _tableId)
			throws TestTrackException {
		Composite listComp = null;
		TTIntegration_v5 ttInterface = null;
		WindowOptions_v5 options = null;

		TestTrackPlugin plugin = TestTrackPlugin.getDefault();

		// When the plugin is not initialized nothing is created and null is returned, so callers
		// must handle a null composite.
		if (plugin.isInitialized()) // don't bother creating this if we
		// aren't initialized
		{
			ttInterface = plugin.getIntegrationInterface();

			listComp = new Composite(_parent, SWT.EMBEDDED);
			listComp.setLayout(new FillLayout());

			options = new WindowOptions_v5();
			// The composite's native view id is the parent that the list window embeds into.
			options.setParentHandle(listComp.view.id);
			options.setWindowMode(WindowMode.EMBED);

			ttInterface.OpenItemList(_tableId, options);
		}

		return listComp;
	}

}
