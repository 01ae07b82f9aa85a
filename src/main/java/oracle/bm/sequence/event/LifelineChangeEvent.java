package oracle.bm.sequence.event;

import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.sequence.shape.ExecutionOccurrence;
import oracle.bm.sequence.shape.SMLifeline;

/**
 * An event, fired when a lifeline changes.
 */
public class LifelineChangeEvent extends DiagramChangeEvent
{
  public static final int LIFELINE_MOVED = 1;
  public static final int EXECUTION_OCCURRENCE_RESIZED = 2;
  
  /**
   * Always allocated, so getPrevExtent never sees null. It stays an empty frame when neither
   * prevExtent nor eo is given.
   */
  Rectangle2D.Float m_prevExtent = new Rectangle2D.Float();
  SMLifeline m_lifeline;
  ExecutionOccurrence m_eo;
  
  /**
   * Create a life line change event.
   */
  public LifelineChangeEvent(SMLifeline              lifeline,
                             Rectangle2D.Float       prevExtent,
                             int                     action)
  {
    this(lifeline, null, prevExtent, action);
  }
  
  /**
   * Create an execution occurrence change event.
   */
  public LifelineChangeEvent(ExecutionOccurrence     eo,
                             Rectangle2D.Float       prevExtent,
                             int                     action)
  {
    // eo must be non-null. Its parent must be an SMLifeline or the cast throws ClassCastException.
    this((SMLifeline)eo.getParentDiagramElement(), eo, prevExtent, action);
  }
  
  /**
   * Create a life line change event with an optional execution occurrence.
   */
  public LifelineChangeEvent(SMLifeline              lifeline,
                             ExecutionOccurrence     eo,
                             Rectangle2D.Float       prevExtent,
                             int                     action)
  {
    super(lifeline, null, action);

    // An explicit prevExtent wins. Otherwise the occurrence's current extent is captured. setFrame
    // copies values, so later changes to the caller's rectangle do not affect this event.
    if (prevExtent != null)
      m_prevExtent.setFrame(prevExtent);
    else if (eo != null)
      eo.getExtent(m_prevExtent);
    
    m_lifeline = lifeline;
    m_eo = eo;
  }
  
  /**
   * Get the previous extent of the lifeline.
   */
  public Rectangle2D.Float getPrevExtent(Rectangle2D.Float rect)
  {
    // Copies into the caller's non-null rectangle so the stored extent is never exposed.
    rect.setFrame(m_prevExtent);
    return rect;
  }
  
  /**
   * Get the lifeline the event is for.
   *
   * @return Lifeline the event is for.
   */
  public SMLifeline  getLifeline()
  { return m_lifeline; }
  
  /**
   * @return The execution occurrence (if any) that the event is for.
   */
  public ExecutionOccurrence getExecutionOccurrence()
  { return m_eo; }

  /**
   * Returns true if this event type is a diagram change action.
   */
  public boolean isDiagramChangeEvent()
  { return false; }
}
