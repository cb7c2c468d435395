/*
 * Opens the task list view when the command runs; it sets no menu label, as it does not implement
 * IElementUpdater.
 */
package com.zenribex.testtrack.eclipse.ui.handlers;

import com.zenribex.testtrack.eclipse.TestTrackPlugin;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class TaskListCommandHandler extends CommandHandler {
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    handleShowView(TestTrackPlugin.TASKLIST_VIEW_ID);
    return null;
  }
}
