/*
 * Supplies the Windows list-window factory: each create call builds a new ActiveXControl for the
 * given table, parented to the caller's composite.
 */
package com.zenribex.testtrack.eclipse.win32.x86;

import com.zenribex.testtrack.TableID;
import com.zenribex.testtrack.TestTrackException;
import com.zenribex.testtrack.eclipse.ui.IListWindowCreator;

import org.eclipse.swt.widgets.Composite;

public class WindowsListWindowCreator implements IListWindowCreator {
    public Composite create(Composite parent, TableID id) throws TestTrackException {
        return new ActiveXControl(parent, id);
    }
}
