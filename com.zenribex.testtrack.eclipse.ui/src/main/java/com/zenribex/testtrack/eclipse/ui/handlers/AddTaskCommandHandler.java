/*
 * Opens the add window for a new task through the shared add routine, and sets no element label of
 * its own.
 */
package com.zenribex.testtrack.eclipse.ui.handlers;

import com.zenribex.testtrack.TableID;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class AddTaskCommandHandler extends CommandHandler {
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    handleAdd(TableID.TASKS);
    return null;
  }

}
