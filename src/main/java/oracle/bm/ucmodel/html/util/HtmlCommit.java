package oracle.bm.ucmodel.html.util;

/**
 * An interface that defines a commit, for use in the HTML Editor
 */
public interface HtmlCommit
{
  /**
   * Commit the change.
   * 
   * @throws Exception
   */
  public void commit() throws Exception;

  /**
   * Undo the change.
   * 
   * @throws Exception
   */
  public void undo() throws Exception;

  /**
   * Roll back the change.
   * 
   * @throws Exception
   */
  public void rollback() throws Exception;

  /**
   * Indicates whether this commit should be run on event queue.
   * 
   * @return boolean indicating event queue execution
   */
  public boolean isRunOnEventQueue();
}
