// Stand-in for the IDE host's copy contract.
package oracle.javatools.util;

/**
 * An object that can copy its state into another instance, or into a new one when the target is null.
 */
public interface Copyable
{
  /**
   * Copies this object's state into the target (a new instance when null) and returns the target.
   */
  Object copyTo(Object target);
}
