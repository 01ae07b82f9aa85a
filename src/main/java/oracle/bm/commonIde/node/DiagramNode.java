package oracle.bm.commonIde.node;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import oracle.bm.commonIde.ModelNode;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.commonIde.explorer.DiagramExplorer;
import oracle.bm.commonIde.explorer.DiagramExplorerMenuAdapter;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.model.Attributes;
import oracle.ide.model.ElementAttributes;
import oracle.javatools.util.BundleLoader;

/**
 * An IDE model-interface Node subclass for representing diagrams.
 */
public class DiagramNode extends ModelNode
                         implements URLLinkNode
//=====================================
{
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Static/Class members:
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  private static boolean s_registeredExplorer = false;

  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Instance members:
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  private Icon m_icon;
  /**
   * Key into DiagramRoot for this node's registration. If it has no registration, getIcon falls
   * back to the default image.
   */
  private String m_diagramType;

  /**
   * Flag set during revertImpl() while the editor is being closed, which keeps
   * anything from marking this node dirty in the meantime.
   */
  private boolean m_lockedDirty;

  
  /**
   * Creates the node with no attributes beyond the CLOSEABLE flag added below.
   */
  public DiagramNode(String type)
  {
    this(type, 0);
  }

  /**
   * DiagramNode constructor, which creates an empty DiagramNode.
   * @param diagramNodeAttributes
   */
  public DiagramNode(String type, int diagramNodeAttributes)
  //-------------------
  {
    super(diagramNodeAttributes);

    // Runs only for the first DiagramNode. The flag is set even when the services are not
    // installed, so registration is never retried.
    if (!s_registeredExplorer)
    {
      if (ModelersServices.isInstalled())
      {
        ResourceBundle bundle = BundleLoader.getBundle("oracle.bm.commonIde.explorer.res.ExplorerResources");
        ExplorerManager.getExplorerManager().register(DiagramNode.class,
                                                      DiagramExplorer.class,
                                                      null, // relevantProperties,
                                                      bundle.getString("DiagramExplorerTooltip.text"),
                                                      null);
        ExplorerManager.getExplorerManager().getContextMenu().addContextMenuListener(new DiagramExplorerMenuAdapter());
      }

      s_registeredExplorer = true;
    }
    m_lockedDirty = false;

    m_diagramType = type;

    // Diagram nodes are closeable.
    Attributes a = super.getAttributes();
    // Adds to the superclass's flags rather than replacing them.
    a.set(ElementAttributes.CLOSEABLE);
  }

  // The registration of this node's diagram type

	private RegisteredDiagram getRegisteredDiagram()
	{
		return DiagramRoot.getRegisteredDiagram(m_diagramType);
	}

  /**
   * Saves in-memory data to disk.
   * @exception IOException thrown if the Node cannot be saved.
   */
  protected void saveImpl() throws IOException
  //--------------------------------------------
  {
    try
    {
    	  // With no diagram nothing is written, and super.saveImpl is not called.
    	  if (getDiagram() != null)
    	  {
        getDiagram().saveDiagram(false, false);
        super.saveImpl();
      }
    }
    catch(IOException ioe)
    {
      throw ioe;
    }
    catch(Exception ex)
    {
      // The cause is attached so the original exception still shows in the stack trace.
      IOException ioe = new IOException();
      ioe.initCause(ex);
      throw ioe;
    }
  }

  /**
   * Revert discards changes by closing the open editor and re-opening it.
   * @exception IOException thrown if the Node cannot be reverted.
   */
  protected void revertImpl() throws IOException
  //---------------------------
  {
    // If the node is not open, revert does nothing.
    boolean wasOpen = isOpen();

    final Context context = Context.newIdeContext(this);

    // Unload:
    final EditorManager editorManager = EditorManager.getEditorManager();
    if (wasOpen)
    {
      // Close and then re-open without user interaction:
      Editor editor = editorManager.openDefaultEditorInFrame(getURL());
      if (editor != null)
      {
        try
        {
          // Clear the dirty state and keep it from being set again while the
          // editor is closed.
          m_lockedDirty = true;
          // Clearing still goes through while locked; only setting dirty is blocked.
          markDirty(false);

          // Now close without restore:
          editorManager.closeEditors(Collections.singletonList(editor));
        }
        finally
        {
          // Reset in finally so that a failure in closeEditors cannot leave the node refusing
          // every later dirty mark.
          m_lockedDirty = false;
        }

        // Reopened later on the EDT, after the close has completed. The context was built before
        // closing, so it still refers to this node.
        SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              editorManager.openDefaultEditorInFrame(context);
            }
          });
      }
    }
  }

  public final Icon getIcon()
  //-------------------------
  {
    // Cached after the first successful load. A null result is not cached, so the lookup runs
    // again on the next call.
    if (m_icon == null)
    {
      // Try to get the icon from DiagramRoot
    	String image = "images/SmallIcon.gif";
    	RegisteredDiagram rd = getRegisteredDiagram();
    	if ((rd != null) && (rd.getProperty("SmallIcon.image") != null))
    		image = (String)rd.getProperty("SmallIcon.image");

    	// Resolved against the runtime class's package. A subclass in another package needs its
    	// own image there or falls back to DiagramNode's.
    	URL iconURL = getClass().getResource(image);
      if (iconURL == null)
      {
        // In case this image was inadvertently removed from a subclass' [sub-]package:
        iconURL = DiagramNode.class.getResource("images/SmallIcon.gif");
        if (iconURL == null)
        {
          return null;
        }
      }
      m_icon = new ImageIcon(iconURL);
    }

    return m_icon;
  }

  /**
   * Marks the diagram as being dirty (if necessary). Overrides the base class
   * implementation to prevent anything from marking this as dirty while it is
   * being reverted.
   *
   * @param isDirty set to true to mark this node as being dirty; set to false
   * to mark it non-dirty.
   */
  public void markDirty(boolean isDirty)
  //------------------------------------
  {
    // Only marking dirty is blocked during a revert; clearing the dirty state always goes through.
    if (isDirty && m_lockedDirty)
    {
      return;
    }
    super.markDirty(isDirty);
  }
} // DiagramNode
