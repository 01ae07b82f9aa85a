/*
 * Holds one MetaProperty together with one DataElement. Neither can be replaced after
 * construction.
 */
package oracle.bm.edit.field;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaProperty;

public class PropertyElementPair {

    private MetaProperty m_property;
    private DataElement m_element;

    public PropertyElementPair(MetaProperty property,
                               DataElement element)
    {
        // Both parts must be present; a null for either throws IllegalArgumentException before any
        // field is set.
        if (property == null) {
            throw new IllegalArgumentException("Missing property");
        }

        if (element == null) {
            throw new IllegalArgumentException("Missing element");
        }

        m_property = property;
        m_element = element;
    }

    public MetaProperty getProperty() {
        return m_property;
    }

    public DataElement getElement() {
        return m_element;
    }

}
