package oracle.bm.commonIde.explorer;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.bm.commonIde.explorer.res.ExplorerResources;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.ide.model.DefaultElement;
import oracle.javatools.util.BundleLoader;

/**
 * This class represents an element in a tree
 * of elements representing the diagram structure.
 *
 * The methods getElementReference() and getVisibility()
 * are used to find this element on the diagram,
 * and the methods isRegisteredEdge(), getShortLabel()
 * and getIcon() are used to display this element
 * in the ADA tree.
 */
public class ExplorerDiagramElement
     extends DefaultElement
{
  private Icon              m_icon = null;
  private String            m_name;
  private boolean           m_vis;
  private ElementReference  m_eltRef;
  private RegisteredShape   m_rShape;
  private String            m_formattedLabel;

  private static ResourceBundle s_bundle;

  /**
   * Construct a new ExplorerDiagramElement.
   */
  public ExplorerDiagramElement(String name, ElementReference eltRef,
                                RegisteredShape rShape, boolean vis)
  {
    m_name = name;
    m_vis = vis;
    m_eltRef = eltRef;
    m_rShape = rShape;
  }

  /**
   * Get the element reference for this ExplorerDiagramElement.
   * @return the element reference for this ExplorerDiagramElement.
   */
  public ElementReference getElementReference()
  {
    return m_eltRef;
  }

  /**
   * Get the visibility setting for this ExplorerDiagramElement.
   * @return the visibility setting for this ExplorerDiagramElement.
   */
  public boolean getVisibility()
  {
    return m_vis;
  }

  /**
   * Is this ExplorerDiagramElement an edge?
   * @return true if this ExplorerDiagramElement is an
   *         edge, false otherwise.
   */
  public boolean isRegisteredEdge()
  {
    // This requires a non-null shape, and the constructor does not check it. getShortLabel and
    // getIcon rely on it too.
    return m_rShape.isRegisteredEdge();
  }

  /**
   * Get the short label for this ExplorerDiagramElement.
   * @return the short label for this ExplorerDiagramElement.
   */
  public String getShortLabel()
  {
    // The label is built on first use and cached, so it keeps the bundle text resolved at that
    // time.
    if (m_formattedLabel == null)
    {
      // The bundle is static and loaded once for all instances.
      if (s_bundle == null) 
      {
        s_bundle =
          BundleLoader.getBundle("oracle.bm.commonIde.explorer.res.ExplorerResources");
      }
      String label =
        s_bundle.getString(ExplorerResources.EXPLORERDIAGRAMELEMENT_LABEL);
      // A visible element leaves {2} empty. For example, with the English pattern "{0} : {1}{2}",
      // name "Order" and presentation name "Class", the label is "Order : Class" when visible and
      // "Order : Class(Hidden)" when hidden.
      String visString =
        m_vis ? "" : s_bundle.getString(ExplorerResources.HIDDENTEXT_TEXT);
      m_formattedLabel = MessageFormat.format(label, 
                                              m_name, 
                                              m_rShape.getPresentationName(), 
                                              visString);
    }
    return m_formattedLabel;
  }

  /**
   * Get the icon for this ExplorerDiagramElement.
   * @return the icon for this ExplorerDiagramElement.
   */
  public Icon getIcon()
  {
    // The icon is asked for once and then cached. A null result is asked for again on the next
    // call.
    if (m_icon == null)
    {
      m_icon = m_rShape.getPresentationIcon(1);
    }
    return m_icon;
  }
}
