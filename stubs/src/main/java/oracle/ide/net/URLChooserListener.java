// Stand-in for the IDE host's listener of URL chooser changes.
package oracle.ide.net;

import java.util.EventListener;

/**
 * Hears of changes in a {@link URLChooser}.
 */
public interface URLChooserListener extends EventListener
{
  void listSelectionChanged(URLChooserEvent event);

  void urlFilterChanged(URLChooserEvent event);
}
