package com.zenribex.testtrack.eclipse.win32.x86_64;

import com.zenribex.testtrack.TableID;
import com.zenribex.testtrack.TestTrackException;
import com.zenribex.testtrack.eclipse.ui.IListWindowCreator;

import org.eclipse.swt.widgets.Composite;

/**
 * Creates a Windows List Window. See IListWindowCreator interface.
 */
public class WindowsListWindowCreator implements IListWindowCreator {

  /**
   * Creates an OS specific list window given a composite parent. See IListWindowCreator.
   * 
   * @param parentComposite The parent composite
   * @param tableID The table id to create the composite from
   * @return The new composite
   * @throws TestTrackException Underlying error
   */
  public Composite create(Composite parentComposite, TableID tableID) throws TestTrackException {

    // A new control is built on every call, and the caller owns and disposes it.
    return new ActiveXControl(parentComposite, tableID);
  }
}
