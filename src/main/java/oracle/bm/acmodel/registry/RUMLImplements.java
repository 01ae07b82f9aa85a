/*
 * Registers a realization edge whose source must be a UML class and whose destination must be a
 * distinct UML interface, each check narrowing the CR2WayEdge result. The inspector property list
 * is built once, from the parent's list plus the edge-style property, and cached in m_propertyData
 * for every later call.
 */
package oracle.bm.acmodel.registry;

import oracle.bm.common.registry.CR2WayEdge;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.typemodel.shape.TMImplements;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 * The realization edge from a UML class to a UML interface.
 *
 */
public class RUMLImplements extends CR2WayEdge
{
    private PropertyInfo[]  m_propertyData    = null;
    /**
     * Constructor for RUMLImplements, ensuring that it gets the correct type and model built thru.
     */
    public RUMLImplements()
    {
        super(TMImplements.class, MMRealization.TYPE$, MMUMLClass.TYPE$, MMRealization.CLASS_REFERENCE,
                MMUMLInterface.TYPE$, MMRealization.INTERFACE_REFERENCE, false);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * oracle.bm.common.registry.CR2WayEdge#isValidSource(oracle.bm.diagrammer.shape.EdgeTargetElement
     * )
     */
    public boolean isValidSource(EdgeTargetElement source)
    {
        // Starts from the parent's verdict, so this method can only narrow the accepted sources,
        // never widen them.
        boolean retVal = super.isValidSource(source);
        ElementReference sRef = source.getPrimaryElement();
        // Compares the type string with the class meta element's name, so an interface or any
        // other type fails here.
        retVal = retVal && sRef.getType().equals(MMUMLClass.ME$.getName());
        return retVal;
    }

    public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement destination)
    {
        boolean retVal = super.isValidConnection(source, destination);
        // Reference comparison of the two end wrappers, which rejects an edge from an end onto
        // itself.
        retVal = retVal && (source != destination);
        ElementReference dRef = destination.getPrimaryElement();
        retVal = retVal && dRef.getType().equals(MMUMLInterface.ME$.getName());
        return retVal;
    }

    public PropertyInfo[] getPropertyData() {
         if (  m_propertyData == null )
          {
              PropertyInfo local[] = {ShapeProperties.s_EDGE_STYLE};
              PropertyInfo temp[]  = super.getPropertyData();
              // Example: if the parent yields three entries, the array holds four, with the
              // edge-style property at index 3 after all inherited ones.
              m_propertyData = new PropertyInfo[temp.length + local.length];
              System.arraycopy(temp, 0, m_propertyData, 0, temp.length);
              System.arraycopy(local, 0, m_propertyData, temp.length, local.length);
          
          }
         return m_propertyData;

      }
    public boolean isDuplicatable() {
      return true;
    }

    public boolean isDuplicatableAtOtherLevels()
    {
        return true;
    }

}
