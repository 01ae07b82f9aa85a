// Stand-in for the graph library's layout failure.
package ilog.views.graphlayout;

/**
 * Raised when a layout cannot be performed.
 */
public class IlvGraphLayoutException
  extends Exception
{
  public IlvGraphLayoutException(String message)
  {
    super(message);
  }
}
