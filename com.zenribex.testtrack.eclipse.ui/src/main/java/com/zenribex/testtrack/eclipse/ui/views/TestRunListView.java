package com.zenribex.testtrack.eclipse.ui.views;

import com.zenribex.testtrack.TableID;
import com.zenribex.testtrack.eclipse.ui.ListViewManager;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * Eclipse view that lists the test runs table through a ListViewManager.
 */
public class TestRunListView
   extends ViewPart
{
   /**
    * Stays null until the workbench calls createPartControl.
    */
   private ListViewManager listViewManager;

   /**
    * This is a callback that will allow us to create the viewer and initialize it.
    */
   @Override
   public void createPartControl(Composite parent)
   {
      listViewManager = new ListViewManager(parent, TableID.TESTRUNS);
      listViewManager.create();
   }

   /**
    * Passing the focus request to the viewer's control.
    */
   @Override
   public void setFocus()
   {
      // The workbench may request focus before the part control exists or after it is disposed, so
      // both cases are skipped.
      if(listViewManager != null && !listViewManager.isDisposed())
      {
         listViewManager.setFocus();
      }
   }
}
