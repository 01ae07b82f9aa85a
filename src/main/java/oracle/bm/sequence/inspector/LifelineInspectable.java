/*
 * Supplies the inspector with the model element that a lifeline shape stands for. It resolves the
 * shape's primary reference to the lifeline data element through the diagram's application
 * context, then follows that lifeline's REPRESENTS reference to the property.
 */
package oracle.bm.sequence.inspector;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.inspector.CommonInspectable;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.uml.metamodel.MMLifeline;

/**
 * Represents the properties of the lifeline to be inspected
 */
public class LifelineInspectable
  extends CommonInspectable.WithDataElementModel
{
  /**
   * Inspect the property that the lifeline represents.
   */
  @Override
  protected DataElement getDataElement(RegisteredElement re, DiagramElement el) throws UnresolvedElementException
  {
    DataElement property;
    ElementReference ref = el.getPrimaryElement();
    if (ref != null)
    {
      CmnAppContext context = (CmnAppContext)el.getDiagram().getApplicationContext();
      DataElement lifeline = (DataElement)ref.getElementReferenced(context);
      if (lifeline != null)
      {
        property = lifeline.getCacheUser().getReferencedElement(lifeline, MMLifeline.REPRESENTS);
        return property;
      }
    }

    // Reached when the shape has no primary reference or the reference resolves to null; a
    // resolved lifeline returns whatever REPRESENTS yields instead.
    return null;
  }
}
