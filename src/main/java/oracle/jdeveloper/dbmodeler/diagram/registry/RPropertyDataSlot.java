package oracle.jdeveloper.dbmodeler.diagram.registry;

import oracle.bm.common.CmnAppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseDataSlot;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.jdeveloper.dbmodeler.diagram.redact.PropertyRedactor;

/**
 * Property Data for the slot shape
 */
public class RPropertyDataSlot extends RBaseDataSlot
{
  
  /**
   * Returns a redactor for handling the pasting of property strings 
   * to datamodeling names
   * @see RBaseDataSlot#getRedactor(DiagramView, String, String)
   */
  public Redactor getRedactor(DiagramView view, String type, String property)
  {
    // A new redactor is built per call, bound to the application context of the view's document.
    return new PropertyRedactor(
                    (CmnAppContext) view.getDoc().getApplicationContext(), view);
  }

  /**
   * Property shapes may not be removed from their context
   * @see oracle.bm.diagrammer.registry.RBaseDataSlot#isRemovableFromContext(ShapeSet, DiagramElement, boolean)
   */
  public boolean isRemovableFromContext(ShapeSet shapes, DiagramElement element, 
    boolean all)
  {
    return false;
  }

  /**
   * Fails, property cannot be removed
   * @throws IllegalStateException if one attempts to delete this
   */ 
  public void removeElement(DiagramElement element, boolean removeTotal, 
    boolean removeInternal)
    throws Exception
  {
    // Both removeElement overloads throw. Together with isRemovableFromContext returning false,
    // this makes a property shape impossible to delete on its own.
    throw new IllegalStateException("Attempt to delete a property: RPropertyDataSlot");
  }
  
  
  /**
   * Fails, property cannot be removed
   * @throws IllegalStateException if one attempts to delete this
   */ 
  public void removeElement(DiagramElement element, boolean removeTotal) 
   throws Exception
  {
    throw new IllegalStateException("Attempt to delete a property: RPropertyDataSlot");
  }

}
