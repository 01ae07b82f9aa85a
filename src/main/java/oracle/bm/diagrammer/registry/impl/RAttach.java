/*
 * Registers an attachment edge that passes no shape class to its compound-edge base, never ignores
 * any shape in hit tests and turns off strict reference checking, taking its name and icon from
 * the same keys as the note attachment edge.
 */
package oracle.bm.diagrammer.registry.impl;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.diagrammer.registry.RBaseCompoundEdge;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.javatools.util.BundleLoader;

public class RAttach extends RBaseCompoundEdge {
  public RAttach() {
    super(null);
  }

  public boolean hasHitTestIgnoreType(RegisteredShape rs) {
    return false;
  }

  public boolean hasStrictReferenceChecking() {
    return false;
  }

  public String getPresentationName() {
    return BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource").getString("Attach.text");
  }

  protected Icon fetchPresentationIcon(int iconSize) {
    return new ImageIcon(getClass().getResource("/oracle/bm/uml/images/constraintUsage.png"));
  }
}
