/*
 * Describes a type-argument data slot that can never be removed: the removability check always
 * returns false and both removal methods do nothing. Every element type is edited with a code
 * redactor.
 */
package oracle.bm.jcm.registry;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseDataSlot;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.jcm.redact.JCMCodeRedactor;

public class RJCMTypeArgument
    extends RBaseDataSlot {
  public boolean isRemovableFromContext(ShapeSet shapes, DiagramElement parentAtts,
                                        boolean destroy)
  {
    return false;
  }

  public void removeElement(DiagramElement elem, boolean removeTotal)
  {
  }

  public void removeElement(DiagramElement elem, boolean removeTotal ,boolean interactive)
  {
  }

  public Redactor getRedactor(DiagramView diagramView, String shapeType,
                                 String elementType)
  {
    // The shape and element type are not checked, so every element of this slot gets a code
    // redactor.
    return new JCMCodeRedactor(diagramView.getDoc().getApplicationContext(), diagramView);
  }

}
