package oracle.bm.ucmodel.event;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.ShapeChangeEvent;

/**
 * Listen for diagram events that may require a resize of the system boundary.
 */
public class UMShapeInteractionListener implements DiagramChangeListener
{
  /**
   * Minimum border space around our diagram elements.
   */
  public static final float MINIMUM_BORDER = 10;

  /**
   * The diagram being listened to.
   */
  private Diagram           m_diagram;

  /**
   * Set when a shape change may require the system boundary to be resized.
   */
  protected boolean         m_sysBoxMayNeedResizing;

  /**
   * ctor
   */
  public UMShapeInteractionListener( Diagram diagram )
  {
    m_diagram = diagram;
  }

  /**
   * Interface method 
   */
  public void docChangePerformed( DiagramChangeEvent evt )
  {
    // Actions 11 and 12 only set the flag. The boundary check waits for 16 or 17, so it runs once
    // after the change rather than at every step.
    switch ( evt.getAction() )
    {
      case ShapeChangeEvent.ADD:
      case ShapeChangeEvent.UPDATE: 
        // Remember that the boundary may have to be resized once the change completes
        m_sysBoxMayNeedResizing = true;
        break;

      case 16:
      case 17:     
        if ( m_sysBoxMayNeedResizing ) {
          checkSystemBoundaryPosition();
          // The flag is cleared after the check, so a 16 or 17 with no earlier 11 or 12 does
          // nothing.
          m_sysBoxMayNeedResizing = false;
        }
        break;

    }
    
  }
 
  /**
   * Hook for subclasses. It is empty here, so this class alone only tracks the flag.
   */
  protected void checkSystemBoundaryPosition()
  {
    // Intentionally empty
  }

}
