// Stand-in for the IDE host's palette listener.
package oracle.ide.palette;

import java.util.EventListener;

/**
 * Hears the palette being shown and hidden, its page changing and its items being pressed.
 */
public interface PaletteListener extends EventListener
{
  void paletteOpened(PaletteEvent event);

  void paletteClosed(PaletteEvent event);

  /** The active page changed. */
  void selectionChanged(PaletteEvent event);

  /** An item was pressed; it is the palette's active item. */
  void itemPressed(PaletteEvent event);
}
