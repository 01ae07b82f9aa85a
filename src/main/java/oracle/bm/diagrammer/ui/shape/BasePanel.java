package oracle.bm.diagrammer.ui.shape;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.dialog.transfer.Transfer;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;

/**
 * Abstract base class that rationalizes common properties panel data
 * manipulation behavior such as copy-up/copy-down logic to be called
 * on traversal.
 */
public abstract class BasePanel extends DefaultTraversablePanel {
   /** Stores Transfer objects that manage copy-up/copy-down. */
   private List m_transferObjects = new ArrayList();

   /**
    * Constructs a new BasePanel.
    */
   public BasePanel() {
   }


   /**
    * Entering the panel loads the components from the context, and leaving it writes them back.
    */
   public void onEntry(TraversableContext tc) {
      Object input = tc;
      copyUpPanel(input);
   }

   public void onExit(TraversableContext tc) {
      Object input = tc;
      copyDownPanel(input);
   }

   /**
    * Registers Transfer objects that will be used to copy data
    * up/down from the data objects.
    *
    * @param trans The object for managing copy-up/copy-down.
    */
   public void registerTransfer(Transfer trans) {
      // Transfers run in registration order. Registering the same transfer twice makes it run
      // twice.
      m_transferObjects.add(trans);
   }

   /**
    * Copies data into the components that are registered in the tree.
    * @param input Data to be inserted into the components.
    */
   public void copyUpPanel(Object input) {
      // A single try surrounds the whole loop. The first transfer that throws stops the remaining
      // ones, and the error is only printed.
      try {
         Iterator iterator = m_transferObjects.iterator();
         while (iterator.hasNext()) {
            ((Transfer)iterator.next()).copyUp(input);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Copies data from the components that are registered in the tree.
    * @param input The object read from the components.
    * @return The data read from the components.
    */
   public Object copyDownPanel(Object input) {
      try {
         Iterator iterator = m_transferObjects.iterator();
         while (iterator.hasNext()) {
            ((Transfer)iterator.next()).copyDown(input);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      // The same object that was passed in is always returned.
      return input;
   }

}
