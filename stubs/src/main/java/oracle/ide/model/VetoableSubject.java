// Stand-in for the IDE host's subject whose observers may veto a change.
package oracle.ide.model;

/**
 * A subject that asks its observers before a change; an observer vetoes by throwing.
 */
public interface VetoableSubject extends Subject
{
  /**
   * Asks the observers about a coming change; throws when one of them vetoes it.
   */
  void notifyVetoableObservers(Object observed, UpdateMessage change) throws Exception;
}
