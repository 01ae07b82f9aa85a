// Stand-in for the IDE host's dockable window.
package oracle.ide.docking;

import java.awt.Component;

import oracle.ide.layout.ViewId;

/**
 * A window the dock station can show.
 */
public interface Dockable
{
  ViewId getViewId();

  Component getGUI();
}
