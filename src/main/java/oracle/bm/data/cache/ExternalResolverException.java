package oracle.bm.data.cache;

/**
 * Failure of an external resolver to resolve an element; wraps the cause.
 */
public class ExternalResolverException extends Exception
{
  public ExternalResolverException(Exception cause)
  {
    super(cause);
  }
}
