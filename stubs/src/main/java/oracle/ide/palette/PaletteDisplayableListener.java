// Stand-in for the IDE host's listener of the palette being shown for an editor.
package oracle.ide.palette;

import java.util.EventListener;
import oracle.ide.Context;
import oracle.ide.editor.Editor;

/**
 * Is told when the palette shows the pages of an editor.
 */
public interface PaletteDisplayableListener extends EventListener
{
  void paletteDisplayed(Context context, Editor editor);
}
