/*
 * Handles the requirement list command by opening the requirement list view, and sets its menu
 * label from the plugin's requirement name field.
 */
package com.zenribex.testtrack.eclipse.ui.handlers;

import com.zenribex.testtrack.eclipse.TestTrackPlugin;

import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public class RequirementListCommandHandler extends CommandHandler implements
    IElementUpdater {
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    handleShowView(TestTrackPlugin.REQUIREMENTLIST_VIEW_ID);
    return null;
  }

  @SuppressWarnings("rawtypes")
  public void updateElement(final UIElement element, final Map parameters) {
    // The field value is placed before " List", so "Story" yields "Story List".
    element.setText(String.format("%s List",
        TestTrackPlugin.getDefault().requirementRenameableField));
  }
}
