/*
 * Four command enable modes, from all enabled to all disabled.
 */
package com.zenribex.testtrack.eclipse.ui;

public enum CommandEnableState {
  ENABLE_ALL,
  ENABLE_FOR_CONNECTED,
  ENABLE_FOR_DISCONNECTED,
  DISABLE_ALL
}
