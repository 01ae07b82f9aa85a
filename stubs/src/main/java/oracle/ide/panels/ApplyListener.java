// Stand-in for the IDE host's listener of a dialog of pages closing.
package oracle.ide.panels;

import java.util.EventListener;

/**
 * A navigable that implements this is told when its dialog closes with OK or is cancelled.
 */
public interface ApplyListener extends EventListener
{
  void apply(ApplyEvent event);

  void cancel(ApplyEvent event);
}
