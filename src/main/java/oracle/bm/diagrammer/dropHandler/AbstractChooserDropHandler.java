package oracle.bm.diagrammer.dropHandler;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.ui.DropChooserPanel;
import oracle.ide.help.HelpSystem;

/**
 * Compound DropHandler for the case where multiple registered sub-handlers are interested
 * in the dropped objects; this class abstracts the user interaction required to pick which
 * sub-handler should be used.
 */
public abstract class AbstractChooserDropHandler extends BaseCompoundDropHandler
{
   public AbstractChooserDropHandler()
   {
   }

   /**
    * Returns false, overriding BaseDropHandler's default of true, so drops from other projects are
    * accepted.
    */
   public boolean requiresSameProject()
   {
      return false;
   }

   public boolean interested(DiagramView view, Object object)
   {
      // The cheap possiblyInterested check runs first, so the sub-handlers are consulted only when
      // it passes.
      if (!possiblyInterested(view, object))
         return false;
         
      DropHandler handlers[] = getRegisteredDropHandlers();
      for (int i=0; i<handlers.length; i++)
      {
         if (handlers[i].interested(view, object))
         {
            return true;
         }
      }
      return false;
   }
   
   /**
    * Overrides should create and deliver their panel of their DropChooserPanel subclass.
    */
   protected DropChooserPanel createPanel(DiagramView view, DropHandler[] handlers)
   {
      return new DropChooserPanel(view, handlers);
   }
   
   /**
    * Overrides should answer an help topic id string that they are willing to support and have registered.
    */
   protected abstract String getHelpTopicID();
   
   /**
    * Overrides should answer a dialog title string that they are willing to support.
    */
   protected abstract String getDialogTitle();
   
   /**
    * Collects, in registration order, every sub-handler interested in at least one dropped object.
    * With none, the result is an empty list. With exactly one, that handler is used without a
    * dialog. With several, the user picks one.
    */
   public List processObjects(DiagramView view, Object[] object) throws Exception
   {
      List thingsToAdd = new ArrayList(object.length);
      DropHandler handlers[] = getRegisteredDropHandlers();
      List arrInterested = new ArrayList(handlers.length);
      for (int i=0; i<handlers.length; i++)
      {
         for (int j=0; j<object.length; j++)
         {
            if (handlers[i].interested(view, object[j]))
            {
               arrInterested.add(handlers[i]);
               // Stops at the first matching object, so each handler is listed once however many
               // objects it wants.
               break;
            }
         }
      }
      if (arrInterested.isEmpty())
      {
         // No interested sub-handler: return an empty list
         return thingsToAdd;
      }
      if (arrInterested.size()==1)
      {
         // Only the objects this handler is interested in are passed on, through
         // processObjectsImpl.
         return processObjectsImpl(view, (DropHandler)arrInterested.get(0), object);
      }
      else
      {
         // create and show a new dialog to allow the user to pick the proper sub-hander.
         DropChooserPanel dp = createPanel(view, (DropHandler[])arrInterested.toArray(new DropHandler[arrInterested.size()]));
         final MyDialog dlg = new MyDialog(view.getParentFrame(), getDialogTitle(), 7);
         dlg.setContent(dp);
         dlg.setPreferredSize(400,300);
         dlg.setResizable(true);
         dlg.setInitialFocus(dp.getInitialFocus());
         HelpSystem.getHelpSystem().registerTopic(dp, getHelpTopicID());
         
         final JList optionsList = dp.getOptionsJList();
         // On mouse double click - call finish()
         optionsList.addMouseListener(new MouseAdapter()
            { 
               public void mouseClicked(MouseEvent e) {
                  if (e.getClickCount() == 2) 
                  {
                     int index = optionsList.locationToIndex(e.getPoint());
                     optionsList.setSelectedIndex(index);                
                     dlg.finish();
                  }
               }
            });
                     
         boolean dlgSuccess = dlg.runDialog();
         // The dialog is disposed before any processing. A cancelled dialog yields an empty list.
         dlg.dispose();
         if (!dlgSuccess)
            return thingsToAdd;

         DropHandler dh = dp.getSelection();
         // If nothing was selected, the result is an empty list.
         if (dh != null)
            return processObjectsImpl(view, dh, object);

         return thingsToAdd;
      }
   }
   
   /**
    * Filters the drop down to the objects dh is interested in. Other objects are dropped and
    * produce nothing.
    */
   protected List processObjectsImpl(DiagramView view, DropHandler dh, Object[] objects) throws Exception
   {
      List thingsToAdd = new ArrayList(objects.length);
      List arrObjects = new ArrayList(objects.length);
      for (int i=0; i<objects.length; i++)
      { 
         if (dh.interested(view, objects[i]))
            arrObjects.add(objects[i]); 
      }
      // The handler's result is copied into a new list.
      thingsToAdd.addAll(dh.processObjects(view, arrObjects.toArray(new Object[arrObjects.size()])));
      return thingsToAdd;
   }
   
   /**
    * Override in sub-class to do a low weight interest check
    * The default implementation will return true.
    */
   public boolean possiblyInterested(DiagramView view, Object object) 
   {
      return true;
   }

   private class MyDialog extends JEWTDialog
   {
      public MyDialog(Frame parent,String title,int buttons)
      {
         super(parent,title,buttons);
      }
      public void finish()
      {
         dismissDialog(false);
      }
   }
}
