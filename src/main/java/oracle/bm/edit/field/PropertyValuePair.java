/*
 * Holds one MetaProperty together with a value. Neither can be replaced after construction.
 */
package oracle.bm.edit.field;

import oracle.bm.meta.MetaProperty;

public class PropertyValuePair {

    private MetaProperty m_property;
    private Object m_value;

    public PropertyValuePair(MetaProperty property,
                               Object value)
    {
        // The property and the value are both required. A null for either throws
        // IllegalArgumentException.
        if (property == null) {
            throw new IllegalArgumentException("Missing property");
        }

        if (value == null) {
            throw new IllegalArgumentException("Missing element");
        }

        m_property = property;
        m_value = value;
    }

    public MetaProperty getProperty() {
        return m_property;
    }

    public Object getValue() {
        return m_value;
    }

}
