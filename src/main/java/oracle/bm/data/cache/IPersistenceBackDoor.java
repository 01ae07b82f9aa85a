package oracle.bm.data.cache;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.IDataElementFactory;
import oracle.bm.meta.MetaElement;

/**
 * Entry points for the persistence layer to change, flush and purge the cache directly.
 */
public interface IPersistenceBackDoor
{
	public void silentAddDataElement(DataElement el);
	public DataElement silentDeleteDataElement(DataElement el);
	/**
	 * Unconditionally flushes the DataElement down the persistence stream.
	 *
	 * @param el AbstractDataElement concrete object (not the adaptor)
	 */
	public void flushPersistableUnit(DataElement el, boolean useStrongMM);
	/**
	 * Unconditionally flushes the passed in adaptor
	 *
	 * @param el the adaptor to flush
	 */
	public void flushAdaptor(DataElement el, boolean useStrongMM);
	public IDataElementFactory findDataElementFactory(MetaElement metaType);

	/**
	 * @param cid
	 * @return true if the cid has been deleted
	 */
	public boolean isDataElementDeleted(CID cid);
	/**
	 * In GenericCacheSegment the matching call clears every deleted mark, so ids removed earlier
	 * can be returned by id again.
	 */
	public void purgeDeleted();
	/**
	 * See comments of this info in GenericCacheSegment
	 */
	public void purgeOwningIndexForElement(CID purge);

	/**
	 * Deletion that does not block later use of the element's CID.
	 */
	public DataElement deleteDataElementWithoutBlockingCID(DataElement elementToDelete);


}
