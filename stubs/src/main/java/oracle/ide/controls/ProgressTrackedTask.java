// Stand-in for the IDE host's contract of a task shown in the status bar.
package oracle.ide.controls;

/**
 * A task whose progress the status bar's {@link ProgressTracker} shows while {@link #run()} runs.
 */
public interface ProgressTrackedTask extends Runnable
{
  /** Tells whether the progress cannot be measured. */
  boolean isIndeterminate();

  int getMinimum();

  int getMaximum();

  int getCurrentValue();

  /** Returns the short text shown beside the bar. */
  String getCurrentText();

  /** Returns the longer description shown as a tooltip. */
  String getTaskDescription();
}
