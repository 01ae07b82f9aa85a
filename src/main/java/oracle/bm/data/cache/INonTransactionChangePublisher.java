package oracle.bm.data.cache;

import oracle.bm.data.DataElement;

/**
 * Publishes external updates to a DataElement that are not
 * made via a transaction.
 */
public interface INonTransactionChangePublisher
{
	/**
	 * refreshedElement is the element after its data was changed outside a transaction.
	 */
	public void fireExternalUpdate(DataElement refreshedElement);
}
