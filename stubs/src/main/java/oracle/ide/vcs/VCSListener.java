// Stand-in for the IDE host's listener of version control status changes.
package oracle.ide.vcs;

import java.util.EventListener;

/**
 * Hears of version control status changes.
 */
public interface VCSListener extends EventListener
{
  void notifyEvent(VCSEvent event);
}
