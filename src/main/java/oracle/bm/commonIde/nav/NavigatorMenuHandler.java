/*
 * Adds a UML properties item to the Application Navigator's context menu for directory folders
 * that map to a modeled package, and opens that package's properties dialog when the item is
 * chosen. menuWillShow lazily builds the shared action with this object as its controller, so the
 * IDE later calls update, which enables it, and handleEvent, which runs invokeProperties.
 * invokeProperties turns each selected folder's relative path into a dotted package name, looks
 * the package up in the project's modeler cache and passes it to the dialog invoker registry.
 */
package oracle.bm.commonIde.nav;

import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.node.NodeUtil;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.edit.dialoginvocation.NoSuchPropertyDialog;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.gallery.ObjectGallery;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.view.View;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.JDeveloperMenuConstants;

/**
 * Acts both as the context menu listener that contributes the item and as the controller of the
 * action it creates.
 */
public class NavigatorMenuHandler implements ContextMenuListener, Controller
{
   // ============================================================================
   // static variables
   // ============================================================================

   public static final String NEW_DIAGRAM_CMD  = "oracle.bm.commonIde.cmd.NewDiagramCmd";
   public static final String UML_PROPERTIES_CMD  = "oracle.bm.commonIde.cmd.UmlPropertiesCmd";

   // ============================================================================
   // instance variables
   // ============================================================================

   public IdeAction         m_umlPropertiesAction;

   // ============================================================================
   // public operations
   // ============================================================================

   /**
    * This callback is invoked immediately prior to a context menu's display. It's invoked for both
    * global context menus--those available over many elements--and object context menus, targeted
    * at one object type. <p>
    * @param popup The context menu that is about to be displayed.
    */
   @Override
   public void menuWillShow(ContextMenu popup)
   {
      // The item needs a context, a focused element and a project; if any of them is missing, the
      // menu is left unchanged.
      Context context = popup.getContext();
      if (context == null)
      {
         return;
      }

      Element element = context.getElement();
      if (element == null)
      {
         return;
      }

      Project project = popup.getContext().getProject();
      if (project == null)
      {
         return;
      }

      TechnologyScope ts = TechnologyScopeConfiguration.getInstance(project)
                                                       .getTechnologyScope();
      TechId uml = TechnologyRegistry.getInstance()
                                     .getTechId("UML");
      boolean hasUMLScope = ts.isEmpty() || ((uml != null) && ts.contains(uml));

      // Only the Application Navigator gets the item, and only when the focused element is a
      // directory folder.
      if (isApplicationNavigator(popup.getContext()))
      {
         if (element instanceof RelativeDirectoryContextFolder)
         {
            // Builds the action on first use; later menus reuse the same instance, which
            // handleEvent and update compare by identity.
            createActions();

            Element[]  selection = popup.getContext().getSelection();
            // Scans the whole selection but adds at most one menu item: the first folder with a
            // related modeled package adds it and returns, so several qualifying folders still
            // produce a single entry.
            for (int counter = 0; counter < selection.length; counter++)
            {
               if ( selection[counter] instanceof  RelativeDirectoryContextFolder)
               {
                 RelativeDirectoryContextFolder pf = (RelativeDirectoryContextFolder) selection[counter];

                 if (NodeUtil.hasRelatedModeledPackage(pf))
                 {
                    popup.add(popup.createMenuItem( m_umlPropertiesAction ),
                               JDeveloperMenuConstants.SECTION_EDIT_PROPERTIES_CTXT_MENU);
                    return;
                 }
               }
            }
         }
      }
   }

   /**
    * Declines the default action, so double-clicks are not consumed here.
    */
   @Override
   public boolean handleDefaultAction(Context context)
   {
      return false;
   }

   @Override
   public boolean handleEvent(IdeAction action,Context context)
   {
      // Identity comparison: until createActions has run, the field is null, so no action matches
      // and false is returned.
      if ( action == m_umlPropertiesAction)
      {
         invokeProperties(context);
         return true;
      }
      return false;
   }

