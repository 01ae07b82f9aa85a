/*
 * Listener told that a load was performed, with the event naming the loaded element.
 */
package oracle.bm.data.event;

public interface PersistenceListener {
    void loadPerformed(PersistenceEvent evant);
}
