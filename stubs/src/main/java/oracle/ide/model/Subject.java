// Stand-in for the IDE host's observable subject.
package oracle.ide.model;

/**
 * An object that observers can attach to.
 */
public interface Subject
{
  void attach(Observer observer);

  void detach(Observer observer);

  void notifyObservers(Object observed, UpdateMessage change);
}
