// Stand-in for the IDE host's provider of menus that depend on the active view.
package oracle.ide.controller;

import javax.swing.JComponent;

import oracle.ide.Context;

/**
 * Gives the menu components to show for the active view's context.
 */
public interface DynamicMenuListener
{
  /** The components to show for the context, or null for none. */
  JComponent[] gatherDynamicActions(Context context);
}
