// Stand-in for the IDE host's observer of model changes.
package oracle.ide.model;

/**
 * Receives the update messages that a {@link Subject} sends.
 */
public interface Observer
{
  /**
   * Called when the observed object changed.
   */
  void update(Object observed, UpdateMessage change);
}
