// Stand-in for the IDE host's error of a second instance of a singleton class.
package oracle.ide.exception;

/**
 * Thrown when a class meant to have one instance is made again.
 */
public class SingletonClassException extends RuntimeException
{
  public SingletonClassException(String message)
  {
    super(message);
  }
}
