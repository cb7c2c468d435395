package com.zenribex.testtrack.eclipse.win32.x86_64;

import com.zenribex.testtrack.TableID;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.ole.win32.OleAutomation;
import org.eclipse.swt.ole.win32.OleControlSite;
import org.eclipse.swt.ole.win32.OleFrame;
import org.eclipse.swt.ole.win32.Variant;
import org.eclipse.swt.widgets.Composite;

/**
 * Embeds a TestTrack ActiveX list window into an SWT composite and keeps it sized to the
 * composite.
 */
@SuppressWarnings("restriction")
public class ActiveXControl extends Composite implements ControlListener, DisposeListener {
  private OleFrame oleFrame;
  private OleControlSite oleSite;
  private OleAutomation oleAutomation;
  private int axResizeMemberId, axCloseMemberId;

  /**
   * Initializes this ActiveXControl
   * 
   * @param parent The parent of this child control
   * @param newTableId An indicator of which ActiveX List Window to create
   */

  public ActiveXControl(Composite parent, TableID newTableId) {
    super(parent, SWT.NONE);
    // The frame must be a child of this composite before the control site can be created inside
    // it.
    oleFrame = new OleFrame(this, SWT.NONE);

    oleSite = new OleControlSite(oleFrame, SWT.NONE, getProgIdForType(newTableId));
    // Automation is bound to the site so members of the embedded control can be invoked by
    // dispatch ID.
    oleAutomation = new OleAutomation(oleSite);
    setLayout(new FillLayout());
    oleFrame.setLayout(new FillLayout());
    oleSite.setLayout(new FillLayout());

    // set visible to true
    setVisible(true);
    oleFrame.setVisible(true);
    oleSite.setVisible(true);
    oleFrame.setFocus();

    // get member IDs
    int[] rgdispid = oleAutomation.getIDsOfNames(new String[] {"AxResize"});
    axResizeMemberId = rgdispid[0];
    rgdispid = oleAutomation.getIDsOfNames(new String[] {"AxClose"});
    axCloseMemberId = rgdispid[0];

    this.addDisposeListener(this);

    // Registered last, so resize events only arrive after both member IDs are set.
    this.addControlListener(this);
  }

  public void controlMoved(ControlEvent e) {
    // Do nothing;
  }

  public void controlResized(ControlEvent e) {
    // The site's bounds are passed on so the ActiveX window keeps the size the fill layouts gave
    // it.
    Rectangle rect = oleSite.getBounds();
    oleAutomation.invoke(axResizeMemberId, new Variant[] {new Variant(rect.width),
        new Variant(rect.height)});
  }

  private String getProgIdForType(TableID newTableId) {
    // Stays null for any table ID without a case below, and that null goes to the control site as
    // its program ID.
    String type = null;

    switch (newTableId) {
      case DEFECTS:
        type = "ttintegration.CTTAxDefectListWindow";
        break;
      case TESTCASES:
        type = "ttintegration.CTTAxTestCaseListWindow";
        break;
      case TESTRUNS:
        type = "ttintegration.CTTAxTestRunListWindow";
        break;
      case REQUIREMENTS:
        type = "ttintegration.CTTAxRequirementListWindow";
        break;
      case REQUIREMENTDOCUMENTS:
        type = "ttintegration.CTTAxDocumentListWindow";
        break;
      case TASKS:
        type = "ttintegration.CTTAxTaskListWindow";
        break;
    }

    return type;
  }

  /**
   * Disposes of any unused resources. Runs however this composite is disposed, its parent's
   * disposal included, and before its children are, so AxClose still reaches a live control.
   */
  public void widgetDisposed(DisposeEvent e) {
    // deactivate and disconnect
    oleAutomation.invoke(axCloseMemberId);
    // dispose
    oleFrame.dispose();
    oleSite.dispose();
    oleAutomation.dispose();
  }
}
