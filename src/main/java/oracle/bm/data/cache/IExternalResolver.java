/*
 * Resolves in two directions: a type, acceptable containers, search mask, name and delimiter to a
 * CID, and a CID with a search mask to a DataElement; both may throw ExternalResolverException.
 */
package oracle.bm.data.cache;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;

public interface IExternalResolver
{
	public CID resolveElement(IModelerProjectContext context, MetaElement elementType,
							   MetaElement[] acceptibleContainers, int resolvePaths, String elementName,
							   String delim) throws ExternalResolverException;
	public DataElement resolveElement(IModelerProjectContext context, int resolvePaths,
									  CID cid) throws ExternalResolverException;
}
