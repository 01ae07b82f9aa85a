package oracle.bm.jcm.registry;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseDataSlot;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.jcm.redact.JCMCodeRedactor;

/**
 * This class is registration info for a dataslot.
 *
 */
public abstract class RJCMDataSlot
   extends RBaseDataSlot
{
  /**
   * Removable only for a complete removal.
   * @param pset_Subset the set of shapes scanned by the caller
   * @param p_DElement the element to check for ability to be removed
   * @param pb_Destruct true for a complete removal.
   * @return can remove element
   *
   */
  public boolean isRemovableFromContext(ShapeSet pset_Subset,DiagramElement p_DElement,boolean pb_Destruct) {
    //
    return(pb_Destruct);
  }

  /**
   * Does nothing for data slots.
   *
   * @param p_Element the master shape
   * @param pb_SourceRemove true/false indicates 'remove from source'.
   * @exception Exception removal exceptions, remove abandoned.
   */
  public void removeElement( DiagramElement p_Element,boolean pb_SourceRemove)
                     throws Exception
  {
    //
    return;
  }

  /**
   * Safe Delete of the view's selection: every selected field and method is removed from the
   * source, not only the one the command came with.
   */
  static void safeDeleteSelection(CmdUIItem item) throws Exception
  {
    DiagramElement[] shapes = item.getDiagramView().getSelection().getDiagramElements();
    for (int i = 0; i < shapes.length; i++)
      if (shapes[i].getRegisteredElement() instanceof RJCMDataSlot)
        shapes[i].getRegisteredElement().removeElement(shapes[i], true, true);
  }

  /**
   * Method retrieves the nodes custom redactor.
   * Always returns the generic JCM code redactor.
   *
   * Method ignores the diagram type and property parameters.
   *
   * @param pdv_View diagram view in which the redactor will be used.
   * @param pstr_DiagType Short code for the diagram type
   * @param pproperty_Type property code for the extension
   * @return a custom redactor.
   */
  public Redactor getRedactor(DiagramView pdv_View,
                              String      pstr_DiagType,
                              String      pproperty_Type)
  {
    // The code redactor is returned for every property code, regardless of diagram type.
    return(new JCMCodeRedactor(pdv_View.getDoc().getApplicationContext(),pdv_View));
  }

  /**
   * Source for a data slot can always be edited.
   *
   * @param pdev_Node diagram node to be edited.
   */
  public boolean canEditSource(DiagramElement pdev_Node)
  {
    return(true);
  }

  /**
   * Find the top level shape containing the element.
   *
   * @return the top level shape
   *
   */
  protected DiagramElement getTopLevelNode(DiagramElement p_DElement)
  {
    // Starts at the parent, so the element itself is never returned. Assumes some ancestor is a
    // top-level shape.
    DiagramElement pelem_Parent = p_DElement.getParentDiagramElement();
    //
    while(!pelem_Parent.isTopLevelShape())
    {
      pelem_Parent = pelem_Parent.getParentDiagramElement();
    }
    return(pelem_Parent);
  }
}
