// Stand-in for the IDE host's empty life-cycle listener.
package oracle.ide;

/**
 * An {@link IdeListener} whose methods do nothing.
 */
public class IdeAdapter implements IdeListener
{
  public IdeAdapter()
  {
  }

  public void addinsLoaded(IdeEvent e)
  {
  }

  public void mainWindowOpened(IdeEvent e)
  {
  }

  public void mainWindowClosing(IdeEvent e)
  {
  }
}
