// Stand-in for the IDE host's listener of context menus.
package oracle.ide.controller;

import oracle.ide.Context;

/**
 * Fills a context menu before it shows and handles the default action (double click).
 */
public interface ContextMenuListener
{
  /** Called before the menu shows; the listener may add items. */
  void menuWillShow(ContextMenu popup);

  /** Called after the menu was hidden. */
  void menuWillHide(ContextMenu popup);

  /** Performs the default action of the context; answers whether it did. */
  boolean handleDefaultAction(Context context);
}
