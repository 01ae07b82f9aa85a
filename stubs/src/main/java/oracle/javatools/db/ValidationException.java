// Stand-in for the IDE host's database object API: an object failed validation.
package oracle.javatools.db;

/**
 * Thrown when an object breaks a rule of its provider (name, key columns, references).
 */
public class ValidationException extends DBException
{
  public ValidationException(String message, DBObject object)
  {
    super(message, object);
  }
}
