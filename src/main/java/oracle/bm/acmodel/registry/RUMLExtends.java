package oracle.bm.acmodel.registry;

import java.awt.Frame;
import java.util.Iterator;
import java.util.List;

import oracle.bm.common.registry.CR2WayEdge;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.typemodel.shape.TMExtends;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMUML;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 *
 * An element indicating that a generalization relationship should exist between UML classifiers.
 *
 */
public class RUMLExtends extends CR2WayEdge
{
    /**
     * Property list built on the first getPropertyData call and reused afterwards.
     */
    private PropertyInfo[]  m_propertyData    = null;

  /**
   * Class Constructor.
   */
  public RUMLExtends()
  {
    // The source and target type arguments are null, so the end types are checked in isValidSource
    // and isValidConnection instead. The subtype end is at SUBTYPE_REFERENCE and the supertype end
    // at SUPERTYPE_REFERENCE.
    super(TMExtends.class, MMClassifierGeneralization.TYPE$, null, MMClassifierGeneralization.SUBTYPE_REFERENCE, null,
        MMClassifierGeneralization.SUPERTYPE_REFERENCE, false);
  }

  /**
   * <p>
   * Deletes the existing generalizations of a UML class whose supertype is not the given target.
   * </p>
   *
   * <p> If the target is null all generalizations of the source are deleted </p>
   *
   * @param   modalContext  Frame passed for dialogs
   * @param   cache         DataElementCache for cacheing data
   * @param   CRSource      The Edge Relationships source object
   * @param   CRTarget      The destination CREntity we are connecting too
   *
   * @throws  Exception     Throws generic edxception
   */
  protected void cleanUpEdge(Frame modalContext, IProjectCache cache, DataElement CRSource, DataElement CRTarget)
    throws Exception
  {
    // Only UML classes are cleaned up.
    if (CRSource.getMetaType().equals(MMUMLClass.ME$))
    {
      
      // Find the generalizations where the source is the subtype
      List subs = cache.getReferencingElements(CRSource, MMClassifierGeneralization.SUBTYPE_REFERENCE);
          
      // Every generalization with this source as subtype is examined. Only those pointing at a
      // supertype other than CRTarget are deleted, so reconnecting to the same supertype keeps its
      // edge.
      Iterator it = subs.iterator();
      while(it.hasNext())
      {
           DataElement edge = (DataElement) it.next();
           CID superId = (CID)edge.getProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE);
           // This amounts to deleting when CRTarget is null or its id differs from superId. An
           // edge with no supertype id is also deleted whenever a target is given.
           if  (  ((CRTarget != null ) && (!CRTarget.getId().equals(superId))) || (CRTarget == null ))
           {
                 cache.deleteDataElement(edge);
          }
       }
           
    }
  }

  /**
   * This implements the EdgeConnectionMetadata Interface
   *
   * <p>
   * Prepares the source or destination of a reparent by removing existing dependencies.
   * </p>
   * <p>
   * Immediately deletes the existing data.
   * </p>
   * <p>
   * Related methods are :<br>
   * {@link #cleanUpEdge}
   * {@link #isValidSource}
   * {@link #isValidConnection}
   * </p>
   *
   * @param   modalContext  Frame passed for dialogs
   * @param   cache         DataElementCache for cacheing data
   * @param   deEnd         The Edge Relationships source object
   * @param   isSrc      is the end of the old edge
   * @param   deEntity      The destination CREntity we are connecting too
   *
   * @throws  Exception     Throws generic edxception
   */
  public void reparentEdgePrepareNewTarget(Frame modalContext, IProjectCache cache, DataElement deEnd, boolean isSrc,
                                           DataElement deEntity) throws Exception
  {
    // if reconnecting at the top of a previous connection
    // we will have to clean things up.
    if (isSrc)
    {
      // A null target deletes every generalization of the source. Because cleanUpEdge acts only on
      // UML classes, moving the end of an interface's edge deletes nothing.
      cleanUpEdge(modalContext, cache, deEnd, null);
    }
  }

  /**
   * This implements the EdgeConnectionMetadata extension of EdgeRegistryEntry Interface
   *
   * <p>
   * A connection is valid between two distinct elements of the same type from the UML model.
   * </p>
   *
   * <p>
   * Related methods are:<br>
   * {@link #isValidSource}
   * </p>
   *
   * @param   source  An EdgeTargetElement of the potential connection source
   * @param   dest    An EdgeTargetElement of the potential connection destination
   *
   * @return  returns true if the connection is valid
   */
  public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement dest)
  {
    // Both primary elements must have the same type, so a class can never generalize an interface.
    // The identity test compares the two wrapper objects by reference.
    boolean retVal = source.getPrimaryElement().getType()
        .equals(dest.getPrimaryElement().getType());
    retVal = retVal && (source != dest);
    // verify the end points
    if (retVal)
    {
      // check that the source belongs to the UML model
      String sourceType = source.getPrimaryElement().getType();

      // Reached only when both types match, so checking the source's model covers both ends.
      MetaElement me = MetaElementFetcher.fetchMetaElement(sourceType);

      retVal = retVal && me.getModel().equals(MMUML.MM$);
    }
    return retVal;
  }
  

  /**
   * This implements the EdgeConnectionMetadata Interface
   *
   * <p>
   * This makes a determination of whether to allow the connection or not instantly.
   * </p>
   *
   * <p>
   * Related methods are:<br>
   * {@link #isValidConnection}
   * </p>
   *
   * @param   source  An EdgeTargetElement of the potential connection source
   *
   * @return  returns true if the source is a UML class or interface
   */
  public boolean isValidSource(EdgeTargetElement source)
  {
    String sourceType = source.getPrimaryElement().getType();
    // Unknown types are rejected before fetchMetaElement is called, and a null meta element is
    // rejected too.
    if (!MetaElementFetcher.existsMetaElement(sourceType))
    {
       return false;
    }
    MetaElement me    = MetaElementFetcher.fetchMetaElement(sourceType);    
    if (me == null)
    {
        return false;
    }
    // Both classes and interfaces may start a generalization. isValidConnection then requires the
    // other end to have the same type.
    return me.equals(MMUMLClass.ME$) || me.equals(MMUMLInterface.ME$);

  }
  
  public PropertyInfo[] getPropertyData() {
      if (  m_propertyData == null )
       {
           // Inherited properties come first and edge style last, so inherited entries keep their
           // indices. With 3 inherited entries the array has 4, with edge style at index 3.
           PropertyInfo local[] = {ShapeProperties.s_EDGE_STYLE};
           PropertyInfo temp[]  = super.getPropertyData();
           m_propertyData = new PropertyInfo[temp.length + local.length];
           System.arraycopy(temp, 0, m_propertyData, 0, temp.length);
           System.arraycopy(local, 0, m_propertyData, temp.length, local.length);
       
       }
      return m_propertyData;

   } 
                                              
   public boolean isDuplicatableAtOtherLevels()
   {
       return true;
   }

  public boolean isDuplicatable() {
    return true;
  }
  
  
}
