/*
 * Embeds an ActiveX list window, picked by table type, in an SWT composite through OLE. The
 * constructor builds the frame, the control site and the automation object, resolves dispatch IDs
 * for the control's AxResize and AxClose members, then registers this composite as its own resize
 * and dispose listener. Each resize passes the site's size to AxResize, and disposal calls AxClose
 * before releasing the OLE objects.
 */
package com.zenribex.testtrack.eclipse.win32.x86;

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

public class ActiveXControl extends Composite implements ControlListener, DisposeListener {

    public ActiveXControl(Composite parent, TableID id) {
        super(parent, SWT.NONE);

        oleFrame = new OleFrame(this, SWT.NONE);
        // The ProgID chosen from the table type selects which ActiveX class the site instantiates.
        oleSite = new OleControlSite(oleFrame, SWT.NONE, getProgIdForType(id));
        oleAutomation = new OleAutomation(oleSite);

        // FillLayout at each level makes the site fill the frame and the frame fill this
        // composite.
        setLayout(new FillLayout());
        oleFrame.setLayout(new FillLayout());
        oleSite.setLayout(new FillLayout());

        setVisible(true);
        oleFrame.setVisible(true);
        oleSite.setVisible(true);

        oleFrame.setFocus();

        // Only one name is passed, so element 0 is its dispatch ID; both IDs are resolved once
        // here and reused on every invoke.
        axResizeMemberId = oleAutomation.getIDsOfNames(new String[] { "AxResize" })[0];
        axCloseMemberId = oleAutomation.getIDsOfNames(new String[] { "AxClose" })[0];

        // Registered last, so no listener callback can run with an unset member ID.
        addControlListener(this);
        addDisposeListener(this);
    }

    public void controlMoved(ControlEvent e) {
        // Ignore
    }

    public void controlResized(ControlEvent e) {
        Rectangle clientRect = oleSite.getBounds();
        // Width and height go to AxResize as two integer Variants, in that order.
        oleAutomation.invoke(axResizeMemberId, new Variant[] { new Variant(clientRect.width),
                new Variant(clientRect.height) });
    }

    private String getProgIdForType(TableID id) {
        String progId = "";
        // A null id throws NullPointerException at this switch.
        switch (id) {
            case DEFECTS:
                progId = "ttintegration.CTTAxDefectListWindow";
                break;
            case TESTCASES:
                progId = "ttintegration.CTTAxTestCaseListWindow";
                break;
            case TESTRUNS:
                progId = "ttintegration.CTTAxTestRunListWindow";
                break;
            case REQUIREMENTS:
                progId = "ttintegration.CTTAxRequirementListWindow";
                break;
            case REQUIREMENTDOCUMENTS:
                progId = "ttintegration.CTTAxDocumentListWindow";
                break;
            case TASKS:
                progId = "ttintegration.CTTAxTaskListWindow";
                break;
        }
        return progId;
    }

    /**
     * Runs however this composite is disposed, its parent's disposal included, and before its
     * children are, so AxClose still reaches a live control.
     */
    public void widgetDisposed(DisposeEvent e) {
        // AxClose is invoked before any OLE object is disposed, while the automation object can
        // still reach the control.
        oleAutomation.invoke(axCloseMemberId);
        oleFrame.dispose();
        oleSite.dispose();
        oleAutomation.dispose();
    }

    private OleFrame oleFrame;
    private OleControlSite oleSite;
    private OleAutomation oleAutomation;
    private int axResizeMemberId;
    private int axCloseMemberId;
}
