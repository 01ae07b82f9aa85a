/*
 * Base secondary update logic for model elements, implementing ISecondaryUpdateLogic. Creation,
 * update and type change do nothing here, and subclasses extend the delete and structure callbacks
 * by calling super first. Deletion removes dependencies in which the element is supplier or
 * client. Structure events keep a UML path in the element's CID, built from the package path for
 * primary types and taken from the owner chain for the others.
 */
package oracle.bm.uml.secondary;

import java.util.Iterator;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.data.secondary.ISecondaryUpdateLogic;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMDependencyClient;
import oracle.bm.uml.metamodel.MMDependencySupplier;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.util.Assert;

public class ModelElementLogic implements ISecondaryUpdateLogic
{
  
  public ModelElementLogic()
  {
    super();
  }
  
  public void onCreate(IDataElementManager cache, ISecondaryEvent event) throws Exception
  {
  }
  
  public void onUpdate(IDataElementManager cache, ISecondaryEvent event) throws Exception
  {
    
  }
  
  public void onDelete(IDataElementManager cache, ISecondaryEvent event) throws Exception
  {
    // remove any dependencies where this element is either a supplier or client
    processReferencingElements( cache, event, MMDependencySupplier.SUPPLIER_ELEMENT_TYPE_REFERENCE, MMDependencySupplier.DEPENDENCY_REFERENCE);
    processReferencingElements( cache, event, MMDependencyClient.CLIENT_ELEMENT_TYPE_REFERENCE, MMDependencyClient.DEPENDENCY_REFERENCE);
  }
  
  public void onStructure(IDataElementManager cache, ISecondaryEvent event) throws Exception
  {
    updateUMLPath( cache, event.getElement(), event.getPreChangeElement());
  }
  
  public void onTypeChange(IDataElementManager cache, ISecondaryEvent event) throws Exception
  {
    
  }
  
  /**
   * Returns the path the CID holds afterwards, or the old value when nothing was recomputed. A
   * non-primary element takes its owner's path, and the recursion passes no pre-change element, so
   * an owner that already has a path keeps it. Example: a non-primary child of a primary element
   * with path p gets p, while one with no owner keeps its empty path.
   */
  private String updateUMLPath(IDataElementManager cache, DataElement modelElem, DataElement preChange) throws UnresolvedElementException
  {
    boolean setThePath = false;
    MetaElement elemType = modelElem.getMetaType();
    
    // to support moving elements, the uml path can be recalculated
    // when the namespace/name of the element changes
    //
    CID id = modelElem.getId();
    String umlPath = id.getUMLPath();
    
    setThePath |= (umlPath == null || umlPath.length() == 0);
    if (preChange != null )
    {
      // performExtraUmlPathCheck returns false here, so only overriding subclasses recompute the
      // path on a name or namespace change. A null name or namespace makes equals throw, which is
      // printed and leaves the flag as it was.
      if (this.performExtraUmlPathCheck() && elemType.isPrimary())
      {
      // check if namespace or name has been updated, and if so, regenerate !
        try {
          // compare name / namespace
          if (!(modelElem.getProperty( MMModelElement.NAMESPACE_REFERENCE).equals( preChange.getProperty( MMModelElement.NAMESPACE_REFERENCE))) ||
               !(modelElem.getProperty( MMModelElement.NAME).equals( preChange.getProperty( MMModelElement.NAME))))
             setThePath |= true;
          
        } catch( Exception ex)
        {
          Assert.printStackTrace( ex);
        }
      }
    }
    
    if (setThePath) // no uml path yet, or name/namespace changed
    {
      if (elemType.isPrimary())
      {
        umlPath = PackageUtil.getFullPath( cache, modelElem, ICacheConstants.s_JAVA_SEPARATORS_RENDER);
      } else
      {
        DataElement parent = cache.getReferencedOwningElement( modelElem);
        if (parent != null)
          umlPath = updateUMLPath( cache, parent, null);
      }
      if (umlPath != null)
      {
        id.setUMLPath( umlPath);
        // Writes the changed CID back through the ID property after updating it in place.
        modelElem.setProperty( MMModelElement.ID, id);
      }
    }
    return umlPath;
    
  }
  
  protected boolean performExtraUmlPathCheck()
  {
    return false;
  }
  
  /**
   * For each element found through backReference, deletes the element it points to through
   * owningReference; the method is final, so subclasses reuse it as it is.
   */
  protected final void processReferencingElements( IDataElementManager cache, ISecondaryEvent event, MetaReference backReference,  MetaReference owningReference)throws UnresolvedElementException
  {
    List ownedElements = cache.getReferencingElements( event.getElement(), backReference);
    Iterator iter;
    if (ownedElements != null)
    {
      for (iter = ownedElements.iterator(); iter.hasNext();)
      {
        DataElement ownedElement = (DataElement) iter.next();
        DataElement owningElement = cache.getReferencedElement( ownedElement, owningReference);
        if (owningElement != null)
          cache.deleteDataElement( owningElement);
      }
    }
  }
}
