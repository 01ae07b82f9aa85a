/*
 * Read side of the element cache: lookup by id, by type name and by qualified name, and navigation
 * along references in both directions. Most lookups come in overload families that add an int
 * search mask, such as the s_SEARCH_IN_* values this interface inherits, and an
 * IUnresolvedElementManager callback; shorter overloads omit these. Id, name and reference lookups
 * declare UnresolvedElementException.
 */
package oracle.bm.data.cache;

import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

public interface IDataElementView extends ICacheConstants
{
	/**
	 * The only id lookup here that declares no UnresolvedElementException.
	 */
	public DataElement getDataElementByIdNoLoad(CID id);
	// allow unresolved element callback optional on anything which consults a GUID
	public DataElement getDataElementById(CID id) throws UnresolvedElementException;
	public DataElement getDataElementById(CID id, IUnresolvedElementManager unresolvedMgr)
		throws UnresolvedElementException;
	/**
	 * searchPaths takes a mask such as the cumulative s_SEARCH_IN_* constants, where each wider
	 * value also carries the narrower bits.
	 */
	public DataElement getDataElementById(CID id, int searchPaths) throws UnresolvedElementException;
	public DataElement getDataElementById(CID id, int searchPaths, IUnresolvedElementManager unresolvedMgr)
		throws UnresolvedElementException;
	public DataElement getDataElementById(MetaElement[] type, CID cid, int searchPaths,
										  IUnresolvedElementManager unresolvedMgr)
		throws UnresolvedElementException;
	/**
	 * Takes the type by name and returns a List.
	 */
	public List getDataElementsByType(String type);
	/**
	 * Fullest name lookup: candidate types and containers as arrays, a delimiter string for
	 * elementName, whether the containing artifact is needed, a namespace context and an
	 * unresolved-element callback.
	 */
	public DataElement findDataElementByName(MetaElement[] type, MetaElement[] container, int searchPaths,
											  String elementName,
											  String delimeters, boolean needContainingArtifact,
											  ContextNamespaceDescriptor context,
											  IUnresolvedElementManager unresolvedMgr)
		throws UnresolvedElementException;
	public DataElement findDataElementByName(MetaElement[] type, MetaElement[] container, int searchPaths,
											  String elementName,
											  String delimeters, boolean needContainingArtifact,
											  IUnresolvedElementManager unresolvedMgr)
		throws UnresolvedElementException;
	public DataElement findDataElementByName(MetaElement type, int searchPaths,
										  String elementName,
										  String delimeters)
		throws UnresolvedElementException;
	public DataElement findDataElementByName(MetaElement[] type, MetaElement[] container,
	 										int searchPaths,
											 String elementName,
											 String delimeters, boolean needContainingArtifact)
		throws UnresolvedElementException;
	public DataElement findDataElementByName(MetaElement type, int searchPaths,
										  String elementName,
										  String delimeters,
										  ContextNamespaceDescriptor context,
										  IUnresolvedElementManager unresolvedMgr)
		throws UnresolvedElementException;
	public DataElement findDataElementByName(MetaElement type, int searchPaths,
										  String elementName,
										  String delimeters,
										  IUnresolvedElementManager unresolvedMgr
										  )
		throws UnresolvedElementException;
	// default context, default namespace descriptor
	public DataElement findDataElementByName(MetaElement type,
											  String elementName,
											  String delimeters
											  )
		throws UnresolvedElementException;
	public DataElement findDataElementByName(MetaElement[] type, MetaElement[] container,
											  String elementName,
											  String delimeters, boolean needContainingArtifact)
		throws UnresolvedElementException;
	public DataElement findDataElementByName(MetaElement type,
											  String elementName,
											  String delimeters,
											  IUnresolvedElementManager unresolvedMgr
											  )
		throws UnresolvedElementException;
	public DataElement findDataElementByName(MetaElement[] type, MetaElement[] container,
											  String elementName,
											  String delimeters, boolean needContainingArtifact,
											  IUnresolvedElementManager unresolvedMgr
											  )
		throws UnresolvedElementException;
	// default type and no unresolved manager
	public DataElement findDataElementByName(String elementName,
										  String delimeters)
		throws UnresolvedElementException;
	// default type
	public DataElement findDataElementByName(String elementName,
										  String delimeters,
										  IUnresolvedElementManager unresolvedMgr)
		throws UnresolvedElementException;
	// searching machanisms for references
	public DataElement getReferencedElement(DataElement parent, MetaReference ref)
		throws UnresolvedElementException;
	/**
	 * Fullest reference lookup, adding allowed result types, a search mask and a callback to the
	 * parent and reference pair.
	 */
	public DataElement getReferencedElement(MetaElement allowedTypes[], DataElement parent,
											 MetaReference ref, int searchPaths,
											 IUnresolvedElementManager unresolvedMgr)
		throws UnresolvedElementException;
	public DataElement getReferencedElement(DataElement parent, MetaReference ref, int searchPaths,
											 IUnresolvedElementManager unresolvedMgr)
		throws UnresolvedElementException;
	public DataElement getReferencedElement(DataElement parent, MetaReference ref,
											 IUnresolvedElementManager unresolvedMgr)
		throws UnresolvedElementException;
	public DataElement getReferencedOwningElement(DataElement parent)
		throws UnresolvedElementException;
	public DataElement getReferencedOwningElement(DataElement parent,
												  IUnresolvedElementManager unresolvedMgr)
		throws UnresolvedElementException;
	/**
	 * Reverse navigation toward dataObject; this form also takes a type name as a String.
	 */
	public List getReferencingElements(DataElement dataObject, MetaReference theReference,
										String typeToLookFor);
	public List getReferencingElements(DataElement dataObject, MetaReference theReference);
	/**
	 * This overload takes a boolean in place of the MetaReference.
	 */
	public List getReferencingElements(DataElement dataObject, boolean theReference);
}
