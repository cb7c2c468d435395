/*
 * Embeds the TestTrack item list for one table inside an SWT composite on Cocoa. When the plugin
 * is initialized, it creates an embedded composite and hands that composite's native view id to
 * the integration interface as the parent handle, in embed mode.
 */
package com.zenribex.testtrack.eclipse.cocoa.x86_64;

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

	public Composite create(final Composite parent, final TableID tableID) throws TestTrackException {
		Composite composite = null;
		TTIntegration_v5 ttInterface = null;
		TestTrackPlugin ttPlugin = TestTrackPlugin.getDefault();

		// If the plugin is not initialized, no composite is built and null is returned, so callers
		// must handle null.
		if (ttPlugin.isInitialized()) {
			ttInterface = ttPlugin.getIntegrationInterface();

			composite = new Composite(parent, SWT.EMBEDDED);
			composite.setLayout(new FillLayout());

			WindowOptions_v5 options = new WindowOptions_v5();
			// On Cocoa SWT, view.id is the native NSView handle that the list window attaches to.
			options.setParentHandle(composite.view.id);
			options.setWindowMode(WindowMode.EMBED);
			ttInterface.OpenItemList(tableID, options);
		}

		return composite;
	}
}
