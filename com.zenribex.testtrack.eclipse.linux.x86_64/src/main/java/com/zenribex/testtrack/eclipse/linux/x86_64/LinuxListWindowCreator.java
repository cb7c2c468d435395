/*
 * Embeds the item list for a given table inside an SWT composite on Linux. It builds an embedded
 * composite under the parent, passes that composite's native handle to the integration interface
 * as the parent window, and then asks the interface to open the list there. If the plugin or its
 * integration interface is unavailable, it opens nothing and returns null.
 */
package com.zenribex.testtrack.eclipse.linux.x86_64;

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

public class LinuxListWindowCreator implements IListWindowCreator {
	/* (non-Javadoc)
	 * @see com.zenribex.testtrack.eclipse.ui.IListWindowCreator#create(org.eclipse.swt.widgets.Composite, com.zenribex.testtrack.TableID)
	 */
	public Composite create(Composite parent, TableID tableID)
			throws TestTrackException {
		// This stays null unless both the plugin and its integration interface exist, so callers
		// must handle a null result.
		Composite composite = null;

		TestTrackPlugin plugin = TestTrackPlugin.getDefault();
		if (plugin != null) {
			TTIntegration_v5 integration = plugin.getIntegrationInterface();
			if (integration != null) {
				// SWT.EMBEDDED gives the composite an embeddedHandle that a native window from
				// outside SWT can be placed into.
				composite = new Composite(parent, SWT.EMBEDDED);
				composite.setLayout(new FillLayout());
				WindowOptions_v5 options = new WindowOptions_v5();
				options.setParentHandle(composite.embeddedHandle);
				options.setWindowMode(WindowMode.EMBED);
				// If this throws, the exception reaches the caller and the composite already
				// created under parent is not returned.
				integration.OpenItemList(tableID, options);
			}
		}
		return composite;
	}
}
