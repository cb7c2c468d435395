/*
 * Opens the add window for a new test case through the shared add routine. Each element update
 * relabels the element "Add " followed by the plugin's current testCaseRenameableField value.
 */
package com.zenribex.testtrack.eclipse.ui.handlers;

import com.zenribex.testtrack.TableID;
import com.zenribex.testtrack.eclipse.TestTrackPlugin;

import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public class AddTestCaseCommandHandler extends CommandHandler implements
    IElementUpdater {
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    handleAdd(TableID.TESTCASES);
    return null;
  }

  @Override
  public void updateElement(UIElement element, Map parameters) {
    element.setText(String.format("Add %s",
        TestTrackPlugin.getDefault().testCaseRenameableField));
  }

}
