/*
 * Registers the compound edge used for implements relationships on the object model diagram,
 * supplying a localized palette name and an implements icon.
 */
package oracle.bm.typemodel.registry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.diagrammer.registry.RBaseCompoundEdge;
import oracle.javatools.util.BundleLoader;

/**
 * Compound edge augmented by diagrammer registration for ObjectModel diagram
 * implements edges.
 */
public class RImplements
    extends RBaseCompoundEdge
{
  public RImplements()
  {
    super(null);
  }

  @Override
  public String getPresentationName()
  {
    // Name is read from the type model's DiagramResource bundle under key "Implements.text".
    return(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramResource").getString("Implements.text"));
  }

  @Override
  protected Icon fetchPresentationIcon(int iconSize)
  {
    // Icon is loaded from a classpath image; the requested iconSize is not used.
    return(new ImageIcon(getClass().getResource("/oracle/bm/typemodel/images/PaletteImplements.gif")));
  }
}
