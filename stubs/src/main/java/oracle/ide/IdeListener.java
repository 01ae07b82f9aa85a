// Stand-in for the IDE host's life-cycle listener.
package oracle.ide;

import java.util.EventListener;

/**
 * Hears when the add-ins are loaded and when the main window opens and closes.
 */
public interface IdeListener extends EventListener
{
  void addinsLoaded(IdeEvent e);

  void mainWindowOpened(IdeEvent e);

  void mainWindowClosing(IdeEvent e);
}
