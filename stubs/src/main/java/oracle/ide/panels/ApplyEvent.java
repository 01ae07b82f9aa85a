// Stand-in for the IDE host's event of a dialog of pages being applied or cancelled.
package oracle.ide.panels;

import java.util.EventObject;

/**
 * Tells that a dialog of pages closed; the source is the dialog's panel.
 */
public class ApplyEvent extends EventObject
{
  private final TraversableContext m_context;

  public ApplyEvent(Object source, TraversableContext context)
  {
    super(source);
    m_context = context;
  }

  public TraversableContext getTraversableContext()
  {
    return m_context;
  }
}
