/*
 * Base for a runnable that makes one integration call while a proxy dialog is open. Subclasses
 * read the stored arguments and record a return value or a thrown TestTrackException, and the
 * caller reads these after the dialog's loop ends.
 */
package com.zenribex.testtrack.eclipse.ui;

import com.zenribex.testtrack.TTIntegration_v5;
import com.zenribex.testtrack.TestTrackException;

public abstract class IntegrationMethodRunnable implements Runnable {
  protected TTIntegration_v5 integrationInterface = null;
  protected ProxyDialog proxyDialog = null;
  protected Object[] arguments = null;
  protected Object returnValue = null;
  protected TestTrackException thrownException = null;

  public IntegrationMethodRunnable(TTIntegration_v5 iface, ProxyDialog pd,
      Object... args) {
    integrationInterface = iface;
    proxyDialog = pd;
    arguments = args;
  }

  public Object getReturnValue() {
    return returnValue;
  }

  public TestTrackException getThrownException() {
    return thrownException;
  }
}
