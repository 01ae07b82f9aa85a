/*
 * Wraps a selected lifeline shape, and loading the class registers LifelineInspectable as its
 * inspectable.
 */
package oracle.bm.sequence.inspector;

import oracle.bm.common.inspector.CommonSelectedElement;
import oracle.bm.diagrammer.DiagramElement;
import oracle.ide.inspector.InspectorFactory;

/**
 * Represents a selected lifeline.
 */
public class LifelineSelectedElement
  extends CommonSelectedElement.WithDataElementModel
{
  static
  {
    try
    {
      InspectorFactory.getInstance().registerInspectable(LifelineSelectedElement.class, LifelineInspectable.class);
    }
    catch (ClassCastException ccex)
    {
      // A failed registration is only printed, so the class still loads and can be constructed.
      ccex.printStackTrace();
    }
  }

  /**
   * Constructor.
   */
  public LifelineSelectedElement(DiagramElement el)
  { super(el); }
}
