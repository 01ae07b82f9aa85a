// Stand-in for the IDE host's factory of progress watchers.
package oracle.ide.controls.progress;

/**
 * Creates progress watchers.
 */
public final class ProgressFactory
{
  private ProgressFactory()
  {
  }

  /** Returns a new watcher with a progress bar that counts from minimum to maximum. */
  public static DetailedProgressWatcher getDetailedProgressWatcher()
  {
    return new DetailedProgressWatcher(false);
  }

  /** Returns a new watcher whose bar only shows that work goes on. */
  public static DetailedProgressWatcher getIndeterminateProgressWatcher()
  {
    return new DetailedProgressWatcher(true);
  }
}
