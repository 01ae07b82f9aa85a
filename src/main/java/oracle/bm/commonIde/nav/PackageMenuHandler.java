package oracle.bm.commonIde.nav;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.node.PackageNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.edit.field.PropertyElementPair;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.resource.IdeIcons;
import oracle.ide.util.Assert;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.JDeveloperMenuConstants;

/**
* A menu handler for Package nodes.
*/

public class PackageMenuHandler implements ContextMenuListener
{


  private static final String PACKAGE_PROPERTIES_LABEL;
  private static final int PACKAGE_PROPERTIES_MNEMONIC;
  /**
   * Label and mnemonic are read once at class load. An empty mnemonic string throws
   * StringIndexOutOfBoundsException during initialization.
   */
  static
  {
    ResourceBundle res = BundleLoader.getBundle("oracle.bm.commonIde.nav.res.ProjectMenuHandlerResources");
    PACKAGE_PROPERTIES_LABEL = res.getString("PackageProperties.label");
    PACKAGE_PROPERTIES_MNEMONIC = res.getString("PackageProperties.mnemonic").charAt(0);
  }



  public PackageMenuHandler()
  {
  }

  /** 
  * Callback invoked when the user double-clicks on an item in the navigator.
  * This will cause an attempt to open an editor for the node that was
  * double-clicked on. This allows nodes such as packages to be opened
  * upon a default action like double-clicking.
  *
  * @return true if the default action was handled by this method and the
  * normal IDE editor opening mechanism should not then be invoked.
  */
  @Override
  public boolean handleDefaultAction(final Context ctx)
  {
    /** We will go back to trying to handle the default action */
    return false; 
  }
  
  



  @Override
  public void menuWillShow(ContextMenu popup)
  {
    // Adds the item to every menu this listener receives, without checking the selection. Nodes
    // are filtered only when the item is clicked.
    popup.add(new PackageProperty( PACKAGE_PROPERTIES_LABEL, PACKAGE_PROPERTIES_MNEMONIC, popup.getContext()),
    JDeveloperMenuConstants.SECTION_EDIT_PROPERTIES_CTXT_MENU);


  }

  @Override
  public void menuWillHide(ContextMenu popup)
  {
  }


  private static class PackageProperty extends JMenuItem implements ActionListener
  {
     private Context m_context = null;
     private Project m_project = null;

     public PackageProperty(String label, int mnemonic, Context context)
     {
        super(label, mnemonic);
        setIcon(IdeIcons.getIcon(23));

        m_context = context;
        // The context and project are captured when the menu is built, so the click acts on the
        // selection at that moment.
        m_project = context.getProject();

        addActionListener(this);
     }


    /**
    * Opens the properties dialog for each selected package node.
    */
    public void actionPerformed(ActionEvent event)
    {
      GalleryManager.getGalleryManager().getGallery();

      Element[] selection = m_context.getSelection();

      for (int counter = 0; counter < selection.length; counter++)
      {
         if (selection[counter] instanceof PackageNode)
         {
            PackageNode node = (PackageNode) selection[counter];
            // Looked up for each node, although every node uses the same project.
            IModelerProjectContext modelerContext = IDEModelerProjectContext.getContextFor(m_project);
            IProjectCache elemMgr = modelerContext.getCache();

            // Package nodes without a cache id are skipped silently.
            if (node.hasCacheId())
            {
              try
              {
                 DataElement pkg_el = elemMgr.getDataElementById(node.getCacheId());

                 // Sized for the one entry it holds.
                 HashMap context = new HashMap(1);
                 // for now we force the initial selection on every use i.e. in case this is a new element. 
                 context.put("INITIAL_SELECTION",new PropertyElementPair(MMUMLPackage.NAME, pkg_el));

                 DialogInvokerRegistry invoker = DialogInvokerRegistry.getInstance();
                 invoker.invoke(Ide.getMainWindow(), modelerContext, pkg_el, context, false);
              
              } catch (Exception urex)
              {
                // Any failure for one package is printed, and the loop continues with the next
                // selected node.
                Assert.printStackTrace(urex);
              }
            }
         }
      }

    }
  }
}
