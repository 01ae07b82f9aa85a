/*
 * Supplies a default way to find or create a package by qualified name. It first looks the name up
 * in the project cache among elements of the default package type, and creates a new package when
 * the search finds nothing. Subclasses set the package type and may change the search scope and
 * strictness through the protected hooks.
 */
package oracle.bm.data.cache;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * Base class for package builder implementations.
 * <p>
 * Default implementation to use defaults. Instantiators need only define
 * the default package type in response to {@code getDefaultPackageType()}
 * and everything will be handled.
 * </p>
 */
public abstract class DefaultPackageBuilder implements IPackageBuilder 
{

  @Override
  public String preProcessName(final IModelerProjectContext ctxt, final String name)  {
    return name;
  }
  
  @Override
  abstract public MetaElement getDefaultPackageType();
  
  @Override
  public DataElement findOrCreatePackage(final IModelerProjectContext ctxt,
     final String qualifiedName, final String leafName, final CID parentId,
     final MetaElement internalContainerType)  {
    IProjectCache cache = ctxt.getCache();
    try  {
      // The qualified name is passed with the delimiter string ".$", the configured scope and the
      // strictness flag; a non-null result is reused as is.
      DataElement loaded = cache.findDataElementByName(
          new MetaElement[] {getDefaultPackageType()},
          new MetaElement[] {internalContainerType},
          getSearchScope(),
          qualifiedName,
          ".$",
          isStrictSearch(),
          IUnresolvedElementManager.s_NULL_OBJECT);
      if( loaded != null ) 
        return loaded;
    } catch( UnresolvedElementException urex ) {}
    // The new package gets only its leaf name and parent reference; qualifiedName is used solely
    // for the search.
    DataElement newPackage = cache.createDataElement(getDefaultPackageType());
    newPackage.setProperty(MMModelElement.NAME, leafName);
    newPackage.setProperty(MMModelElement.NAMESPACE_REFERENCE, parentId);
    return newPackage;
  }
  
  /**
   * By default, returns {@code true}.
   */
  @Override
  public boolean allowsEmptyPackage() {
    return true;
  }
  
  protected int getSearchScope()  {
    return ICacheConstants.s_SEARCH_IN_MODEL_PATH;
  }
  
  protected boolean isStrictSearch()  {
    return false;
  }

}
