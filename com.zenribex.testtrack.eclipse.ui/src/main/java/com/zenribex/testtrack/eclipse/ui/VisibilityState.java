package com.zenribex.testtrack.eclipse.ui;

/**
 * Command visibility combinations produced from the add task and workbook flags.
 */
public enum VisibilityState {
  VISIBLE_ALL,
  VISIBLE_VIEW_WORKBOOK_ONLY,
  VISIBLE_ADD_TASK_ONLY,
  NOT_VISIBLE_ALL
}
