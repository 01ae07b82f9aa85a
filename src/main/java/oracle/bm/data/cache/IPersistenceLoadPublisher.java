package oracle.bm.data.cache;

import java.net.URL;

import oracle.bm.data.DataElement;
import oracle.bm.data.event.PersistenceListener;

/**
 * Publishes the loading of elements to registered load listeners.
 */
public interface IPersistenceLoadPublisher
{
	public void addLoadListener(PersistenceListener l);
	public void removeLoadListener(PersistenceListener l);
	/**
	 * Reports to the load listeners that element was read from the given URL.
	 */
	public void elementLoaded(DataElement element, URL from);
}
