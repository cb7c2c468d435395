/*
 * Creates an SWT composite that hosts a table's item list, opened through the plugin's integration
 * interface as an embedded native window. The plugin and its integration interface are looked up
 * on each call. When either is null, no composite is made and null is returned.
 */
package com.zenribex.testtrack.eclipse.linux.x86;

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
    @Override
    public Composite create(Composite controlContainer, TableID tableID)
            throws TestTrackException {
        Composite parentComposite = null;
        TTIntegration_v5 integration = null;
        WindowOptions_v5 options = null;
        TestTrackPlugin testTrackPlugin = TestTrackPlugin.getDefault();
        if (testTrackPlugin != null) {
            integration = testTrackPlugin.getIntegrationInterface();
            if (integration != null) {
                // SWT.EMBEDDED makes the composite expose embeddedHandle, a native window ID that
                // foreign windows can be parented into.
                parentComposite = new Composite(controlContainer, SWT.EMBEDDED);

                // TODO: Does there need to be some resizing to handle the
                // window
                // shrinking smaller than the parent window?
                parentComposite.setLayout(new FillLayout());

                options = new WindowOptions_v5();
                // Passing that handle with EMBED mode asks OpenItemList to show the list inside
                // this composite.
                options.setParentHandle(parentComposite.embeddedHandle);
                options.setWindowMode(WindowMode.EMBED);
                integration.OpenItemList(tableID, options);
            }
        }
        return parentComposite;
    }

}
