// Stand-in for the IDE host's listener of view selection changes.
package oracle.ide.view;

import java.util.EventListener;

/**
 * Hears when the selection of a view changes.
 */
public interface ViewSelectionListener extends EventListener
{
  void viewSelectionChanged(ViewSelectionEvent e);
}
