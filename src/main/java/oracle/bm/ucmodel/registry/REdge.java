package oracle.bm.ucmodel.registry;

import oracle.bm.common.registry.CR2WayEdge;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.meta.MetaReference;

/**
 * The <code>REdge</code> is the registration class for the abstract UC Diagrammer Edge.
 */
public class REdge extends CR2WayEdge
{

  /**
   * Built on first call and then reused by this registration.
   */
  private PropertyInfo[] m_propertyData = null;

  /**
   * Constructor. Initialize metatype with passed information.
   * @param edgeToCreate - Dynamic shape element to register
   * @param whatTypeAmI - Edge Type (relationships)
   * @param refForSrc - Reference for the source in the edge.
   * @param fkForSrc - FK for the source meta reference.
   * @param refForDst - Reference for the destination in the edge.
   * @param fkForDst - FK for the destination meta reference.
   * @param isTransferable - Boolean Value to transfer the element between levels.
   */
  public REdge(Class edgeToCreate,
               String whatTypeAmI,
               Object refForSrc,
               MetaReference fkForSrc,
               Object refForDst,
               MetaReference fkForDst,
               boolean isTransferable)

  {
    super(edgeToCreate, whatTypeAmI, refForSrc, fkForSrc, refForDst, fkForDst, isTransferable);
  }

  /**
   * Adds the edge style property to the inherited list. Subclasses that call
   * super.getPropertyData() also get edge style.
   */
  public PropertyInfo[] getPropertyData()
  {
    if (m_propertyData == null)
    {
      m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(), new PropertyInfo[]
        {
        ShapeProperties.s_EDGE_STYLE
        });
    }
    return m_propertyData;
  }
}
