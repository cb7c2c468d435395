/*
 * Publishes one workbench source variable holding the name of the current command enable mode,
 * which enablement expressions can test. setCommandEnableState stores the new mode, fires a
 * workbench source change with its name and returns the mode it replaced, so a caller can put that
 * mode back later.
 */
package com.zenribex.testtrack.eclipse.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.ui.AbstractSourceProvider;
import org.eclipse.ui.ISources;

public class CommandStateSourceProvider extends AbstractSourceProvider {
  public static final String COMMAND_ENABLE_STATE =
      "com.zenribex.testtrack.eclipse.ui.commandEnableState";

  /**
   * Stays in the disconnected mode until the first setter call.
   */
  private CommandEnableState commandEnableState = CommandEnableState.ENABLE_FOR_DISCONNECTED;

  public CommandStateSourceProvider() {}

  @Override
  public void dispose() {

  }

  @Override
  public Map<String, String> getCurrentState() {
    Map<String, String> currentState = new HashMap<String,String>();
    currentState.put(COMMAND_ENABLE_STATE, commandEnableState.name());
    return currentState;
  }

  @Override
  public String[] getProvidedSourceNames() {
    return new String[] { COMMAND_ENABLE_STATE };
  }

  public CommandEnableState setCommandEnableState(CommandEnableState commandEnableState) {
    CommandEnableState previousCommandEnableState = this.commandEnableState;
    this.commandEnableState = commandEnableState;
    fireSourceChanged(ISources.WORKBENCH, COMMAND_ENABLE_STATE, this.commandEnableState.name());
    return previousCommandEnableState;
  }

}
