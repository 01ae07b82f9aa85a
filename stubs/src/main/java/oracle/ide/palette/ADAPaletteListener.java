// Stand-in for the IDE host's listener of the palette's keyboard and sticky use.
package oracle.ide.palette;

import java.util.EventListener;

/**
 * Hears sticky mode (an item stays active after use) and requests to create the active item's
 * object at a default place (double click or Enter on an item).
 */
public interface ADAPaletteListener extends EventListener
{
  void stickyModeActivated(PaletteEvent event);

  void stickyModeDeactivated(PaletteEvent event);

  void defaultCreate(PaletteEvent event);
}