   @Override
   public boolean update(IdeAction action, Context context)
   {
      // Always enables the item; whether it appears at all was already decided in menuWillShow.
      if ( action == m_umlPropertiesAction)
      {
            action.setEnabled(true);
          return true;
      }
      return false;
   }

   @Override
   public void menuWillHide( ContextMenu popup )
   {
   }

   /**
    * True only when the view is a navigator window whose manager is the Application Navigator's
    * manager; any other navigator, or a null manager, gives false.
    */
   public boolean isApplicationNavigator(Context context)
   {
      View view = context.getView();
      if (view instanceof NavigatorWindow)
      {
         NavigatorManager mgr = ((NavigatorWindow) view).getManager();
         if ((mgr != null) && (mgr == NavigatorManager.getApplicationNavigatorManager()))
         {
            return true;
         }
      }
      return false;
   }

   // ============================================================================
   // protected, package and private operations
   // ============================================================================

   protected void invokeGallery(Context context)
   {
      ResourceBundle res = BundleLoader.getBundle("oracle.bm.commonIde.nav.res.ProjectMenuHandlerResources");
      ObjectGallery gallery = GalleryManager.getGalleryManager().getGallery();
      gallery.runDialog(context, res.getString("UMLDiagramsGroup.label"), null);
   }

   private void createActions()
   {
      if (m_umlPropertiesAction == null)
      {
         ResourceBundle res = BundleLoader.getBundle("oracle.bm.commonIde.nav.res.ProjectMenuHandlerResources");

         m_umlPropertiesAction = createAction(UML_PROPERTIES_CMD, res, "UMLProperties");

      }
   }

   /**
    * Registers the command id for cmd, reads key.label and the first character of key.mnemonic
    * from the bundle, and adds this object as controller so update and handleEvent are called
    * here. A missing key throws MissingResourceException, and an empty mnemonic string throws from
    * charAt.
    */
   private IdeAction createAction(final String cmd, ResourceBundle res, String key)
   {
      String label = res.getString( key+".label" );
      int mnemonic = res.getString( key+".mnemonic" ).charAt(0);

      IdeAction action = IdeAction.get(Ide.findOrCreateCmdID(cmd),
                  cmd,
                  label,
                  null,
               new Integer(mnemonic),
               (Icon)null,null,true);
      action.addController(this);

      return action;
   }





   /**
    * Opens one dialog per selected directory folder, in selection order; other selected elements
    * and folders without a relative path are skipped.
    */
   private void invokeProperties( Context context)
   {
      Project  project = context.getProject();
      IModelerProjectContext mpc = IDEModelerProjectContext.getContextFor(project);
      Element[]  selection = context.getSelection();
      for (int counter = 0; counter < selection.length; counter++)
      {
         if ( selection[counter] instanceof  RelativeDirectoryContextFolder)
         {
            RelativeDirectoryContextFolder pf = (RelativeDirectoryContextFolder) selection[counter];
            String relPath = pf.getRelativePath();
            if (relPath != null)
               openDialog(mpc, relPath);
         }
      }
   }

   private void openDialog(final IModelerProjectContext context, final String relspec)
   {
      if (relspec == null)
        return;

      String spec = relspec;

      // Removes one trailing slash and turns the rest into a dotted name; for example,
      // com/acme/model/ becomes com.acme.model, which is then searched as a UML package name in
      // the model path.
      if (spec.endsWith("/"))
         spec = spec.substring(0, spec.length() - 1);
   
      spec = spec.replace('/', '.');
      

      DataElement de = null;
      try
      {
        de = context.getCache().findDataElementByName(MMUMLPackage.ME$, ICacheConstants.s_SEARCH_IN_MODEL_PATH, spec, ".$");
  
        // If no package matches, no dialog opens; unresolved elements and packages without a
        // properties dialog are caught and dropped without notice.
        if (de != null)
        {
          DialogInvokerRegistry invoker = DialogInvokerRegistry.getInstance();
          invoker.invoke(Ide.getMainWindow(), context, de, null, false);
        }
      }
      catch (UnresolvedElementException urex)
      {
      }
      catch (NoSuchPropertyDialog e)
      {
      } 
   }

}
