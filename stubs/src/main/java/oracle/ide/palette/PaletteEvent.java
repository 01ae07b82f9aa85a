// Stand-in for the IDE host's palette event.
package oracle.ide.palette;

import java.util.EventObject;

/**
 * Tells of something done in the palette; the source is the {@link Palette}.
 */
public class PaletteEvent extends EventObject
{
  public PaletteEvent(Palette source)
  {
    super(source);
  }
}
