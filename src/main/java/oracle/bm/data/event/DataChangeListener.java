/*
 * Listener that receives a data change event describing created, updated, deleted and moved or
 * renamed elements.
 */
package oracle.bm.data.event;

public interface DataChangeListener {
    void notifyDataChanged(DataChangeEvent evant);
}
