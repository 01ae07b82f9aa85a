// Stand-in for the IDE host's exception that stops leaving a page.
package oracle.ide.panels;

/**
 * Thrown by a page's onExit to keep the user on the page; the message (if any) is shown.
 */
public class TraversalException extends Exception
{
  public TraversalException(String message)
  {
    super(message);
  }
}
