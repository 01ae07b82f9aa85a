package oracle.bm.diagrammer.event;

import java.util.EventListener;

/**
 * Listener interface for oracle.bm.diagrammer.event.DiagramChangeEvent.
 * 
 */
public interface DiagramChangeListener extends EventListener
{
  /**
   * Invoked when a change in content is either about to occur or has already occurred.
   * @param evt The event that contains major change info, the rect and the status.
   */
  public void docChangePerformed(DiagramChangeEvent evt);
}
