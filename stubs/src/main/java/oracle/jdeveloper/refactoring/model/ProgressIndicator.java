// Stand-in for the IDE host's refactoring: progress of a refactoring.
package oracle.jdeveloper.refactoring.model;

/**
 * Told of the progress of a refactoring; it may cancel it.
 */
public interface ProgressIndicator
{
  void setMessage(String message);

  boolean isCancelled();
}
