/*
 * Shared registry base for class and interface shapes in the analysis diagram. It adds stereotype,
 * package, attribute and operation display options to the inspector property list it inherits.
 * That list is built once and cached.
 */
package oracle.bm.acmodel.registry;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.typemodel.property.ClassifierProperties;
import oracle.bm.typemodel.registry.RBaseClassifier;

public class RClassifier
	extends RBaseClassifier
{
	/**
	 * The collection of properties
	 */
	private PropertyInfo[] m_propertyData = null;
	
	/**
	 * Passes the shape class and the meta type name straight to the base classifier registry.
	 */
	public RClassifier(Class clazz, String type)
	{
		super(clazz, type);
	}
	
	/**
	 * Constructor to allow value able to be supplied for the drillshort
	 * used in sub-class.
	 */
	public RClassifier(Class clazz, String type, String drillshort)
	{
		super(clazz, type, drillshort);
	}	
	
    /**
     * Builds the list on the first call and returns the same array on every later call, so changes
     * a caller makes to it persist.
     */
    public PropertyInfo[] getPropertyData()
    {
        if (m_propertyData == null)
        {
  			// The inherited entries come first and this level's 18 entries follow. The order of
  			// the array below is the order of the appended entries.
  			PropertyInfo[] temp = super.getPropertyData();
			
			// This level's data
			PropertyInfo[] local = new PropertyInfo[]
										 {ShapeProperties.s_SHOW_STEREOTYPE,
										  ShapeProperties.s_SHOW_PACKAGE,
										  ClassifierProperties.s_SHOW_ATTRIBUTES,
										  ClassifierProperties.s_SHOW_OPERATIONS,
										  ClassifierProperties.s_SHOW_OTHER,
										  ClassifierProperties.s_ATTRIBUTE_SORT_ALPHA,
										  ClassifierProperties.s_ATTRIBUTE_FILTER_VISIBILITY,
										  ClassifierProperties.s_ATTRIBUTE_SHOW_STATIC,
										  ClassifierProperties.s_ATTRIBUTE_FILTER_NAME,
										  ClassifierProperties.s_ATTRIBUTE_SHOW_TYPE,
										  ClassifierProperties.s_ATTRIBUTE_SHOW_VISIBILITY,
										  ClassifierProperties.s_OPERATION_SORT_ALPHA,
										  ClassifierProperties.s_OPERATION_FILTER_VISIBILITY,
										  ClassifierProperties.s_OPERATION_SHOW_STATIC,
										  ClassifierProperties.s_OPERATION_FILTER_NAME,
										  ClassifierProperties.s_OPERATION_SHOW_RETURN_TYPE,
										  ClassifierProperties.s_OPERATION_SHOW_VISIBILITY,
										  ClassifierProperties.s_OPERATION_SHOW_PARAMETERS};

			// For example, if the base returns 4 entries, the result has 22: indexes 0 to 3 are
			// inherited and 4 to 21 are the local ones.
			m_propertyData = new PropertyInfo[temp.length + local.length];
			System.arraycopy(temp, 0, m_propertyData, 0, temp.length);
			System.arraycopy(local, 0, m_propertyData, temp.length, local.length);
        }
        return m_propertyData;
    }	
}
