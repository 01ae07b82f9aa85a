// Stand-in for the IDE host's life-cycle event.
package oracle.ide;

import java.util.EventObject;

/**
 * An IDE life-cycle event.
 */
public class IdeEvent extends EventObject
{
  public IdeEvent(Object source)
  {
    super(source);
  }
}
