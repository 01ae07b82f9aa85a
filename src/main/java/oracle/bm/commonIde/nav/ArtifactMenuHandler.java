package oracle.bm.commonIde.nav;

import java.awt.Component;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JMenuItem;

import oracle.bm.commonIde.CommandController;
import oracle.bm.commonIde.cmd.ArtifactOpenDialogCmd;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.commonIde.node.DiagramNode;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.uml.metamodel.MMDependency;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.ide.editor.EditorConstants;
import oracle.ide.model.Element;
import oracle.ide.navigator.NavigatorManager;
import oracle.javatools.util.BundleLoader;

/**
 * Manages artifact related commands. This is the menu that is typically invoked when a right click
 * is in the Navigator anywhere.
 */

public class ArtifactMenuHandler implements ContextMenuListener
{

   /**
    * Shared by all instances and built once when the class loads.
    */
   public final static IdeAction s_ARTIFACT_OPEN_DLG;

   static
   {
      ResourceBundle res = BundleLoader.getBundle("oracle.bm.commonIde.nav.res.ArtifactMenuHandlerResources");
      // The mnemonic is the first character of the resource string. An empty string would throw
      // StringIndexOutOfBoundsException during class initialization.
      s_ARTIFACT_OPEN_DLG = IdeAction.get(ArtifactOpenDialogCmd.OPEN_DIALOG_CMD, "oracle.bm.commonIde.cmd.ArtifactOpenDialogCmd", //$NON-NLS-1$
            res.getString("Properties.text"), // $NON-NLS-1
            null, new Integer(res.getString("Properties.mnemonic").charAt(0)), // $NON-NLS-1
            (Icon) null, null, true);
   }

   private CommandController m_controller = null;
   private JMenuItem         m_openDialogMI = null;


   public ArtifactMenuHandler()
   {
      // We will use the Application Navigator Context Menu Listeners to pop open properties for ArtifactNodes.
   
      HashSet theIds = new HashSet();
      theIds.add(new Integer(ArtifactOpenDialogCmd.OPEN_DIALOG_CMD));
      m_controller = new CommandController(theIds);
      
      NavigatorManager.getWorkspaceNavigatorManager().addContextMenuListener(this, null);
   }

   @Override
   public void menuWillShow(ContextMenu popup)
   {
      Context context = popup.getContext();
      // A DiagramNode with no project only has the Open item removed. Nothing is added and the
      // method returns.
      Element element = context.getElement();
      // Modeler Artifacts must be removed from the EditOpen command
      if (element != null && context.getProject() == null && 
          element instanceof DiagramNode)
        {
            Component open = popup.getChildById(popup.getGUI(false),EditorConstants.OPEN_EDITOR_CMD_ID);
            if (open != null)
                popup.remove(open);
            return;           
        }
      
      // Everything after this point requires both a project and a context element.
      if (context.getProject() == null || element == null)
         return;

      // Exact class match, so subclasses of ArtifactNode do not get the Properties item.
      if (element.getClass().equals(ArtifactNode.class))
      {
         // The same menu item instance is added to every popup that qualifies.
         popup.add(createOpenDialogMI());
         
         if (m_openDialogMI != null)
         {
            // The action is static, so its enabled state is shared. It is reset to disabled here
            // and enabled only for a single non-dependency artifact.
            s_ARTIFACT_OPEN_DLG.setEnabled(false);
            Element[] selection = context.getSelection();
            if (context.getSelection().length == 1  
               && selection[0] instanceof ArtifactNode )
            {
                   // dependency artifacts have no properties dialog
                   String ext = ((ArtifactNode)selection[0]).getURL().getPath();
                   // Same extension rule as the main menu: the text after the last '.' of the URL
                   // path, or the whole path if there is none.
                   int index = ext.lastIndexOf('.');
                   if (index != -1)
                      ext = ext.substring(index + 1);

                   if ((!ext.equals(MetaElementFetcher.fetchMetaElement(MMDependency.TYPE$).getShortName())))
                   {
                     s_ARTIFACT_OPEN_DLG.setEnabled(true);
                     return ;
                   }
            }  
         }
      }       
   }

   @Override
   public void menuWillHide(ContextMenu popup)
   {
   }

   @Override
   public boolean handleDefaultAction(Context context)
   {
      // Any node that is neither an ArtifactNode nor a DiagramNode returns false, which leaves
      // default handling to the IDE. An empty selection sets neither flag.
      int counter = 0;
      boolean diagram = false;
      boolean artifact = false;

      Element[] selection = context.getSelection();

      for (counter = 0; counter < selection.length; counter++)
      {
        if (selection[counter] instanceof ArtifactNode)
           artifact = true;
        else if (selection[counter] instanceof DiagramNode)
           diagram = true;
        else
           return false;
      }

      if (diagram && artifact)
         return false; // mixed selections are not supported

      // With a project, only artifact-only selections are handled here, through the open-dialog
      // command.
      if (context.getProject() != null)
      {
         if (artifact)
         {
           return m_controller.handleEvent(s_ARTIFACT_OPEN_DLG, context);
         }
         else if (diagram) // this should not happen as diagram has a default editor, and thus cannot be
            return false;  // if project is not null, but at least a diagram node is there for default.
         else
            return false; // can't do anything else here yet.
      }
      else
         return true; // we've done nothing - all nodes are modeler nodes, so we filter out all events
                      // when there is no active project for a node.  
   }


   /**
    * Created lazily. The controller is added to the static action only on first creation, so
    * repeated menus add no duplicate controllers.
    */
   private JMenuItem createOpenDialogMI()
   {
      if (m_openDialogMI == null)
      {
         MenuManager mm = Ide.getMenubar();
         
         s_ARTIFACT_OPEN_DLG.addController(m_controller);

         m_openDialogMI = mm.createMenuItem(s_ARTIFACT_OPEN_DLG);
      }
      return m_openDialogMI;
   }
}
