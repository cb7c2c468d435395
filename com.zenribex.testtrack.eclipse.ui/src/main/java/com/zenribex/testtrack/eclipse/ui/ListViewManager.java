/*
 * Shows, in a scrolling area, either the list control for one item type or a label explaining why
 * the list is unavailable. create() chooses the content from the connection state and the list
 * permission, then registers for connection events. connectionStateChanged swaps the content on
 * connect, disconnect or project switch. The list container and the label live in fields, and they
 * are reused or disposed as the content changes.
 */
package com.zenribex.testtrack.eclipse.ui;

import com.zenribex.testtrack.SecurityType;
import com.zenribex.testtrack.TableID;
import com.zenribex.testtrack.TestTrackException;
import com.zenribex.testtrack.eclipse.ConnectionStateEvent;
import com.zenribex.testtrack.eclipse.IConnectionStateListener;
import com.zenribex.testtrack.eclipse.TestTrackPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ListViewManager extends ScrolledComposite implements IConnectionStateListener, DisposeListener{
    private static final String labelDisconnectedText = "The list is not available because Eclipse is not connected to the Helix ALM Server.";
    private static final String labelNotAllowedText = "You do not have permission to view the list.";
  
    private TableID itemType;
  
    private Label placeholderLabel = null;
    private Composite listWindowContainer = null;

    public ListViewManager(Composite parent, TableID itemType) {
        super(parent, SWT.V_SCROLL | SWT.H_SCROLL);

        this.itemType = itemType;

        setLayout(new FillLayout());

        setExpandVertical(true);
        setExpandHorizontal(true);
        // With both expand flags and a 600 by 200 minimum, the content fills the view, and scroll
        // bars appear only when the view is smaller than that size.
        setMinSize(600,200);

        addDisposeListener(this);
    }

    /**
     * Stops connection events from reaching a disposed widget, and disposes the list container
     * together with this widget.
     */
    @Override
    public void widgetDisposed(DisposeEvent e) {
      TestTrackPlugin plugin = TestTrackPlugin.getDefault();
      plugin.removeConnectionStateListener(this);
      if (listWindowContainer != null) {
        listWindowContainer.dispose();
      }
    }

    /**
     * Does nothing unless the plugin is initialized. A failing connection or permission check goes
     * to the plugin's exception handler, and the listener is registered after either outcome.
     */
    public void create() {
      TestTrackPlugin plugin = TestTrackPlugin.getDefault();
      if (plugin.isInitialized()) {
        try {
          if (plugin.getIntegrationInterface().IsConnected()) {
            if (plugin.IsAllowed(itemType, SecurityType.LIST)) {
              createListView();
            }
            else {
              createLabel(labelNotAllowedText);
            }
          }
          else {
            createLabel(labelDisconnectedText);
          }
          layout();
        }
        catch (TestTrackException ex) {
          TestTrackPlugin.getDefault().handleException(ex);
        }
        plugin.addConnectionStateListener(this);
      }
    }

    /**
     * Builds the container only when there is none or it was disposed, so repeated calls reuse it.
     * The creator receives this widget as the parent.
     */
    private void createListView() throws TestTrackException {
        if (listWindowContainer == null || listWindowContainer.isDisposed()) {
          listWindowContainer = TestTrackPlugin.getDefault().getListWindowCreator().create(this, itemType);
        }
        setContent(listWindowContainer);
        listWindowContainer.setVisible(true);
    }
  
    private void createLabel(String message) {
        // An existing label is reused and given the message, so it never shows a stale one.
        if (placeholderLabel == null || placeholderLabel.isDisposed()) {
            placeholderLabel = new Label(this, SWT.NONE);
        }
        placeholderLabel.setText(message);
        setContent(placeholderLabel);
        placeholderLabel.setVisible(true);
    }

    /**
     * Ignores events until the plugin is initialized. The switch has no default case, so any other
     * connection state leaves the content as it is.
     */
    @Override
    public void connectionStateChanged(ConnectionStateEvent event) {
      TestTrackPlugin plugin = TestTrackPlugin.getDefault();
      if (plugin.isInitialized()) {
        switch (event.getConnectionState()) {
        case CONNECTED:
          try {
            // The label is dropped before the list is shown. If permission is denied, createLabel
            // builds a new label because the field is now null.
            if (placeholderLabel != null) {
              placeholderLabel.dispose();
              placeholderLabel = null;
            }
            if (plugin.IsAllowed(itemType, SecurityType.LIST)) {
              createListView();
            }
            else {
              createLabel(labelNotAllowedText);
            }
            layout();
          }
          catch (TestTrackException e) {
            plugin.handleException(e);
          }
          break;
        case DISCONNECTED:
          // The list container is discarded rather than hidden, so the next connect builds a new
          // one through the creator.
          if (listWindowContainer != null) {
            listWindowContainer.dispose();
            listWindowContainer = null;
          }
          createLabel(labelDisconnectedText);
          layout();
          break;
        case SWITCHPROJECT:
          try {
            // Both widgets are discarded, so permission is checked again and the list is built
            // fresh for the new project.
            if (listWindowContainer != null) {
              listWindowContainer.dispose();
              listWindowContainer = null;
            }
            if (placeholderLabel != null) {
              placeholderLabel.dispose();
              placeholderLabel = null;
            }
            if (plugin.IsAllowed(itemType, SecurityType.LIST)) {
              createListView();
            }
            else {
              createLabel(labelNotAllowedText);
            }
            layout();
          }
          catch (TestTrackException e) {
            TestTrackPlugin.getDefault().handleException(e);
          }
          break;
        }
      }
    }
}
