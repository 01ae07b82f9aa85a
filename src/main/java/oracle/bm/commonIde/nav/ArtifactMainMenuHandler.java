package oracle.bm.commonIde.nav;

import java.util.HashSet;

import oracle.bm.commonIde.CommandController;
import oracle.bm.commonIde.cmd.ArtifactOpenDialogCmd;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.commonIde.node.IInvokable;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.uml.metamodel.MMDependency;
import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.ide.navigator.NavigatorWindow;

/**
 * Manages artifact Main Menu related commands.
 * 
 * It manages the Properties invoker menu choices in the main menu.
 */
public class ArtifactMainMenuHandler
{
   private PropertiesMenu      m_props;

   /**
    * Constructor
    */
   public ArtifactMainMenuHandler()
   {
      // The controller is attached only if the action is found. Otherwise it is created but never
      // receives events.
      m_props = new PropertiesMenu();
      // the IDE's Properties action
      IdeAction propertiesAction = IdeAction.find(56);
      if (propertiesAction != null)
         propertiesAction.addController(m_props);

   }

   // ===================================================================================================
   // properties menu support here -------- the following handles the (main menu) properties menu item
   // properties are invoked on ArtifactNodes
   // ===================================================================================================

   /**
    * Controller for properties menu - listens to changes of selection
    */
   private static class PropertiesMenu implements Controller
   {
      
      Controller  m_commandController;       // generic command controller
      
      /**
       * Constructor
       */
      public PropertiesMenu()
      {
         HashSet theIds = new HashSet();

         // The wrapped CommandController handles only the open-dialog command id.
         theIds.add(new Integer(ArtifactOpenDialogCmd.OPEN_DIALOG_CMD));
         m_commandController = new CommandController(theIds);

      }

      /**
       * We just delegate to the command controller as a helper here.
       */
      public boolean handleEvent(IdeAction action, Context context)
      {
         // if action is disabled, we just do nothing:
         if (!action.isEnabled())
             return true;
         
         // Only Navigator selections of IInvokable nodes are dispatched. The node's own dialog
         // invoker action is passed on, not the incoming action.
         if (context != null && context.getView() instanceof NavigatorWindow)
         {
            Element node = context.getElement();
            if (node instanceof IInvokable)
            {
               IdeAction invoker = ((IInvokable)node).getDialogInvoker();
               if (action != null)
               {
                  boolean bRet = m_commandController.handleEvent(invoker, context);
                  if (bRet == true)
                     return true;
               }
            }
         }
         // false leaves the action to any other controller.
         return false;
      }

      /**
       * Here we determine if the menu item should be enabled or disabled
       * based on our properties support status and project availability
       */
      public boolean update(IdeAction action, Context context)
      {
         // Starts disabled, so every path that does not reach setEnabled(true) leaves the item
         // disabled.
         action.setEnabled(false);
         if (context != null && context.getView() instanceof NavigatorWindow && 
             context.getProject() != null)
         {
            Element[] selection = context.getSelection();

               // exactly one supported node type must be selected
               // to enable "Properties" menu item
               if (context.getSelection().length == 1  
                  && selection[0] instanceof ArtifactNode )
               {
                     // dependency artifacts have no properties dialog
                     String ext = ((ArtifactNode)selection[0]).getURL().getPath();
                     // The extension is the text after the last '.' of the URL path, so
                     // "/a/b/model.xyz" gives "xyz". A path with no '.' is compared whole.
                     int index = ext.lastIndexOf('.');
                     if (index != -1)
                        ext = ext.substring(index + 1);

                     // Enabled unless the extension equals the short name of the dependency meta
                     // element.
                     if ((!ext.equals(MetaElementFetcher.fetchMetaElement(MMDependency.TYPE$).getShortName())))
                     {
                        action.setEnabled(true);
                        return true;
                     }
               }
            }
         // true is returned only when this controller has enabled the item.
         return false;
      }

   }

}
