/*
 * Adds to the element view, plugin management and change publishing the operations that create,
 * copy, convert, delete and load data elements by name. It also exposes the transaction manager
 * and the project context the elements belong to.
 */
package oracle.bm.data.cache;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.transaction.ITransactionManager;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.meta.MetaElement;

public interface IDataElementManager extends IDataElementView, IPluginManager, IDataChangePublisher
{
	public DataElement createDataElement(MetaElement metaType);
	public DataElement createDataElement(CID cid);
	public DataElement createDataElement(MetaElement metaType, Object name);
	/**
	 * Variant taking an explicit sendMimicNotify flag that the shorter create forms do not expose.
	 */
	public DataElement createDataElement(MetaElement metaType, Object name, boolean sendMimicNotify);
	public DataElement createDeferredDataElement(MetaElement metaType);
	public DataElement createDeferredDataElement(MetaElement metaType, Object name);
	public DataElement copyDataElement(DataElement source, DataElement sourceClone);
	public DataElement convertDataElement(DataElement oldElement, MetaElement convertToType)
		throws ValidationException;
	public DataElement deleteDataElement(DataElement element);
	public DataElement loadDataElementByName(String className, String delimeters);
	public DataElement loadDataElementByName(MetaElement artifact, String elementName,
											String delimeters);
	public ITransactionManager getTransactionManager();
	public IModelerProjectContext getModelerProjectContext();
}
