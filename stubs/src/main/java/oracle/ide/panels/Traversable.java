// Stand-in for the IDE host's contract of a dialog page.
package oracle.ide.panels;

import java.awt.Component;

/**
 * A page of a dialog of pages. It loads its data on entry and keeps it on exit; throwing from
 * onExit keeps the user on the page.
 */
public interface Traversable
{
  void onEntry(TraversableContext context);

  void onExit(TraversableContext context) throws TraversalException;

  Component getComponent();

  Object getExitTransition();

  String getHelpID();
}
