/*
 * Publishes one workbench source variable naming which of two command groups, workbook viewing and
 * task adding, are visible. Two boolean flags hold the inputs. Each setter updates one flag,
 * recomputes the combined state from both flags, fires a change carrying the new state's name and
 * returns the state from before the call.
 */
package com.zenribex.testtrack.eclipse.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.ui.AbstractSourceProvider;
import org.eclipse.ui.ISources;

public class CommandVisibilitySourceProvider extends AbstractSourceProvider {
  public static final String VISIBLE_STATE =
      "com.zenribex.testtrack.eclipse.ui.ButtonVisibilityState";

  private boolean visibleStateAddTask = false;
  private boolean visibleStateWorkbook = false;

  /**
   * Combined value derived from the two flags; only the setters keep it in step with them.
   */
  VisibilityState state = VisibilityState.NOT_VISIBLE_ALL;

  public CommandVisibilitySourceProvider() {}

  @Override
  public void dispose() {

  }

  @Override
  public Map<String, String> getCurrentState() {
    Map<String, String> currentState = new HashMap<String,String>();
    currentState.put(VISIBLE_STATE, state.name());
    return currentState;
  }

  @Override
  public String[] getProvidedSourceNames() {
    return new String[] { VISIBLE_STATE };
  }

  public VisibilityState setCommandVisibleStateWorkbook(
      boolean workbook) {
    VisibilityState previousCommandVisibleState = state;
    this.visibleStateWorkbook = workbook;
    state = DetermineVisibleState();
    fireSourceChanged(ISources.WORKBENCH, VISIBLE_STATE, state.name());
    return previousCommandVisibleState;
  }

  public VisibilityState setVisibleStateAddTask(boolean addTask) {
    VisibilityState previousCommandVisibleState = state;
    this.visibleStateAddTask = addTask;
    state = DetermineVisibleState();
    fireSourceChanged(ISources.WORKBENCH, VISIBLE_STATE, state.name());
    return previousCommandVisibleState;
  }

  /**
   * Maps the four flag combinations: both true gives VISIBLE_ALL, only the workbook flag gives
   * VISIBLE_VIEW_WORKBOOK_ONLY, only the add-task flag gives VISIBLE_ADD_TASK_ONLY, and neither
   * gives NOT_VISIBLE_ALL.
   */
  private VisibilityState DetermineVisibleState() {
    VisibilityState visibleState = VisibilityState.NOT_VISIBLE_ALL;
    if (visibleStateAddTask && visibleStateWorkbook) {
      visibleState = VisibilityState.VISIBLE_ALL;
    } else if (!visibleStateAddTask && visibleStateWorkbook) {
      visibleState = VisibilityState.VISIBLE_VIEW_WORKBOOK_ONLY;
    } else if (visibleStateAddTask && !visibleStateWorkbook) {
      visibleState = VisibilityState.VISIBLE_ADD_TASK_ONLY;
    }
    return visibleState;
  }
}
