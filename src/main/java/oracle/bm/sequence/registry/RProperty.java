package oracle.bm.sequence.registry;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.redact.DefaultCacheRedactor;
import oracle.bm.common.registry.RDataElementDataSlot;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.sequence.shape.SMLifeline;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.controller.ContextMenu;

/**
 * Registry entry for property elements on a sequence diagram. Properties cannot be cut, copied or
 * pasted, and removal and the context menu are handed to the enclosing lifeline or top-level
 * shape.
 */
public class RProperty extends RDataElementDataSlot
{
  /**
   * {@inheritDoc}
   * @return false
   */
  @Override
  public boolean isCutableFromContext(ShapeSet shapes, DiagramElement element)
  {
    // override inherited definition to make it not cuttable
    return false;
  }

  /**
   * {@inheritDoc}
   * @return false
   */
  @Override
  public boolean isPasteable(DiagramElement element)
  {
    // override inherited definition to make it not pasteable
   return false;
  }

  /**
   * {@inheritDoc}
   * @return false
   */
  @Override
  public boolean isCopyableFromContext(ShapeSet shapes, DiagramElement element)
  {
    // override inherited definition to make it not copyable
    return false;
   }

  /**
   * {@inheritDoc}
   */
  @Override
  public void removeElement(DiagramElement element, boolean removeTotal, boolean removeInternal) throws Exception
  {
    // Get the parent shape of the shape representing the property.
    // For a LifeLine, the parent will be an CommonCompartment which has the
    // Lifeline has its parent.
    DiagramElement grandparent = element.getParentDiagramElement().getParentDiagramElement();
    // Now ask this shape to remove itself.
    if (grandparent instanceof SMLifeline)
    {
      ((SMLifeline)grandparent).getRegisteredShape().removeElement(grandparent, removeTotal, removeInternal);
    }
    else
    {
      // Not attached to a LifeLine => remove the shape
      super.removeElement(element, removeTotal, removeInternal);
    }
  }

  @Override
  public void addPopupItems(DiagramElement element, ContextMenu context, PopupMenu popup) throws
    Exception
  {
    // The 'element' we get will be the shape representing the property.
    // we want the parent shape's RShape to implement the 'addPopupItems()'
    // behavior. For a LifeLine, the parent will be an CommonCompartment which has the
    // Lifeline has its parent.
    DiagramElement goodp;
    // Walks up from the element itself to the first top-level shape. It ends at null if there is
    // none, and then no popup items are added.
    for (goodp = element;
         goodp != null && !goodp.isTopLevelShape();
         goodp = goodp.getParentDiagramElement())
    {

    }
    // the property itself is the top-level shape: use the inherited behavior
    if (goodp == element)
    {
      super.addPopupItems(element, context, popup);
    }
    // found the top-level ancestor, if any
    else if (goodp != null)
    {
      RegisteredElement re = goodp.getRegisteredElement();
      re.addPopupItems(goodp, context, popup);
    }
  }

  @Override
  protected void registerReceivers()
  {
    super.registerReceivers();
    // A property answers the lifeline's attach-classifier actions with the lifeline's own
    // receivers.
    registerReceiver(RLifeline.ACT_ATTACH_CLASSIFIER, RLifeline.CUR_ATTACH_CLASSIFIER_RECEIVER);
    registerReceiver(RLifeline.ACT_PROPERTIES_ATTACH_CLASSIFIER, RLifeline.CUR_PROPERTIES_ATTACH_CLASSIFIER);
    registerReceiver(RLifeline.ACT_EDITSOURCE_ATTACH_CLASSIFIER, RLifeline.CUR_EDITSOURCE_ATTACH_CLASSIFIER);
  }

  @Override
  public Redactor getRedactor(DiagramView view, String type, String property)
  {
    // property must not be null. Only the name gets the custom editor; every other property falls
    // back to the inherited one.
    if (property.equals(MMModelElement.NAME.getName()))
    {
      // The document's application context must be a CmnAppContext, otherwise the cast throws.
      return new DefaultCacheRedactor((CmnAppContext)view.getDoc().getApplicationContext(), view, type, property)
      {
        @Override
        public boolean isMultiLine()
        {
          return true;
        }

        @Override
        public boolean isCommitOnEnter()
        {
          return true;
        }
      };
    }
    else
    {
      return super.getRedactor(view, type, property);
    }
  }
}
