/*
 * Contract for building the list control for an item type under a given parent, which may throw
 * TestTrackException.
 */
package com.zenribex.testtrack.eclipse.ui;

import com.zenribex.testtrack.TableID;
import com.zenribex.testtrack.TestTrackException;

import org.eclipse.swt.widgets.Composite;

public interface IListWindowCreator {
  Composite create(Composite parent, TableID itemType) throws TestTrackException;
}
