package oracle.bm.data.cache;

import java.net.URL;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.persist.artifact.IArtifactPersistIn;

/**
 * Maps ids, type names and meta types to the persistence services that store them, and checks or
 * generates unique element names.
 */
public interface IPersistenceProvider
{
	/**
	 * Three lookups of the same service, keyed by element id, type name or meta type.
	 */
	public IArtifactPersistIn getPersistInServiceFor(CID cid);
	public IArtifactPersistIn getPersistInServiceFor(String type);
	public IArtifactPersistIn getPersistInServiceFor(MetaElement type);
	public IArtifactPersistIn[] getAllPersistInServices();
	/**
	 * Uniqueness is checked within the given project context. Resolving the element may throw
	 * UnresolvedElementException.
	 */
	public boolean checkUniqueNameInContext(IModelerProjectContext ctx, String name,
												  DataElement data)
		throws UnresolvedElementException;
	public String getNextUniqueNameForElement(IModelerProjectContext ctx, DataElement data)
		throws UnresolvedElementException;
	/**
	 * startName is the name the next unique name is generated from.
	 */
	public String getNextUniqueNameForElement(IModelerProjectContext ctx, DataElement data,
													 String startName)
		throws UnresolvedElementException;
	public String getNextUniqueNameForElementInContextPackage(
		IModelerProjectContext ctx, DataElement data, MetaElement elementType)
		throws UnresolvedElementException;
	public IMappingManager getMappingManager();
	/**
	 * Resolves the file that an object is persisted to
	 * @param destinationContext Project Context for which file must be resolved
	 * @param typeSpecificCID Object for which file must be resolved
	 * @return Resolved file for given cid
	 */
	public URL resolveFileFromId(IModelerProjectContext destinationContext,
								 CID typeSpecificCID);

	/**
	 * Resolves the artifact type of a file
	 * @param file File for which artifact must be resolved
	 * @return Resolved service for given file
	 */
	public String resolveTypeFromFile(URL file);

	/**
	 * @return true if the element can be written in the given context
	 */
	public boolean isFileWritable(IModelerProjectContext context, DataElement element) throws UnresolvedElementException;

	/**
	 * @return true if the file can be deleted in the given context
	 */
	public boolean isFileDeletable(IModelerProjectContext theContext, DataElement theContainer) throws UnresolvedElementException;

	/**
	 * @param theContext Context for which the artifact files should be saved
	 * @param destroyResourceCaches if true then any derived resources are deleted from memory
	 */
	public void saveProjectArtifacts(IModelerProjectContext theContext, boolean destroyResourceCaches);



	/**
	 * @param theContext
	 * @return true if the package is empty
	 */
	public boolean checkPackageEmpty(IModelerProjectContext theContext, DataElement thePackage);
}
