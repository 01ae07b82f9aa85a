// Stand-in for the IDE host's listener of palette content changes.
package oracle.ide.palette;

import java.util.EventListener;

/**
 * Hears pages and items being added, removed and renamed.
 */
public interface PaletteModelListener extends EventListener
{
  void palettePageAdded(PalettePage page);

  void palettePageRemoved(PalettePage page);

  void palettePageRenamed(String oldName, PalettePage page);

  void paletteItemAdded(PaletteItem item);

  void paletteItemRemoved(PaletteItem item);

  void paletteItemRenamed(String oldName, PaletteItem item);
}
